/*
 * Shows the app version, the server API version, the last sync time and the stored login fields,
 * and lets the user save credentials, clear stored settings, toggle debug mode or restart
 * preloading. Saving writes username and password through SettingsHelper and then posts them to
 * the user/login route via HTTPConnection, which reports back to OnComplete or OnError on this
 * fragment. A successful reply stores the user ID, default country, server API version and
 * currency ID, and then updateUI rereads every shown value from SettingsHelper. onCreateView must
 * bind the views before updateUI or any callback uses them.
 */
package com.cyvavik.adbcomm.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.Login;
import com.cyvavik.adbcomm.Preloading;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Userdata.
 */
public class Settings extends Fragment implements HTTPResponse{
    private View rootView;
    private TextView txtClientAPIVersion;
    private TextView txtServerAPIVersion;
    private TextView txtVersion;
    private TextView lastSync;

    private EditText txtUsername;
    private EditText txtPassword;
    private Button btnSave;
    private Button btnResync;

    private Switch debugSwitch;

    /**
     * Request ID handed to HTTPConnection for the login check; OnComplete does not compare
     * requestID with it, since this fragment sends no other request.
     */
    private static final int HTTP_REQUEST_VALIDATE = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        //Loading xml
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        txtClientAPIVersion = (TextView)rootView.findViewById(R.id.settings_txtClientAPIVersion);
        txtServerAPIVersion = (TextView)rootView.findViewById(R.id.settings_txtServerAPIVersion);
        txtVersion = (TextView)rootView.findViewById(R.id.settings_txtVersion);
        lastSync = (TextView)rootView.findViewById(R.id.settings_lastSync);
        txtUsername = (EditText)rootView.findViewById(R.id.settings_txtUsername);
        txtPassword = (EditText)rootView.findViewById(R.id.settings_txtPassword);
        btnSave = (Button)rootView.findViewById(R.id.fragment_settings_btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });

        btnResync = (Button)rootView.findViewById(R.id.fragment_settings_btnRevalidate);
        btnResync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Goto preloading
                Intent i = new Intent(getActivity(),Preloading.class);
                // Finishing the host activity after starting Preloading removes this screen from
                // the back stack, so the resync starts fresh.
                startActivity(i);
                getActivity().finish();
            }
        });

        debugSwitch = (Switch) rootView.findViewById(R.id.fragment_settings_debug);
        debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The guard makes the listener do nothing when the switch already matches the
                // stored flag, as it does after updateDebugSwitch calls setChecked; only a real
                // user change toggles the setting.
                if (isChecked != SettingsHelper.inDebug(getContext())){
                    SettingsHelper.toggleDebug(getContext());
                    updateDebugSwitch();
                }
            }
        });

        // Fills every view from stored values, so it must come after the findViewById calls above.
        updateUI();

        return rootView;
    }

    /**
     * Sets both the label and the checked state from the stored flag, so the text always matches
     * the flag and not just the last tap.
     */
    private void updateDebugSwitch(){
        if (SettingsHelper.inDebug(getContext())){
            debugSwitch.setText(R.string.debug_enable);
            debugSwitch.setChecked(true);
        }else {
            debugSwitch.setText(R.string.debug_disable);
            debugSwitch.setChecked(false);
        }
    }

    /**
     * Update UI .
     */
    private void updateUI(){
        Resources res = getResources();
        txtClientAPIVersion.setText(res.getString(R.string.client_api_version_string)+ Double.toString(SettingsHelper.API_VERSION));
        txtServerAPIVersion.setText(res.getString(R.string.server_api_version_string)+SettingsHelper.getParameter("APIv",getContext()));
        // These fallback texts stay on screen if the package lookup below throws.
        String versionName = " cannot assing version";
        String versionBuild = " cannot assign build";
        try {
            // Reads this app's own package info and turns versionCode into text; name 1.2 and code
            // 7 give app name, version string, 1.2, build string and 7 joined by spaces.
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            versionBuild = Integer.toString(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        txtVersion.setText(res.getString(R.string.app_name)+" "+res.getString(R.string.version_string)+" "+versionName+" "+res.getString(R.string.build_string)+" "+versionBuild);
        txtUsername.setText(SettingsHelper.getParameter("username",getContext()));
        txtPassword.setText(SettingsHelper.getParameter("password",getContext()));

        // A missing lastSync value means no sync was ever stored, shown as never.
        if (SettingsHelper.getParameter("lastSync",getContext())!= null){
            lastSync.setText(res.getString(R.string.last_sync_string) +" "+SettingsHelper.getParameter("lastSync",getContext()));
        }else {
            lastSync.setText(res.getString(R.string.last_sync_string)+" never");
        }

        updateDebugSwitch();
    }

    /**
     * Inflate options menu.
     *
     * @param menu menu
     * @param inflater inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // Clearing drops any items the host activity already added, so only the settings menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.settings, menu);
    }

    /**
     * Handle options menu.
     *
     * @param item item
     * @return true if the item was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()){
            case R.id.settings_btnDelete:
                // Erases the stored settings, then refreshes the views so they show the emptied
                // values.
                SettingsHelper.clean(getContext());
                updateUI();
                break;
            case R.id.settings_btnSave:
                saveSettings();
                break;
            case android.R.id.home:
                //Goto Login
                Intent i = new Intent(getActivity(),Login.class);
                startActivity(i);
                getActivity().finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Returns true only when both writes succeed, which means the login request was sent, not that
     * the server accepted it. If the username write fails, the password is not written and no
     * request is made.
     */
    public boolean saveSettings(){
        boolean resok = false;
        if (SettingsHelper.setParamenter("username",txtUsername.getText().toString(),getContext())){
            if (SettingsHelper.setParamenter("password",txtPassword.getText().toString(),getContext())){
                validate();
                resok = true;
            }
        }
        return resok;
    }


    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        try {
            // Each getString throws JSONException when its key is missing, which ends the method
            // there: values stored before that point remain, and updateUI is not run.
            String userID = data.getString("userID");
            String defaultCountry = data.getString("defaultCountry");
            // A JSON null read through getString comes back as the text null, so it is mapped to
            // null here and stored below as an empty string.
            if (defaultCountry.equals("null")){defaultCountry = null;}

            SettingsHelper.setParamenter("userID",userID,getContext());
            if (defaultCountry != null){
                SettingsHelper.setParamenter("defaultCountry",defaultCountry,getContext());
            }else {
                SettingsHelper.setParamenter("defaultCountry","",getContext());
            }

            SettingsHelper.setParamenter("APIv",data.getString("APIv"),getContext());

            String defaultCurrencyID = data.getString("defaultCurrencyID");
            SettingsHelper.setParamenter("defaultCurrecnyID",defaultCurrencyID,getContext());
            // The credentials are stored again from the fields after the reply; these match what
            // validate sent unless the fields were edited in the meantime.
            SettingsHelper.setParamenter("username",txtUsername.getText().toString(),getContext());
            SettingsHelper.setParamenter("password",txtPassword.getText().toString(),getContext());

            updateUI();

        } catch (JSONException e) {
            Log.e("com.cyvavik.adbcomm",e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // Shows the error text to the user and leaves every stored value unchanged.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Validate user data
     */
    private void validate() {
        // Passing this fragment as the HTTPResponse routes the reply to OnComplete or OnError
        // above.
        HTTPConnection client = new HTTPConnection(getContext(), this, getActivity());
        RequestParams params = new RequestParams();

        String username = txtUsername.getText().toString();
        String password = txtPassword.getText().toString();

        params.add("username",username);
        params.add("password",password);

        // Posts the field values, not the stored ones, with HTTP_REQUEST_VALIDATE as the request
        // ID.
        client.post("user", "login", params, true, HTTP_REQUEST_VALIDATE);
    }
}
