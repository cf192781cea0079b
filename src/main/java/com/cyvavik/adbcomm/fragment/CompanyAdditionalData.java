/*
 * Shows a company's activities for one kind of additional data, chosen in a spinner, one page at a
 * time. The spinner labels and the ids sent to the server come from two string arrays matched by
 * position. Choosing a kind resets to page 1 and reloads, and the buttons step within the page
 * count of the last response. OnComplete stores that response before updateUI rebuilds the list
 * and page label. Coming back from an opened activity always reloads the current page.
 */
package com.cyvavik.adbcomm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.ActivityDetail;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.adapter.AdditionalDataAdapter;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.shared.HTTPConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyAdditionalData extends MBFragment implements HTTPResponse {


    public static final String TAG = "CompanyAdditionalData"; // Fragment tag identifier


    /**
     * Request id passed to post; OnComplete does not check it.
     */
    private static final int HTTP_REQUEST_SEARCH_COMPANY_ADDITIONAL_DATA = 1000;
    private View rootView;
    private Spinner selector;
    private TextView lblPage;
    private Button btnNext;
    private Button btnPrevisious;
    private ListView result;
    /**
     * Page values start at 1 and are replaced by the server's after each response.
     */
    private int currentPage = 1;
    private int maxPage = 1;
    private int rowPerPage = 10;
    private Company company;
    private Activity[] activities;
    /**
     * Parallel to the label array: ids[i] is the value sent for the spinner's position i, so both
     * arrays need the same length.
     */
    private String[] ids;

    /**
     * Static method used for creating a new fragment instance
     * @param bundle Parametters for the fragment
     * @return Fragment instance created
     */
    public static CompanyAdditionalData newInstance(Bundle bundle)
    {
        CompanyAdditionalData fragment = new CompanyAdditionalData();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Get the fragment order
     * @return Order of this fragment in the sequence of fragments
     */
    @Override
    public int getOrder()
    {
        return 4; // Fragment order
    }

    @Override
    public String getTAG()
    {
        return TAG; // Get fragment tag identifier
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        // Create the view for the fragment
        rootView = inflater.inflate(R.layout.fragment_company_detail_additional_data, container, false);

        // Find the selector
        selector = (Spinner)rootView.findViewById(R.id.company_additional_data_selector);
        lblPage = (TextView)rootView.findViewById(R.id.company_additional_data_page_number);
        btnNext = (Button)rootView.findViewById(R.id.company_additional_data_btnNext);
        btnPrevisious = (Button)rootView.findViewById(R.id.company_additional_data_btnPrevisious);
        result = (ListView)rootView.findViewById(R.id.company_additional_data_result);

        result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the activities of the last response, the array behind the
                // current list adapter.
                Activity activity = activities[position];

                Intent intent = new Intent(getActivity(), ActivityDetail.class);
                intent.putExtra("activity", activity);
                intent.putExtra("company", company);
                // Started from the fragment itself, so the result comes back to this fragment's
                // onActivityResult; request code 0 is not checked there.
                startActivityForResult(intent, 0);
            }
        });

        selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A different kind has its own page count, so the search starts over at page 1.
                currentPage = 1;
                loadAdditionalData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves only within 1..maxPage, the bounds of the last response.
                if (currentPage<maxPage){
                    currentPage++;
                    loadAdditionalData();
                }
            }
        });
        btnPrevisious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage>1){
                    currentPage--;
                    loadAdditionalData();
                }
            }
        });

        String[] names = getResources().getStringArray(R.array.company_additional_data_strings);
        ids = getResources().getStringArray(R.array.company_additionl_data_id);

        selector.setAdapter(new AdditionalDataAdapter(getActivity(), names));
        // The company must be set before the first load below reads its companyID.
        company = (Company)getArguments().getSerializable("company");

        // Right after setAdapter the selector is at position 0, so the first load uses the first
        // kind.
        loadAdditionalData();

        return rootView;
    }

    private void loadAdditionalData() {
        RequestParams params = new RequestParams();
        params.put("page", currentPage);
        params.put("rowPerPage", rowPerPage);
        // The spinner position picks the id: position 2 sends ids[2] as additionalDataID.
        params.put("additionalDataID", ids[selector.getSelectedItemPosition()]);
        params.put("companyID", company.companyID);
        // A new client is made for each request.
        HTTPConnection client = new HTTPConnection (getContext(), this, getActivity());
        client.post("activity","CompanySearch",params,true, HTTP_REQUEST_SEARCH_COMPANY_ADDITIONAL_DATA);
    }

    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        // The list is not rebuilt on a JSONException; the stack trace is printed and earlier
        // activities stay.
        try {
            Gson gson =new Gson();
            currentPage = data.getInt("currentPage");
            maxPage = data.getInt("totalPages");
            activities = gson.fromJson(data.get("data").toString(), Activity[].class);
            updateUI();
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    private void updateUI()
    {
        // A fresh adapter is built for each response; AdditionalDataAdapter is also used with the
        // label array for the selector.
        AdditionalDataAdapter additionalDataAdapter = new AdditionalDataAdapter(getContext(), activities);
        result.setAdapter(additionalDataAdapter);
        lblPage.setText("Page " + Integer.toString(currentPage) + " of " + Integer.toString(maxPage));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after every result, whatever its code, including a cancelled one.
        loadAdditionalData();
    }
}
