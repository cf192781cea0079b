/*
 * Each test logs in as demo, waits for Main's home-page list through homePage, and then acts on
 * it. A request that replaces the list is wrapped in reload, which waits for a new adapter, while
 * the list itself is read two ways: ids builds each row through the adapter, and row scrolls one
 * onto the screen to read its views. The user, timezone, phone and e-mail choices are
 * DialogFragments found by tag; pickerDialog also waits for the spinner a server reply fills, and
 * entries turns the spinner's items into comparable text.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.Spinner;

import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.EmailToSend;
import com.cyvavik.adbcomm.model.PhoneToCall;
import com.cyvavik.adbcomm.view.HomePageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The home page (fragment.FollowUp in Main): the logged-in user's open activities, paged; another
 * user, a timezone, refresh; and from a row: call, e-mail, company.
 */
public class FollowUpTest extends AppTest {

    /** What a call from a Beta Costruzioni row offers: the company's line, then its active contacts'. */
    private static final List<String> BETA_PHONES = List.of("Company telephone: +39 0298765432",
            "Luca Verdi mobile: +39 3479876543", "Luca Verdi phone: +39 0298765430",
            "Sara Neri phone: +39 0298765431", "Sara Neri personal mobile: +39 3400001111");

    @Test
    public void pagesThroughTheUsersOpenActivities() {
        Main main = loginAndPreload("demo", "demo");
        ListView list = homePage(main);
        // Demo has thirteen open activities, 300 to 312; the first page holds ten and the second
        // the other three, hence "Page 1 of 2".
        assertEquals("Page 1 of 2", text(main, R.id.activity_list_page_number));
        assertEquals(List.of(300L, 301L, 302L, 303L, 304L, 305L, 306L, 307L, 308L, 309L), ids(list));

        // row scrolls to a row and reads the view on screen, so the fields checked are those the
        // list really draws.
        HomePageActivity row = row(list, 0);
        assertEquals("ID: 300", text(row, R.id.activity_row_activityID));
        assertEquals("demo", text(row, R.id.activity_row_user));
        assertEquals("2024-01-10", text(row, R.id.activity_row_openDate));
        assertEquals("Acme Srl (Italy)", text(row, R.id.activity_row_company));
        assertEquals("Dealer - Prospect", text(row, R.id.activity_row_company_cc));
        assertTrue(text(row, R.id.activity_row_text).startsWith("Phone call - Outcome"));
        assertEquals("Mr. Mario Rossi", text(row, R.id.activity_row_contact));
        assertEquals("Web - Website form", text(row, R.id.activity_row_source));
        assertEquals("Call back about C-100", text(row, R.id.activity_row_textPreview));

        // imageView5 is the next-page button; reload keeps the old adapter and waits until a
        // different one replaces it.
        list = reload(main, () -> click(main, R.id.imageView5));
        assertEquals("Page 2 of 2", text(main, R.id.activity_list_page_number));
        assertEquals(List.of(310L, 311L, 312L), ids(list));

        // On the last page Next asks for nothing.
        click(main, R.id.imageView5);
        // dialogShown would see the loading dialog that list and reload wait out, so its absence
        // shows no request was made.
        assertFalse(dialogShown(main));
        assertEquals("Page 2 of 2", text(main, R.id.activity_list_page_number));

        list = reload(main, () -> click(main, R.id.activity_list_btnPrevisious));
        assertEquals("Page 1 of 2", text(main, R.id.activity_list_page_number));
        assertEquals(300L, (long) ids(list).get(0));
    }

    @Test
    public void anotherUsersListLoadsWhenChosen() {
        Main main = loginAndPreload("demo", "demo");
        homePage(main);

        menu(main, R.id.homepage_btnChangeUser);
        // dialog finds the user-picker fragment under the shared tag "dialog" and checks it is
        // showing.
        AlertDialog dialog = dialog(main);
        Spinner users = (Spinner) dialog.findViewById(R.id.user_selecting_dialog_usersSpinner);
        // The spinner offers the two seed users, with the logged-in user preselected.
        assertEquals(List.of("anna", "demo"), entries(users));
        assertEquals("demo", users.getSelectedItem().toString());
        // Anna is picked before the positive button, so reload compares against demo's adapter and
        // waits for anna's list.
        users.setSelection(0);
        ListView list = reload(main, () -> press(dialog, DialogInterface.BUTTON_POSITIVE));

        assertEquals("Page 1 of 1", text(main, R.id.activity_list_page_number));
        // Anna's three open activities fit on one page.
        assertEquals(List.of(313L, 314L, 315L), ids(list));
        assertEquals("anna", text(row(list, 0), R.id.activity_row_user));
        assertEquals("Hudson Quarry Inc (United States)", text(row(list, 0), R.id.activity_row_company));
    }

    @Test
    public void aTimezoneNarrowsTheListAndAllTimezonesWidensIt() {
        Main main = loginAndPreload("demo", "demo");
        homePage(main);

        menu(main, R.id.homepage_btnChangeTimezone);
        AlertDialog dialog = dialog(main);
        Spinner zones = (Spinner) dialog.findViewById(R.id.timezone_selecting_spinner);
        // The index is looked up by label, so the order of the timezone entries does not matter.
        zones.setSelection(entries(zones).indexOf("America/Los_Angeles"));
        ListView list = reload(main, () -> press(dialog, DialogInterface.BUTTON_POSITIVE));
        assertEquals("Page 1 of 1", text(main, R.id.activity_list_page_number));
        // The timezone cuts demo's list to four activities on one page.
        assertEquals(List.of(304L, 305L, 308L, 312L), ids(list));

        menu(main, R.id.homepage_btnChangeTimezone);
        AlertDialog again = dialog(main);
        zones = (Spinner) again.findViewById(R.id.timezone_selecting_spinner);
        // Reopened, the dialog shows the timezone chosen before.
        assertEquals("America/Los_Angeles", zones.getSelectedItem().toString());
        // Entry 0 is the all-timezones choice, which brings back the ten-row first page of two.
        zones.setSelection(0);
        list = reload(main, () -> press(again, DialogInterface.BUTTON_POSITIVE));
        assertEquals("Page 1 of 2", text(main, R.id.activity_list_page_number));
        assertEquals(10, list.getCount());
    }

    @Test
    public void refreshShowsWhatChangedOnTheServer() throws Exception {
        Main main = loginAndPreload("demo", "demo");
        homePage(main);

        // Someone else logs an older open activity for demo.
        post("activity/new", "username=demo&password=demo&companyID=103&activityTypeID=1&userID=1"
                + "&openDate=2023-12-31&openTime=10:00:00&activityNote=Logged+elsewhere");
        // post sends the new activity straight to the server with demo's credentials, and refresh
        // then shows it first as activity 325, the ID the server gives it.
        ListView list = reload(main, () -> menu(main, R.id.homepage_btnRefresh));
        assertEquals(325L, (long) ids(list).get(0));
        assertEquals("Logged elsewhere", text(row(list, 0), R.id.activity_row_textPreview));
    }

    @Test
    public void aCallFromARowOffersTheNumbersAndOpensTheActivityWithTheOneChosen() {
        Main main = loginAndPreload("demo", "demo");
        ListView list = homePage(main);

        // 302 is with Luca Verdi of Beta Costruzioni, whose other active contact is Sara Neri.
        click(row(list, 2), R.id.followup_new_call);
        // pickerDialog waits until the phone spinner is filled from the server's reply.
        AlertDialog dialog = pickerDialog(main, "phoneSelection", R.id.phone_selecting_spinner);
        Spinner phones = (Spinner) dialog.findViewById(R.id.phone_selecting_spinner);
        assertEquals(BETA_PHONES, entries(phones));
        // Entry 4 is Sara Neri's personal mobile, so the activity keeps 302 but takes Sara's
        // contact 204.
        phones.setSelection(4);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        Intent intent = nextStarted(main);
        assertEquals(ModifyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("+39 3400001111", intent.getStringExtra("phoneNumber"));
        Activity called = activityOf(intent);
        assertEquals(302, called.activityID);
        assertEquals(204, called.contactID);

        // The activity screen dials the number it was given.
        ModifyActivity modify = loaded(launch(intent));
        // Non-digits are stripped so only the ID is compared, whatever label surrounds it.
        assertEquals("302", text(modify, R.id.modify_activity_activityID).replaceAll("\\D", ""));
        // idleFor moves the main looper's clock three seconds ahead, running work posted with a
        // delay up to then, such as the dial; the started ACTION_CALL intent is then read
        // directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent call = shadowOf(modify).getNextStartedActivity();
        assertNotNull("no call placed", call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+39 3400001111", call.getData().toString());

        // The row keeps its own contact: called again, Luca's numbers are still his.
        click(row(list, 2), R.id.followup_new_call);
        dialog = pickerDialog(main, "phoneSelection", R.id.phone_selecting_spinner);
        phones = (Spinner) dialog.findViewById(R.id.phone_selecting_spinner);
        // Still five numbers, and entry 1 is Luca's with contact 203: choosing Sara before did not
        // change the row.
        assertEquals(5, phones.getCount());
        assertEquals(203, ((PhoneToCall) phones.getAdapter().getItem(1)).contactID);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        // 307 has no contact: any of the company's numbers, more than once.
        for (int time = 0; time < 2; time++) {
            // Row 7 is activity 307 on this page; running twice shows a second pick from the same
            // row gives the same result.
            click(row(list, 7), R.id.followup_new_call);
            dialog = pickerDialog(main, "phoneSelection", R.id.phone_selecting_spinner);
            phones = (Spinner) dialog.findViewById(R.id.phone_selecting_spinner);
            assertEquals(BETA_PHONES, entries(phones));
            phones.setSelection(1);
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            intent = nextStarted(main);
            assertEquals("+39 3479876543", intent.getStringExtra("phoneNumber"));
            assertEquals(203, activityOf(intent).contactID);
        }
    }

    @Test
    public void anEmailFromARowOffersTheAddressesAndOpensSendEmail() {
        Main main = loginAndPreload("demo", "demo");
        ListView list = homePage(main);

        click(row(list, 2), R.id.followup_new_email);
        // The e-mail picker uses its own tag, emailSelection, and fills like the phone one.
        AlertDialog dialog = pickerDialog(main, "emailSelection", R.id.email_selecting_spinner);
        Spinner emails = (Spinner) dialog.findViewById(R.id.email_selecting_spinner);
        assertEquals(List.of("Company email: info@betacostruzioni.example", "Luca Verdi primary email: luca@betacostruzioni.example",
                "Sara Neri primary email: sara@betacostruzioni.example"), entries(emails));
        // The row's contact comes preselected.
        assertEquals(1, emails.getSelectedItemPosition());
        // Choosing Sara's address instead of Luca's makes SendEmail address her and the activity
        // take her contact 204, while it stays activity 302.
        emails.setSelection(2);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        SendEmail send = follow(main, SendEmail.class);
        assertEquals("To: sara@betacostruzioni.example", text(send, R.id.send_email_to));
        Activity activity = activityOf(send.getIntent());
        assertEquals(302, activity.activityID);
        assertEquals(204, activity.contactID);
    }

    @Test
    public void aCallOrEmailCancelledBeforeTheContactsComeLeavesTheHomePageWorking() {
        Main main = loginAndPreload("demo", "demo");
        ListView list = homePage(main);
        // The stand-in answers only once both dialogs are cancelled, as a slow server would.
        synchronized (server) {
            click(row(list, 2), R.id.followup_new_call);
            // dialog is used rather than pickerDialog, since the spinner cannot fill while the
            // server is held back.
            press(dialog(main, "phoneSelection"), DialogInterface.BUTTON_NEGATIVE);
            click(row(list, 2), R.id.followup_new_email);
            press(dialog(main, "emailSelection"), DialogInterface.BUTTON_NEGATIVE);
        }
        // Once the block ends the late replies arrive for cancelled pickers; a new call must still
        // open a picker filled with Beta's numbers.
        click(row(list, 2), R.id.followup_new_call);
        assertEquals(BETA_PHONES, entries((Spinner) pickerDialog(main, "phoneSelection", R.id.phone_selecting_spinner).findViewById(R.id.phone_selecting_spinner)));
    }

    @Test
    public void aDialogShownWhenTheHomePageIsRecreatedClosesAndOpensAgain() {
        loginAndPreload("demo", "demo");
        // Main is built directly through a controller, not followed from Preloading, so recreate
        // can rebuild it; controller.get() then returns the new instance.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        click(row(homePage(controller.get()), 2), R.id.followup_new_call);
        pickerDialog(controller.get(), "phoneSelection", R.id.phone_selecting_spinner);
        // Recreation happens with the phone picker open; afterwards no phone picker is shown.
        controller.recreate();
        homePage(controller.get());
        assertNull(dialog(controller.get(), "phoneSelection"));
        // The same is then checked for the timezone dialog, which is still open when Main is
        // recreated a second time.
        menu(controller.get(), R.id.homepage_btnChangeTimezone);
        controller.recreate();
        Main main = controller.get();
        homePage(main);
        assertNull(dialog(main));

        menu(main, R.id.homepage_btnChangeTimezone);
        AlertDialog dialog = dialog(main);
        Spinner zones = (Spinner) dialog.findViewById(R.id.timezone_selecting_spinner);
        zones.setSelection(entries(zones).indexOf("America/Los_Angeles"));
        // After both recreations the timezone dialog still applies a choice, giving the same four
        // activities as before.
        ListView list = reload(main, () -> press(dialog, DialogInterface.BUTTON_POSITIVE));
        assertEquals(List.of(304L, 305L, 308L, 312L), ids(list));
    }

    @Test
    public void aRowOpensItsCompany() {
        Main main = loginAndPreload("demo", "demo");
        ListView list = homePage(main);

        // In a home-page row the view with id contact_detail_button_phone opens the row's company.
        click(row(list, 2), R.id.contact_detail_button_phone);
        CompanyDetail company = follow(main, CompanyDetail.class);
        // The name view may not exist right after launch, so the test waits for it.
        waitFor("the company's data", () -> company.findViewById(R.id.company_detail_companyName) != null);
        assertEquals("Beta Costruzioni SpA", text(company, R.id.company_detail_companyName));
    }

    /** A selection dialog whose spinner is filled once its contact/search answers. */
    private static AlertDialog pickerDialog(FragmentActivity activity, String tag, int spinner) {
        AlertDialog dialog = dialog(activity, tag);
        // A non-null adapter is the sign the spinner has been filled; the dialog is taken once,
        // before the wait.
        waitFor("the " + tag + " entries", () -> ((Spinner) dialog.findViewById(spinner)).getAdapter() != null);
        return dialog;
    }

    /** What a spinner offers, a phone or e-mail entry as "description: number or address". */
    private static List<String> entries(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            Object entry = spinner.getItemAtPosition(i);
            // Users and timezones fall to toString, which gives their label, as the earlier tests
            // compare it with plain names.
            if (entry instanceof PhoneToCall)
                out.add(((PhoneToCall) entry).description + ": " + ((PhoneToCall) entry).number);
            else if (entry instanceof EmailToSend)
                out.add(((EmailToSend) entry).description + ": " + ((EmailToSend) entry).email);
            else
                out.add(entry.toString());
        }
        return out;
    }
}
