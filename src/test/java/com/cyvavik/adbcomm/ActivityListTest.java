/*
 * Checks the activity list inside CompanyDetail: paging, the type, user and time zone filters,
 * refresh, opening a row, and a new activity showing after it is saved. activitiesOf starts the
 * screen and stores its controller and list in fields the other helpers read, so it must run first
 * in each test. Activities are added through the server's activity/new endpoint to change what the
 * list returns.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ActivityListTest extends AppTest {

    private ActivityController<CompanyDetail> detail;
    private ListView list;

    /** CompanyDetail of the company, on its activities tab, once the first page has arrived. */
    private CompanyDetail activitiesOf(long companyID) {
        // setup drives the screen through create, start and resume, and selecting the activities
        // tab then starts loading the list.
        detail = Robolectric.buildActivity(CompanyDetail.class,
                new Intent(app, CompanyDetail.class).putExtra("company", company(companyID))).setup();
        CompanyDetail screen = detail.get();
        ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_activity);
        idle();
        list = (ListView) screen.findViewById(R.id.activity_list_listView);
        // The wait ends once the list has an adapter, which is taken as the first page having
        // arrived.
        waitFor("the activities", () -> list.getAdapter() != null);
        return screen;
    }

    private List<String> rows() {
        return rowTexts(list, R.id.activity_row_activityID);
    }

    /** Runs the action and waits for the list it reloads. */
    private List<String> reload(Runnable action) {
        // Runs the action through the shared reload helper on the current screen, then reads the
        // IDs of the reloaded rows.
        reload(detail.get(), action);
        return rows();
    }

    /** Picks the entry at position in the dialog that the menu item opens. */
    private void filter(CompanyDetail screen, int menuItem, int spinner, int position) {
        menu(screen, menuItem);
        select((Spinner) dialog(screen).findViewById(spinner), position);
        // The positive button is OK. For the type dialog it reports the ID behind the chosen
        // position, or an empty string for position 0.
        press(dialog(screen), AlertDialog.BUTTON_POSITIVE);
    }

    private void addActivity(String user, long companyID, String openDate) throws Exception {
        // Each activity gets type 3, and the user name is sent as the password, matching the
        // logins used here.
        post("activity/new", "username=" + user + "&password=" + user + "&companyID=" + companyID + "&activityTypeID=3&openDate=" + openDate);
    }

    @Test
    public void companyActivitiesArePagedFilteredRefreshedAndOpened() throws Exception {
        loginAndPreload("demo", "demo");
        // Four new activities on company 101 push its total past one page.
        for (int day = 1; day <= 4; day++)
            addActivity("demo", 101, "2025-03-0" + day);
        CompanyDetail screen = activitiesOf(101);
        assertEquals("Page 1 of 2", text(screen, R.id.activity_list_page_number));
        // A page holds ten rows. The four new activities lead, and the eleventh row is left for
        // page two.
        assertEquals(List.of("ID: 328", "ID: 327", "ID: 326", "ID: 325", "ID: 311", "ID: 315", "ID: 307", "ID: 303", "ID: 302", "ID: 317"), rows());
        assertEquals(List.of("ID: 322"), reload(() -> click(screen, R.id.imageView5)));
        assertEquals("Page 2 of 2", text(screen, R.id.activity_list_page_number));
        // Going back shows a full page of ten rows again.
        assertEquals(10, reload(() -> click(screen, R.id.activity_list_btnPrevisious)).size());

        // Types: All types, Company information, Email, First contact, Offer, Phone call, Visit
        assertEquals(List.of("ID: 328", "ID: 327", "ID: 326", "ID: 325", "ID: 307", "ID: 303"),
                reload(() -> filter(screen, R.id.activity_list_btnChangeTypeActivity, R.id.type_activity_selecting_spinner, 6)));
        assertEquals("Page 1 of 1", text(screen, R.id.activity_list_page_number));
        // Position 0 is "all types", which clears the type filter before the user filter is tried.
        reload(() -> filter(screen, R.id.activity_list_btnChangeTypeActivity, R.id.type_activity_selecting_spinner, 0));
        // Users: anna, demo
        assertEquals(List.of("ID: 315"), reload(() -> filter(screen, R.id.activity_list_btnChangeUser, R.id.user_selecting_dialog_usersSpinner, 0)));
        // Time zones: All timezones, Europe/Rome, …, America/New_York (7)
        assertEquals(List.of(), reload(() -> filter(screen, R.id.activity_list_btnChangeTimezone, R.id.timezone_selecting_spinner, 7)));
        assertEquals(List.of("ID: 315"), reload(() -> filter(screen, R.id.activity_list_btnChangeTimezone, R.id.timezone_selecting_spinner, 1)));

        addActivity("anna", 101, "2025-04-01");
        // Refresh picks up the activity added on the server after the list loaded, listed ahead of
        // the single filtered row.
        assertEquals(List.of("ID: 329", "ID: 315"), reload(() -> menu(screen, R.id.activity_list_btnRefresh)));

        // The second row is tapped through the adapter's view for it, and the screen must start
        // ActivityDetail for a result with request code 2011.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2011, opened.requestCode);
        ActivityDetail activityDetail = launch(opened.intent);
        assertEquals("ID :315", text(activityDetail, R.id.activity_detail_activityID));
    }

    @Test
    public void aNewActivityIsListedAfterSaving() {
        loginAndPreload("demo", "demo");
        CompanyDetail screen = activitiesOf(100);
        click(screen, R.id.activity_list_btnNewActivity);
        ModifyActivity form = loaded(launch(shadowOf(screen).getNextStartedActivityForResult().intent));
        type(form, R.id.modify_activity_note, "Ask for the yard address");
        menu(form, R.id.modify_activity_save);
        waitFor("the saved activity", form::isFinishing);

        // Android pauses the list while the form is shown and hands the result back before resuming it.
        detail.pause().stop();
        result(screen, form);
        // After the lifecycle calls, the resumed list reloads and shows the saved activity first.
        assertEquals("ID: 325", reload(() -> detail.restart().resume()).get(0));
        assertEquals("Ask for the yard address", rowTexts(list, R.id.activity_row_textPreview).get(0));
    }
}
