package com.cyvavik.adbcomm;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Spinner;

import com.cyvavik.adbcomm.model.Company;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.fakes.RoboMenuItem;

/** Shared steps of the company-activity, e-mail and price-list tests. */
abstract class ActivityScreens extends AppTest {

    protected JsonObject row(String table, String key, long id) {
        for (JsonElement e : server.table(table))
            if (e.getAsJsonObject().get(key).getAsLong() == id)
                return e.getAsJsonObject();
        return null;
    }

    /** The company as the search reply hands it to CompanyDetail. */
    protected Company company(long id) {
        return new Gson().fromJson(row("company", "companyID", id), Company.class);
    }

    /** An options-menu item, as the toolbar passes it to the activity and its fragments. */
    protected static void menu(FragmentActivity activity, int id) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog dialog(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    protected static String message(FragmentActivity activity) {
        AlertDialog dialog = dialog(activity);
        assertNotNull("no message shown", dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    protected static void press(FragmentActivity activity, int button) {
        dialog(activity).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void select(FragmentActivity activity, int id, int position) {
        select((Spinner) activity.findViewById(id), position);
    }
}
