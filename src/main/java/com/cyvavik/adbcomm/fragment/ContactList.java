/*
 * Lists a company's contacts one page at a time from the server. loadContacts posts page,
 * rowPerPage and companyID, and OnComplete reads back currentPage, totalPages and the contact
 * array, sets a new adapter and refreshes the page label. page, totalPages and contacts are shared
 * by the paging buttons, the row click handler and OnComplete. The requestCode and resultCode
 * recorded by onActivityResult are checked on each onResume to decide whether to reload.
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
import com.cyvavik.adbcomm.ContactDetail;
import com.cyvavik.adbcomm.ModifyContact;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.Operation;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactList extends MBFragment implements HTTPResponse {
    private View rootView;
    private Realm realm;
    private ListView contactList;
    private Company company;
    /**
     * The last result recorded by onActivityResult; processActivityResult reads both but never
     * resets them, so each later onResume sees the same values again.
     */
    private int resultCode;
    private int requestCode;
    private Button btnNext,btnPrevisiuos;
    private TextView paginator;
    private FloatingActionButton btnNewContact;
    /**
     * page is 1-based and rowPerPage fixes the page size sent to the server; totalPages stays 0
     * until the first answer arrives.
     */
    private int page = 1,rowPerPage = 10, totalPages = 0;
    private HTTPConnection client;
    private static final int HTTP_REQUEST_CONTACTS = 1000;
    private ViewGroup container;
    public static ContactList newInstance(Bundle bundle) {
        ContactList fragment = new ContactList();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public String getTAG(){
        return  TAG;
    }
    @Override
    public int getOrder() {
        return 3;
    }
    public static final String TAG = "ContactList";
    /**
     * The contacts from the last answer; list positions index straight into this array, so it must
     * match the adapter that is set.
     */
    private Contact[] contacts;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        this.container = container;
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_contact_list, container, false);
        company=(Company) getArguments().getSerializable("company");
        contactList = (ListView) rootView.findViewById(R.id.contact_list_container);
        paginator = (TextView) rootView.findViewById(R.id.contact_list_page_number);
        btnNext = (Button) rootView.findViewById(R.id.contact_list_btnNext);
        btnPrevisiuos = (Button) rootView.findViewById(R.id.contact_list_btnPrevisious);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons keep page within 1..totalPages but reload in every case, so Next on
                // page 3 of 3 reloads page 3.
                if (page < totalPages) page++;
                loadContacts();
            }
        });
        btnPrevisiuos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page > 1) page--;
                loadContacts();
            }
        });
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the array that built the current adapter.
                Contact c = contacts[position];
                Intent i = new Intent(getActivity(), ContactDetail.class);
                i.putExtra("contact", c);
                i.putExtra("company", company);
                // The result goes to the host activity. processActivityResult sees it only if
                // the host passes it on to this fragment.
                getActivity().startActivityForResult(i, Operation.OPERATION_SHOW_CONTACT);
            }
        });
        btnNewContact = (FloatingActionButton) rootView.findViewById(R.id.contact_list_btnNewContact);
        btnNewContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newContact();
            }
        });
        // The Realm and client must exist before loadContacts, which posts through client; the
        // Realm is handed on to the adapter.
        realm = SettingsHelper.getRealm(getContext());
        client = new HTTPConnection(getContext(),this,getActivity());
        loadContacts();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        menu.clear(); //clean options menu
        inflater.inflate(R.menu.fragment_contact_list, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch(item.getItemId()){
            case R.id.contact_list_btnRefresh:
                loadContacts();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);

        }
        return returnValue;
    }
    @Override
    public void onResume() {
        super.onResume();
        processActivityResult();
    }
    private void processActivityResult(){
        // requestCode starts at 0, and a code matching neither case leaves the list as it is.
        switch (requestCode) {
            case Operation.OPERATION_NEW_CONTACT:
                loadContacts();
                break;
            case Operation.OPERATION_SHOW_CONTACT:
                // A shown contact triggers a reload only on RESULT_OK; a new contact always
                // triggers one, whatever the result.
                if (resultCode == android.app.Activity.RESULT_OK) {
                    loadContacts();
                }
                break;
        }
    }
    public void loadContacts(){
        RequestParams params = new RequestParams();
        // The page sent is whatever the buttons last left in page; OnComplete later replaces it
        // with the server's currentPage.
        params.put("page",page);
        params.put("rowPerPage",rowPerPage);
        params.put("companyID",company.companyID);
        client.post("contact","search",params,true,HTTP_REQUEST_CONTACTS);
    }
    public void updateUI() {
        // Shows, for example, "Page 2 of 5", using the values OnComplete stored.
        paginator.setText("Page " + Integer.toString(page) + " of " + Integer.toString(totalPages));
    }
    public void OnComplete(String errorPosition, int totalRecords, String response) {
    }

    private void newContact(){
        Intent i = new Intent(getActivity(), ModifyContact.class);
        Contact c = new Contact();
        c.companyID = company.companyID;
        i.putExtra("company", company );
        i.putExtra("contact", c );
        startActivityForResult(i, Operation.OPERATION_NEW_CONTACT);

    }
    @Override
    public void OnComplete(int requestID, JSONObject data,int totalRecords) {
        try{
            Gson gson = new Gson();
            // The server's currentPage replaces the page that was requested, so a corrected page
            // number is what the buttons then step from.
            page = data.getInt("currentPage");
            totalPages = data.getInt("totalPages");
            contacts = gson.fromJson(data.getString("data"),Contact[].class);
            // A new adapter is built on every answer, with the activity, context, contacts,
            // company and Realm.
            contactList.setAdapter(new com.cyvavik.adbcomm.adapter.ContactList(getActivity(),getContext(),contacts,company,realm));
            updateUI();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void OnComplete(int requestID, JSONArray data,int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // Errors appear as a long toast; page, totalPages and the list stay as they were.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }
}
