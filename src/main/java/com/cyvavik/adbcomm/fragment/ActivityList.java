/*
 * Shows one page of a company's activities fetched from the server, with next/previous buttons and
 * menu entries that filter by activity type, user and timezone. Each page or filter change updates
 * a field and calls loadActivities, which posts a search. OnComplete then takes the page number,
 * page count and activities from the response and rebuilds the list. Tapping an item opens its
 * detail through the host activity; results passed to onActivityResult are only stored there and
 * acted on in onResume. The fragment itself is the listener for the type, user and timezone
 * dialogs.
 */
package com.cyvavik.adbcomm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.cyvavik.adbcomm.ModifyActivity;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.dialog.TimezoneSelection;
import com.cyvavik.adbcomm.dialog.TypeActivitySelection;
import com.cyvavik.adbcomm.dialog.UserSelection;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.Operation;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityList extends MBFragment implements HTTPResponse, UserSelection.UserSelectionListener, TimezoneSelection.TimezoneSelectionListener, TypeActivitySelection.TypeActivityListener {

    private View rootView;
    private Button btnNext;
    private Button btnPrevisious;
    /**
     * 1-based page; replaced by the server's currentPage after each response.
     */
    private int currentPage;
    private int maxPage;
    private TextView txtPageNumber;
    private int rowPerPage;
    private Company company;
    private ListView activityList;
    private FloatingActionButton btnNewActivity;
    private Activity[] activities;
    private HTTPConnection client;
    private Realm realm;
    /**
     * The logged-in user's ID; loadActivities sends a userID only when currentUserID differs from
     * it.
     */
    private long appUserID;
    private long currentUserID;
    /**
     * Empty means no timezone filter, and typeActivity likewise means no type filter when empty.
     */
    private String currentTimeZone;
    /**
     * requestCode and resultCode are written by onActivityResult and read by processActivityResult
     * during onResume.
     */
    private int resultCode;
    private int requestCode;
    private Intent data;
    private String typeActivity;
    private ViewGroup container;

    public static final String TAG = "ActivityList"; // Fragment tag identifier

    /**
     * Request id passed to post; OnComplete does not check it, as this fragment makes only one
     * kind of request.
     */
    private static final int HTTP_REQUEST_COMPANY_ACTIVITY = 1000;



    public static ActivityList newInstance(Bundle bundle)
    {
        ActivityList fragment = new ActivityList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTAG()
    {
        return TAG; // Get fragment tag identifier
    }

    /**
     * Get the fragment order
     * @return Order of this fragment in the sequence of fragments
     */
    @Override
    public int getOrder() {
        return 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paging and filters are reset whenever the view is created, so a recreated view starts
        // again at page 1 with no filters.
        currentPage = 1;
        maxPage = 1;
        rowPerPage=10;
        currentTimeZone = "";
        typeActivity = "";
        setHasOptionsMenu(true);

        // The company argument is required, since loadActivities reads its companyID.
        company = (Company)this.getArguments().get("company");

        realm = SettingsHelper.getRealm(getContext());

        rootView = inflater.inflate(R.layout.fragment_activity_list, container, false);

        this.container = container;

        txtPageNumber = (TextView) rootView.findViewById(R.id.activity_list_page_number);
        txtPageNumber.setText("Page " + Integer.toString(currentPage) + " of " + Integer.toString(maxPage));

        activityList = (ListView) rootView.findViewById(R.id.activity_list_listView);
        activityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the activities array from the last response, the same array
                // behind the current adapter.
                Activity activity = activities[position];
                Intent intent = new Intent(getActivity(), ActivityDetail.class);
                intent.putExtra("activity", activity);
                intent.putExtra("company", company);
                // This is the only request code that processActivityResult reacts to.
                getActivity().startActivityForResult(intent, Operation.OPERATION_SHOW_ACTIVITY);
            }
        });

        // The stored userID setting must hold a decimal number for parseLong to succeed.
        currentUserID = Long.parseLong(SettingsHelper.getParameter("userID", getContext()));
        appUserID = currentUserID;

        btnNext = (Button) rootView.findViewById(R.id.imageView5);
        btnPrevisious = (Button)rootView.findViewById(R.id.activity_list_btnPrevisious);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves only within 1..maxPage; at page 3 of 3, Next does nothing.
                if (currentPage<maxPage){
                    currentPage++;
                    loadActivities();
                }
            }
        });

        btnPrevisious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage>1){
                    currentPage--;
                    loadActivities();
                }
            }
        });

        btnNewActivity = (FloatingActionButton)rootView.findViewById(R.id.activity_list_btnNewActivity);
        btnNewActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newActivity();
            }
        });

        // The client must exist before the first loadActivities call below.
        client = new HTTPConnection(getContext(), this, getActivity());

        loadActivities();

        return rootView;

    }

    @Override
    public void onResume()
    {
        super.onResume();
        processActivityResult();
    }

    private void processActivityResult()
    {
        // Only results for a shown activity are handled, and only RESULT_OK triggers a reload;
        // other codes are ignored.
        switch (requestCode)
        {
            case Operation.OPERATION_SHOW_ACTIVITY:
                if (resultCode == android.app.Activity.RESULT_OK)
                    loadActivities();
                break;
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already in the menu, so only this fragment's entries appear.
        menu.clear();
        inflater.inflate(R.menu.fragment_activity_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;

        switch (item.getItemId()) {
            case R.id.activity_list_btnNewActivity:
                newActivity();
                result = true;
                break;
            case R.id.activity_list_btnRefresh:
                loadActivities();
                result = true;
                break;

            case R.id.activity_list_btnChangeTypeActivity:
                TypeActivitySelection dialog = new TypeActivitySelection(this);
                dialog.show(getFragmentManager(), "dialog");
                result = true;
                break;

            case R.id.activity_list_btnChangeUser:
                // The dialog gets the subagents stored in the Realm and preselects currentUserID;
                // its answer comes back through userSelected.
                UserSelection userDialog = new UserSelection(R.string.user_selectiong_dialog_title, Subagent.getSubagents(realm), currentUserID, this);
                userDialog.show(getFragmentManager(), "dialog");
                result = true;
                break;

            case R.id.activity_list_btnChangeTimezone:
                TimezoneSelection timezoneDialog = new TimezoneSelection(currentTimeZone, this);
                timezoneDialog.show(getFragmentManager(), "dialog");
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void loadActivities()
    {
        // Page, page size and company are always sent; the type, user and timezone filters are
        // sent only when set. For example, page 2 with user 12 chosen while logged in as 7, and no
        // type or timezone, sends page=2, rowPerPage=10, companyID and userID=12.
        RequestParams params = new RequestParams();
        params.put("page", currentPage);
        params.put("rowPerPage", rowPerPage);
        params.put("companyID", company.companyID);
        if (typeActivity.length() > 0)
            params.add("ricercaAnagrafica", typeActivity);
        if (currentUserID != appUserID)
        params.put("userID", currentUserID);
        if (currentTimeZone != "")
            params.put("timezone", currentTimeZone);
        client.post("activity", "companySearch", params, true, HTTP_REQUEST_COMPANY_ACTIVITY);
    }

    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        // If a key is missing, the JSONException is ignored and the list is not rebuilt; page
        // values read before the failure still change.
        try
        {
            Gson parser = new Gson();
            // Page number and count come from the response, so the Next and Previous bounds follow
            // the server.
            currentPage = data.getInt("currentPage");
            maxPage = data.getInt("totalPages");

            activities = parser.fromJson(data.get("data").toString(), Activity[].class);


            // A new adapter is built for every page, holding the activities, company, fragment
            // manager and Realm.
            com.cyvavik.adbcomm.adapter.ActivityList adapter = new com.cyvavik.adbcomm.adapter.ActivityList(getContext(), activities, company, getFragmentManager(), realm);
            activityList.setAdapter(adapter);
            updateUI();
        } catch (JSONException e) {
        }
    }

    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // The error message is shown as a long toast; list and page label stay as they were.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void userSelected(long selectedUserID)
    {
        currentUserID = selectedUserID;
        // The new user's list starts at its first page.
        currentPage = 1;
        loadActivities();

    }

    @Override
    public void timezoneSelected(String selectedTimezone)
    {
        // Unlike userSelected, currentPage is kept, so the request asks for the same page number
        // under the new timezone.
        currentTimeZone = selectedTimezone;
        loadActivities();

    }

    private void updateUI()
    {
        txtPageNumber.setText("Page " + Integer.toString(currentPage) + " of " + Integer.toString(maxPage));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only stored here; processActivityResult reads them when the fragment resumes.
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void typeActivitySelected(String typeActivity)
    {
        // The page number is kept, as with a timezone change.
        this.typeActivity = typeActivity;
        loadActivities();
    }

    /**
     * Leaves the current type filter and list unchanged.
     */
    @Override
    public void noTypeActivitySelected()
    {
    }

    private void newActivity()
    {
        Intent i = new Intent(getActivity(), ModifyActivity.class);
        // The new activity is prefilled with the company and the logged-in user. The host activity
        // passes the new-activity result on as a shown activity, which reloads the list.
        Activity a = new Activity();
        a.companyID = company.companyID;
        // The user comes from settings, not currentUserID, so it stays the logged-in user even
        // while another user's list is shown.
        a.userID = Long.parseLong(SettingsHelper.getParameter("userID", getContext()));
        i.putExtra("activity", a);
        i.putExtra("company", company);
        getActivity().startActivityForResult(i, Operation.OPERATION_NEW_ACTIVITY);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
