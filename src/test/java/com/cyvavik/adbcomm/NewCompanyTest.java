/*
 * Robolectric tests of creating a company. The path runs from the pre-search in Main's drawer to
 * its result screen, then through the new-company form, the contact, first-activity and follow-up
 * screens, and finally the save screen that opens the new company's detail. The search helper
 * starts each path from the pre-search with a given email and phone, and followUpWithoutContact
 * walks the shortest route up to the follow-up. refused checks that a validator dialog blocks a
 * step. Stored records are read only after the save screen, and the tests that stop earlier
 * compare table sizes to show that nothing was added.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.shared.SettingsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewCompanyTest extends AppTest {

    @Test
    public void newCompanyWithContactActivityAndFollowUpIsSavedAndShown() {
        SearchCompanyResult result = search("info@gamma.example", "0655512345");
        NewCompany form = follow(result, NewCompany.class);
        // Nothing matches this email and phone, so the result screen opens the form by itself and
        // shows no dialog.
        assertFalse(dialogShown(result));
        assertEquals("info@gamma.example", text(form, R.id.new_company_email));
        assertEquals("0655512345", text(form, R.id.new_company_phone));
        // +39 belongs to the default country, which is stored later as countryID IT.
        assertEquals("+39", text(form, R.id.new_company_p1));

        type(form, R.id.new_company_name, "Gamma Srl");
        // The region is chosen before the province because the province list is filled from the
        // region. Lombardia and Milano are both stored as 4.
        select(form, R.id.new_company_region, "Lombardia");
        select(form, R.id.new_company_province, "Milano");
        select(form, R.id.new_company_classification, "Customer");
        select(form, R.id.new_company_category, "End user");
        select(form, R.id.new_company_division, "Aggregates");
        select(form, R.id.new_company_source_category, "Web");
        select(form, R.id.new_company_source, "Website form");
        menu(form, R.id.new_company_btn_add_multiple_classification);
        AlertDialog classes = dialog(form);
        select((Spinner) classes.findViewById(R.id.multple_classification_spinner), "Key account");
        press(classes, AlertDialog.BUTTON_POSITIVE);
        // next validates the form, then passes the still unsaved company on to the contact screen.
        click(form, R.id.new_company_next);

        ModifyContact contact = follow(form, ModifyContact.class);
        assertEquals("Gamma Srl", text(contact, R.id.modify_contact_company));
        type(contact, R.id.modify_contact_name, "Luca");
        type(contact, R.id.modify_contact_family_name, "Verdi");
        click(contact, R.id.modify_contact_next);

        ModifyActivity first = follow(contact, ModifyActivity.class);
        // The first activity preselects the contact just entered and the First contact type, which
        // is stored as activityTypeID 11.
        assertEquals("Luca Verdi", selected(first, R.id.modify_activity_contact));
        assertEquals("First contact", selected(first, R.id.modify_activity_type));
        select(first, R.id.modify_activity_text1, "Inbound request");
        click(first, R.id.modify_activity_btn_next);

        // The follow-up is built with a controller from the intent the activity screen started, so
        // the test can recreate it later.
        ActivityController<NewFollowUp> turned = Robolectric.buildActivity(NewFollowUp.class, nextStarted(first)).setup();
        idle();
        // Phone call is preselected, and it is stored later as activityTypeID 1.
        assertEquals("Phone call", selected(turned.get(), R.id.new_followup_type));
        select(turned.get(), R.id.new_followup_contact, "Luca Verdi");
        type(turned.get(), R.id.new_followup_note, "Send the offer");
        // Turned, the screen is built again and keeps what was chosen.
        turned.recreate();
        idle();
        NewFollowUp followUp = turned.get();
        assertEquals("Luca Verdi", selected(followUp, R.id.new_followup_contact));
        click(followUp, R.id.new_followup_btn_next);

        // The save screen starts the detail only after the save succeeds. In this run the company
        // gets ID 104, the contact 210, and the two activities 325 and 326.
        CompanyDetail detail = follow(follow(followUp, NewCompanySave.class), CompanyDetail.class);
        assertEquals("Gamma Srl", text(detail, R.id.company_detail_companyName));
        assertEquals("ID: 104", text(detail, R.id.company_detail_companyID));

        JsonObject company = stored("company", "companyID", 104);
        assertEquals("Gamma Srl", company.get("companyName").getAsString());
        assertEquals("info@gamma.example", company.get("companyEmail").getAsString());
        assertEquals("0655512345", company.get("companyTel").getAsString());
        assertEquals("IT", company.get("countryID").getAsString());
        assertEquals(4, company.get("regionID").getAsLong());
        assertEquals(4, company.get("provinceID").getAsLong());
        assertEquals(8, company.get("classificationID").getAsLong());
        assertEquals(7, company.get("categoryID").getAsLong());
        assertEquals(2, company.get("categoryDivisionID").getAsLong());
        assertEquals(1, company.get("sourceCategoryID").getAsLong());
        assertEquals(1, company.get("sourceID").getAsLong());
        assertEquals(1, company.get("userID").getAsLong());
        // The extra Key account classification is stored as the single entry 1.
        assertEquals("[1]", company.get("multipleClassifications").toString());

        JsonObject luca = stored("contact", "contactID", 210);
        assertEquals(104, luca.get("companyID").getAsLong());
        assertEquals("Verdi", luca.get("contactFamilyName").getAsString());

        JsonObject closed = stored("activity", "activityID", 325);
        assertEquals(104, closed.get("companyID").getAsLong());
        assertEquals(11, closed.get("activityTypeID").getAsLong());
        assertEquals(8, closed.get("activityTextFirstCategoryID").getAsLong());
        assertEquals(210, closed.get("contactID").getAsLong());
        // The first activity is saved closed, with a close date, while the follow-up at 326 stays
        // open with a null close date.
        assertFalse(closed.get("closeDate").isJsonNull());

        // The follow-up keeps the contact chosen on its screen.
        JsonObject open = stored("activity", "activityID", 326);
        assertEquals(104, open.get("companyID").getAsLong());
        assertEquals(1, open.get("activityTypeID").getAsLong());
        assertEquals(210, open.get("contactID").getAsLong());
        assertEquals("Send the offer", open.get("activityNote").getAsString());
        assertTrue(open.get("closeDate").isJsonNull());
    }

    @Test
    public void companiesThatMatchAreListedAndANewOneCanStillBeStarted() {
        SearchCompanyResult result = search("info@acme.example", "");
        ListView list = (ListView) result.findViewById(R.id.company_result_container);
        // The list is filled after the screen opens, so the test polls until an adapter is set.
        waitFor("the list", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Acme Srl", rowTexts(list, R.id.company_row_company_name).get(0));
        assertFalse(dialogShown(result));
        // With one match, nothing is started automatically. The new-company button still opens the
        // form and carries over the searched email.
        assertNull(shadowOf(result).getNextStartedActivity());

        click(result, R.id.company_result_new_company);
        NewCompany form = follow(result, NewCompany.class);
        assertEquals("info@acme.example", text(form, R.id.new_company_email));
    }

    @Test
    public void invalidOrMissingFieldsAreRefusedAndNothingIsSaved() {
        int companies = server.table("company").size(), contacts = server.table("contact").size();
        NewCompany form = follow(search("", "0655512345"), NewCompany.class);

        // Each refusal names the first field that fails, in this order: name, email, phone, and
        // then the source.
        refused(form, R.id.new_company_next, "Company name");
        type(form, R.id.new_company_name, "Gamma Srl");
        type(form, R.id.new_company_email, "gamma.example");
        refused(form, R.id.new_company_next, "Company email");
        // Once the email is cleared, its check passes, so an empty email is accepted while a
        // malformed one is not. The phone is treated the same way.
        type(form, R.id.new_company_email, "");
        type(form, R.id.new_company_phone, "06-555");
        refused(form, R.id.new_company_next, "Company phone");
        type(form, R.id.new_company_phone, "");
        refused(form, R.id.new_company_next, "Contact Source");

        // A source category alone is enough to pass this step.
        select(form, R.id.new_company_source_category, "Web");
        click(form, R.id.new_company_next);
        ModifyContact contact = follow(form, ModifyContact.class);
        type(contact, R.id.modify_contact_name, "Luca");
        type(contact, R.id.modify_contact_email1, "luca@");
        refused(contact, R.id.modify_contact_next, "First email");

        assertEquals(companies, server.table("company").size());
        assertEquals(contacts, server.table("contact").size());
    }

    @Test
    public void aRegionCountryOrSourceCategoryWithoutEntriesEmptiesItsList() {
        NewCompany form = follow(search("", "0655512345"), NewCompany.class);
        type(form, R.id.new_company_name, "Gamma Srl");
        select(form, R.id.new_company_region, "Lombardia");
        select(form, R.id.new_company_province, "Milano");
        // Moving from Lombardia to Umbria, which has no provinces, drops the chosen Milano by
        // removing the province adapter.
        select(form, R.id.new_company_region, "Umbria");
        assertNull(((Spinner) form.findViewById(R.id.new_company_province)).getAdapter());
        select(form, R.id.new_company_region, "Lombardia");
        select(form, R.id.new_company_country, "Vatican City");
        assertNull(((Spinner) form.findViewById(R.id.new_company_region)).getAdapter());
        select(form, R.id.new_company_source_category, "Web");
        // Word of mouth has no sources, so the source spinner loses its adapter as well.
        select(form, R.id.new_company_source_category, "Word of mouth");
        assertNull(((Spinner) form.findViewById(R.id.new_company_source)).getAdapter());

        click(form, R.id.new_company_next);
        // The company handed on to the contact screen holds 0 for every emptied list, the last
        // chosen country, and source category 13 for Word of mouth.
        Company company = (Company) nextStarted(form).getSerializableExtra("company");
        assertEquals("VA", company.countryID);
        assertEquals(0, company.regionID);
        assertEquals(0, company.provinceID);
        assertEquals(13, company.sourceCategoryID);
        assertEquals(0, company.sourceID);
    }

    @Test
    public void withoutAContactNoneIsSavedAndTheActivitiesHaveNone() {
        int contacts = server.table("contact").size();
        // The contact screen is left empty here, so no contact row is written and both activities
        // store contactID 0.
        NewFollowUp followUp = followUpWithoutContact();
        click(followUp, R.id.new_followup_btn_next);
        follow(follow(followUp, NewCompanySave.class), CompanyDetail.class);

        assertEquals(contacts, server.table("contact").size());
        assertEquals(0, stored("activity", "activityID", 325).get("contactID").getAsLong());
        assertEquals(0, stored("activity", "activityID", 326).get("contactID").getAsLong());
        assertEquals(104, stored("activity", "activityID", 326).get("companyID").getAsLong());
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndGoesNoFurther() {
        int companies = server.table("company").size();
        NewFollowUp followUp = followUpWithoutContact();
        // With the changed password the server refuses the save. The save screen shows the
        // server's message, starts no detail, and the company table keeps its size.
        SettingsHelper.setParamenter(SettingsHelper.PARAM_PASSWORD, "changed", app);
        click(followUp, R.id.new_followup_btn_next);
        NewCompanySave save = follow(followUp, NewCompanySave.class);
        assertEquals("Invalid username or password", toast());
        assertNull(shadowOf(save).getNextStartedActivity());
        assertEquals(companies, server.table("company").size());
    }

    /** A new company with a name and source, no contact and a first activity, up to its follow-up. */
    private NewFollowUp followUpWithoutContact() {
        NewCompany form = follow(search("", "0655512345"), NewCompany.class);
        type(form, R.id.new_company_name, "Gamma Srl");
        select(form, R.id.new_company_source_category, "Web");
        click(form, R.id.new_company_next);
        ModifyContact contact = follow(form, ModifyContact.class);
        // Next with every contact field empty is accepted and goes on to the first activity.
        click(contact, R.id.modify_contact_next);
        ModifyActivity first = follow(contact, ModifyActivity.class);
        select(first, R.id.modify_activity_text1, "Inbound request");
        click(first, R.id.modify_activity_btn_next);
        return follow(first, NewFollowUp.class);
    }

    /** Main's drawer → New company, the pre-search with the default country, then its result screen. */
    private SearchCompanyResult search(String email, String tel) {
        Main main = loginAndPreload("demo", "demo");
        // Drawer item 3 opens the pre-search inside Main, so its fields and button are found on
        // Main itself.
        openDrawerItem(main, 3);
        type(main, R.id.new_company_email, email);
        type(main, R.id.new_company_phone, tel);
        click(main, R.id.new_company_btnNext);
        return follow(main, SearchCompanyResult.class);
    }

    /** Taps the button; the validator's dialog names the field and the screen stays. */
    private static void refused(FragmentActivity screen, int button, String field) {
        click(screen, button);
        AlertDialog error = dialog(screen);
        String message = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        // Matching the field name followed by a newline checks the message's first line exactly,
        // so a field whose name only begins the same way cannot match.
        assertTrue(message, message.startsWith(field + "\n"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Closing the dialog lets the next check on the same screen find the new dialog.
        press(error, AlertDialog.BUTTON_POSITIVE);
    }
}
