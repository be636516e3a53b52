/*
 * Shows a logged-in collector's profile and collection figures inside a fragment. onCreateView
 * checks for a network and inflates the profile layout. onStart then reads the stored login id and
 * runs two lookups through Dashboard1; each returns JSON text whose Result array is unpacked and
 * written into TextViews. Both lookups block the thread running onStart, and they find views
 * through the host activity, so they rely on the fragment's layout being attached by then. The two
 * inner classes are plain value holders with getters and setters.
 */
package com.syvovik.administrator.e_colllector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectorDetails extends Fragment {
    /**
     * Host activity captured in onCreateView; onStart and the bind methods use it for preferences
     * and view lookups, so onCreateView must have run first.
     */
    Activity context;
    String totalamount;
    ImageView icon;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        context =getActivity();
        // Connectivity is judged from the single active network; a null network info counts as
        // offline.
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        // When offline, a dialog is shown, but the layout is still inflated and returned below, so
        // the fragment appears either way.
        if(!isConnected)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection ");

            // The Retry button starts MainActivity afresh rather than repeating this check in
            // place.
            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent Inext = new Intent(context, MainActivity.class);
                    startActivity(Inext);

                }
            });

            alertDialog.show();

        }
        // Inflated without attaching; the fragment manager attaches it, after which the
        // activity-level findViewById calls in the bind methods can reach these views.
        return inflater.inflate(R.layout.profile, container, false);

    }
    @Override
    public void onStart() {
        super.onStart();
        // Login writes LoginId to this same MyPref file after a successful sign-in. If it is
        // absent, getString returns null and the toString call throws, so the fragment assumes a
        // completed login.
        SharedPreferences login_data = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
        String LoginId=login_data.getString("LoginId",null).toString();
        bindinfo(LoginId);
        binddash(LoginId);
    }
    /**
     * Fetches collector info and binds each element of the Result array. If the web call returns
     * an exception string, the JSONObject constructor throws in the first try and jsonResponse
     * stays null. The getJSONArray call in the second try then throws and is printed, so the views
     * keep their layout text.
     */
    public void bindinfo(String LoginId) {
        Dashboard1 httpWebCall = new Dashboard1();
        JSONObject jsonResponse=null;
        try {
            jsonResponse = new JSONObject(httpWebCall.GetCollectorInfo(LoginId).toString());
        } catch (Exception ex) {

        }
        JSONArray jsonMainNode = new JSONArray();
        try {
            jsonMainNode = jsonResponse.getJSONArray("Result");
            // Every element writes the same four TextViews, so with several elements the last one
            // is what stays shown.
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                // optString gives an empty string for a missing key, so an absent field clears its
                // view instead of throwing; the branch-name view is fed from the Info key.
                bindinfo(jsonChildNode.optString("MemberID").toString(),
                        jsonChildNode.optString("MemberName").toString(),
                        jsonChildNode.optString("BranchCode").toString(),
                        jsonChildNode.optString("Info"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Looks the views up through the activity on each call rather than caching them.
     */
    private void bindinfo(String memberid,String membername,String branchcode,String branchname)
    {
        TextView txtmemberid = (TextView)context.findViewById(R.id.txtcollectorid);
        TextView txtmembername = (TextView)context.findViewById(R.id.txtcollectorname);
        TextView txtbranchcode = (TextView)context.findViewById(R.id.txtbranchcode);
        TextView txtbranchname = (TextView)context.findViewById(R.id.txtbranchname);
        txtmemberid.setText(memberid.toString());
        txtmembername.setText(membername.toString());
        txtbranchcode.setText(branchcode.toString());
        txtbranchname.setText(branchname.toString());

    }
    /**
     * Same fetch-and-parse pattern as the info lookup, using the dashboard call; a failed call
     * likewise leaves the figures untouched.
     */
    public void binddash(String LoginId) {
        Dashboard1 httpWebCall = new Dashboard1();
        JSONObject jsonResponse=null;
        try {
            jsonResponse = new JSONObject(httpWebCall.GetCollectorDash(LoginId).toString());
        } catch (Exception ex) {

        }
        JSONArray jsonMainNode = new JSONArray();
        try {
            jsonMainNode = jsonResponse.getJSONArray("Result");
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                binddash(jsonChildNode.optString("NumberOfAccount").toString(),
                        jsonChildNode.optString("TotalAmount").toString(),
                        jsonChildNode.optString("TodayAmount").toString(),
                        jsonChildNode.optString("Limit").toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes the four figures, then derives the remaining amount as Limit minus TotalAmount.
     */
    private void binddash(String accountnumber,String totalamount,String todaycollection,String limit)
    {
        TextView txtaccountnumber = (TextView)context.findViewById(R.id.txtnumberaccount);
        TextView txttotalamount = (TextView)context.findViewById(R.id.txttotalamount);
        TextView txttodaycollection = (TextView)context.findViewById(R.id.txttodaycollection);
        TextView txtlimit = (TextView)context.findViewById(R.id.txtunitamount);
        TextView txtremaining = (TextView)context.findViewById(R.id.txtavalamount);
        txtlimit.setText(limit.toString());
        txtaccountnumber.setText(accountnumber.toString());
        txttotalamount.setText(totalamount.toString());
        txttodaycollection.setText(todaycollection.toString());
        try
        {
            // Both numbers are re-read from the views just set. For example, Limit 5000 and
            // TotalAmount 3200.5 give 1799.5. A blank or non-numeric value throws
            // NumberFormatException, which is caught below and leaves the remaining-amount view as
            // it was.
            float total=Float.parseFloat(txttotalamount.getText().toString());
            txtremaining.setText(Float.toString(Float.parseFloat(txtlimit.getText().toString())-total).toString());
        }
        catch (Exception ex)
        {

        }

    }
    /**
     * Holder for one collector's identity fields; as a non-static inner class it needs a
     * CollectorDetails instance to be created.
     */
    public class GetCollectorInfo
    {


        private String collectorid;
        private String collectorname;
        private String branchcode;
        private String branchname;

        public GetCollectorInfo(String collectorid,String collectorname,String branchcode,String branchname)
        {
            this.collectorid=collectorid;
            this.collectorname=collectorname;
            this.branchcode=branchcode;
            this.branchname=branchname;
        }
        public String getcollectorid()
        {
            return collectorid;
        }
        public void setcollectorid(String collectorid) {
            this.collectorid = collectorid;
        }
        public String getcollectorname()
        {
            return collectorname;
        }
        public void setcollectorname(String collectorname) {
            this.collectorname = collectorname;
        }
        public String getbranchcode()
        {
            return branchcode;
        }
        public void setbranchcode(String branchcode) {
            this.branchcode = branchcode;
        }
        public String getbranchname()
        {
            return branchname;
        }
        public void setbranchname(String branchname) {
            this.branchname = branchname;
        }
    }
    /**
     * Holder for three dashboard figures; it has no field for the limit or the remaining amount.
     */
    public class GetCollectorDash
    {
        private String accountnumber;
        private String totalamount;
        private String todaycollection;

        public GetCollectorDash(String accountnumber,String totalamount,String todaycollection)
        {
            this.accountnumber=accountnumber;
            this.totalamount=totalamount;
            this.todaycollection=todaycollection;
        }
        public String getacountnumber()
        {
            return accountnumber;
        }
        public void setaccountnumber(String accountnumber) {
            this.accountnumber = accountnumber;
        }
        public String gettotalamount()
        {
            return totalamount;
        }
        public void settotalamount(String totalamount) {
            this.totalamount = totalamount;
        }
        public String gettodaycollection()
        {
            return todaycollection;
        }
        public void settodaycollection(String todaycollection) {
            this.todaycollection = todaycollection;
        }
    }
}
