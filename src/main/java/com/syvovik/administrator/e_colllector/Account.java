/*
 * Shows one account's details and records a deposit against it. onCreate checks connectivity,
 * reads the account number passed in the "Acno" extra, and calls binddetail, which fetches account
 * JSON through Dashboard1 and fills the labels. Pressing submit copies the screen values into
 * fields, then AsyntaskCall runs insert_data off the UI thread, which sends a SOAP request to the
 * collector service and reports the reply in a dialog. The submit button stays disabled from the
 * click until validation fails or the request fails, so one tap yields at most one request.
 */
package com.syvovik.administrator.e_colllector;

import android.app.Activity;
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
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Account extends Activity {

    TextView txtacno,txtopeningdate,txtname,txtproductcode,txtproductmode,txtprevdate,txtprevbalance;
    EditText txtdeposit;
    ProgressDialog progressDialog;
    private final String NAMESPACE = "http://tempuri.org/";
    /**
     * Built once when the activity object is constructed, so host() is read then and not per
     * request; the op query parameter names the same method as SOAP_ACTION and METHOD_NAME.
     */
    private final String URL = "http://"+Dashboard1.host()+"/CollectorService/CollectorApi.asmx?op=USP_SaveAppDataupd";
    private final String SOAP_ACTION = "http://tempuri.org/USP_SaveAppDataupd";
    private final String METHOD_NAME = "USP_SaveAppDataupd";
    /**
     * Snapshot of the screen values taken on submit; AsyntaskCall reads these fields, not the
     * views, from its worker thread.
     */
    String response,str_opendate,str_deposit;
    String str_txtacno,str_txtname,str_txtproductcode,str_txtproductmode,Str_Collector,str_txtprevbalance,str_txtprevdate,acn2;
    /**
     * Prepared in the submit handler but shown only after a successful save, from inside
     * insert_data.
     */
    android.support.v7.app.AlertDialog alertDialog;
    ImageView icon;
    Button user_submit;
    ImageView icon3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf=cn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo nf2=cn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


        // Both Wi-Fi and mobile are checked; a device with neither interface, or with neither
        // connected, gets the retry dialog.
        if(nf != null || nf2 != null)
        {
            // The non-short-circuit | evaluates both sides, which is harmless because each side
            // checks its own NetworkInfo for null first.
            if((nf != null && nf.isConnected()) | (nf2 != null && nf2.isConnected()))
            {

                setContentView(R.layout.activity_main);
            }
            else
            {
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(Account.this).create();
                alertDialog.setTitle("Connection Error");
                alertDialog.setMessage("Check Your Internet Connection " );
                alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a fresh Account carrying the same extras, so the "Acno"
                        // account number survives; this activity is not finished.
                        Intent inte = new Intent(Account.this, Account.class);
                        inte.putExtras(getIntent());
                        startActivity(inte);
                        return;


                    }
                });

                alertDialog.show();
                CookieManager.getInstance().setAcceptCookie(true);
            }
        }
        else
        {
            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(Account.this).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection " );
            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent inte = new Intent(Account.this, Account.class);
                    inte.putExtras(getIntent());
                    startActivity(inte);
                    return;


                }
            });

            alertDialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
        }
        // Runs on every path, so this layout is what the screen ends up showing whichever
        // connectivity branch ran above.
        setContentView(R.layout.account);
        txtacno=(TextView)findViewById(R.id.txtacno);
        txtopeningdate=(TextView)findViewById(R.id.txtopeningdate);

        txtdeposit=(EditText) findViewById(R.id.txtdeposit);
        txtproductmode=(TextView)findViewById(R.id.txtproductmode);
        txtproductcode=(TextView)findViewById(R.id.txtproductcode);
        txtname=(TextView)findViewById(R.id.txtname);
        icon=(ImageView)findViewById(R.id.icon);
        icon3=(ImageView)findViewById(R.id.icon3);




        // The back icon behaves like the system back key, while icon3 below opens MainActivity as
        // a new activity on top.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(Account.this, MainActivity.class);
                startActivity(inte);
            }
        });

         /*********** Get Account Number from the intent extras ***********/
        txtacno=(TextView)findViewById(R.id.txtacno);
        // Requires the "Acno" extra; AccountRenewal stores it as a String, which getCharSequence
        // returns because String is a CharSequence. Without any extras, bundle is null and this
        // throws.
        Bundle bundle=getIntent().getExtras();
        txtacno.setText(bundle.getCharSequence("Acno"));
        String s= bundle.getCharSequence("Acno").toString();
        // Fills the remaining labels synchronously within onCreate, before any deposit can be
        // entered.
        binddetail(s);

        user_submit=(Button)findViewById(R.id.user_submit);
        user_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled first so repeated taps cannot queue several deposits; it is re-enabled
                // on an empty amount or a failed request, but stays disabled after a success.
                user_submit.setEnabled(false);

                str_deposit=txtdeposit.getText().toString();
                str_txtacno=txtacno.getText().toString();
                str_opendate=txtopeningdate.getText().toString();
                str_txtname=txtname.getText().toString();
                str_txtproductcode=txtproductcode.getText().toString();
                str_txtproductmode=txtproductmode.getText().toString();

                SharedPreferences myPrefs =getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                // LoginId must already be stored in MyPref; if it is missing, getString returns
                // null and toString throws.
                String str_Collector = myPrefs.getString("LoginId",null).toString() ;
                Str_Collector=str_Collector.toString();

                // Only emptiness is checked; any non-empty text, for example "abc", is sent to the
                // server as the Amount.
                if (str_deposit.length() == 0) {
                    user_submit.setEnabled(true);
                    android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(Account.this)
                            .create();
                    alertDialog.setTitle("Deposit Amount");
                    alertDialog.setMessage("Please submit your deposit amount...");
                    alertDialog.show();
                    }
                else {
                    // The request runs in the background; the dialog built next is not shown here
                    // but by insert_data once the server replies.
                    new AsyntaskCall().execute();

                    alertDialog = new android.support.v7.app.AlertDialog.Builder(Account.this)
                            .create();
                    alertDialog.setTitle("Deposit Amount");
                    alertDialog.setMessage("Amount Deposit");
                    alertDialog.setCanceledOnTouchOutside(false);

                }


                }
            });

    }
    /**
     * Looks up the account through Dashboard1.GetAccountInfo and expects JSON shaped like
     * {"Result":[{...}]}. If the call or parse fails, jsn stays null, getJSONArray throws, and the
     * catch below only prints the trace, leaving the labels unchanged. Every array element is
     * written to the same labels, so with two results the second overwrites the first.
     */
    public void binddetail( String s) {

        Dashboard1 dash = new Dashboard1();

        JSONObject jsn = null;

        try {
            jsn = new JSONObject(dash.GetAccountInfo( s ));

        } catch (Exception e) {

        }

        JSONArray jArray=new JSONArray();
        try {
            jArray = jsn.getJSONArray("Result");



            for (int i=0; i < jArray.length(); i++) {
                JSONObject json_obj_resl = jArray.getJSONObject(i);


                // optString yields an empty string for an absent key, so a missing field shows
                // blank rather than failing; the key spellings, such as "PreviosDate", have to
                // match what the service returns.
                binddetail(json_obj_resl.optString("FreshAmount").toString(),
                        json_obj_resl.optString("NAME").toString(),
                        json_obj_resl.optString("OpeningDate").toString(),
                        json_obj_resl.optString("PreviosDate").toString(),
                        json_obj_resl.optString("PreviosBalance").toString(),
                        json_obj_resl.optString("ProductCode").toString(),
                        json_obj_resl.optString("Productmode").toString()

                );

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Views are looked up on each call rather than taken from the fields; txtfreshamount,
     * txtprevdate and txtprevbalance are found only here.
     */
    private void binddetail(String freshamount,String name,String openingdate,String previousdate,String previousbalance,
                      String productcode,String productmode) {
        TextView txtfreshamount=(TextView)findViewById(R.id.txtfreshamount);
        TextView txtname=(TextView)findViewById(R.id.txtname);
        TextView txtopeningdate=(TextView)findViewById(R.id.txtopeningdate);
        TextView txtprevdate=(TextView)findViewById(R.id.txtprevdate);
        TextView txtprevbalance=(TextView)findViewById(R.id.txtprevbalance);
        TextView txtproductcode=(TextView)findViewById(R.id.txtproductcode);
        TextView txtproductmode=(TextView)findViewById(R.id.txtproductmode);
        txtfreshamount.setText(freshamount.toString());
        txtname.setText(name.toString());
        txtopeningdate.setText(openingdate.toString());
        txtprevdate.setText(previousdate.toString());
        txtprevbalance.setText(previousbalance.toString());
        txtproductcode.setText(productcode.toString());
        txtproductmode.setText(productmode.toString());
    }
    /**
     * Runs on AsyntaskCall's worker thread with the values captured at submit time. Builds a SOAP
     * 1.1 call to METHOD_NAME carrying seven properties, with RevivalAmount always sent as "0".
     */
    public void insert_data(String str_deposit,String str_txtacno,String str_txtname,String str_txtproductcode,String str_txtproductmode,String Str_Collecotr) {
        // permitAll lifts StrictMode checks for the calling thread, so network access here is not
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("Amount", str_deposit);
        request.addProperty("AccountNo", str_txtacno);
        request.addProperty("AccName", str_txtname);
        request.addProperty("ProductCode", str_txtproductcode);
        request.addProperty("ProductMode", str_txtproductmode);
        request.addProperty("RevivalAmount", "0");
        request.addProperty("CollectorId", Str_Collecotr);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet set to true makes ksoap2 serialize the request in the style an ASP.NET .asmx
        // service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The timeout is 540 * 1000 = 540000 ms, which is nine minutes before the call gives up.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,540*1000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The reply is expected to be a single primitive value, and its text becomes the
            // dialog message as is. A reply that is not a SoapPrimitive throws a cast exception
            // and falls into the catch below.
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
             final String msg = soapPrimitive.toString();
            // Dialogs have to be built on the UI thread, so the work is posted with runOnUiThread
            // from this worker thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder =new AlertDialog.Builder(Account.this);
                    builder.setTitle("Message");
                    builder.setMessage(msg);
                    builder.setPositiveButton("OK..", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent inte = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(inte);
                        }
                    });



                    // Two dialogs appear: the "Amount Deposit" one prepared in the submit handler,
                    // and the server's message. OK on the server message opens MainActivity.
                    alertDialog.show();
                    builder.show();
                }
            });



    }
    catch(Exception e)
    {
        // Network errors, the timeout, and parse or cast failures all land here. The button is
        // re-enabled on the UI thread so the user can submit again.
        e.printStackTrace();
        runOnUiThread(new Runnable() {
            public void run() {
                user_submit.setEnabled(true);
                AlertDialog.Builder builder =new AlertDialog.Builder(Account.this);
                builder.setTitle("Error");
                builder.setMessage("Amount not deposited, please try again");
                builder.show();
            }
        });
    }
}
    /**
     * Plain holder for six account fields with getters and setters; toString returns namet alone.
     */
    public class GetAccountInfo {
        private String namet;
        private String openingdate;
        private String prevdate;
        private String prevbalance;
        private String productcode;
        private String productmode;

        public GetAccountInfo( String namet,String openingdate,String prevdate,String prevbalance,String productcode,
                              String productmode) {
            this.namet = namet;
            this.openingdate = openingdate;
            this.prevdate = prevdate;
            this.prevbalance = prevbalance;
            this.productcode = productcode;
            this.productmode = productmode;
        }
        public String getnamet() {
            return this.namet;
        }

        public void setnamet(String namet) {
            this.namet = namet;
        }
        public String getOpeningdate() {
            return this.openingdate;
        }

        public void setOpeningdate(String openingdate) {
            this.openingdate = openingdate;
        }

        public String getprevdate() {
            return this.prevdate;
        }

        public void setprevdate(String prevdate) {
            this.prevdate = prevdate;
        }
        public String getprevbalance() {
            return this.prevbalance;
        }

        public void setprevbalance(String prevbalance) {
            this.prevbalance = prevbalance;
        }
        public String getproductcode() {
            return this.productcode;
        }

        public void setproductcode(String productcode) {
            this.productcode = productcode;
        }
        public String getproductmode() {
            return this.productmode;
        }

        public void setproductmode(String productmode) {
            this.productmode= productmode;
        }
        public String toString() {

            return namet;
        }
    }
    /**
     * doInBackground ignores its varargs and reads the instance fields set in the submit handler,
     * so those must be assigned before execute. onPostExecute does nothing because insert_data
     * reports its own outcome.
     */
    private class AsyntaskCall extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... String) {
            insert_data(str_deposit,str_txtacno,str_txtname,str_txtproductcode,str_txtproductmode,Str_Collector);

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }
    private class RefreshTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... arg0) {

            return null;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPostExecute(Void result) {

        }
    }

}
