/*
 * Follows an e-mail from a company's detail screen. SendEmail is built through an
 * ActivityController so it can be re-created mid-edit. Its send menu item must hand a chooser to
 * the mail app, carrying recipient, subject and body. Its result must then open ModifyActivity
 * pre-filled as a closed e-mail activity. The test saves that activity, polls the server's stored
 * rows for it, and answers no to the follow-up question.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class SendEmailTest extends AppTest {

    @Test
    public void anEmailToACompanyIsSavedAsAClosedEmailActivity() {
        loginAndPreload("demo", "demo");
        // Company 100 is passed in the "company" extra; its e-mail address is the recipient
        // checked below.
        CompanyDetail company = launch(new Intent(app, CompanyDetail.class).putExtra("company", company(100)));
        click(company, R.id.contact_detail_button_email2);
        // The intent that CompanyDetail started is used to build SendEmail by hand, so that
        // controller.recreate() can imitate a rotation.
        ActivityController<SendEmail> controller = Robolectric.buildActivity(SendEmail.class, nextStarted(company)).setup();
        type(controller.get(), R.id.send_email_subject, "Your offer");
        type(controller.get(), R.id.send_email_body, "Dear Mario, the offer is attached.");

        // Turning the device re-creates the screen; what was written stays.
        controller.recreate();
        SendEmail email = controller.get();
        assertEquals("To: info@acme.example", text(email, R.id.send_email_to));
        menu(email, R.id.new_email_send);
        // The chooser wraps the actual mail intent under Intent.EXTRA_INTENT, which the next line
        // unpacks.
        IntentForResult chooser = shadowOf(email).getNextStartedActivityForResult();
        Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"info@acme.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Your offer", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Dear Mario, the offer is attached.", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Back from the mail app: the e-mail activity is ready to be saved.
        shadowOf(email).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        ModifyActivity form = follow(email, ModifyActivity.class);
        // The e-mail screen finishes as soon as it hands over to the activity form.
        assertTrue(email.isFinishing());
        loaded(form);
        // LocalDate.toString gives yyyy-MM-dd, the form expected for both the open and the close
        // date, since a sent e-mail is closed at once.
        String today = LocalDate.now().toString();
        assertEquals("Email", selected(form, R.id.modify_activity_type));
        assertEquals("Email sent", selected(form, R.id.modify_activity_text1));
        assertEquals("Dear Mario, the offer is attached.", text(form, R.id.modify_activity_note));
        assertEquals(today, text(form, R.id.modify_activity_openDate));
        assertEquals(today, text(form, R.id.modify_activity_closeDate));

        select(form, R.id.modify_activity_text2, 1);               // Reply received
        menu(form, R.id.modify_activity_save);
        // The save is asynchronous, so the stored activity row, expected under id 325, is polled
        // for before it is read.
        waitFor("the e-mail activity", () -> stored("activity", "activityID", 325) != null);
        JsonObject saved = stored("activity", "activityID", 325);
        // The "Email" type chosen in the form is expected to be stored as activityTypeID 2.
        assertEquals(2, saved.get("activityTypeID").getAsInt());
        assertEquals(100, saved.get("companyID").getAsInt());
        assertEquals("Dear Mario, the offer is attached.", saved.get("activityNote").getAsString());
        assertEquals(today, saved.get("openDate").getAsString());
        // Open and close times are equal because the activity is opened and closed in the same
        // step.
        assertEquals(saved.get("closeTime"), saved.get("openTime"));
        assertEquals(today, saved.get("closeDate").getAsString());

        // The negative button declines a follow-up, after which the form must finish.
        press(followUpQuestion(form), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(form.isFinishing());
    }
}
