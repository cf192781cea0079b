/*
 * Drives the activity detail screen under Robolectric. Each test logs in and preloads, then taps a
 * home page row or launches the screen directly, and checks the shown fields, the modify round
 * trip, and the delete confirmation and rights. Results are handed back explicitly from the form
 * to the detail screen and from there to Main, whose list reload is then awaited. Stored records
 * confirm each change against the seeded data the assertions expect.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavik.adbcomm.model.HomePageActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** ActivityDetail, opened from a home page row: what it shows, modify, delete. */
public class ActivityDetailTest extends AppTest {

    @Test
    public void aRowOpensTheActivityWithItsDetails() {
        Main main = loginAndPreload("demo", "demo");
        ActivityDetail detail = open(main, homePage(main), 0);

        // Expected strings follow the screen's own formatting, such as "ID :" before the number
        // and " - " between paired values, so changing that format breaks these checks.
        assertEquals("ID :300", text(detail, R.id.activity_detail_activityID));
        assertEquals("Acme Srl (Italy)", text(detail, R.id.activity_detail_company));
        assertEquals("Dealer - Prospect", text(detail, R.id.activity_detail_companycc));
        assertEquals("Mr. Mario Rossi", text(detail, R.id.activity_detail_contact));
        assertTrue(text(detail, R.id.activity_detail_text).startsWith("Phone call - Outcome"));
        assertEquals("2024-01-10 09:00:00", text(detail, R.id.activity_detail_openDate));
        // An empty close date is what an open activity shows.
        assertEquals("", text(detail, R.id.activity_detail_closeDate));
        assertEquals("demo", text(detail, R.id.activity_detail_owner));
        assertEquals("Web - Website form", text(detail, R.id.activity_detail_source));
        assertEquals("Call back about C-100", text(detail, R.id.activity_detail_note));
        LinearLayout products = (LinearLayout) detail.findViewById(R.id.activity_detail_product_layout);
        // Exactly one product row is expected, and its name is read from the product name view
        // inside it.
        assertEquals(1, products.getChildCount());
        assertEquals("Jaw crusher - C-100", ((TextView) products.getChildAt(0).findViewById(R.id.activity_product_name)).getText().toString());
    }

    @Test
    public void modifyOpensTheActivityScreenAndTheSavedChangeShowsOnTheHomePage() {
        Main main = loginAndPreload("demo", "demo");
        ListView list = homePage(main);
        ActivityDetail detail = open(main, list, 0);

        menu(detail, R.id.activity_detail_btnEdit);
        ModifyActivity modify = follow(detail, ModifyActivity.class);
        // The form counts as ready only when the note has been filled in from the stored activity
        // and no dialog, such as the loading one, is still showing.
        waitFor("the activity form", () -> text(modify, R.id.modify_activity_note).equals("Call back about C-100") && !dialogShown(modify));
        // Non-digits are stripped so that only the ID number is compared, whatever label surrounds
        // it.
        assertEquals("300", text(modify, R.id.modify_activity_activityID).replaceAll("\\D", ""));

        // The form offers to close it now; it stays open, with a new note.
        click(modify, R.id.modify_activity_remove_close_date);
        click(modify, R.id.modify_activity_remove_close_time);
        type(modify, R.id.modify_activity_note, "Called, call again in March");
        menu(modify, R.id.modify_activity_save);
        // Saving runs asynchronously, so the form finishing marks the end, and only then is the
        // stored record checked.
        waitFor("the activity to be saved", modify::isFinishing);
        assertEquals("Called, call again in March", stored("activity", "activityID", 300).get("activityNote").getAsString());

        // The change goes back through the detail screen to the home page, which reloads.
        result(detail, modify);
        // The detail screen finishes once it receives the form's result, which passes the change
        // on toward Main.
        assertTrue(detail.isFinishing());
        list = reload(main, () -> result(main, detail));
        assertEquals("Called, call again in March", text(row(list, 0), R.id.activity_row_textPreview));
    }

    @Test
    public void deleteAsksFirstThenTheHomePageReloadsWithoutIt() {
        Main main = loginAndPreload("demo", "demo");
        ListView list = homePage(main);
        ActivityDetail detail = open(main, list, 0);

        menu(detail, R.id.activity_detail_btnDelete);
        AlertDialog question = confirmation();
        assertEquals("Do you want to delete this activity?", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        // Cancel must leave the screen open and the record in storage.
        pressLabelled(question, "Cancel");
        assertFalse(detail.isFinishing());
        assertNotNull(stored("activity", "activityID", 300));

        menu(detail, R.id.activity_detail_btnDelete);
        pressLabelled(confirmation(), "OK");
        waitFor("the delete", detail::isFinishing);
        assertNull(stored("activity", "activityID", 300));
        // The finishing screen must set operation 2002 in its result intent.
        assertEquals(2002, shadowOf(detail).getResultIntent().getIntExtra("operation", 0));

        list = reload(main, () -> result(main, detail));
        assertEquals("Page 1 of 2", text(main, R.id.activity_list_page_number));
        // With activity 300 gone, the first page holds 301 to 310 and the list still has two
        // pages.
        assertEquals(List.of(301L, 302L, 303L, 304L, 305L, 306L, 307L, 308L, 309L, 310L), ids(list));
    }

    @Test
    public void anOpenActivityNeedsTheDeleteRightAndAClosedOneTheClosedRight() {
        // anna has deleteActivity but not deleteClosedActivity.
        Main main = loginAndPreload("anna", "anna");
        ActivityDetail detail = open(main, homePage(main), 0);
        // This login's first home page row is activity 313, which is still open.
        assertEquals("ID :313", text(detail, R.id.activity_detail_activityID));
        menu(detail, R.id.activity_detail_btnDelete);
        pressLabelled(confirmation(), "OK");
        waitFor("the delete", detail::isFinishing);
        assertNull(stored("activity", "activityID", 313));

        // Her activity 318 was closed long ago (as from the company's activity list).
        Intent closed = new Intent(app, ActivityDetail.class);
        // The screen is started directly, with the stored activity and its company as extras.
        closed.putExtra("activity", stored("activity", "activityID", 318, HomePageActivity.class));
        closed.putExtra("company", company(102));
        ActivityDetail old = launch(closed);
        assertEquals("2023-11-20 14:30:00", text(old, R.id.activity_detail_closeDate));
        menu(old, R.id.activity_detail_btnDelete);
        pressLabelled(confirmation(), "OK");
        // Without the right, OK shows an error dialog instead of finishing the screen, and the
        // record stays stored.
        assertTrue(dialogShown(old));
        Dialog denied = ShadowDialog.getLatestDialog();
        // The message has two lines, the failing operation and then the reason, because
        // dialog.Error joins source and message with a newline.
        assertEquals("Delete actiivty\nYou are not allowed to do this.",
                ((TextView) denied.findViewById(android.R.id.message)).getText().toString());
        assertFalse(old.isFinishing());
        assertNotNull(stored("activity", "activityID", 318));
    }

    /** Taps the home page row at position and follows it to its ActivityDetail. */
    private static ActivityDetail open(Main main, ListView list, int position) {
        // Passing the row's own view gives the list's listener the same arguments a tap would.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        return follow(main, ActivityDetail.class);
    }

    /**
     * Fails unless the latest dialog is an AlertDialog that is showing.
     */
    private static AlertDialog confirmation() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /** Presses the dialog button that reads label, wherever it sits. */
    private static void pressLabelled(AlertDialog dialog, String label) {
        // Positive, negative and neutral buttons are tried in turn and matched ignoring case, so
        // the test does not depend on the slot a label sits in. idle then lets the click's work
        // run before returning.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getText().toString().equalsIgnoreCase(label)) {
                assertTrue(button.performClick());
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
