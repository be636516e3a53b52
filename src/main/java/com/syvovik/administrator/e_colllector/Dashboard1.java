/*
 * Client for the collector web service: each public method sends one SOAP 1.1 request to an .asmx
 * endpoint on the configured host and returns the reply as a String. Every call first relaxes
 * StrictMode so the network access is allowed on whatever thread calls it, then blocks that thread
 * until a reply arrives or the transport times out. The four lookups wrap the reply as a JSON
 * object keyed Result for callers to parse with org.json, while the password change returns the
 * raw reply. On any failure the exception's text is returned instead of being thrown.
 */
package com.syvovik.administrator.e_colllector;

import android.os.StrictMode;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Dashboard1 {
    // The service's host (and port) in every URL; the system property collector.host points them elsewhere.
    public static String host() {
        // Read on every call, so setting the property after startup still affects later URLs;
        // Login also builds its URL from it.
        return System.getProperty("collector.host", "203.0.113.10");
    }
    public String GetCollectorInfo(String id) {
        // Permits every operation under the current thread's policy, and that policy stays in
        // force for the thread after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String METHOD_NAME = "getCollectorInfoupd";
        String SOAP_ACTION = "http://tempuri.org/getCollectorInfoupd";
        String NAMESPACE = "http://tempuri.org/";
        // The op query parameter names the method, and the SOAPAction header passed to call
        // carries it too.
        String URL="http://"+host()+"/CollectorApp/CollectorApi.asmx?op="+METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
        request.addProperty("CollectorID",id);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet mode makes ksoap2 serialize the request in the form an ASP.NET service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The timeout is 540000 ms, that is nine minutes, and the caller waits for up to that
        // long.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,540000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The reply text is wrapped in an object with an unquoted Result key, which org.json's
            // lenient parser accepts. Callers then read getJSONArray("Result"), so the reply must
            // be JSON array text for binding to happen.
            return "{Result:"+envelope.getResponse().toString()+"}";
        } catch (Exception e) {
            // The exception text starts with a class name, not a brace, so a caller's new
            // JSONObject on it throws; callers must catch that.
            return e.toString();
        }

    }
    /**
     * Same request pattern, keyed by collector id, for the collector's account numbers.
     */
    public String GetAccountNo(String id) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String METHOD_NAME = "getAccountnosupd";
        String SOAP_ACTION = "http://tempuri.org/getAccountnosupd";
        String NAMESPACE = "http://tempuri.org/";
        String URL="http://"+host()+"/CollectorApp/CollectorApi.asmx?op="+METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("CollectorID",id);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,540000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            return "{Result:"+envelope.getResponse().toString()+"}";
        } catch (Exception e) {
            return e.toString();
        }

    }
    /**
     * Takes an account number as its key rather than a collector id.
     */
    public String GetAccountInfo(String id) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String METHOD_NAME = "GetAccOuntInfoupd";
        String SOAP_ACTION = "http://tempuri.org/GetAccOuntInfoupd";
        String NAMESPACE = "http://tempuri.org/";
        String URL="http://"+host()+"/CollectorApp/CollectorApi.asmx?op="+METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("AccountNo",id);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,540000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            return "{Result:"+envelope.getResponse().toString()+"}";
        } catch (Exception e) {
            return e.toString();
        }

    }
    public String GetCollectorDash(String id) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String METHOD_NAME = "GetCollectorDashupd";
        String SOAP_ACTION = "http://tempuri.org/GetCollectorDashupd";
        String NAMESPACE = "http://tempuri.org/";
        String URL="http://"+host()+"/CollectorApp/CollectorApi.asmx?op="+METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // The property name here ends in a lowercase id, unlike the info and account calls, and is
        // sent exactly as written.
        request.addProperty("Collectorid",id);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,540000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            return "{Result:"+envelope.getResponse().toString()+"}";
        } catch (Exception e) {
            return e.toString();
        }

    }
    /**
     * Sends the login id with the old and new passwords and returns the service's reply text
     * unwrapped, so callers compare it directly rather than parse JSON.
     */
    public String ChangePassword(String id, String oldpassword, String newpassword) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String METHOD_NAME = "ChangePasswordupd";
        String SOAP_ACTION = "http://tempuri.org/ChangePasswordupd";
        String NAMESPACE = "http://tempuri.org/";
        String URL="http://"+host()+"/CollectorApp/CollectorApi.asmx?op="+METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("LoginId",id);
        request.addProperty("OldPassword",oldpassword);
        request.addProperty("NewPassword",newpassword);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,540000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            return envelope.getResponse().toString();
        } catch (Exception e) {
            return e.toString();
        }

    }

}
