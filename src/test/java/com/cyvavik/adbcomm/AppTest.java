package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendServer;

import com.cyvavik.adbcomm.dialog.NewActivity;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.shared.SettingsHelper;
import com.cyvavik.adbcomm.view.HomePageActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Android's part for the app's screens against the back-end stand-in: it builds the activity
 * or service an Intent names and runs the main looper while HTTP replies arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The user has granted what Login asks for.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server = BackendServer.start("stubs/backend/seed.json");
        SettingsHelper.setParamenter(SettingsHelper.PARAM_BASE_URL, server.getURL(), app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that Intent. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("an activity started by " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds and shows the activity the Intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds and shows the activity of this class, with a plain Intent. */
    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Follows the activity that from starts next, checking its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    /** Types text into the activity's text field with this id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the activity's view with this id. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    /** Clicks the view with this id inside view, such as a list row. */
    protected static void click(View view, int id) {
        assertTrue(view.findViewById(id).performClick());
        idle();
    }

    /** The text of the activity's view with this id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the view with this id inside view, such as a list row. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Fills in the Login screen and taps its login button. */
    protected static Login login(String username, String password) {
        Login login = launch(Login.class);
        type(login, R.id.login_txtUsername, username);
        type(login, R.id.login_txtPassword, password);
        click(login, R.id.login_btnLogin);
        return login;
    }

    /** Logs in through the Login screen and runs the preloading it starts, up to Main. */
    protected Main loginAndPreload(String username, String password) {
        Preloading preloading = follow(login(username, password), Preloading.class);
        runPreloadingService();
        return follow(preloading, Main.class);
    }

    /** Runs the preloading service that was asked for, on its own worker thread as Android does. */
    protected void runPreloadingService() {
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", service);
        Robolectric.buildService(com.cyvavik.adbcomm.service.Preloading.class, service).create().startCommand(0, 1);
    }

    /** Whether a DialogFragment with tag "dialog", such as the loading one, is shown. */
    protected static boolean dialogShown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("dialog") != null;
    }

    /** Taps an options-menu item; like Android, it reaches the activity, then its fragments. */
    protected static void menu(Activity activity, int id) {
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id)));
        idle();
    }

    /** The AlertDialog of the DialogFragment shown with tag "dialog", or null if there is none. */
    protected static AlertDialog dialog(FragmentActivity activity) {
        return dialog(activity, "dialog");
    }

    /** The AlertDialog of the DialogFragment shown with this tag, or null if there is none. */
    protected static AlertDialog dialog(FragmentActivity activity, String tag) {
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null)
            return null;
        assertTrue(fragment.getDialog().isShowing());
        return (AlertDialog) fragment.getDialog();
    }

    /** Presses one of the dialog's buttons, such as AlertDialog.BUTTON_POSITIVE. */
    protected static void press(AlertDialog dialog, int button) {
        assertTrue(dialog.getButton(button).performClick());
        idle();
    }

    /** Selects the spinner's entry at position. */
    protected static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /** Selects the entry at position of the activity's spinner with this id. */
    protected static void select(Activity activity, int spinner, int position) {
        select((Spinner) activity.findViewById(spinner), position);
    }

    /** Selects the spinner's entry that reads label. */
    protected static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (label.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                select(spinner, i);
                return;
            }
        throw new AssertionError(label + " is not offered");
    }

    /** Selects the entry that reads label of the activity's spinner with this id. */
    protected static void select(Activity activity, int spinner, String label) {
        select((Spinner) activity.findViewById(spinner), label);
    }

    /** The label of the entry selected in the activity's spinner with this id. */
    protected static String selected(Activity activity, int spinner) {
        return String.valueOf(((Spinner) activity.findViewById(spinner)).getSelectedItem());
    }

    /** The list view with this id, once its adapter is set and no loading dialog is shown. */
    protected static ListView list(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        waitFor("the list", () -> list.getAdapter() != null && !dialogShown((FragmentActivity) activity));
        return list;
    }

    /** The text of the view with this id in each row of the list, in order. */
    protected static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        return texts;
    }

    /** Hands the result of the finished screen to the caller that started it, as onActivityResult. */
    protected static void result(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Android's part when a screen started for a result ends: the caller pauses, gets the result and resumes. */
    protected static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        Instrumentation android = ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        android.callActivityOnPause(caller);
        result(caller, finished);
        android.callActivityOnResume(caller);
        idle();
    }

    /** Waits for a toast and returns its text. */
    protected static String toast() {
        waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The stand-in's row of table whose key is id, or null. */
    protected JsonObject stored(String table, String key, long id) {
        for (JsonElement e : server.table(table))
            if (e.getAsJsonObject().get(key).getAsLong() == id)
                return e.getAsJsonObject();
        return null;
    }

    /** The stand-in's row of table whose key is id, as the app's model type, or null. */
    protected <T> T stored(String table, String key, long id, Class<T> type) {
        return new Gson().fromJson(stored(table, key, id), type);
    }

    /** The company as the search reply hands it to CompanyDetail. */
    protected Company company(long id) {
        return stored("company", "companyID", id, Company.class);
    }

    /** Posts to the stand-in directly, as another client of the server would. */
    protected void post(String route, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getURL() + "/" + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("\"errorPosition\":\"\""));
    }

    /** Restarts the stand-in on its seed as change alters it, as a server with other data. */
    protected void serve(Consumer<JsonObject> change) throws Exception {
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/backend/seed.json"))).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        server.stop();
        server = BackendServer.start(file.toString());
        SettingsHelper.setParamenter(SettingsHelper.PARAM_BASE_URL, server.getURL(), app);
    }

    /** A country and an Italian region that the seed lacks, with no regions and no provinces of their own. */
    protected static final String FRANCE = "{countryID:'FR',countryName:'France',countryCode:'+33',nationalCode:''}";
    protected static final String PIEMONTE = "{regionID:5,regionCode:'PIE',countryID:'IT',regionName:'Piemonte'}";

    /** Adds the row, written as JSON, to the seed's reference table. */
    protected static void addRow(JsonObject seed, String table, String row) {
        seed.getAsJsonObject("reference").getAsJsonArray(table).add(JsonParser.parseString(row));
    }

    /** Taps the entry at position of Main's drawer. */
    protected static void openDrawerItem(Main main, int position) {
        shadowOf((ListView) main.findViewById(R.id.main_drawer_list)).performItemClick(position);
        idle();
    }

    /** Searches all countries and owners by name from Main's drawer and opens the first row. */
    protected static CompanyDetail openCompany(Main main, String name) {
        openDrawerItem(main, 1);
        select(main, R.id.company_search_country, 0);
        select(main, R.id.company_search_owner, 0);
        type(main, R.id.company_search_company_name, name);
        click(main, R.id.company_search_btnDoSearch);
        SearchCompanyResult result = follow(main, SearchCompanyResult.class);
        shadowOf(list(result, R.id.company_result_container)).performItemClick(0);
        return follow(result, CompanyDetail.class);
    }

    /** The contact's detail as a search result row or the contacts tab opens it. */
    protected ContactDetail contactDetail(long contactID) {
        Contact contact = stored("contact", "contactID", contactID, Contact.class);
        return launch(new Intent(app, ContactDetail.class).putExtra("contact", contact).putExtra("company", company(contact.companyID)));
    }

    /** The company as ContactDetail's company button opens it, on its contacts tab once loaded. */
    protected CompanyDetail contactsTab(long companyID) {
        CompanyDetail company = launch(new Intent(app, CompanyDetail.class).putExtra("company", company(companyID)));
        ((BottomNavigationView) company.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_contact);
        waitFor("the contacts", () -> company.findViewById(R.id.contact_list_container) != null
                && ((ListView) company.findViewById(R.id.contact_list_container)).getAdapter() != null);
        return company;
    }

    /** The model activity that the Intent carries as its "activity" extra. */
    protected static com.cyvavik.adbcomm.model.Activity activityOf(Intent intent) {
        return (com.cyvavik.adbcomm.model.Activity) intent.getSerializableExtra("activity");
    }

    /** Waits for ModifyActivity's contacts, which it loads on opening, and returns the form. */
    protected static ModifyActivity loaded(ModifyActivity form) {
        waitFor("the contacts", () -> ((Spinner) form.findViewById(R.id.modify_activity_contact)).getAdapter() != null);
        return form;
    }

    /** Waits for the follow-up question ModifyActivity asks once a closed activity is saved; the saving dialog shares its tag. */
    protected static AlertDialog followUpQuestion(ModifyActivity form) {
        waitFor("the follow-up question", () -> form.getSupportFragmentManager().findFragmentByTag("dialog") instanceof NewActivity);
        return dialog(form);
    }

    /** Waits for the home page's list and returns it. */
    protected static ListView homePage(Main main) {
        return list(main, R.id.activity_list_listView);
    }

    /** Does what makes the activity list (the home page or a company's) load again and waits for the new list. */
    protected static ListView reload(FragmentActivity activity, Runnable action) {
        ListView list = (ListView) activity.findViewById(R.id.activity_list_listView);
        ListAdapter before = list.getAdapter();
        action.run();
        waitFor("the activity list to reload", () -> list.getAdapter() != before && !dialogShown(activity));
        return list;
    }

    /** The activity IDs of the home page's rows, in order. */
    protected static List<Long> ids(ListView list) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            ids.add(((HomePageActivity) list.getAdapter().getView(i, null, list)).homePageActivity.activityID);
        return ids;
    }

    /** The home page's row at position, scrolled onto the screen. */
    protected static HomePageActivity row(ListView list, int position) {
        list.setSelection(position);
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " is not on screen", row instanceof HomePageActivity);
        return (HomePageActivity) row;
    }
}
