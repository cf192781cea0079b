/*
 * Sends form POSTs to baseURL/controller/action with AsyncHttpClient, and acts as the JSON
 * response handler for its own requests. Credentials and the base URL are read from settings once,
 * in the constructor. Each post stores the request ID, the URL and an optional Loading dialog in
 * fields. The callbacks use those fields to dismiss the dialog and report to the HTTPResponse
 * listener, tagged with the ID. Because the fields hold only one request, a second post before the
 * first reply arrives overwrites them.
 */
package com.cyvavik.adbcomm.shared;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.dialog.Error;
import com.cyvavik.adbcomm.dialog.Loading;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HTTPConnection extends JsonHttpResponseHandler {

    private HTTPResponse callback;
    private FragmentManager fragmentManager;
    private AsyncHttpClient client;
    /**
     * Holds the ID from the latest post, which is echoed to every OnComplete and OnError call.
     */
    private int requestID;
    /**
     * Stays null when no loading dialog was requested, and is reset to null in each result path.
     */
    private Loading dialog;
    private String username;
    private String password;
    private String baseURL;
    private Context context;
    private String requestURL;

    public HTTPConnection(Context c, HTTPResponse callback, FragmentActivity activity) {
        this.callback = callback;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.client = new AsyncHttpClient();
        this.username = SettingsHelper.getParameter("username",c);
        this.password = SettingsHelper.getParameter("password",c);
        this.baseURL = SettingsHelper.getBaseURL(c);
        this.context = c;
    }

    public void post(String controller, String action, RequestParams rp, Boolean showPDialog, int requestID)
    {
        this.requestID = requestID;

        if(showPDialog) {
            dialog = new Loading();
            dialog.show(fragmentManager,"dialog");
        }

        // For example, base "host/api", controller "contact" and action "list" give
        // "host/api/contact/list".
        String URL = baseURL + "/" + controller + "/" + action;
        this.requestURL = URL;
        // These parameters are added to the caller's RequestParams object itself.
        rp.add("authType", "external");
        rp.add("username",username);
        rp.add("password",password);
        rp.add("APIv", Double.toString(SettingsHelper.API_VERSION));
        this.client.post(URL,rp,this);
    }

    /**
     * Sends no stored username or password, so the caller must put any login credentials into rp.
     */
    public void postForLogin(String controller, String action, RequestParams rp, Boolean showPDialog, int requestID)
    {
        this.requestID = requestID;

        if(showPDialog) {
            dialog = new Loading();
            dialog.show(fragmentManager,"dialog");
        }

        String URL = baseURL + "/" + controller + "/" + action;
        this.requestURL = URL;
        rp.add("authType", "external");
        rp.add("APIv", Double.toString(SettingsHelper.API_VERSION));
        this.client.post(URL,rp,this);
    }

    @Override
    public void onFailure(int httpCode, Header[] headers, String s, Throwable throwable) {
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (s != null) {
            Log.e("com.cyvavik.adbcomm", s);
            Error err = new Error(R.string.dialog_title_connection_error, requestURL, s);
            err.show(fragmentManager, "dialog");
        } else {
            callback.OnError(requestID, "connection", throwable.getLocalizedMessage());
        }
    }

    @Override
    public void onSuccess(int httpCode, Header[] headers, JSONObject json) {

        try {
            // A missing errorPosition drops to the outer catch, which passes the parse error to
            // OnError. A non-empty errorPosition is a server-side error and goes to OnError.
            String errorPosition = json.getString("errorPosition");
            // An IllegalStateException from dismiss is printed and ignored, so the reply is still
            // delivered.
            try {
                if(dialog != null) {
                    dialog.dismiss();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            dialog = null;
            if(errorPosition.length() > 0) {
                String result = json.getString("result");
                callback.OnError(requestID,errorPosition,result);
            } else {
                // A missing totalRecords throws to the outer catch and is reported as a "JSON
                // Parser" error.
                int totalRecords = json.getInt("totalRecords");
                // The result is tried as an object, then as an array, then the whole reply is
                // passed. For example, "result":[1,2] fails getJSONObject and is delivered as a
                // JSONArray, while a plain string result delivers the full json. A null result is
                // passed as a null JSONObject.
                try {
                    JSONObject result = json.isNull("result")?null:json.getJSONObject("result");
                    callback.OnComplete(requestID, result,totalRecords);
                } catch (JSONException e) {
                    try {
                        JSONArray result = json.isNull("result")?null:json.getJSONArray("result");
                        callback.OnComplete(requestID, result,totalRecords);
                    } catch (JSONException e2) {
                        callback.OnComplete(requestID, json,totalRecords);
                    }
                }

            }
        } catch (JSONException e) {
            if(dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
            callback.OnError(requestID, "JSON Parser", e.getLocalizedMessage());
        }

    }

    @Override
    public void onFailure(int httpCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {

        try {
            if(dialog != null) {
                dialog.dismiss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        dialog = null;
        if(jsonObject == null) {
            callback.OnError(requestID, "connection", throwable.getLocalizedMessage());
        } else {
            try {
                String errorPosition = jsonObject.getString("errorPosition");
                String result = jsonObject.getString("result");
                callback.OnError(requestID,errorPosition,result);
            } catch (JSONException e) {
                callback.OnError(requestID, "JSON Parser", e.getLocalizedMessage());
            }

        }
    }

}
