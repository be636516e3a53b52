/*
 * Lists the collector's accounts in a table and opens Account for a tapped row. onCreateView warns
 * when there is no active network and then inflates the layout; onStart clears the table and calls
 * bindreport with the stored LoginId. bindreport fetches JSON through Dashboard1.GetAccountNo and
 * calls BindTable once with flag set, to draw the header, then once per result to draw data rows.
 * Tapping a data row passes its account number to Account in the "Acno" extra.
 */
package com.syvovik.administrator.e_colllector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountRenewal extends Fragment {
    SearchView searchView;
    Activity context;
    ArrayList<GetAccountNo> GetAccountNo=new ArrayList<GetAccountNo>();
    /**
     * Set to 1 by bindreport just before the header call. BindTable draws the header while it is 1
     * and resets it to 0, so every later call draws a data row.
     */
    public int flag;
    /**
     * Reassigned for each data row, along with txtrowid, so both hold only the last row's views.
     */
    TextView accountNoView;
    TextView txtrowid;
    ImageView icon;
    TableLayout tv;
    String str_tv;
    int i;
    public AccountRenewal() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.context=this.getActivity();
        FragmentActivity faActivity  = getActivity();
        ConnectivityManager connectivityManager = (ConnectivityManager) faActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or disconnected network shows this dialog, but the layout is still inflated
        // below; Retry opens MainActivity.
        if (networkInfo == null || !networkInfo.isConnected()) {
            AlertDialog alertDialog123= new AlertDialog.Builder(context).create();
            alertDialog123.setTitle("Connection Error");
            alertDialog123.setMessage("Check Your Internet Connection ");

            alertDialog123.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent inte = new Intent(context, MainActivity.class);
                    startActivity(inte);

                }
            });

            alertDialog123.show();
        }

            return inflater.inflate(R.layout.treen, container, false);



    }
    @Override
    public void onStart() {
        super.onStart();
        // Looked up through the activity, so the fragment's view must already be attached; onStart
        // follows onCreateView, which ensures that.
        tv=(TableLayout) context.findViewById(R.id.table1);
        // Clearing first keeps the rows from doubling each time the fragment starts again.
        tv.removeAllViewsInLayout();
        SharedPreferences myPrefs = context.getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        // This is null when no LoginId is stored, and it is passed on unchanged to the service
        // call.
        String str_Collector = myPrefs.getString("LoginId", null);
        bindreport(str_Collector);

    }
    /**
     * If GetAccountNo fails or returns something that is not JSON, jsn stays null, getJSONArray
     * throws before the header is drawn, and the table stays empty. For a Result array of two
     * elements, BindTable runs three times: once for the header, then once each for indices 0 and
     * 1.
     */
    public void bindreport( String str_Collector) {

        Dashboard1 dash = new Dashboard1();

        JSONObject jsn = null;

        try {
            jsn = new JSONObject(dash.GetAccountNo( str_Collector));

        } catch (Exception e) {

        }

        JSONArray jArray=new JSONArray();
        try {
            jArray = jsn.getJSONArray("Result");
            flag=1;
            // Header row
            BindTable(null, 0,null);

            for (int i=0; i < jArray.length(); i++) {
                JSONObject json_obj_resl = jArray.getJSONObject(i);


                // optString gives "" for a missing key, so the row appears with blank text instead
                // of failing.
                BindTable(json_obj_resl.optString("AccountNo").toString(),i,
                        json_obj_resl.optString("MemberName").toString()
                );

            }




        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds one TableRow followed by a 2-pixel divider in the same gold colour. Both branches build
     * three cells, and the third cell always holds empty text.
     */
    private void BindTable( String accountno,int id,String name) {
        TableRow tr= new TableRow(this.context);
        tr.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        if(flag == 1){
            TextView c2= new TextView(this.context);
            c2.setText("AccountNo.");
            c2.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            c2.setTextColor(Color.RED);
            c2.setGravity(Gravity.CENTER);
            c2.setBackgroundColor(Color.parseColor("#bf9b30"));
            c2.setTypeface(null, Typeface.BOLD);
            c2.setTextSize(22);

            tr.addView(c2);
            TextView c1= new TextView(this.context);
            c1.setText("AccountName");
            c1.setGravity(Gravity.CENTER);
            c1.setTextColor(Color.RED);
            c1.setBackgroundColor(Color.parseColor("#bf9b30"));
            c1.setTypeface(null, Typeface.BOLD);
            c1.setTextSize(22);
            tr.addView(c1);

            TextView c3= new TextView(this.context);
            String s3="";
            c3.setText(s3);
            c3.setTextColor(Color.WHITE);
            c3.setBackgroundColor(Color.BLUE);
            c3.setTypeface(null, Typeface.BOLD);
            c3.setTextSize(14);
            tr.addView(c3);


            tv.addView(tr);
            View v = new View(this.context);
            v.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT, 2));
            v.setBackgroundColor(Color.parseColor("#bf9b30"));

            tv.addView(v);

            flag=0;
        }
        else{
            accountNoView= new TextView(this.context);
            // String.valueOf turns a null account number into the text "null". Data rows coming
            // from bindreport never pass null, because optString returns "" instead.
            String no=String.valueOf(accountno);
            accountNoView.setText(no);
            accountNoView.setTextColor(Color.BLACK);
            accountNoView.setTextSize(20);
            accountNoView.setGravity(Gravity.CENTER);
            tr.addView(accountNoView);



            TextView c1= new TextView(this.context);
            c1.setText(name);
            c1.setTextColor(Color.BLUE);
            c1.setGravity(Gravity.CENTER);
            c1.setTextSize(18);

            tr.addView(c1);

            txtrowid= new TextView(this.context);
            txtrowid.setText("");
            txtrowid.setTextColor(Color.RED);
            txtrowid.setTextSize(14);

            tr.addView(txtrowid);


            tv.addView(tr);
            View v = new View(this.context);
            v.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT, 2));
            v.setBackgroundColor(Color.parseColor("#bf9b30"));

            tv.addView(v);

            // Child 0 is the account-number cell added first above, so the order of the addView
            // calls matters. The number is sent as the "Acno" extra that Account reads in
            // onCreate.
            tr.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TableRow row = (TableRow) v;
                    TextView name = (TextView) row.getChildAt(0);
                    str_tv = name.getText().toString();
                    Intent i = new Intent(context, Account.class);
                    Bundle b = new Bundle();
                    b.putString("Acno", str_tv.toString());

                    i.putExtras(b);
                    startActivity(i);
                }
            });
        }
    }
    /**
     * Holds an account number and a name; toString returns the account number.
     */
    public class GetAccountNo {
        private String accountno;
        private String accountname;

        public GetAccountNo( String accountno,String accountname) {
            this.accountno = accountno;
            this.accountname = accountname;
        }
        public String getaccountno() {
            return this.accountno;
        }

        public void setaccountno(String accountno) {
            this.accountno = accountno;
        }

        public String getaccountname() {
            return this.accountname;
        }

        public void setaccountname(String accountname) {
            this.accountname = accountname;
        }

        public String toString() {

            return accountno;
        }
    }

}
