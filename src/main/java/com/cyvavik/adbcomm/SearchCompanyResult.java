/*
 * Shows one page of company search results from the server, with previous/next paging, a tap that
 * opens the company's detail screen, and an optional shortcut to create a new company. The search
 * criteria arrive as a SerializableParams extra. doSearch sends them with the page number and page
 * size, and the reply comes back through the HTTPResponse callbacks, which replace the page
 * counters and the list adapter. The first search is sent at the end of onCreate, once the list,
 * label and buttons that the reply updates exist. The Realm opened here is handed to each list
 * adapter and closed in onDestroy.
 */
package com.cyvavik.adbcomm;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.adapter.CompanyList;
import com.cyvavik.adbcomm.dialog.Loading;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.SerializableParams;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCompanyResult extends AppCompatActivity implements HTTPResponse{
    private FloatingActionButton btnNewCompany;
    private Loading loadingDialog;
    private TextView txtPageNumber;
    private ListView companyList;
    private Button btnNext;
    private Button btnPrevisious;
    /**
     * currentPage counts from 1. Each server reply overwrites both currentPage and maxPage.
     */
    private int currentPage;
    private int maxPage;
    /**
     * Sent to the server as the page size.
     */
    private int rowPerPage;
    /**
     * Read from the "newCompany" search parameter and true only for "yes". When true, the add
     * button is shown, hidden companies are requested, and an empty result opens the new-company
     * form directly.
     */
    private Boolean newCompany;
    private Realm realm;
    private HTTPConnection client;
    private SerializableParams params;
    /**
     * Results of the last page. List positions index straight into this array because the adapter
     * is built from it.
     */
    private Company[] companies;
    /**
     * Passed with the search so the callbacks can tell which request replied. This screen sends
     * only this one kind.
     */
    private static final int HTTP_REQUEST_SEARCH_COMPANY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company_result);

        this.currentPage = 1;
        this.maxPage = 1;
        this.rowPerPage = 10;

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        realm = SettingsHelper.getRealm(this);

        client = new HTTPConnection(this, this, this);

        params = (SerializableParams) getIntent().getExtras().get("searchParams");
        String nCompany = params.get("newCompany");

        // A missing flag counts as "no".
        if(nCompany == null)
            newCompany = false;
        if(nCompany != null && nCompany.equals("no"))
            newCompany = false;
        if(nCompany != null && nCompany.equals("yes"))
            newCompany = true;

        btnNewCompany = (FloatingActionButton) findViewById(R.id.company_result_new_company);
        if(!newCompany)
            btnNewCompany.setVisibility(View.GONE);

        btnNewCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newCompany();
            }
        });
        txtPageNumber = (TextView)  findViewById(R.id.company_result_page_number);
        txtPageNumber.setText("Page "+ Integer.toString(currentPage) + " of " + Integer.toString(maxPage));

        companyList = (ListView) findViewById(R.id.company_result_container);

        btnNext = (Button) findViewById(R.id.company_result_btnNext);
        btnPrevisious = (Button) findViewById(R.id.company_result_btnPrevisious);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Bounds come from the last reply's totalPages. For example, on page 1 of 3, Next
                // sets currentPage to 2 and requests page 2, and the reply's values then overwrite
                // both counters.
                if(currentPage < maxPage) {
                    currentPage++;
                    doSearch();
                }
            }
        });

        btnPrevisious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPage > 1) {
                    currentPage--;
                    doSearch();
                }
            }
        });

        companyList.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position equals the array index because CompanyList was built from companies.
                showCompanyDetail(companies[position]);
            }
        });

        doSearch();

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void doSearch() {
        // Each search shows a new loading dialog, and the reply dismisses it.
        loadingDialog = new Loading();
        loadingDialog.show(getSupportFragmentManager(), "dialog");

        // Copies the criteria keys into an array so each can be looked up and forwarded.
        String keys[] = params.getParametersList().toArray(new String[params.getParametersList().size()]);

        RequestParams rParams = new RequestParams();

        // put sets the paging values. The criteria below use add, which in this HTTP library
        // appends a value under a key instead of replacing it.
        rParams.put("page", Integer.toString(currentPage));
        rParams.put("rowPerPage", Integer.toString(rowPerPage));
        // Only the new-company flow asks the server to include hidden companies.
        if(newCompany)
            rParams.put("showHidden", "yes");

        // Every stored criterion is forwarded unchanged, including the newCompany flag itself.
        for(int i=0; i<keys.length; i++) {
            String key = keys[i];
            String value = params.get(key);
            rParams.add(key, value);
        }

        client.post("company", "search", rParams, true, HTTP_REQUEST_SEARCH_COMPANY);

    }


    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        loadingDialog.dismiss();
        try {
            Gson gson = new Gson();
            // The server's counters replace the local ones, so the label always shows what the
            // server returned.
            currentPage = data.getInt("currentPage");
            maxPage = data.getInt("totalPages");

            companies = gson.fromJson(data.get("data").toString(), Company[].class);

            // In the new-company flow an empty result means no match exists. The form opens
            // directly and the list is left as it was.
            if(newCompany && companies.length == 0) {
                newCompany();
            }
            else {
                companyList.setAdapter(new CompanyList(this, companies, realm));

                updateUI();
            }
        }
        catch (JSONException ex) {
            // A reply missing currentPage, totalPages or data ends here with its message shown.
            // Any value assigned before the failing read stays.
            Toast.makeText(this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }



    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // The dialog created in doSearch is closed on failure as well as on success.
        loadingDialog.dismiss();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    private void updateUI() {
        txtPageNumber.setText("Page "+ Integer.toString(currentPage) + " of " + Integer.toString(maxPage));

    }

    /**
     * Passes the tapped company, as parsed from the reply, to the detail screen as an extra.
     */
    private void showCompanyDetail(Company co) {
        Intent i = new Intent(SearchCompanyResult.this, CompanyDetail.class);
        i.putExtra("company", co);
        startActivity(i);

    }

    /**
     * Opens the new-company form already filled in from the current user and the search criteria,
     * so values the user searched for need not be typed again.
     */
    private void newCompany() {
        Company c = new Company();
        // Long.parseLong throws if the stored userID setting is missing or not numeric.
        c.userID = Long.parseLong(SettingsHelper.getParameter("userID", this));
        c.classificationID = 5L;
        c.categoryID = 6L;
        c.categoryDivisionID = 1L;

        // Only criteria that are present get copied. tel, fax and email map onto the company's own
        // field names.
        if(params.get("countryID") != null)
            c.countryID = params.get("countryID");

        if(params.get("tel") != null)
            c.companyTel = params.get("tel");

        if(params.get("fax") != null)
            c.companyFax = params.get("fax");

        if(params.get("email") != null)
            c.companyEmail = params.get("email");

        Intent i = new Intent(SearchCompanyResult.this, NewCompany.class);
        i.putExtra("company", c);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm obtained in onCreate. Adapters built with it must not be used after
        // this.
        realm.close();
        super.onDestroy();
    }
}
