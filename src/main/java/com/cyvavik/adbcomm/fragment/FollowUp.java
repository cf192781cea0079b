/*
 * Shows a paged list of activities fetched from the server, and lets the user page through it,
 * refresh it, switch the viewed user or timezone, and open an item's detail. onCreateView wires
 * the views, reads the logged-in user ID from settings and loads subagents from Realm.
 * onActivityCreated then triggers the first load. Each load posts the page, page size and optional
 * user and timezone filters. OnComplete takes the server's page numbers, rebuilds the list adapter
 * and refreshes the page label. Paging buttons, menu items, dialog callbacks and the return from
 * the detail screen all lead back to the same load method.
 */
package com.cyvavik.adbcomm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.ActivityDetail;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.dialog.TimezoneSelection;
import com.cyvavik.adbcomm.dialog.UserSelection;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.HomePageActivity;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.Operation;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowUp extends Fragment implements HTTPResponse, UserSelection.UserSelectionListener, TimezoneSelection.TimezoneSelectionListener {
    /**
     * Request ID passed to the HTTP client and matched in OnComplete to route the response here.
     */
    private static final int HTTP_REQUEST_GET_FOLLOW_UP = 1000;

    private View rootView;
    private ViewGroup container;

    private HTTPConnection client;

    private ListView activityList;

    private Button btnNext;

    private Button btnPrevisious;
    private FloatingActionButton btnNewActivity;

    /**
     * 1-based page index, overwritten by the server's currentPage after each response.
     */
    private int currentPage = 1;
    /**
     * Upper bound checked by the Next button, taken from the server's totalPages.
     */
    private int maxPage = 1;
    private int rowPerPage = 10;

    private TextView txtPageNumber;

    /**
     * Items of the page now shown; list row positions index straight into this array.
     */
    private HomePageActivity[] hpActivities;

    private Subagent[] subagents;
    /**
     * User whose activities are listed; it differs from appUserID after a pick in the user dialog.
     */
    private long currentUserID;
    /**
     * Logged-in user's ID, read once from settings, used to decide whether a userID filter is
     * sent.
     */
    private long appUserID;

    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    private final int ACTIVITY_DETAIL = 1;

    private Realm realm;
    /**
     * Left empty, no timezone parameter is sent with the request.
     */
    private String currentTimeZone = "";
    public FollowUp() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and the refresh, user and timezone items appear.
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_activity_list, container, false);
        this.container = container;

        txtPageNumber = (TextView)rootView.findViewById(R.id.activity_list_page_number);
        // Shows the defaults, "Page 1 of 1", until the first response replaces them.
        txtPageNumber.setText("Page " + Integer.toString(currentPage) + " of " + Integer.toString(maxPage));

        activityList = (ListView)rootView.findViewById(R.id.activity_list_listView);
        activityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position matches the order of the array handed to the adapter, so it
                // picks the tapped item.
                HomePageActivity hpActivity = hpActivities[position];
                // Start Activity Detail
                Intent intent = new Intent(getActivity(), ActivityDetail.class);
                // Send some activity data to detail page
                intent.putExtra("activity", hpActivity);
                intent.putExtra("company", hpActivity.company);
                // Started from the fragment so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, ACTIVITY_DETAIL);
            }
        });

        realm = SettingsHelper.getRealm(getContext());

        // The stored userID must parse as a long, otherwise Long.parseLong throws here.
        currentUserID = Long.parseLong(SettingsHelper.getParameter("userID", getContext()));
        appUserID = currentUserID;

        btnNext = (Button)rootView.findViewById(R.id.imageView5);
        btnPrevisious = (Button)rootView.findViewById(R.id.activity_list_btnPrevisious);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on page 3 of 3 the tap does nothing; on page 2 it moves to 3 and
                // reloads.
                if(currentPage < maxPage) {
                    currentPage++;
                    loadHomePageActivities();
                }
            }
        });

        btnPrevisious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at page 1, so the index never goes below the first page.
                if(currentPage > 1) {
                    currentPage--;
                    loadHomePageActivities();
                }
            }
        });

        btnNewActivity = (FloatingActionButton)rootView.findViewById(R.id.activity_list_btnNewActivity);

        // Hidden, so no new activity can be started from this list.
        btnNewActivity.setVisibility(View.GONE);

        // Loaded once per view creation and later handed to the user selection dialog.
        subagents = Subagent.getSubagents(realm);

        // This fragment is passed as the response listener, so results arrive in OnComplete and
        // OnError.
        client = new HTTPConnection(getContext(), this, getActivity());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Load activities
        loadHomePageActivities();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items already in the menu so only this screen's items show.
        menu.clear();
        inflater.inflate(R.menu.home_page, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.homepage_btnRefresh:
                loadHomePageActivities();
                return true;
            case R.id.homepage_btnChangeUser:
                // Ask for user
                UserSelection userDialog = new UserSelection(R.string.user_selectiong_dialog_title, subagents, currentUserID, this);
                userDialog.show(getFragmentManager(), "dialog");
                return true;
            case R.id.homepage_btnChangeTimezone:
                // Ask for timezone
                TimezoneSelection timezoneDialog = new TimezoneSelection(currentTimeZone, this);
                timezoneDialog.show(getFragmentManager(), "dialog");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    // Load activities for selected user or appuser
    private void loadHomePageActivities(){
        RequestParams params = new RequestParams();
        params.put("page", currentPage);
        params.put("rowPerPage", rowPerPage);
        // The userID parameter is omitted when the list is the logged-in user's own.
        if(currentUserID != appUserID) {
            params.put("userID", currentUserID);
        }
        if(currentTimeZone != "") {
            params.put("timezone", currentTimeZone);
        }
        // The response is routed back to OnComplete under HTTP_REQUEST_GET_FOLLOW_UP.
        client.post("activity", "homepage", params, true, HTTP_REQUEST_GET_FOLLOW_UP);
    }

    ///////////////////////////////////////////// request response ///////////////////////////////////////////////

    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        switch (requestID){
            case HTTP_REQUEST_GET_FOLLOW_UP:
                try {
                    Gson gson = new Gson();
                    // Get current pagination info
                    currentPage = data.getInt("currentPage");
                    maxPage = data.getInt("totalPages");
                    // The "data" value is a JSON array of items, parsed by Gson into the array
                    // that item clicks index.
                    hpActivities = gson.fromJson(data.get("data").toString(), HomePageActivity[].class);

                    // A new adapter is built for each response, replacing the previous page's
                    // rows.
                    com.cyvavik.adbcomm.adapter.HomePageActivity adapter = new com.cyvavik.adbcomm.adapter.HomePageActivity(getContext(), hpActivities, getActivity(), realm);
                    activityList.setAdapter(adapter);

                    // Runs after currentPage and maxPage were replaced, so the label shows the
                    // server's numbers.
                    updateUI();

                } catch (JSONException e) {
                    // A missing or wrongly typed key stops the update before the adapter is
                    // replaced, so the old rows stay.
                    Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Array responses are not used by this screen.
     */
    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // Errors only surface as a toast; paging state is left as it was.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    ///////////////////////////////////////////// end request response ///////////////////////////////////////////////

    ///////////////////////////////////////////// Events ///////////////////////////////////////////////

    @Override
    public void userSelected(long selectedUserID) {
        // The new user's list starts at its first page.
        currentUserID = selectedUserID;
        currentPage = 1;
        loadHomePageActivities();
    }

    @Override
    public void timezoneSelected(String selectedTimezone) {
        // Unlike a user change, the current page is kept when the timezone changes.
        currentTimeZone = selectedTimezone;
        loadHomePageActivities();
    }

    ///////////////////////////////////////////// End Events ///////////////////////////////////////////////

    private void updateUI(){
        // Example: currentPage 2 and maxPage 5 give "Page 2 of 5".
        txtPageNumber.setText("Page " + Integer.toString(currentPage) + " of " + Integer.toString(maxPage));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case ACTIVITY_DETAIL:
                if (resultCode == Activity.RESULT_OK) {
                    // Stays 0 when the detail screen returned no Intent.
                    int operation = 0;
                    if(data != null){
                        Bundle bundle = data.getExtras();
                        // The detail screen reports which change it made under the "operation"
                        // extra.
                        operation = bundle.getInt("operation");
                    }
                    // Reload after any of the known detail operations
                    if(operation == Operation.OPERATION_DELETE_ACTIVITY)
                        loadHomePageActivities();
                    if(operation == Operation.OPERATION_MODIFY_ACTIVITY)
                        loadHomePageActivities();
                    if(operation == Operation.OPERATION_NEW_ACTIVITY)
                        loadHomePageActivities();
                }
                break;
        }
    }
}
