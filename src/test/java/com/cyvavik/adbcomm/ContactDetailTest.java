/*
 * Checks ContactDetail and CompanyDetail's contacts tab: the fields a contact shows, the intents
 * its Skype, company, e-mail and phone buttons start, who may delete a contact, and how a deletion
 * made from the tab reaches the tab's list. ContactDetail is launched straight from an intent
 * built by AppTest.contactDetail from the server's rows, while the tab is reached through
 * contactsTab.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cyvavik.adbcomm.model.Company;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ContactDetailTest extends AppTest {

    @Test
    public void theDetailMailsSkypesAndOpensTheCompany() {
        loginAndPreload("demo", "demo");
        ContactDetail detail = contactDetail(202);
        assertEquals("Mr. John Smith", text(detail, R.id.contact_row_contact_name));
        assertEquals("Acme Srl", text(detail, R.id.contact_row_company_name));
        assertEquals("English", text(detail, R.id.contact_row_language));
        assertEquals("Left the company", text(detail, R.id.contact_row_status));
        assertEquals("+39 0612345672", text(detail, R.id.contact_row_phone));

        click(detail, R.id.contact_detail_button_skype);
        Intent skype = nextStarted(detail);
        // The Skype button starts an intent whose URI names the contact's Skype handle and asks
        // for a call.
        assertEquals("skype:john.smith.acme?call", skype.getDataString());

        click(detail, R.id.contact_detail_button_company);
        Intent company = nextStarted(detail);
        assertEquals(CompanyDetail.class.getName(), company.getComponent().getClassName());
        assertEquals("Acme Srl", ((Company) company.getExtras().get("company")).companyName);

        click(detail, R.id.contact_detail_button_email1);
        Intent mail = nextStarted(detail);
        assertEquals(SendEmail.class.getName(), mail.getComponent().getClassName());
        assertEquals("john.smith@acme.example", mail.getStringExtra("to"));
        com.cyvavik.adbcomm.model.Activity activity = activityOf(mail);
        // An e-mail is prepared as a model Activity of type 2 for the contact, where assertCall
        // expects type 1 for calls.
        assertEquals(2, activity.activityTypeID);
        assertEquals(202, activity.contactID);
    }

    @Test
    public void aCallReusesTheOpenCallOfTheContactsCompany() {
        loginAndPreload("demo", "demo");
        ContactDetail detail = contactDetail(208);
        click(detail, R.id.contact_detail_button_mobile1);
        // Demo already has open call 304 at company 103 with contact 208, so the intent carries
        // that activity rather than a new one.
        assertCall(nextStarted(detail), "+13105550199", 304, 103, 208);
    }

    @Test
    public void annaStartsANewCallAndMayNotDelete() {
        loginAndPreload("anna", "anna");
        ContactDetail detail = contactDetail(204);
        // Anna has no open call at Beta Costruzioni, only one at Hudson Quarry.
        click(detail, R.id.contact_detail_button_mobile2);
        // An activityID of 0, where demo got 304, marks a call that starts a new activity.
        assertCall(nextStarted(detail), "+393400001111", 0, 101, 204);

        menu(detail, R.id.contact_detail_btnDelete);
        // The refusal is a DialogFragment tagged "dialog" whose title the shadow reads; the screen
        // stays open and the server still holds row 204.
        assertEquals("Action not allowed", shadowOf(dialog(detail)).getTitle().toString());
        assertFalse(detail.isFinishing());
        assertNotNull(stored("contact", "contactID", 204));
    }

    @Test
    public void theContactsTabCallsMailsAndOpensARow() {
        loginAndPreload("demo", "demo");
        CompanyDetail company = contactsTab(103);
        ListView list = (ListView) company.findViewById(R.id.contact_list_container);
        // Company 103 has two contacts, listed in this order; a status can join two states with "
        // - ".
        assertEquals(List.of("Ms. Linda Garcia", "Mr. David Lee"), rowTexts(list, R.id.contact_row_contact_name));
        assertEquals(List.of("Active", "Left the company - Do not call"), rowTexts(list, R.id.contact_row_status));
        assertEquals("Page 1 of 1", text(company, R.id.contact_list_page_number));

        // getView(0, null, list) builds a fresh row, and its buttons start their intents on the
        // CompanyDetail that hosts the tab.
        click(list.getAdapter().getView(0, null, list), R.id.contact_detail_button_mobile1);
        assertCall(nextStarted(company), "+13105550199", 304, 103, 208);

        click(list.getAdapter().getView(1, null, list), R.id.contact_detail_button_email1);
        Intent mail = nextStarted(company);
        assertEquals(SendEmail.class.getName(), mail.getComponent().getClassName());
        assertEquals("dlee@pacificagg.example", mail.getStringExtra("to"));
        com.cyvavik.adbcomm.model.Activity activity = activityOf(mail);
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
        CompanyDetail company = contactsTab(103);
        ListView list = (ListView) company.findViewById(R.id.contact_list_container);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The row opens ContactDetail for a result, so the intent is taken from the for-result
        // queue and launched by hand.
        IntentForResult opened = shadowOf(company).getNextStartedActivityForResult();
        ContactDetail detail = launch(opened.intent);
        menu(detail, R.id.contact_detail_btnDelete);
        // Here the delete menu finishes the screen with no confirmation tapped, and the server's
        // row 208 is gone.
        waitFor("the delete", detail::isFinishing);
        assertNull(stored("contact", "contactID", 208));

        // returnResult delivers the finished screen's result to CompanyDetail between pause and
        // resume, which makes the tab drop Linda's row.
        returnResult(company, detail);
        waitFor("the list without Linda", () -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("Mr. David Lee"), rowTexts(list, R.id.contact_row_contact_name));
    }

    /**
     * Checks a call intent: it targets ModifyActivity, carries the number, and its Activity has
     * the expected ID (0 when new), company, contact and call type 1.
     */
    private static void assertCall(Intent call, String number, long activityID, long companyID, long contactID) {
        assertEquals(ModifyActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(number, call.getStringExtra("phoneNumber"));
        com.cyvavik.adbcomm.model.Activity activity = activityOf(call);
        assertEquals(activityID, activity.activityID);
        assertEquals(companyID, activity.companyID);
        assertEquals(1, activity.activityTypeID);
        assertEquals(contactID, activity.contactID);
    }
}
