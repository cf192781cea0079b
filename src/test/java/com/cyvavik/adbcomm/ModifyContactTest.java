package com.cyvavik.adbcomm;

import static com.cyvavik.adbcomm.ContactDetailTest.dialog;
import static com.cyvavik.adbcomm.ContactDetailTest.returnResult;
import static com.cyvavik.adbcomm.ContactDetailTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;

import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ModifyContactTest extends AppTest {

    @Test
    public void anEditFromTheDetailIsSavedOnBackAndShown() {
        loginAndPreload("demo", "demo");
        ContactDetail detail = ContactDetailTest.detail(server, 200);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.contact_details_btnEdit));
        Intent request = nextStarted(detail);
        ModifyContact modify = launch(request);
        assertEquals("Contact ID: 200", text(modify, R.id.modify_contact_contactID));
        assertEquals("Mario", text(modify, R.id.modify_contact_name));
        assertEquals("Rossi", text(modify, R.id.modify_contact_family_name));

        choose(modify, R.id.modify_contact_title, "Dr.");
        choose(modify, R.id.modify_contact_language, "English");
        type(modify, R.id.modify_contact_position, "Head buyer");
        status(modify, "Do not call").setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        modify.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(modify).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the update", modify::isFinishing);

        Contact saved = stored(server, "contact", "contactID", 200, Contact.class);
        assertEquals("Head buyer", saved.contactPosition);
        assertEquals(3, saved.contactTitleID);
        assertEquals("EN", saved.languageSpoken);
        assertEquals(List.of(2L), List.of(saved.statuses));

        returnResult(detail, request, modify);
        assertEquals("Dr. Mario Rossi", text(detail, R.id.contact_row_contact_name));
        assertEquals("Head buyer", text(detail, R.id.contact_row_position));
        assertEquals("English", text(detail, R.id.contact_row_language));
        assertEquals("Do not call", text(detail, R.id.contact_row_status));
    }

    @Test
    public void aNewContactFromTheTabIsSavedAndListed() {
        loginAndPreload("demo", "demo");
        CompanyDetail company = ContactDetailTest.contactsTab(server, 103);
        click(company, R.id.contact_list_btnNewContact);
        IntentForResult request = shadowOf(company).getNextStartedActivityForResult();
        ModifyContact modify = launch(request.intent);
        assertEquals("New contact", modify.getTitle().toString());
        assertEquals(View.GONE, modify.findViewById(R.id.modify_contact_id_layout).getVisibility());
        assertEquals("+1", text(modify, R.id.modify_contact_p1));

        choose(modify, R.id.modify_contact_title, "Ms.");
        type(modify, R.id.modify_contact_name, "Karen");
        type(modify, R.id.modify_contact_family_name, "Young");
        type(modify, R.id.modify_contact_business_mobile, "3105550123");
        type(modify, R.id.modify_contact_email1, "kyoung@pacificagg.example");
        status(modify, "Retired").setChecked(true);
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.modify_contact_btnSave));
        waitFor("the new contact", modify::isFinishing);

        Contact saved = stored(server, "contact", "contactID", 210, Contact.class);
        assertEquals(103, saved.companyID);
        assertEquals("Karen", saved.contactName);
        assertEquals(2, saved.contactTitleID);
        assertEquals("EN", saved.languageSpoken);
        assertEquals(List.of(3L), List.of(saved.statuses));

        returnResult(company, request.intent, modify);
        ListView list = (ListView) company.findViewById(R.id.contact_list_container);
        waitFor("the list with Karen", () -> list.getAdapter().getCount() == 3);
        assertEquals("Ms. Karen Young", ContactDetailTest.rowTexts(list, R.id.contact_row_contact_name).get(2));
        assertEquals("Retired", ContactDetailTest.rowTexts(list, R.id.contact_row_status).get(2));
    }

    @Test
    public void aBadEmailOrNoOnLeavingSavesNothing() {
        loginAndPreload("demo", "demo");
        String before = server.table("contact").toString();
        Intent intent = new Intent(app, ModifyContact.class);
        intent.putExtra("contact", stored(server, "contact", "contactID", 201, Contact.class));
        intent.putExtra("company", stored(server, "company", "companyID", 100, Company.class));
        ModifyContact modify = launch(intent);
        type(modify, R.id.modify_contact_email1, "giulia.acme.example");
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.modify_contact_btnSave));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog invalid = dialog(modify);
        assertEquals("Invalid value", shadowOf(invalid).getTitle().toString());
        assertTrue(shadowOf(invalid).getMessage().toString().startsWith("First email"));
        invalid.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(modify.isFinishing());

        modify.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(modify).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(modify).getResultCode());
        assertEquals(before, server.table("contact").toString());
    }

    private static void choose(ModifyContact modify, int id, String label) {
        Spinner spinner = (Spinner) modify.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++)
            if (label.equals(spinner.getItemAtPosition(i).toString()))
                spinner.setSelection(i);
    }

    private static CheckBox status(ModifyContact modify, String label) {
        ViewGroup statuses = (ViewGroup) modify.findViewById(R.id.modify_contact_multi_contact_status_container);
        for (int i = 0; i < statuses.getChildCount(); i++)
            if (label.equals(((CheckBox) statuses.getChildAt(i)).getText().toString()))
                return (CheckBox) statuses.getChildAt(i);
        throw new AssertionError("no status " + label);
    }
}
