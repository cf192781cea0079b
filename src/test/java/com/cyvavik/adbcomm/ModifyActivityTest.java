/*
 * Exercises ModifyActivity, the form that creates or edits a sales activity, against the test
 * server AppTest provides, after a login and preload in every test. The cases cover how a new
 * activity is validated and saved, a source category with no sources, how an existing activity is
 * updated and closed, and which state survives recreation. They also cover the date rules for an
 * account whose action IDs lack 10. The helpers build the form's intent, set dates by calling the
 * picker fragment's callback directly, and read the AlertDialog the form answers with. pick
 * reduces a stored JSON row to chosen keys so that one string comparison checks them all.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.cyvavik.adbcomm.dialog.DatePicker;
import com.cyvavik.adbcomm.dialog.TimePicker;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ModifyActivityTest extends AppTest {

    /**
     * Fixed when the class loads, and used both to drive the pickers and to build expected
     * strings, since LocalDate.toString gives the ISO form the form and server show.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** The form as a company's activity list opens it for a new activity. */
    private ModifyActivity newActivityFor(long companyID, long userID) {
        // Fully qualified because android.app.Activity is imported for RESULT_OK.
        com.cyvavik.adbcomm.model.Activity a = new com.cyvavik.adbcomm.model.Activity();
        a.companyID = companyID;
        a.userID = userID;
        // The form gets the activity and the company it belongs to, and goes through loaded before
        // any caller reads its fields.
        return loaded(launch(new Intent(app, ModifyActivity.class).putExtra("activity", a).putExtra("company", company(companyID))));
    }

    private static void pickDate(ModifyActivity form, int view, LocalDate day) {
        // Clicking the field shows the fragment tagged "datePicker"; onDateSet takes a zero-based
        // month, so March (3) is passed as 2.
        click(form, view);
        ((DatePicker) form.getSupportFragmentManager().findFragmentByTag("datePicker")).onDateSet(null, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    }

    /** Saves and returns the message the form answers with, closing its dialog. */
    private static String saveRefused(ModifyActivity form) {
        menu(form, R.id.modify_activity_save);
        // The message is read before the dialog is dismissed, while the dialog is still there.
        String message = message(form);
        // Closing the dialog leaves the form ready for the next attempt in the same test.
        press(dialog(form), AlertDialog.BUTTON_POSITIVE);
        return message;
    }

    /** The message of the dialog the form shows. */
    private static String message(ModifyActivity form) {
        AlertDialog dialog = dialog(form);
        // A null dialog here means the save went through instead of being refused.
        assertNotNull("no message shown", dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void aNewActivityIsCheckedSavedAndOffersAFollowUp() {
        loginAndPreload("demo", "demo");
        ModifyActivity form = newActivityFor(100, 1);
        assertEquals("Acme Srl (Italy)", text(form, R.id.modify_activity_company));
        assertEquals("Phone call", selected(form, R.id.modify_activity_type));
        // A new form opens today and has no close date.
        assertEquals(TODAY.toString(), text(form, R.id.modify_activity_openDate));
        assertEquals("", text(form, R.id.modify_activity_closeDate));

        select(form, R.id.modify_activity_contact, 1);             // Mario Rossi
        select(form, R.id.modify_activity_sourceCategory, 3);      // Web: Newsletter, Website form
        select(form, R.id.modify_activity_source, 1);
        click(form, R.id.modify_activity_add_product);
        press(dialog(form), AlertDialog.BUTTON_POSITIVE);                   // the first product, C-100
        assertEquals("Jaw crusher - C-100", text(form, R.id.activity_product_name));
        type(form, R.id.modify_activity_note, "Wants a demo");
        pickDate(form, R.id.modify_activity_openDate, LocalDate.of(2024, 3, 5));   // demo may skip the date check

        // The refusals below come one per save, in order: close date in the future, then first
        // text missing, then second text missing. Each one is fixed before the next save.
        pickDate(form, R.id.modify_activity_closeDate, TODAY.plusDays(1));
        assertEquals("Modify activity\nThe close date cannot be in the future.", saveRefused(form));
        pickDate(form, R.id.modify_activity_closeDate, TODAY);
        assertEquals("Modify activity\nSelect the first text before closing the activity.", saveRefused(form));
        select(form, R.id.modify_activity_text1, 2);               // Outcome: Interested, Not interested
        assertEquals("Modify activity\nSelect the second text before closing the activity.", saveRefused(form));
        select(form, R.id.modify_activity_text2, 1);
        // The time set here is stored as "10:05:00".
        click(form, R.id.modify_activity_closeTime);
        ((TimePicker) form.getSupportFragmentManager().findFragmentByTag("timePicker")).onTimeSet(null, 10, 5);
        // The table still holds 25 rows, so none of the refused saves stored anything.
        assertEquals(25, server.table("activity").size());

        menu(form, R.id.modify_activity_save);
        // The save completes later, so waitFor polls until row 325 exists before reading it.
        waitFor("the new activity", () -> stored("activity", "activityID", 325) != null);
        JsonObject saved = stored("activity", "activityID", 325);
        // The spinner and product picks above come back as IDs: contact 200, products [1] for
        // C-100, and the open date picked before the refusals.
        assertEquals("{\"activityID\":325,\"activityTypeID\":1,\"activityTextFirstCategoryID\":1,\"activityTextSecondCategoryID\":1,"
                + "\"contactID\":200,\"companyID\":100,\"userID\":1,\"sourceCategoryID\":1,\"sourceID\":1,\"openDate\":\"2024-03-05\",\"closeDate\":\"" + TODAY
                + "\",\"closeTime\":\"10:05:00\",\"activityNote\":\"Wants a demo\",\"products\":[1]}", pick(saved,
                "activityID", "activityTypeID", "activityTextFirstCategoryID", "activityTextSecondCategoryID", "contactID", "companyID",
                "userID", "sourceCategoryID", "sourceID", "openDate", "closeDate", "closeTime", "activityNote", "products"));

        // Closed: the follow-up question; Yes opens a new form for the same company.
        followUpQuestion(form);
        // The follow-up question appears only because the saved activity has a close date.
        assertEquals("The activity is closed. Do you want to create a new follow-up activity?", message(form));
        press(dialog(form), AlertDialog.BUTTON_POSITIVE);
        // Yes starts a new form for a result with request code 2000, the same number later
        // returned as the "operation" extra.
        IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(2000, next.requestCode);
        ModifyActivity followUp = loaded(launch(next.intent));
        assertEquals("Acme Srl (Italy)", text(followUp, R.id.modify_activity_company));
        // The follow-up form starts open, with no close date.
        assertEquals("", text(followUp, R.id.modify_activity_closeDate));

        // Back asks to save; Yes stores the open follow-up and both forms close.
        followUp.onBackPressed();
        assertEquals("Do you want to save your changes before leaving?", message(followUp));
        press(dialog(followUp), AlertDialog.BUTTON_POSITIVE);
        // The follow-up closes itself once its save has gone through, so its finishing marks the
        // save.
        waitFor("the follow-up saved", followUp::isFinishing);
        // Row 326 is the follow-up, stored open with a JSON null close date.
        assertEquals(true, stored("activity", "activityID", 326).get("closeDate").isJsonNull());
        // Hands the follow-up's result back to form, which then finishes with RESULT_OK and
        // operation 2000.
        result(form, followUp);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(2000, shadowOf(form).getResultIntent().getIntExtra("operation", 0));
    }

    /**
     * Keys are copied in the order given. A key missing from row is added as JSON null, so the
     * expected string still notices its absence.
     */
    private static String pick(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys)
            out.add(k, row.get(k));
        return out.toString();
    }

    @Test
    public void aSourceCategoryWithoutSourcesIsSavedWithoutASource() {
        loginAndPreload("demo", "demo");
        ModifyActivity form = newActivityFor(100, 1);
        select(form, R.id.modify_activity_sourceCategory, "Word of mouth");
        menu(form, R.id.modify_activity_save);
        waitFor("the new activity", () -> stored("activity", "activityID", 325) != null);
        // Category 13 has no sources, so sourceID is stored as 0.
        assertEquals("{\"sourceCategoryID\":13,\"sourceID\":0}", pick(stored("activity", "activityID", 325), "sourceCategoryID", "sourceID"));
    }

    @Test
    public void anOpenActivityIsEditedAndClosedByAnUpdate() {
        loginAndPreload("demo", "demo");
        // Row 300 is read from the server as the model object the detail screen expects.
        com.cyvavik.adbcomm.model.Activity open = stored("activity", "activityID", 300, com.cyvavik.adbcomm.model.Activity.class);
        ActivityDetail detail = launch(new Intent(app, ActivityDetail.class).putExtra("activity", open).putExtra("company", company(100)));
        menu(detail, R.id.activity_detail_btnEdit);
        ModifyActivity form = loaded(follow(detail, ModifyActivity.class));
        // The ID label reads "ID :" followed by the activity's ID.
        assertEquals("ID :300", text(form, R.id.modify_activity_activityID));
        assertEquals("Mario Rossi", selected(form, R.id.modify_activity_contact));
        assertEquals("Outcome", selected(form, R.id.modify_activity_text1));
        assertEquals("Website form", selected(form, R.id.modify_activity_source));
        assertEquals("2024-01-10", text(form, R.id.modify_activity_openDate));
        // The open activity is shown with today as its close date.
        assertEquals(TODAY.toString(), text(form, R.id.modify_activity_closeDate));

        select(form, R.id.modify_activity_text2, 2);               // Not interested
        ((LinearLayout) form.findViewById(R.id.modify_activity_product_list)).getChildAt(0).findViewById(R.id.activity_product_row_delete).performClick();
        type(form, R.id.modify_activity_note, "Not interested for now");
        menu(form, R.id.modify_activity_save);
        followUpQuestion(form);
        JsonObject saved = stored("activity", "activityID", 300);
        // Deleting the only product row stores an empty list, and sourceID keeps its value of 1.
        assertEquals("{\"activityTextSecondCategoryID\":2,\"closeDate\":\"" + TODAY + "\",\"activityNote\":\"Not interested for now\",\"products\":[],\"sourceID\":1}",
                pick(saved, "activityTextSecondCategoryID", "closeDate", "activityNote", "products", "sourceID"));

        // No to the follow-up question closes the form at once, with operation 2001 for the update
        // instead of 2000.
        press(dialog(form), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(form.isFinishing());
        assertEquals(2001, shadowOf(form).getResultIntent().getIntExtra("operation", 0));
    }

    @Test
    public void theProductDialogShownWhenTheFormIsRecreatedClosesAndOpensAgain() {
        loginAndPreload("demo", "demo");
        com.cyvavik.adbcomm.model.Activity a = new com.cyvavik.adbcomm.model.Activity();
        a.companyID = 100;
        a.userID = 1;
        // A controller is kept so the same form can be recreated later; setup takes it through to
        // resumed.
        ActivityController<ModifyActivity> controller = Robolectric.buildActivity(ModifyActivity.class,
                new Intent(app, ModifyActivity.class).putExtra("activity", a).putExtra("company", company(100))).setup();
        click(loaded(controller.get()), R.id.modify_activity_add_product);
        // recreate destroys this instance and builds a new one from its saved state.
        controller.recreate();
        ModifyActivity form = loaded(controller.get());
        // The product dialog open before recreation is not shown on the new instance.
        assertNull(dialog(form));
        // It can still be opened again and used as normal.
        click(form, R.id.modify_activity_add_product);
        press(dialog(form), AlertDialog.BUTTON_POSITIVE);                   // the first product, C-100
        assertEquals("Jaw crusher - C-100", text(form, R.id.activity_product_name));
    }

    @Test
    public void aRecreatedFormKeepsItsSourceAndOpenDate() {
        loginAndPreload("demo", "demo");
        // As ModifyContact opens it for a company not yet stored: its source comes from the company.
        Company company = new Company();
        // The company has no companyID, as it has not been stored yet.
        company.companyName = "Gamma Srl";
        company.countryID = "IT";
        Contact contact = new Contact();
        contact.contactName = "Luca";
        // -1 marks a contact that has not been stored.
        contact.contactID = -1;
        com.cyvavik.adbcomm.model.Activity a = new com.cyvavik.adbcomm.model.Activity();
        a.activityTypeID = 11;
        a.userID = 1;
        a.sourceCategoryID = 12;
        a.sourceID = 2;                                              // Spring fair, the category's first source
        a.contactID = -1;
        ActivityController<ModifyActivity> controller = Robolectric.buildActivity(ModifyActivity.class,
                new Intent(app, ModifyActivity.class).putExtra("company", company).putExtra("contact", contact).putExtra("activity", a)).setup();
        // idle runs the form's pending work before the text is picked.
        idle();
        select(controller.get(), R.id.modify_activity_text1, 1);   // Inbound request

        // The picked text, the source and the open date must all survive recreation.
        controller.recreate();
        idle();
        ModifyActivity form = controller.get();
        assertEquals("Inbound request", selected(form, R.id.modify_activity_text1));
        assertEquals("Spring fair", selected(form, R.id.modify_activity_source));
        assertEquals(TODAY.toString(), text(form, R.id.modify_activity_openDate));

        // For this unstored company, next starts NewFollowUp with the activity instead of saving
        // it.
        click(form, R.id.modify_activity_btn_next);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(NewFollowUp.class.getName(), next.getComponent().getClassName());
        com.cyvavik.adbcomm.model.Activity passed = activityOf(next);
        assertEquals(2, passed.sourceID);
        assertEquals(TODAY.toString(), passed.openDate);
    }

    @Test
    public void withoutSkipDateCheckPastDatesAreRefused() throws Exception {
        // The second seeded account loses action ID 10 before the server restarts, and the test
        // then logs in as anna and expects past dates to be refused.
        restartServer(seed -> seed.getAsJsonArray("accounts").get(1).getAsJsonObject().getAsJsonArray("actionIDs").remove(new JsonPrimitive(10)));

        loginAndPreload("anna", "anna");
        ModifyActivity form = newActivityFor(102, 2);
        pickDate(form, R.id.modify_activity_openDate, TODAY.minusDays(1));
        // The open date is checked first, and the close date only once the open date passes.
        assertEquals("Modify activity\nThe open date cannot be in the past.", saveRefused(form));
        pickDate(form, R.id.modify_activity_openDate, TODAY);
        pickDate(form, R.id.modify_activity_closeDate, TODAY.minusDays(1));
        select(form, R.id.modify_activity_text1, 1);               // No answer, which has no second text
        assertEquals("Modify activity\nThe close date cannot be in the past.", saveRefused(form));
        // Neither refusal stored a row.
        assertEquals(25, server.table("activity").size());
    }
}
