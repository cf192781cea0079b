/*
 * Robolectric tests of the contact edit screen, reached in three ways. The first is an existing
 * contact opened from a company's contacts tab, the second a new contact started from that tab,
 * and the third an intent built directly from a stored contact and company. Each saving path saves
 * through either the back question or the save menu, waits for the screen to finish, then checks
 * the server's contact row and what the calling screen shows after the result returns. The status
 * helper finds a status checkbox in the form by its label.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvavik.adbcomm.model.Contact;

import java.util.List;

import org.junit.Test;

public class ModifyContactTest extends AppTest {

    @Test
    public void anEditFromTheTabsDetailIsSavedOnBackAndShownInBoth() {
        loginAndPreload("demo", "demo");
        CompanyDetail company = contactsTab(100);
        ListView list = (ListView) company.findViewById(R.id.contact_list_container);
        // performItemClick on a freshly built view of row 0 acts as a tap on the tab's first
        // contact, which is contact 200.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The detail screen is taken from the activity the tab started for a result, so handing
        // its result back later reaches the tab.
        ContactDetail detail = launch(shadowOf(company).getNextStartedActivityForResult().intent);
        menu(detail, R.id.contact_details_btnEdit);
        ModifyContact modify = launch(nextStarted(detail));
        assertEquals("Contact ID: 200", text(modify, R.id.modify_contact_contactID));
        assertEquals("Mario", text(modify, R.id.modify_contact_name));
        assertEquals("Rossi", text(modify, R.id.modify_contact_family_name));

        select(modify, R.id.modify_contact_title, "Dr.");
        select(modify, R.id.modify_contact_language, "English");
        type(modify, R.id.modify_contact_position, "Head buyer");
        status(modify, "Do not call").setChecked(true);
        // idle runs the pending main-looper work, so the ticked status is handled before back is
        // pressed.
        idle();
        modify.onBackPressed();
        press(dialog(modify), AlertDialog.BUTTON_POSITIVE);
        waitFor("the update", modify::isFinishing);

        Contact saved = stored("contact", "contactID", 200, Contact.class);
        assertEquals("Head buyer", saved.contactPosition);
        // The title Dr. is stored as ID 3, English as language code EN, and the one ticked status,
        // Do not call, as ID 2.
        assertEquals(3, saved.contactTitleID);
        assertEquals("EN", saved.languageSpoken);
        assertEquals(List.of(2L), List.of(saved.statuses));

        returnResult(detail, modify);
        assertEquals("Dr. Mario Rossi", text(detail, R.id.contact_row_contact_name));
        assertEquals("Head buyer", text(detail, R.id.contact_row_position));
        assertEquals("English", text(detail, R.id.contact_row_language));
        assertEquals("Do not call", text(detail, R.id.contact_row_status));

        // The tab's rows share the edited object here, so the tab is seen to reload from the server.
        ListAdapter before = list.getAdapter();
        detail.onBackPressed();
        returnResult(company, detail);
        // A different adapter object, not just changed rows, is taken as the sign that the tab
        // fetched its list again.
        waitFor("the tab to reload", () -> list.getAdapter() != before);
        assertEquals("Dr. Mario Rossi", rowTexts(list, R.id.contact_row_contact_name).get(0));
    }

    @Test
    public void aNewContactFromTheTabIsSavedAndListed() {
        loginAndPreload("demo", "demo");
        // Company 103 has two contacts at the start, which is why the list is later expected to
        // grow to three rows.
        CompanyDetail company = contactsTab(103);
        click(company, R.id.contact_list_btnNewContact);
        ModifyContact modify = launch(shadowOf(company).getNextStartedActivityForResult().intent);
        assertEquals("New contact", modify.getTitle().toString());
        // A new contact has no ID yet, so the ID row is hidden. The first phone prefix +1 is
        // filled in without any typing.
        assertEquals(View.GONE, modify.findViewById(R.id.modify_contact_id_layout).getVisibility());
        assertEquals("+1", text(modify, R.id.modify_contact_p1));

        select(modify, R.id.modify_contact_title, "Ms.");
        type(modify, R.id.modify_contact_name, "Karen");
        type(modify, R.id.modify_contact_family_name, "Young");
        type(modify, R.id.modify_contact_business_mobile, "3105550123");
        type(modify, R.id.modify_contact_email1, "kyoung@pacificagg.example");
        status(modify, "Retired").setChecked(true);
        menu(modify, R.id.modify_contact_btnSave);
        waitFor("the new contact", modify::isFinishing);

        // The server gives the new contact ID 210 and links it to company 103. Ms. maps to title
        // 2, and EN is stored even though no language was chosen.
        Contact saved = stored("contact", "contactID", 210, Contact.class);
        assertEquals(103, saved.companyID);
        assertEquals("Karen", saved.contactName);
        assertEquals(2, saved.contactTitleID);
        assertEquals("EN", saved.languageSpoken);
        assertEquals(List.of(3L), List.of(saved.statuses));

        returnResult(company, modify);
        ListView list = (ListView) company.findViewById(R.id.contact_list_container);
        // The list reloads after the result returns. The count reaching three means the new
        // contact has been fetched, and it appears as the third row.
        waitFor("the list with Karen", () -> list.getAdapter().getCount() == 3);
        assertEquals("Ms. Karen Young", rowTexts(list, R.id.contact_row_contact_name).get(2));
        assertEquals("Retired", rowTexts(list, R.id.contact_row_status).get(2));
    }

    @Test
    public void aBadEmailOrNoOnLeavingSavesNothing() {
        loginAndPreload("demo", "demo");
        // The whole contact table is snapshotted as text, so the final check proves that nothing
        // at all was written.
        String before = server.table("contact").toString();
        Intent intent = new Intent(app, ModifyContact.class);
        // The contact is read back from the server as a Contact object and passed in the intent
        // together with company 100.
        intent.putExtra("contact", stored("contact", "contactID", 201, Contact.class));
        intent.putExtra("company", company(100));
        ModifyContact modify = launch(intent);
        type(modify, R.id.modify_contact_email1, "giulia.acme.example");
        // Saving validates first. An address without @ raises an Invalid value dialog whose
        // message starts with the field's name, and closing that dialog leaves the screen open.
        menu(modify, R.id.modify_contact_btnSave);
        AlertDialog invalid = dialog(modify);
        assertEquals("Invalid value", shadowOf(invalid).getTitle().toString());
        assertTrue(shadowOf(invalid).getMessage().toString().startsWith("First email"));
        press(invalid, AlertDialog.BUTTON_POSITIVE);
        assertFalse(modify.isFinishing());

        modify.onBackPressed();
        // Answering no to the save question finishes the screen with RESULT_CANCELED and posts
        // nothing.
        press(dialog(modify), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(modify).getResultCode());
        assertEquals(before, server.table("contact").toString());
    }

    /**
     * Every child of the status container is cast to CheckBox, so the container must hold only
     * checkboxes. A missing label fails the test with an AssertionError that names it.
     */
    private static CheckBox status(ModifyContact modify, String label) {
        ViewGroup statuses = (ViewGroup) modify.findViewById(R.id.modify_contact_multi_contact_status_container);
        for (int i = 0; i < statuses.getChildCount(); i++)
            if (label.equals(((CheckBox) statuses.getChildAt(i)).getText().toString()))
                return (CheckBox) statuses.getChildAt(i);
        throw new AssertionError("no status " + label);
    }
}
