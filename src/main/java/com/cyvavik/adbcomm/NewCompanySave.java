/*
 * Uploads a new company and its related records, passed in as intent extras, to the server one
 * request at a time, starting each request only after the previous response arrives in OnComplete.
 * The company is sent first, and the ID the server returns is copied into the contact and both
 * activities before they are built into requests. The contact step is skipped when its contactID
 * is 0. Otherwise the saved contact's ID replaces -1 placeholders in the two activities. Each step
 * has a status icon that switches from in progress to synced, and after the follow-up is saved the
 * screen opens CompanyDetail with the updated company and finishes.
 */
package com.cyvavik.adbcomm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HTTPResponse so the HTTPConnection created in onCreate delivers every response and
 * error of the chain back to this screen.
 */
public class NewCompanySave extends FragmentActivity implements HTTPResponse {

    /**
     * One icon per step; each gets ic_sync_in_progress when its request is sent and ic_sync when
     * its response is handled, while imgContact gets ic_save when the contact step is skipped.
     */
    private ImageView imgCompany, imgContact, imgActivity, imgFollowup;
    private Button close;

    /**
     * Model objects read from the extras; the company ID returned by the server and the saved
     * contact's ID are written into them as the chain advances.
     */
    private Company company;
    private Contact contact;
    /**
     * Activity here is the imported model type, not android.app.Activity, so both fields hold data
     * records rather than screens.
     */
    private Activity closeActivity;
    private Activity followup;
    private Realm realm;
    /**
     * Every request is posted with one of the IDs below, and the same ID comes back in OnComplete
     * or OnError to tell the steps apart.
     */
    private HTTPConnection client;

    /**
     * The four codes must stay distinct, because the switch in OnComplete picks the next step by
     * this value alone.
     */
    private static final int HTTP_REQUEST_SAVE_COMPANY = 1000;
    private static final int HTTP_REQUEST_SAVE_CONTACT = 1001;
    private static final int HTTP_REQUEST_SAVE_ACTIVITY = 1002;
    private static final int HTTP_REQUEST_SAVE_FOLLOW_UP = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_company_save);

        imgCompany = (ImageView) findViewById(R.id.save_company_imgcompany);
        imgContact = (ImageView) findViewById(R.id.save_company_imgContact);
        imgActivity = (ImageView) findViewById(R.id.save_company_imgActivity);
        imgFollowup = (ImageView) findViewById(R.id.save_company_imgFollowup);

        close = (Button) findViewById(R.id.save_company_btnClose);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewCompanySave.this.finish();
            }
        });

        // The launching intent must carry all four keys with objects of the cast types; a wrong
        // type fails the cast here, and a missing key leaves a null that fails later when its
        // fields are read.
        Bundle extras = getIntent().getExtras();
        company =  (Company) extras.get("company");
        contact =  (Contact) extras.get("contact");
        closeActivity =  (Activity) extras.get("activity");
        followup =  (Activity) extras.get("followup");

        realm = SettingsHelper.getRealm(this);
        client = new HTTPConnection(this, this, this);

        // Starts the chain; each later step is started from OnComplete, not from here.
        saveCompany();
    }

    /**
     * Posts the company to "company/new". Optional numeric fields are sent only when positive (the
     * coordinates when non-zero), and optional text fields only when non-null, so zero or null
     * leaves the field out of the request.
     */
    private void saveCompany() {
        imgCompany.setImageResource(R.drawable.ic_sync_in_progress);
        RequestParams requestParams = new RequestParams();

        if (company.companyID > 0)
            requestParams.put("companyID", company.companyID);
        // Name, address and, further down, ranking are put without any check, so they are sent
        // even when the other optional fields are left out.
        requestParams.put("companyName", company.companyName);
        requestParams.put("companyAddress", company.companyAddress);
        if (company.companyZIP != null)
            requestParams.put("companyZIP", company.companyZIP);
        if (company.companyCity != null)
            requestParams.put("companyCity", company.companyCity);
        if (company.countryID != null)
            requestParams.put("countryID", company.countryID);
        if (company.regionID > 0)
            requestParams.put("regionID", company.regionID);
        if (company.provinceID > 0)
            requestParams.put("provinceID", company.provinceID);
        if (company.companyTel != null)
            requestParams.put("companyTel", company.companyTel);
        if (company.companyFax != null)
            requestParams.put("companyFax", company.companyFax);
        if (company.classificationID > 0)
            requestParams.put("classificationID", company.classificationID);
        if (company.categoryID > 0)
            requestParams.put("categoryID", company.categoryID);
        requestParams.put("ranking", company.ranking);
        if (company.categoryDivisionID > 0)
            requestParams.put("categoryDivisionID", company.categoryDivisionID);
        if (company.sourceCategoryID > 0)
            requestParams.put("sourceCategoryID", company.sourceCategoryID);
        if (company.sourceID > 0)
            requestParams.put("sourceID", company.sourceID);
        if (company.companyEmail != null)
            requestParams.put("companyEmail", company.companyEmail);
        if (company.companySkype != null)
            requestParams.put("companySkype", company.companySkype);
        if (company.companyWebSite != null)
            requestParams.put("companyWebSite", company.companyWebSite);
        if (company.companyWebSite2 != null)
            requestParams.put("companyWebSite2", company.companyWebSite2);
        if (company.naicsID > 0)
            requestParams.put("naicsID", company.naicsID);
        if (company.classificationDetails != null)
            requestParams.put("classificationDetails", company.classificationDetails);
        if (company.companyVATNumber != null)
            requestParams.put("companyVATNumber", company.companyVATNumber);
        if (company.companyFiscalCode != null)
            requestParams.put("companyFiscalCode", company.companyFiscalCode);
        if (company.IBANCode != null)
            requestParams.put("IBANCode", company.IBANCode);
        if (company.userID > 0)
            requestParams.put("userID", company.userID);
        if (company.solvencyClass != null)
            requestParams.put("solvencyClass", company.solvencyClass);
        if (company.solvencyClassDate != null)
            requestParams.put("solvencyClassDate", company.solvencyClassDate);
        if (company.B2BActive != null)
            requestParams.put("B2BActive", company.B2BActive);
        if (company.B2BActivationDate != null)
            requestParams.put("B2BActivationDate", company.B2BActivationDate);
        if (company.dealerID > 0)
            requestParams.put("dealerID", company.dealerID);
        if (company.workshopID > 0)
            requestParams.put("workshopID", company.workshopID);
        // Coordinates are tested with != 0 rather than > 0, so negative values still go out; for
        // example a longitude of -3.7 is sent, and only exactly 0 is dropped.
        if (company.longitude != 0)
            requestParams.put("longitude", company.longitude);
        if (company.latitude != 0)
            requestParams.put("latitude", company.latitude);

        // Array entries become indexed keys; a two-element array yields multipleClassification[0]
        // and multipleClassification[1], and a null or empty array adds no key.
        if (company.multipleClassifications != null) {
            for (int i = 0; i < company.multipleClassifications.length; i++) {
                requestParams.put("multipleClassification[" + Integer.toString(i) + "]", company.multipleClassifications[i]);
            }
        }

        if (company.multipleNAICS != null) {
            for (int i = 0; i < company.multipleNAICS.length; i++) {
                requestParams.put("multipleNAICS[" + Integer.toString(i) + "]", company.multipleNAICS[i]);
            }
        }

        // The reply comes back in the HTTP_REQUEST_SAVE_COMPANY case, which expects the new ID in
        // its "result" field.
        client.post("company", "new", requestParams, false, HTTP_REQUEST_SAVE_COMPANY);

    }

    /**
     * Either posts the contact or, when there is none to save, marks the step and moves straight
     * on to the closing activity.
     */
    private void saveContact() {
        // A contactID of 0 means no request is sent, so the HTTP_REQUEST_SAVE_CONTACT case never
        // runs and any -1 contactID in the activities is left as it is.
        if (contact.contactID == 0) {
            imgContact.setImageResource(R.drawable.ic_save);
            saveActivity();
        }
        else {
            imgContact.setImageResource(R.drawable.ic_sync_in_progress);
            RequestParams requestParams = new RequestParams();
            // companyID is the value copied from the company response, so this step depends on
            // saveCompany having finished first.
            requestParams.put("companyID", contact.companyID);
            if (contact.contactName != null)
                requestParams.put("contactName", contact.contactName);
            if (contact.contactFamilyName != null)
                requestParams.put("contactFamilyName", contact.contactFamilyName);
            // This check is != 0, unlike the > 0 tests used for IDs elsewhere, so a negative title
            // ID would be sent.
            if (contact.contactTitleID != 0)
                requestParams.put("contactTitleID", contact.contactTitleID);
            if (contact.contactBusinnessTel != null)
                requestParams.put("contactBusinnessTel", contact.contactBusinnessTel);
            if (contact.contactTelExtension != null)
                requestParams.put("contactTelExtension", contact.contactTelExtension);
            if (contact.contactBusinnessCel != null)
                requestParams.put("contactBusinnessCel", contact.contactBusinnessCel);
            if (contact.contactPersonalCel != null)
                requestParams.put("contactPersonalCel", contact.contactPersonalCel);
            if (contact.contactPosition != null)
                requestParams.put("contactPosition", contact.contactPosition);
            if (contact.contactBusinnesFax != null)
                requestParams.put("contactBusinnesFax", contact.contactBusinnesFax);
            if (contact.contactEmail != null)
                requestParams.put("contactEmail", contact.contactEmail);
            if (contact.contactEmail2 != null)
                requestParams.put("contactEmail2", contact.contactEmail2);
            if (contact.contactSkype != null)
                requestParams.put("contactSkype", contact.contactSkype);
            if (contact.languageSpoken != null)
                requestParams.put("languageSpoken", contact.languageSpoken);
            // Statuses go out as multipleContactStatus[0], multipleContactStatus[1] and so on, the
            // same indexing scheme used for the company arrays.
            if (contact.statuses != null) {
                for (int i = 0; i < contact.statuses.length; i++) {
                    requestParams.put("multipleContactStatus[" + Integer.toString(i) + "]", contact.statuses[i]);
                }
            }

            client.post("contact", "new", requestParams, false, HTTP_REQUEST_SAVE_CONTACT);
        }
    }

    /**
     * Company, open date, user and activity type are sent without checks, and the other fields
     * only when set.
     */
    private void saveActivity() {
        imgActivity.setImageResource(R.drawable.ic_sync_in_progress);


        RequestParams requestParams = new RequestParams();
        requestParams.put("companyID", closeActivity.companyID);
        requestParams.put("openDate", closeActivity.openDate);
        requestParams.put("userID", closeActivity.userID);
        requestParams.put("activityTypeID", closeActivity.activityTypeID);
        if (closeActivity.sourceCategoryID > 0)
            requestParams.put("sourceCategoryID", closeActivity.sourceCategoryID);
        if (closeActivity.sourceID > 0)
            requestParams.put("sourceID", closeActivity.sourceID);
        if (closeActivity.closeDate != null)
            requestParams.put("closeDate", closeActivity.closeDate);
        if (closeActivity.closeTime != null)
            requestParams.put("closeTime", closeActivity.closeTime);
        if (closeActivity.openTime != null)
            requestParams.put("openTime", closeActivity.openTime);
        if (closeActivity.activityTextFirstCategoryID > 0)
            requestParams.put("activityTextFirstCategoryID", closeActivity.activityTextFirstCategoryID);
        if (closeActivity.activityTextSecondCategoryID > 0)
            requestParams.put("activityTextSecondCategoryID", closeActivity.activityTextSecondCategoryID);
        if (closeActivity.activityNote != null)
            requestParams.put("activityNote", closeActivity.activityNote);
        // Because of the > 0 test, a -1 placeholder left in place after a skipped contact step is
        // not sent.
        if (closeActivity.contactID > 0)
            requestParams.put("contactID", closeActivity.contactID);
        // Products are sent as activityProducts[i], one key per array element.
        if (closeActivity.products != null) {
            for (int i = 0; i < closeActivity.products.length; i++) {
                requestParams.put("activityProducts[" + Integer.toString(i) + "]", closeActivity.products[i]);
            }
        }

        // The response advances the chain to saveFollowup through the HTTP_REQUEST_SAVE_ACTIVITY
        // case.
        client.post("activity", "new", requestParams, false, HTTP_REQUEST_SAVE_ACTIVITY);
    }

    /**
     * Builds the same fields as saveActivity but from the follow-up and under its own request ID,
     * so its response ends the chain instead of starting another step.
     */
    private void saveFollowup() {
        imgFollowup.setImageResource(R.drawable.ic_sync_in_progress);


        RequestParams requestParams = new RequestParams();
        requestParams.put("companyID", followup.companyID);
        requestParams.put("openDate", followup.openDate);
        requestParams.put("userID", followup.userID);
        requestParams.put("activityTypeID", followup.activityTypeID);
        if (followup.sourceCategoryID > 0)
            requestParams.put("sourceCategoryID", followup.sourceCategoryID);
        if (followup.sourceID > 0)
            requestParams.put("sourceID", followup.sourceID);
        if (followup.closeDate != null)
            requestParams.put("closeDate", followup.closeDate);
        if (followup.closeTime != null)
            requestParams.put("closeTime", followup.closeTime);
        if (followup.openTime != null)
            requestParams.put("openTime", followup.openTime);
        if (followup.activityTextFirstCategoryID > 0)
            requestParams.put("activityTextFirstCategoryID", followup.activityTextFirstCategoryID);
        if (followup.activityTextSecondCategoryID > 0)
            requestParams.put("activityTextSecondCategoryID", followup.activityTextSecondCategoryID);
        if (followup.activityNote != null)
            requestParams.put("activityNote", followup.activityNote);
        if (followup.contactID > 0)
            requestParams.put("contactID", followup.contactID);
        if (followup.products != null) {
            for (int i = 0; i < followup.products.length; i++) {
                requestParams.put("activityProducts[" + Integer.toString(i) + "]", followup.products[i]);
            }
        }

        client.post("activity", "new", requestParams, false, HTTP_REQUEST_SAVE_FOLLOW_UP);
    }

    /**
     * Dispatches on requestID. Each case marks its step's icon as synced and starts the next step,
     * giving the order company, contact, closing activity, follow-up and then the detail screen.
     * Codes not listed fall through the switch and do nothing.
     */
    @Override
    public void OnComplete(int requestID, JSONObject json, int total) {

        switch (requestID) {
            case HTTP_REQUEST_SAVE_COMPANY:
                try {
                    // A missing or non-numeric "result" throws JSONException, which is shown as a
                    // toast; the chain then stops with the company icon still in progress.
                    long companyID = json.getLong("result");
                    // The ID is written into all four objects before the next request is built;
                    // for example, a result of 42 makes every later request carry companyID 42.
                    company.companyID = companyID;
                    contact.companyID = companyID;
                    closeActivity.companyID = companyID;
                    followup.companyID = companyID;

                    imgCompany.setImageResource(R.drawable.ic_sync);

                    saveContact();
                } catch (JSONException e) {
                    Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }

                break;
            case HTTP_REQUEST_SAVE_CONTACT:
                // The contact is replaced by the server's reply parsed with Gson, so
                // contact.contactID now holds the server-assigned ID; the reply's keys must match
                // Contact's field names for the values to carry over.
                Gson gson  = new Gson();
                contact = gson.fromJson(json.toString(), Contact.class);

                // Activities marked with -1 get the ID of the contact just saved
                if (closeActivity.contactID == -1)
                    closeActivity.contactID = contact.contactID;
                if(followup.contactID == -1)
                    followup.contactID = contact.contactID;

                imgContact.setImageResource(R.drawable.ic_sync);

                saveActivity();
                break;
            case HTTP_REQUEST_SAVE_ACTIVITY:
                // Nothing is read from the activity reply; its arrival alone moves the chain on.
                imgActivity.setImageResource(R.drawable.ic_sync);

                saveFollowup();
                break;
            case HTTP_REQUEST_SAVE_FOLLOW_UP:
                imgFollowup.setImageResource(R.drawable.ic_sync);

                // The company passed on now carries the server ID set in the first step, and
                // finish removes this screen so Back does not return to it.
                Intent intent = new Intent(this, CompanyDetail.class);
                intent.putExtra("company", company);
                startActivity(intent);
                finish();

                break;
        }
    }

    /**
     * Empty, because the save chain advances only through the JSONObject callback above.
     */
    @Override
    public void OnComplete(int requestID, JSONArray json, int total) {

    }

    @Override
    public void OnError(int requestID, String position, String message) {
        // The chain stops at the failed step, whose icon stays at ic_sync_in_progress.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
