/*
 * Checks the settings screen reached from the login menu. It covers the version and last-sync
 * labels, and the debug switch that sets SettingsHelper's debug flag. It covers credential saving,
 * first failing and then succeeding against the server. It also covers the revalidate action,
 * which runs preloading again, and the delete action, which empties the local Realm data.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class SettingsTest extends AppTest {

    /**
     * Settings are opened as a user would open them, from the menu of a freshly launched Login, so
     * the screen shows whatever earlier steps stored.
     */
    private SettingsContainer openFromLogin() {
        Login login = launch(Login.class);
        menu(login, R.id.login_button_settings);
        return follow(login, SettingsContainer.class);
    }

    @Test
    public void showsVersionsAndLastSyncAndSwitchesDebug() {
        loginAndPreload("demo", "demo");
        SettingsContainer settings = openFromLogin();
        assertEquals("Client API version: 0.1", text(settings, R.id.settings_txtClientAPIVersion));
        assertEquals("Server API version: 0.1", text(settings, R.id.settings_txtServerAPIVersion));
        assertEquals("ADB Comm Version 1.0 Build 1", text(settings, R.id.settings_txtVersion));
        // The last sync is compared by day only, using the same yyyy-MM-dd pattern and today's
        // date.
        assertEquals("Last sync: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(settings, R.id.settings_lastSync));
        assertEquals("demo", text(settings, R.id.settings_txtUsername));

        Switch debug = (Switch) settings.findViewById(R.id.fragment_settings_debug);
        assertFalse(debug.isChecked());
        // Toggling the switch updates the debug flag at once, with no save step.
        debug.setChecked(true);
        assertTrue(SettingsHelper.inDebug(app));
        assertEquals("Debug mode on", debug.getText().toString());
        debug.setChecked(false);
        assertFalse(SettingsHelper.inDebug(app));
    }

    @Test
    public void savesAndValidatesCredentials() {
        SettingsContainer settings = openFromLogin();
        // Nothing has logged in during this test, so no server version is known yet.
        assertEquals("Server API version: not connected", text(settings, R.id.settings_txtServerAPIVersion));
        type(settings, R.id.settings_txtUsername, "anna");
        type(settings, R.id.settings_txtPassword, "wrong");
        // The wrong password is tried through the fragment's button; the correct one below goes
        // through the menu item, so both save paths are covered.
        click(settings, R.id.fragment_settings_btnSave);
        assertEquals("Invalid username or password", toast());

        type(settings, R.id.settings_txtPassword, "anna");
        menu(settings, R.id.settings_btnSave);
        // Validation runs asynchronously, so the saved userID, expected to be 2 for anna, is
        // polled for.
        waitFor("the validation", () -> "2".equals(SettingsHelper.getParameter("userID", app)));
        assertEquals("US", SettingsHelper.getParameter("defaultCountry", app));
        assertEquals("anna", SettingsHelper.getParameter(SettingsHelper.PARAM_PASSWORD, app));
        assertEquals("Server API version: 0.1", text(settings, R.id.settings_txtServerAPIVersion));
    }

    @Test
    public void resyncThenCleanData() {
        SettingsContainer settings = openFromLogin();
        type(settings, R.id.settings_txtUsername, "demo");
        type(settings, R.id.settings_txtPassword, "demo");
        click(settings, R.id.fragment_settings_btnSave);
        waitFor("the validation", () -> "1".equals(SettingsHelper.getParameter("userID", app)));
        // Revalidate must close settings and open Preloading. Running the preload service then
        // starts Main and fills the country table, which is expected to hold three rows.
        click(settings, R.id.fragment_settings_btnRevalidate);
        assertTrue(settings.isFinishing());
        Preloading preloading = follow(settings, Preloading.class);
        runPreloadingService();
        assertEquals(Main.class.getName(), nextStarted(preloading).getComponent().getClassName());
        assertEquals(3, countries());

        settings = openFromLogin();
        // Delete must clear the stored username and the last-sync time, as well as the Realm
        // tables.
        menu(settings, R.id.settings_btnDelete);
        assertEquals("", text(settings, R.id.settings_txtUsername));
        assertEquals("Last sync: never", text(settings, R.id.settings_lastSync));
        assertEquals(0, countries());
    }

    /**
     * Opens its own Realm and closes it again, so no instance is held open between checks.
     */
    private int countries() {
        Realm realm = SettingsHelper.getRealm(app);
        int count = realm.where(Country.class).findAll().size();
        realm.close();
        return count;
    }
}
