/*
 * Shows one contact of a company, both passed in as intent extras, and resolves its stored ids
 * into readable names through Realm lookups. Buttons start a call, an email, a Skype call or the
 * company screen. The menu edits the contact in ModifyContact and shows the returned copy, or
 * deletes it on the server. A call does not dial directly: it first searches the server for an
 * open call activity and then opens ModifyActivity with it. The Realm opened in onCreate must stay
 * open until onDestroy, and the number field carries the chosen number from startCall to the
 * search callback.
 */
package com.cyvavik.adbcomm;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Action;
import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.CategoryDivision;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.model.ContactTitle;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.Language;
import com.cyvavik.adbcomm.model.MultipleClassification;
import com.cyvavik.adbcomm.model.MultipleContactStatus;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.shared.Dialogs;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.Operation;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactDetail extends AppCompatActivity implements HTTPResponse {
    private Realm realm;
    private TextView name, id, mobile1, mobile2, phone, extension, fax, skype, email1, email2, companyName, companyCC, position, status, language;
    private Contact contact;
    private Company company;
    private String phonePrefix;
    private HTTPConnection client;
    /**
     * Request ids passed to client.post and matched in OnComplete to tell the two server replies
     * apart.
     */
    private static final int HTTP_REQUEST_DELETE_CONTACT = 1000;
    private static final int HTTP_REQUEST_SEARCH_OPEN_ACTIVITIES = 1001;
    /**
     * Number chosen by the last startCall, kept until the activity search answers and then put
     * into the phone number sent to ModifyActivity.
     */
    private String number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        realm = SettingsHelper.getRealm(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        final Bundle extras = getIntent().getExtras();
        // Both extras are required: company is dereferenced a few lines below, and contact is read
        // by updateUI and by every button.
        contact = (Contact) extras.get("contact");
        company = (Company) extras.get("company");

        // Country code of the company, not of the contact, used both to display numbers and to
        // build the number handed to ModifyActivity.
        phonePrefix = Country.findByID(company.countryID, realm).realmGet$countryCode();

        name = (TextView) findViewById(R.id.contact_row_contact_name);
        id = (TextView) findViewById(R.id.contact_row_contact_id);
        mobile1 = (TextView) findViewById(R.id.contact_row_mobile1);
        mobile2 = (TextView) findViewById(R.id.contact_row_mobile2);
        phone = (TextView) findViewById(R.id.contact_row_phone);
        extension = (TextView) findViewById(R.id.contact_row_extension);
        fax = (TextView) findViewById(R.id.contact_row_fax);
        skype = (TextView) findViewById(R.id.contact_row_skype);
        email1 = (TextView) findViewById(R.id.contact_row_email1);
        email2 = (TextView) findViewById(R.id.contact_row_email2);
        language = (TextView) findViewById(R.id.contact_row_language);
        position = (TextView) findViewById(R.id.contact_row_position);
        companyName = (TextView) findViewById(R.id.contact_row_company_name);
        companyCC = (TextView) findViewById(R.id.contact_row_company_cc);
        status = (TextView) findViewById(R.id.contact_row_status);

        ImageButton btnMobile1 = (ImageButton) findViewById(R.id.contact_detail_button_mobile1);
        ImageButton btnMobile2 = (ImageButton) findViewById(R.id.contact_detail_button_mobile2);
        ImageButton btnPhone = (ImageButton) findViewById(R.id.LinearLayout10);
        ImageButton btnEmail1 = (ImageButton) findViewById(R.id.contact_detail_button_email1);
        ImageButton btnEmail2 = (ImageButton) findViewById(R.id.contact_detail_button_email2);
        ImageButton btnSkype = (ImageButton) findViewById(R.id.contact_detail_button_skype);
        ImageButton btnCompany = (ImageButton) findViewById(R.id.contact_detail_button_company);

        btnMobile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall(contact.contactBusinnessCel);
            }
        });
        btnMobile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall(contact.contactPersonalCel);
            }
        });
        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall(contact.contactBusinnessTel);
            }
        });
        btnEmail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newEmail(contact.contactEmail);
            }
        });
        btnEmail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newEmail(contact.contactEmail2);
            }
        });
        btnSkype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSkype(contact.contactSkype);
            }
        });
        btnCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCompanyDetail();
            }
        });
        // The activity is passed as the response listener, so every reply to client.post arrives
        // in OnComplete or OnError below.
        client = new HTTPConnection(this, this, this);
        updateUI();
    }
    private void updateUI(){
        // Missing name parts become empty strings, so a null family name yields a trailing space,
        // for example title "Mr" and name "John" give "Mr John ".
        name.setText(ContactTitle.getText(contact.contactTitleID, realm) + " " + (contact.contactName == null ? "" : contact.contactName) + " " + (contact.contactFamilyName == null ? "" : contact.contactFamilyName));
        id.setText("ID: " + contact.contactID);
        position.setText(contact.contactPosition);
        // Numbers pass through normalizeNumber, so a null number shows as empty text rather than
        // the prefix alone.
        mobile1.setText(normalizeNumber(contact.contactBusinnessCel));
        mobile2.setText(normalizeNumber(contact.contactPersonalCel));
        phone.setText(normalizeNumber(contact.contactBusinnessTel));
        extension.setText(contact.contactTelExtension);
        fax.setText(normalizeNumber(contact.contactBusinnesFax));
        skype.setText(contact.contactSkype);
        email1.setText(contact.contactEmail);
        email2.setText(contact.contactEmail2);
        language.setText(Language.findByID(contact.languageSpoken, realm).realmGet$languageName());
        companyName.setText(company.companyName);

        // Joins division, classification and category names with "/", and each of these ids must
        // resolve to a Realm row.
        String companyInformations = CategoryDivision.findByID(company.categoryDivisionID,realm).realmGet$categoryDivisionName() + "/" +
                Classification.findByID(company.classificationID,realm).realmGet$classificationName() + "/" +
                Category.findByID(company.categoryID,realm).realmGet$categoryName();
        // Any extra classifications follow one more "/", each with a trailing comma, for example
        // two names A and B give ".../A,B,". A non-null empty array still adds the "/".
        if(company.multipleClassifications != null) {
            companyInformations += "/";
            for (long classificationID : company.multipleClassifications)
                companyInformations += MultipleClassification.findByID(classificationID, realm).realmGet$classificationName() + ",";
        }
        companyCC.setText(companyInformations);
        // Statuses are joined with " - ", for example two statuses X and Y show "X - Y". A null or
        // empty array shows the contact_active string instead.
        if (contact.statuses != null && contact.statuses.length != 0) {
            status.setText("");
            if (contact.statuses != null) {
                for (int i = 0; i < contact.statuses.length; i++) {
                    if (i == 0)
                        status.setText(MultipleContactStatus.findByID(contact.statuses[i], realm).realmGet$status());
                    else
                        status.setText(status.getText() + " - " + MultipleContactStatus.findByID(contact.statuses[i], realm).realmGet$status());
                }
            }
        }
        else
            status.setText(getResources().getString(R.string.contact_active));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_contact_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for the three handled items and lets the superclass handle any other.
        switch (item.getItemId()) {
            case R.id.contact_details_btnEdit:
                Intent i = new Intent(this, ModifyContact.class);
                i.putExtra("company", company);
                i.putExtra("contact", contact);
                // Opened for a result so that onActivityResult can pick up the edited contact.
                startActivityForResult(i, Operation.OPERATION_MODIFY_CONTACT);
                break;
            case R.id.contact_detail_btnDelete:
                deleteContact();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the edit screen is used; a cancelled edit leaves the shown
        // contact unchanged.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case Operation.OPERATION_MODIFY_CONTACT:
                    // Replaces the held contact with the edited copy before redrawing, and passes
                    // RESULT_OK on so this screen's own caller also learns of the change.
                    contact = (Contact) data.getExtras().get("contact");
                    updateUI();
                    setResult(RESULT_OK);
                    break;
            }
    }

    /**
     * A null number gives an empty string; otherwise the prefix and a space are put in front, for
     * example prefix "39" and number "123" give "39 123".
     */
    private String normalizeNumber(String number) {
        if (number == null)
            return "";
        return phonePrefix + " " + number;
    }
    /**
     * A null number does nothing. Otherwise the number is stored, and a search for activities of
     * type 1 for this company is sent, asking for only the first row of the first page. Dialing
     * continues in OnComplete.
     */
    private void startCall(String number) {
        if (number != null) {
            this.number = number;
            RequestParams params = new RequestParams();
            params.put("userID", SettingsHelper.getParameter("userID", this));
            params.put("activityTypeID", 1);
            params.put("companyID", company.companyID);
            params.put("page", "1");
            params.put("rowPerPage", "1");
            client.post("activity","search",params,true, HTTP_REQUEST_SEARCH_OPEN_ACTIVITIES);
        }
    }
    /**
     * Builds an activity of type 2 with the user, company and contact ids and hands it to
     * SendEmail with the address. The stored userID must parse as a long, or Long.parseLong
     * throws.
     */
    private void newEmail(String email) {
        if (email != null) {
            Intent i = new Intent(this, SendEmail.class);
            i.putExtra("to", email);
            i.putExtra("company", company);
            Activity activity = new Activity();
            activity.userID = Long.parseLong(SettingsHelper.getParameter("userID", this));
            activity.companyID = company.companyID;
            activity.contactID = contact.contactID;
            activity.activityTypeID = 2;
            i.putExtra("activity", activity);
            startActivity(i);
        }
    }
    /**
     * Builds a "skype:<name>?call" URI and names the target component explicitly, so the intent
     * goes only to that component. A null name does nothing.
     */
    private void callSkype(String skypeName) {
        if (skypeName != null) {
            Uri skypeUri = Uri.parse("skype:" + skypeName + "?call");
            Intent myIntent = new Intent(Intent.ACTION_VIEW, skypeUri);
            myIntent.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        }
    }
    private void openCompanyDetail() {
            // Only the company is passed; the contact plays no part in the company screen.
            Intent i = new Intent(this, CompanyDetail.class);
            i.putExtra("company", company);
            startActivity(i);

    }
    /**
     * Checks the user's right to delete contacts first, then visibility of the company owner. Each
     * failed check shows its own dialog, and only when both pass is the delete request sent.
     */
    private void deleteContact() {
        if(!Action.checkUserAction("deleteContact",realm))
            Dialogs.showActionErrorDialog("Delete contact",false,this);
        else if(!Subagent.visibilityCheck(company.userID,realm))
            Dialogs.showVisibilityErrorDialog("Delete contact",false,this);
        else {
            RequestParams params = new RequestParams();
            params.put("contactID", contact.contactID);
            client.post("contact", "delete", params, true, HTTP_REQUEST_DELETE_CONTACT);
        }
    }
    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        switch (requestID) {
            case HTTP_REQUEST_DELETE_CONTACT:
                setResult(RESULT_OK);
                finish();
                break;
            case HTTP_REQUEST_SEARCH_OPEN_ACTIVITIES:
                try {
                    Activity activity;
                    Gson gson = new Gson();
                    // Because the search asked for one row per page, a non-zero total means the
                    // data array holds the single first match, taken at index 0.
                    if (data.getInt("totalRecords") > 0)
                        activity = gson.fromJson(data.get("data").toString(), Activity[].class)[0];
                    else {
                        // With no match, a new call activity of type 1 is created for the company.
                        activity = new Activity();
                        activity.companyID = company.companyID;
                        activity.activityTypeID = 1;
                    }
                    // User and contact ids are set on both the found and the new activity, so a
                    // found activity gets this contact's id.
                    activity.userID = Integer.parseInt(SettingsHelper.getParameter("userID", this));
                    activity.contactID = contact.contactID;
                    Intent i = new Intent(this, ModifyActivity.class);
                    i.putExtra("company", company);
                    i.putExtra("activity", activity);
                    // Prefix and number are joined with no space here, unlike the display, for
                    // example "39" and "123" give "39123".
                    i.putExtra("phoneNumber", phonePrefix + number);
                    startActivity(i);
                } catch (JSONException error) {
                    // A missing or mistyped field in the reply shows the JSON error and does not
                    // open ModifyActivity.
                    Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage){
        // Failures of both the delete and the search land here and only show the server message;
        // the screen stays open.
        Toast.makeText(this,errorMessage,Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate; the lookups in updateUI need it open until this
        // point.
        realm.close();
        super.onDestroy();
    }
}
