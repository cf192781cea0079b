package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class ContactDetailTest extends AppTest {

    @Test
    public void theDetailMailsSkypesAndOpensTheCompany() {
        loginAndPreload("demo", "demo");
        ContactDetail detail = detail(server, 202);
        assertEquals("Mr. John Smith", text(detail, R.id.contact_row_contact_name));
        assertEquals("Acme Srl", text(detail, R.id.contact_row_company_name));
        assertEquals("English", text(detail, R.id.contact_row_language));
        assertEquals("Left the company", text(detail, R.id.contact_row_status));
        assertEquals("+39 0612345672", text(detail, R.id.contact_row_phone));

        click(detail, R.id.contact_detail_button_skype);
        Intent skype = nextStarted(detail);
        assertEquals("skype:john.smith.acme?call", skype.getDataString());

        click(detail, R.id.contact_detail_button_company);
        Intent company = nextStarted(detail);
        assertEquals(CompanyDetail.class.getName(), company.getComponent().getClassName());
        assertEquals("Acme Srl", ((Company) company.getExtras().get("company")).companyName);

        click(detail, R.id.contact_detail_button_email1);
        Intent mail = nextStarted(detail);
        assertEquals(SendEmail.class.getName(), mail.getComponent().getClassName());
        assertEquals("john.smith@acme.example", mail.getStringExtra("to"));
        com.cyvavik.adbcomm.model.Activity activity = (com.cyvavik.adbcomm.model.Activity) mail.getExtras().get("activity");
        assertEquals(2, activity.activityTypeID);
        assertEquals(202, activity.contactID);
    }

    @Test
    public void aCallReusesTheOpenCallOfTheContactsCompany() {
        loginAndPreload("demo", "demo");
        ContactDetail detail = detail(server, 208);
        click(detail, R.id.contact_detail_button_mobile1);
        assertCall(nextStarted(detail), "+13105550199", 304, 103, 208);
    }

    @Test
    public void annaStartsANewCallAndMayNotDelete() {
        loginAndPreload("anna", "anna");
        ContactDetail detail = detail(server, 204);
        // Anna has no open call at Beta Costruzioni, only one at Hudson Quarry.
        click(detail, R.id.contact_detail_button_mobile2);
        assertCall(nextStarted(detail), "+393400001111", 0, 101, 204);

        confirmDelete(detail);
        assertEquals("Action not allowed", shadowOf(dialog(detail)).getTitle().toString());
        assertFalse(detail.isFinishing());
        assertTrue(contactIDs(server).contains(204L));
    }

    @Test
    public void theContactsTabCallsMailsAndOpensARow() {
        loginAndPreload("demo", "demo");
        CompanyDetail company = contactsTab(server, 103);
        ListView list = (ListView) company.findViewById(R.id.contact_list_container);
        assertEquals(List.of("Ms. Linda Garcia", "Mr. David Lee"), rowTexts(list, R.id.contact_row_contact_name));
        assertEquals(List.of("Active", "Left the company - Do not call"), rowTexts(list, R.id.contact_row_status));
        assertEquals("Page 1 of 1", text(company, R.id.contact_list_page_number));

        list.getAdapter().getView(0, null, list).findViewById(R.id.contact_detail_button_mobile1).performClick();
        assertCall(nextStarted(company), "+13105550199", 304, 103, 208);

        list.getAdapter().getView(1, null, list).findViewById(R.id.contact_detail_button_email1).performClick();
        Intent mail = nextStarted(company);
        assertEquals(SendEmail.class.getName(), mail.getComponent().getClassName());
        assertEquals("dlee@pacificagg.example", mail.getStringExtra("to"));
        com.cyvavik.adbcomm.model.Activity activity = (com.cyvavik.adbcomm.model.Activity) mail.getExtras().get("activity");
        assertEquals(0, activity.activityID);
        assertEquals(2, activity.activityTypeID);
        assertEquals(209, activity.contactID);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        ContactDetail detail = follow(company, ContactDetail.class);
        assertEquals("Mr. David Lee", text(detail, R.id.contact_row_contact_name));
    }

    @Test
    public void aContactDeletedFromTheTabLeavesItsList() {
        loginAndPreload("demo", "demo");
        CompanyDetail company = contactsTab(server, 103);
        ListView list = (ListView) company.findViewById(R.id.contact_list_container);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        IntentForResult opened = shadowOf(company).getNextStartedActivityForResult();
        ContactDetail detail = launch(opened.intent);
        confirmDelete(detail);
        waitFor("the delete", detail::isFinishing);
        assertFalse(contactIDs(server).contains(208L));

        returnResult(company, opened.intent, detail);
        waitFor("the list without Linda", () -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("Mr. David Lee"), rowTexts(list, R.id.contact_row_contact_name));
    }

    private static void confirmDelete(ContactDetail detail) {
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.contact_detail_btnDelete));
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete this contact?", shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertCall(Intent call, String number, long activityID, long companyID, long contactID) {
        assertEquals(ModifyActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(number, call.getStringExtra("phoneNumber"));
        com.cyvavik.adbcomm.model.Activity activity = (com.cyvavik.adbcomm.model.Activity) call.getExtras().get("activity");
        assertEquals(activityID, activity.activityID);
        assertEquals(companyID, activity.companyID);
        assertEquals(1, activity.activityTypeID);
        assertEquals(contactID, activity.contactID);
    }

    static <T> T stored(BackendServer server, String table, String key, long id, Class<T> type) {
        for (JsonElement row : server.table(table))
            if (row.getAsJsonObject().get(key).getAsLong() == id)
                return new Gson().fromJson(row, type);
        throw new AssertionError("no " + table + " " + id);
    }

    static List<Long> contactIDs(BackendServer server) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement row : server.table("contact"))
            ids.add(row.getAsJsonObject().get("contactID").getAsLong());
        return ids;
    }

    /** The detail as a search result row or the contacts tab opens it. */
    static ContactDetail detail(BackendServer server, long contactID) {
        Contact contact = stored(server, "contact", "contactID", contactID, Contact.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetail.class);
        intent.putExtra("contact", contact);
        intent.putExtra("company", stored(server, "company", "companyID", contact.companyID, Company.class));
        return launch(intent);
    }

    /** The company as ContactDetail's company button opens it, on its contacts tab once loaded. */
    static CompanyDetail contactsTab(BackendServer server, long companyID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetail.class);
        intent.putExtra("company", stored(server, "company", "companyID", companyID, Company.class));
        CompanyDetail company = launch(intent);
        ((BottomNavigationView) company.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_contact);
        waitFor("the contacts", () -> company.findViewById(R.id.contact_list_container) != null
                && ((ListView) company.findViewById(R.id.contact_list_container)).getAdapter() != null);
        return company;
    }

    static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        return texts;
    }

    static AlertDialog dialog(FragmentActivity activity) {
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    /** The caller, paused while the other screen ran, gets its result and resumes, as on Android. */
    static void returnResult(Activity caller, Intent request, Activity finished) {
        Instrumentation instrumentation = ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        instrumentation.callActivityOnPause(caller);
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        instrumentation.callActivityOnResume(caller);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
