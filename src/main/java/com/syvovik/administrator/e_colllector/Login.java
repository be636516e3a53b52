/*
 * Sign-in screen: validates the two input fields, then authenticates against the web service on a
 * background task. On a reply of 1 it saves the login id to shared preferences and opens
 * MainActivity. The click handler stores the entered values in fields that the AsyncTask reads in
 * doInBackground, so they are set before execute. check_login makes the blocking SOAP call off the
 * UI thread and posts each dialog or toast back through runOnUiThread.
 */
package com.syvovik.administrator.e_colllector;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Login extends AppCompatActivity {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it spans one login attempt.
         */
        ProgressDialog progressDialog;
        EditText edit_userid,edit_password;
        Button user_submit;

        /**
         * Snapshot of the inputs taken on click; the background task reads these rather than the
         * EditTexts.
         */
        String str_uerid,str_password;
        private final String NAMESPACE = "http://tempuri.org/";
        /**
         * Built once per activity instance from Dashboard1.host(), so a host change applies to the
         * next Login created.
         */
        private final String URL = "http://"+Dashboard1.host()+"/CollectorApp/CollectorApi.asmx?op=CollectorAuthenticationupd";
        private final String SOAP_ACTION = "http://tempuri.org/CollectorAuthenticationupd";
        private final String METHOD_NAME = "CollectorAuthenticationupd";
        /**
         * Written on the background thread and read inside the posted Runnable; it holds the last
         * reply text.
         */
        String CollectorAuthenticationResponse;
        Login activity;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo_Wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfo_MobileData = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Either Wi-Fi or mobile data being connected counts as online; getNetworkInfo may
            // return null for a radio type the device lacks, hence the null checks.
            if((networkInfo_Wifi != null && networkInfo_Wifi.isConnected())
                    | (networkInfo_MobileData != null && networkInfo_MobileData.isConnected())){
                setContentView(R.layout.activity_main);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Connection Error");
                alertDialog.setMessage("Check Your Internet Connection ");

                alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a new Login on top of this one, and its onCreate repeats
                        // the connectivity check.
                        Intent Inext = new Intent(Login.this, Login.class);
                        startActivity(Inext);
                    }
                });

                alertDialog.show();
                CookieManager.getInstance().setAcceptCookie(true);
            }
            // Runs in both branches and replaces any layout set above, so the login form is what
            // shows, with the offline dialog on top when there is one.
            setContentView(R.layout.login);
            edit_userid=(EditText)findViewById(R.id.userid);
            edit_password=(EditText)findViewById(R.id.password);
            user_submit=(Button)findViewById(R.id.user_submit);
            user_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    str_uerid = edit_userid.getText().toString();
                    str_password = edit_password.getText().toString();
                    // Both-empty is checked first, so the combined message takes precedence over
                    // the single-field ones.
                    if(str_uerid.length()==0 & str_password.length()==0)
                    {
                        Toast.makeText(getApplicationContext(), "All Fields are required", Toast.LENGTH_SHORT).show();
                    }
                    else if(str_uerid.length()==0){
                        Toast.makeText(getApplicationContext(), "Please enter your LoginId", Toast.LENGTH_LONG).show();
                    }
                    else if(str_password.length()==0){
                        Toast.makeText(getApplicationContext(), "Please enter your Password", Toast.LENGTH_LONG).show();
                    }
                    else {
                        // A new task is created per click because an AsyncTask instance can be
                        // executed only once.
                        new AsyntaskCall().execute();
                    }

                }
            });

        }
    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing, so the login screen stays
        // in its task.
        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(setIntent);
    }

        /**
         * Runs on the AsyncTask worker thread. The reply is cast to SoapPrimitive and compared
         * with "1", and any other text shows the mismatch dialog. A transport failure, or a
         * non-primitive reply raising ClassCastException, ends in the catch and shows a Connection
         * Error toast.
         */
        public void check_login(String userid,String password)  {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("LoginId", userid);
            request.addProperty("Password", password);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,540000);
            try
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
                CollectorAuthenticationResponse = resultsString.toString();
                if (CollectorAuthenticationResponse.equals("1"))
                {
                    // Saved before the screen switch so MainActivity's screens can read LoginId as
                    // soon as they start; commit writes synchronously, which here happens on the
                    // worker thread.
                    SharedPreferences Login_data = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = Login_data.edit();
                    editor.putString("LoginId", userid.toString());
                    editor.commit();
                }

                // Views and dialogs may only be touched on the UI thread, hence the hand-off.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CollectorAuthenticationResponse.equals("1"))
                        {
                            Intent Inext = new Intent(Login.this, MainActivity.class);
                            startActivity(Inext);

                            // The dialog belongs to this Login, which stays beneath the newly
                            // started MainActivity.
                            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(Login.this).create();
                            alertDialog.setTitle("Successful");
                            alertDialog.setMessage("You Are Login Yet");
                            alertDialog.show();
                        }
                        else {
                            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(Login.this ).create();
                            alertDialog.setTitle("Error");
                            alertDialog.setMessage("LoginId and Password are not matched");
                            alertDialog.show();
                        }
                    }
                });

            }
            catch (Exception e){
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        private class AsyntaskCall extends AsyncTask<String, Void, Void> {

            @Override
            protected Void doInBackground(String... params) {
                // Arguments passed to execute are ignored; the field snapshots set by the click
                // handler are used instead.
                check_login(str_uerid, str_password);
                return null;
            }

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(Login.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void result) {
                // The check avoids dismissing a dialog that is no longer shown.
                if(progressDialog.isShowing()){

                    progressDialog.dismiss();
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onProgressUpdate(Void... values) {
            }
        }
    }
