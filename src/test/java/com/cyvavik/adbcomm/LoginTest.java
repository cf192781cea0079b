package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.cyvavik.adbcomm.shared.SettingsHelper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class LoginTest extends AppTest {

    @Test
    public void firstLoginPreloadsThenALaterOneGoesStraightToMain() {
        loginAndPreload("demo", "demo");
        assertEquals("1", SettingsHelper.getParameter("userID", app));
        assertEquals("IT", SettingsHelper.getParameter("defaultCountry", app));
        assertEquals("1", SettingsHelper.getParameter(SettingsHelper.PARAM_DEFAULT_CURRENCY_ID, app));

        // The password is stored ciphered and read back in clear.
        String stored = app.getSharedPreferences(SettingsHelper.PREFS_NAME, 0).getString("password", null);
        assertNotEquals("demo", stored);
        assertEquals("demo", SettingsHelper.getParameter(SettingsHelper.PARAM_PASSWORD, app));

        // Synced today by the same user: the form is prefilled and Main opens directly.
        Login login = launch(Login.class);
        assertEquals("demo", text(login, R.id.login_txtUsername));
        assertEquals("demo", text(login, R.id.login_txtPassword));
        click(login, R.id.login_btnLogin);
        follow(login, Main.class);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Login login = login("demo", "wrong");
        assertEquals("Invalid username or password", toast());
        assertFalse(login.isFinishing());
        assertNull(SettingsHelper.getParameter("userID", app));
    }

    @Test
    public void aPermissionDeniedForGoodIsNotAskedForAgainAndLoginStillWorks() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        Login login = launch(Login.class);
        PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // The user denies them with "don't ask again", so Android has no rationale to show.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertSame(asked, shadowOf(login).getLastRequestedPermission());
        // Android's permission screen is the latest started activity until the login reply starts
        // the next one; it is not followed.
        shadowOf(login).clearNextStartedActivities();

        type(login, R.id.login_txtUsername, "demo");
        type(login, R.id.login_txtPassword, "demo");
        click(login, R.id.login_btnLogin);
        follow(login, Preloading.class);
    }
}
