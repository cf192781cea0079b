/*
 * Shows one page of contact search results, each with its company attached, and lets the user page
 * through them and open a contact's detail screen. The criteria come from the "searchParams"
 * extra. doSearch sends them with the page number and page size, and the HTTPResponse callbacks
 * replace the page counters and the list adapter. The search is issued in onPostResume, which runs
 * whenever the screen comes to the foreground. That covers both the first display and the return
 * from the detail screen, and each time it requests the current page.
 */
package com.cyvavik.adbcomm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cyvavik.adbcomm.adapter.ContactList;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.Operation;
import com.cyvavik.adbcomm.shared.SerializableParams;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchContactResult extends AppCompatActivity  implements HTTPResponse{
    /**
     * Kept so the item listener can build an Intent, because inside the anonymous class this
     * refers to the listener.
     */
    private Context context;
    private TextView txtPageNumber;
    private ListView contactList;
    private Button btnNext;
    private Button btnPrevisious;
    /**
     * currentPage counts from 1. Each reply replaces both currentPage and maxPage, and rowPerPage
     * is sent as the page size.
     */
    private int currentPage;
    private int maxPage;
    private int rowPerPage;
    private Realm realm;
    private HTTPConnection client;
    private SerializableParams params;
    private Contact[] contacts;
    /**
     * Identifies the search in the callbacks. This is the only request this screen sends.
     */
    private static final int HTTP_REQUEST_SEARCH_CONTACTS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contact_result);

        context = this;

        currentPage = 1;
        maxPage = 1;
        rowPerPage = 10;

        client = new HTTPConnection(this, this, this);

        realm = SettingsHelper.getRealm(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        params = (SerializableParams) getIntent().getExtras().get("searchParams");

        txtPageNumber = (TextView)  findViewById(R.id.contact_result_page_number);
        txtPageNumber.setText("Page "+ Integer.toString(currentPage) + " of " + Integer.toString(maxPage));

        contactList = (ListView) findViewById(R.id.contact_result_container);

        contactList.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position is the array index because ContactList is built from contacts.
                Contact contact = contacts[position];

                Intent i = new Intent(context, ContactDetail.class);
                i.putExtra("contact", contact);
                // The company is present because the search sets attachCompany, so the detail
                // screen receives both objects.
                i.putExtra("company", contact.company);
                // Nothing handles this request code here. The list refreshes instead because
                // onPostResume searches again on return.
                startActivityForResult(i, Operation.OPERATION_SHOW_CONTACT);
            }
        });

        btnNext = (Button) findViewById(R.id.contact_result_btnNext);
        btnPrevisious = (Button) findViewById(R.id.contact_result_btnPrevisious);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, on page 2 of 2, Next does nothing. Previous sets page 1 and
                // searches again, and the reply's counters are then shown.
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
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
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

        String keys[] = params.getParametersList().toArray(new String[params.getParametersList().size()]);

        RequestParams rParams = new RequestParams();

        rParams.put("page", Integer.toString(currentPage));
        rParams.put("rowPerPage", Integer.toString(rowPerPage));
        // Asks the server to embed each contact's company, which the item click passes on.
        rParams.put("attachCompany", "yes");

        // Paging values are set with put above. Each criterion is appended under its key with add.
        for(int i=0; i<keys.length; i++) {
            String key = keys[i];
            String value = params.get(key);
            rParams.add(key, value);
        }

        client.post("contact", "search", rParams, true, HTTP_REQUEST_SEARCH_CONTACTS);

    }


    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        try {
            Gson gson = new Gson();
            // The counters come from the reply, so the label matches what the server returned.
            currentPage = data.getInt("currentPage");
            maxPage = data.getInt("totalPages");

            contacts = gson.fromJson(data.get("data").toString(), Contact[].class);
            contactList.setAdapter(new ContactList(this, this, contacts, null, realm));
            updateUI();
        }
        catch (JSONException ex) {
            // A reply lacking one of the expected keys only shows its message. Assignments made
            // earlier in the try block stay.
            Toast.makeText(this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }



    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // The previous list stays on screen and only the server's message is shown.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    private void updateUI() {
        txtPageNumber.setText("Page "+ Integer.toString(currentPage) + " of " + Integer.toString(maxPage));
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate and handed to each ContactList.
        realm.close();
        super.onDestroy();
    }
}
