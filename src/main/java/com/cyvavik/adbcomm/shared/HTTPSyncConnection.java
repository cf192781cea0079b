/*
 * Sends the same authenticated form POSTs as the asynchronous connection but through
 * SyncHttpClient. The handler methods therefore run during the post call, before it returns. There
 * is no loading dialog, and some failures also show a Toast. The single requestID field tags each
 * callback. A catch-all path accepts a bare "Valid checksum" reply as success.
 */
package com.cyvavik.adbcomm.shared;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HTTPSyncConnection extends JsonHttpResponseHandler {

    private HTTPResponse callback;
    private SyncHttpClient client;
    private int requestID;
    private String username;
    private String password;
    private String baseURL;
    private Context context;
    private String requestURL;

    public HTTPSyncConnection(Context c, HTTPResponse callback) {
        this.callback = callback;
        this.client = new SyncHttpClient();
        this.username = SettingsHelper.getParameter("username",c);
        this.password = SettingsHelper.getParameter("password",c);
        this.baseURL = SettingsHelper.getBaseURL(c);
        this.context = c;
    }

    /**
     * Adds authType, the stored credentials and the API version to rp, then blocks until one of
     * the handlers below has run.
     */
    public void post(String controller, String action, RequestParams rp, int requestID)
    {
        this.requestID = requestID;

        String URL = baseURL + "/" + controller + "/" + action;
        this.requestURL = URL;
        rp.add("authType", "external");
        rp.add("username",username);
        rp.add("password",password);
        rp.add("APIv", Double.toString(SettingsHelper.API_VERSION));
        this.client.post(URL,rp,this);
    }

    /**
     * Omits the stored credentials, so rp must already carry whatever the login action needs.
     */
    public void postForLogin(String controller, String action, RequestParams rp, int requestID)
    {
        this.requestID = requestID;

        String URL = baseURL + "/" + controller + "/" + action;
        this.requestURL = URL;
        rp.add("authType", "external");
        rp.add("APIv", Double.toString(SettingsHelper.API_VERSION));
        this.client.post(URL,rp,this);
    }

    @Override
    public void onFailure(int httpCode, Header[] headers, String s, Throwable throwable) {

        // The body text, which may be null, goes straight to the listener; no dialog or Toast is
        // shown.
        callback.OnError(requestID, "connection", s);
    }

    @Override
    public void onSuccess(int httpCode, Header[] headers, JSONObject json) {

        try {
            // errorPosition is read first, so a server error reaches OnError even without
            // totalRecords; a reply lacking errorPosition or, after a success, totalRecords falls
            // through to the checksum handling below.
            String errorPosition = json.getString("errorPosition");
            // A server error goes to OnError only, never on to OnComplete below.
            if(errorPosition.length() > 0) {
                String result = json.getString("result");
                callback.OnError(requestID,errorPosition,result);
                return;
            }
            int totalRecords =  json.getInt("totalRecords");
            // There is no third fallback here. A non-null result that is neither object nor array
            // throws from the array read into the checksum handling below.
            try {
                JSONObject result = json.isNull("result")?null:json.getJSONObject("result");
                callback.OnComplete(requestID, result,totalRecords);
            } catch (JSONException e) {
                JSONArray result = json.isNull("result")?null:json.getJSONArray("result");
                callback.OnComplete(requestID, result,totalRecords);
            }
        } catch (JSONException e) {
            // For example, {"result":"Valid checksum"} with no errorPosition calls OnComplete with
            // an empty object and totalRecords 1. Any other result string gives a "Checksum"
            // error, and a reply with no result gives a "JSON Parser" error.
            try {
                String result = json.getString("result");
                if (result.equals("Valid checksum")) {
                    callback.OnComplete(requestID, new JSONObject(),1);
                } else {
                    callback.OnError(requestID, "Checksum", "Error on get checksum");
                }
            } catch(JSONException e1) {
                callback.OnError(requestID, "JSON Parser", e1.getLocalizedMessage());
            }
        }

    }

    @Override
    public void onFailure(int httpCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {

        if(jsonObject == null) {
            Toast toast = Toast.makeText(context,throwable.getLocalizedMessage(), Toast.LENGTH_LONG);
            toast.show();
            callback.OnError(requestID, "connection", throwable.getLocalizedMessage());
        } else {
            try {
                String errorPosition = jsonObject.getString("errorPosition");
                String result = jsonObject.getString("result");
                callback.OnError(requestID,errorPosition,result);
            } catch (JSONException e) {
                Toast toast = Toast.makeText(context,e.getLocalizedMessage(),Toast.LENGTH_LONG);
                toast.show();
                callback.OnError(requestID, "JSON Parser", e.getLocalizedMessage());
            }

        }
    }

}
