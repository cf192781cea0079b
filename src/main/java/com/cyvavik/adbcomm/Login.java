/*
 * Login screen that prefills the saved username and password, sends them to the server and, on
 * success, stores the returned user settings. It then opens Main or Preloading, depending on the
 * last sync age and on whether the same user logged in before. Tapping the logo repeatedly toggles
 * a debug mode and resets sync state. On start the screen also asks for the phone, network and
 * location permissions, and asks again while Android still allows a rationale.
 */
package com.cyvavik.adbcomm;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity implements HTTPResponse {

    /**
     * Id of the only request this screen sends; OnComplete does not check it.
     */
    private static final int HTTP_REQUEST_LOGIN = 1000;
    private EditText txtUsername, txtPassword;
    private Button loginButton;
    private HTTPConnection client;
    private ImageView logoImage;
    /**
     * Counts logo taps: the first five raise it from 0 to 5, and the sixth finds it at 5, resets
     * it to 0 and toggles debug.
     */
    private int tapCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        txtUsername = (EditText) findViewById(R.id.login_txtUsername);
        txtPassword = (EditText) findViewById(R.id.login_txtPassword);
        // Values saved after the last successful login, so a returning user can log in at once.
        txtUsername.setText(SettingsHelper.getParameter("username", this));
        txtPassword.setText(SettingsHelper.getParameter("password", this));
        loginButton = (Button) findViewById(R.id.login_btnLogin);
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                login();
            }
        });
        logoImage = (ImageView) findViewById(R.id.login_image_logo);
        logoImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (tapCount < 5)
                    tapCount++;
                else {
                    tapCount = 0;
                    setDebug();
                }
            }
        });
        // The keyboard Done action also logs in. Returning false leaves the event unconsumed, so
        // the default editor handling still runs.
        txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                }
                return false;
            }
        });
        client = new HTTPConnection(this, this, this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // The Realm instance is closed at once; nothing is read from it on this screen.
        Realm realm = SettingsHelper.getRealm(this);
        realm.close();
        checkPermissions();
    }

    /**
     * Resets the last sync date and marks the checksum of every Preloading parameter as "reset",
     * then toggles debug and reports the new state in a toast.
     */
    private void setDebug() {
        SettingsHelper.resetLastSyncDate(this);
        SettingsHelper.toggleDebug(this);
        for (String param : com.cyvavik.adbcomm.service.Preloading.params)
            SettingsHelper.setChecksum(param,"reset",this);
        if (SettingsHelper.inDebug(this))
            Toast.makeText(this,getString(R.string.debug_enable),Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this,getString(R.string.debug_disable),Toast.LENGTH_LONG).show();
    }

    /**
     * If any of the five permissions is missing, all five are requested together with request code
     * 1.
     */
    public void checkPermissions() {
        boolean askPermission = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED)
            askPermission = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED)
            askPermission = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED)
            askPermission = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            askPermission = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            askPermission = true;
        if (askPermission)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE,
                            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        // The result arrays are read in parallel, index by index. An empty result, as on a
        // cancelled dialog, asks for nothing again.
        boolean askPermission = false;
        // A permission denied for good (no rationale to show) is not asked for again.
        for (int i = 0; i < permissions.length; i++)
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))
                askPermission = true;
        if (askPermission)
            checkPermissions();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Settings opens on top of the login screen, which stays in place.
            case R.id.login_button_settings:
                Intent i = new Intent(this, SettingsContainer.class);
                startActivity(i);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Sends the fields as typed, with no local check, so empty strings reach the server.
     */
    private void login() {
        RequestParams params = new RequestParams();
        String username = txtUsername.getText().toString();
        String password = txtPassword.getText().toString();
        params.add("username", username);
        params.add("password", password);
        client.postForLogin("user", "login", params, true, HTTP_REQUEST_LOGIN);
    }

    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        try {
            // Read before userID is overwritten below, so the routing check can compare the
            // previous user with the new one.
            String oldUserID = SettingsHelper.getParameter("userID", this);
            String userID = data.getString("userID");
            String defaultCountry = data.getString("defaultCountry");
            // getString returns the text "null" for a JSON null, which is stored as an empty
            // string instead.
            if (defaultCountry.equals("null"))
                defaultCountry = null;
            SettingsHelper.setParamenter("userID", userID, this);
            if (defaultCountry != null)
                SettingsHelper.setParamenter("defaultCountry", defaultCountry, this);
            else
                SettingsHelper.setParamenter("defaultCountry", "", this);
            String defaultCurrencyID = data.getString("defaultCurrencyID");
            // Stored under the key "defaultCurrecnyID"; readers of this setting must use the same
            // spelling.
            SettingsHelper.setParamenter("defaultCurrecnyID", defaultCurrencyID, this);
            SettingsHelper.setParamenter("username", txtUsername.getText().toString(), this);
            // Saved together with the username so that onCreate can prefill both next time.
            SettingsHelper.setParamenter("password", txtPassword.getText().toString(), this);
            String param = "APIv";
            SettingsHelper.setParamenter(param, data.getString(param), this);
            Intent i;
            i = new Intent(this, Preloading.class);

            // Opens Main only when the sync difference is under 7 and the same non-null user
            // logged in before. For example, a difference of 3 for the same user opens Main, while
            // a difference of 7 or a new user opens Preloading.
            if (SettingsHelper.getLastSyncDifference(this) < 7 &&
                    oldUserID != null && oldUserID.equals(userID)) {
                i = new Intent(this, Main.class);
            } else {
                Log.i("com.cyvavik.adbcomm", "Support data out of sync. Force resync");
                i = new Intent(this, Preloading.class);
            }
            // Clears activities above the target in the task, and finish() removes the login
            // screen from the back stack.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } catch (JSONException error) {
            Toast.makeText(this,error.getLocalizedMessage(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // Shows the server's message and leaves the fields as typed for another attempt.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }
}
