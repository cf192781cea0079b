/*
 * Drives CompanyDetail the way a user reaches it: each test logs in, searches a company from
 * Main's drawer and opens the result. It then checks the detail tab's fields, the intents its
 * buttons start, the call button's choice between an existing open call and a new one, and the
 * additional-data tab. Expected values come from the seed the server starts on before each test,
 * and waits go through waitFor because server replies arrive while the main looper runs.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cyvavik.adbcomm.shared.SettingsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CompanyDetailTest extends AppTest {

    /**
     * Polls the title through waitFor instead of reading it once, so a title set after the
     * screen's data arrives still matches; it fails after waitFor's ten-second limit.
     */
    private static void title(Activity activity, String expected) {
        waitFor("the title " + expected, () -> expected.equals(activity.getTitle().toString()));
    }

    @Test
    public void theDetailTabShowsTheCompanyAndItsButtonsOpenTheirScreens() {
        CompanyDetail detail = openCompany(loginAndPreload("demo", "demo"), "Acme");
        assertEquals("ID: 100", text(detail, R.id.company_detail_companyID));
        assertEquals("Via Roma 1\n00100 Roma\nLazio - Roma\nItaly", text(detail, R.id.company_detail_address));
        assertEquals("Main/Prospect/Dealer/Key account,", text(detail, R.id.company_detail_informations));
        assertEquals("+39 0612345678", text(detail, R.id.company_detail_phone));
        assertEquals("IT01234567890", text(detail, R.id.company_detail_vat));
        assertEquals("01234567890", text(detail, R.id.company_detail_fiscalCode));
        assertEquals(3f, ((RatingBar) detail.findViewById(R.id.company_detail_ranking)).getRating(), 0);
        assertEquals("N", text(detail, R.id.company_detail_b2bActive));
        assertEquals("Website form", text(detail, R.id.company_detail_source));
        assertEquals("Construction", text(detail, R.id.company_detail_naics));
        assertEquals("Mining,", text(detail, R.id.company_detail_multipleNAICS));

        click(detail, R.id.company_detail_btnAddress);
        // nextStarted only reads the intent the button started, so no map or browser has to exist;
        // the geo URI carries the coordinates twice and the company name as the pin's label.
        assertEquals("geo:41.9,12.5?q=41.9,12.5(Acme Srl)", nextStarted(detail).getDataString());
        click(detail, R.id.company_detail_btnWeb);
        assertEquals("http://www.acme.example", nextStarted(detail).getDataString());
        click(detail, R.id.company_detail_btnAddActivity1);
        title(follow(detail, ModifyActivity.class), "New activity");
        click(detail, R.id.company_detail_btnNewContact1);
        assertEquals("Acme Srl", text(follow(detail, ModifyContact.class), R.id.modify_contact_company));
    }

    @Test
    public void aCallReusesTheUsersOpenPhoneCallOrStartsANewOne() {
        // anna sees Beta as its secondary owner; she has an open call at Hudson Quarry only.
        Main main = loginAndPreload("anna", "anna");
        CompanyDetail hudson = openCompany(main, "Hudson");
        click(hudson, R.id.company_detail_btnCall);
        Intent call = nextStarted(hudson);
        assertEquals("+17185550100", call.getStringExtra("phoneNumber"));
        // Launching the call intent opens the form on anna's existing open call, 313, rather than
        // a blank one, once its loading dialog has closed.
        ModifyActivity open = launch(call);
        waitFor("the contacts", () -> !dialogShown(open));
        assertEquals("ID :313", text(open, R.id.modify_activity_activityID));

        CompanyDetail beta = openCompany(main, "Beta");
        assertFalse(dialogShown(beta));
        click(beta, R.id.company_detail_btnCall);
        call = nextStarted(beta);
        assertEquals("+390298765432", call.getStringExtra("phoneNumber"));
        // With no open call of anna's at Beta, the same button yields a new activity whose type is
        // preset to a phone call.
        ModifyActivity fresh = launch(call);
        title(fresh, "New activity");
        assertEquals("Phone call", selected(fresh, R.id.modify_activity_type));
        // The primary contact's call is made with that contact.
        click(beta, R.id.contact_row_btnCompany);
        call = nextStarted(beta);
        assertEquals("+393479876543", call.getStringExtra("phoneNumber"));
        // activityOf reads the model Activity carried as an extra; its contactID 203 ties the call
        // to the primary contact.
        assertEquals(203, activityOf(call).contactID);

        // With the stored password changed, the request behind the call button fails to
        // authenticate, and the error reaches the user as an alert ending in the server's text.
        SettingsHelper.setParamenter(SettingsHelper.PARAM_PASSWORD, "changed", app);
        click(beta, R.id.company_detail_btnCall);
        waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).endsWith("Invalid username or password"));
    }

    @Test
    public void additionalDataListsTheChosenKindAndARowOpensItsActivity() {
        CompanyDetail detail = openCompany(loginAndPreload("demo", "demo"), "Acme");
        click(detail, R.id.navigation_info);
        ListView data = list(detail, R.id.company_additional_data_result);
        assertEquals(1, data.getAdapter().getCount());
        assertEquals("Fleet: 3 jaw crushers, 2 wheel loaders (2019)", rowTexts(data, R.id.company_additional_data_item_lblValue).get(0));

        select(detail, R.id.company_additional_data_selector, 1);
        // The same ListView gets new data, so the wait is on its row count rather than on a new
        // view.
        waitFor("the calls", () -> data.getAdapter().getCount() == 2);
        assertEquals("Call back about C-100", rowTexts(data, R.id.company_additional_data_item_lblValue).get(1));
        shadowOf(data).performItemClick(1);
        ActivityDetail call = follow(detail, ActivityDetail.class);
        assertEquals("ID :300", text(call, R.id.activity_detail_activityID));
        // ActivityDetail's OK sits on the negative button.
        menu(call, R.id.activity_detail_btnDelete);
        // The delete confirmation is taken as the latest dialog and cast to the support
        // AlertDialog, since AppTest.dialog looks up a DialogFragment by tag instead.
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        waitFor("the delete", call::isFinishing);
        // returnResult pauses detail, hands it ActivityDetail's result and resumes it, after which
        // the calls list reloads down to one row.
        returnResult(detail, call);
        waitFor("the calls without it", () -> data.getAdapter().getCount() == 1);
    }
}
