/*
 * Shows a dialog that lists phone numbers for the current company and its contacts, and passes the
 * chosen number, company id and contact id to a listener. onCreateDialog builds the dialog and
 * starts a contact search. OnComplete fills the shared tPhones list from the company, the current
 * contact and the reply, then sets the spinner's adapter. Every number is prefixed with the
 * country code of the company's country, looked up in Realm. The Call button reads the selected
 * entry from tPhones and does nothing until the list has entries. Search errors appear as a toast.
 */
package com.cyvavik.adbcomm.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.adapter.PhoneSelecting;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.HomePageActivity;
import com.cyvavik.adbcomm.model.PhoneToCall;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PhoneSelection extends DialogFragment implements HTTPResponse {

    public interface PhoneSelectionListener {
        /**
         * phoneNumber already carries the country code prefix. contactID is 0 when the number is
         * the company's own telephone.
         */
        void phoneSelected(String phoneNumber, long companyID, long contactID);
    }

    private Spinner phoneSpinner;
    private HomePageActivity homePageActivity;
    private PhoneSelectionListener callback;
    private FragmentActivity activity;
    /**
     * Null until the reply arrives. Its order equals the spinner order, so a spinner position
     * indexes it directly.
     */
    private List<PhoneToCall> tPhones;

    /**
     * Request id sent with the contact search and returned as requestID to OnComplete and OnError.
     */
    private static final int HTTP_REQUEST_CONTACTS_TEL = 1000;

    /**
     * home_page_activity supplies company, contact and contactID when the reply is processed;
     * activity is only passed on to HTTPConnection.
     */
    public PhoneSelection(HomePageActivity home_page_activity, FragmentActivity activity, PhoneSelectionListener callback) {

        this.homePageActivity = home_page_activity;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public PhoneSelection() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no listener to report to, so it closes instead of showing.
        if (callback == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_phone_selecting, null);
        builder.setView(view);
        ((TextView)view.findViewById(R.id.phone_selecting_dialog_txtTitle)).setText(R.string.phone_selectiong_dialog);
        phoneSpinner = (Spinner) view.findViewById(R.id.phone_selecting_spinner);


        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton("Call", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Call pressed before the reply, or with an empty list, returns here; the
                // AlertDialog button then closes the dialog without a callback.
                if(tPhones == null)
                    return;

                if(tPhones.size() == 0)
                    return;

                // All three values come from the same tPhones entry, the one at the spinner's
                // current position.
                String phoneNumber = tPhones.get(phoneSpinner.getSelectedItemPosition()).number;
                callback.phoneSelected(phoneNumber, tPhones.get(phoneSpinner.getSelectedItemPosition()).companyID,tPhones.get(phoneSpinner.getSelectedItemPosition()).contactID);
            }
        });
        // The search starts each time the dialog is built. Passing this fragment as the handler
        // routes the result to OnComplete or OnError.
        HTTPConnection client = new HTTPConnection(getContext(), this,activity);
        RequestParams params = new RequestParams();
        params.put("page", "1");
        params.put("rowPerPage", "1000");
        params.put("status", "active");
        // Requests page 1 with 1000 rows per page, active contacts only, for the company open in
        // homePageActivity.
        params.put("companyID", homePageActivity.companyID);
        client.post("contact", "search", params, false, HTTP_REQUEST_CONTACTS_TEL);
        return builder.create();
    }

    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        // A dialog cancelled before the reply came has no screen left to fill.
        if(!isAdded())
            return;
        // The list is rebuilt on every reply. Its order is the company telephone, then the current
        // contact's mobile, phone and personal mobile, then the numbers of the other contacts.
        tPhones = new ArrayList<>();

        // Realm is opened only for the country code lookup and closed right away. phoneCode is
        // then reused as the prefix for every number, including those of contacts from the reply.
        Realm realm = SettingsHelper.getRealm(getContext());
        String phoneCode = Country.getCountryCode(homePageActivity.company.countryID, realm);
        realm.close();


        if(homePageActivity.company.companyTel != null){
            PhoneToCall p = new PhoneToCall();
            p.companyID = homePageActivity.company.companyID;
            // contactID 0 marks the company's own number for the listener.
            p.contactID = 0;
            p.type = PhoneToCall.phoneType.FIXED;
            p.description = "Company telephone";
            // The prefix and the number are joined with one space. For example, code "P" and
            // telephone "T" give "P T".
            p.number = phoneCode + " " + homePageActivity.company.companyTel;
            tPhones.add(p);
        }
        // The current contact's entries depend on homePageActivity.contactID being non-zero; their
        // details come from homePageActivity.contact.
        if(homePageActivity.contactID != 0){

            if(homePageActivity.contact.contactBusinnessCel != null) {
                PhoneToCall p = new PhoneToCall();
                p.companyID = homePageActivity.company.companyID;
                p.contactID = homePageActivity.contactID;
                p.type = PhoneToCall.phoneType.MOBILE;
                // A missing name part becomes an empty string. For example, family name "B" with
                // no first name gives " B mobile".
                p.description = (homePageActivity.contact.contactName != null ? homePageActivity.contact.contactName : "") + " " + (homePageActivity.contact.contactFamilyName != null ? homePageActivity.contact.contactFamilyName : "") + " mobile";
                p.number = phoneCode + " " + homePageActivity.contact.contactBusinnessCel;
                tPhones.add(p);
            }
            if(homePageActivity.contact.contactBusinnessTel != null) {
                PhoneToCall p = new PhoneToCall();
                p.companyID = homePageActivity.company.companyID;
                p.contactID = homePageActivity.contactID;
                p.type = PhoneToCall.phoneType.FIXED;
                p.description = (homePageActivity.contact.contactName != null ? homePageActivity.contact.contactName : "") + " " + (homePageActivity.contact.contactFamilyName != null ? homePageActivity.contact.contactFamilyName : "") + " phone";
                p.number = phoneCode + " " + homePageActivity.contact.contactBusinnessTel;
                tPhones.add(p);
            }
            if(homePageActivity.contact.contactPersonalCel != null) {
                PhoneToCall p = new PhoneToCall();
                p.companyID = homePageActivity.company.companyID;
                p.contactID = homePageActivity.contactID;
                p.type = PhoneToCall.phoneType.MOBILE;
                p.description = (homePageActivity.contact.contactName != null ? homePageActivity.contact.contactName : "") + " " + (homePageActivity.contact.contactFamilyName != null ? homePageActivity.contact.contactFamilyName : "") + " personal mobile";
                p.number = phoneCode + " " + homePageActivity.contact.contactPersonalCel;
                tPhones.add(p);
            }

        }

        // With totalRecords of 0 the reply is not parsed, so only the company and current-contact
        // numbers are listed.
        if(totalRecords > 0){
            try {

                Gson gson = new Gson();
                // Gson turns the "data" array into Contact objects. A missing "data" key throws
                // JSONException, which is caught below, and the list keeps what it already holds.
                Contact[] contacts = gson.fromJson(data.get("data").toString(), Contact[].class);

                for(Contact c: contacts){

                    // Leaves out the contact already added from homePageActivity, so its numbers
                    // are not listed twice.
                    if(homePageActivity.contact == null || c.contactID != homePageActivity.contact.contactID) {
                        if(c.contactBusinnessCel != null) {
                            PhoneToCall p = new PhoneToCall();
                            p.companyID = homePageActivity.company.companyID;
                            p.contactID = c.contactID;
                            p.type = PhoneToCall.phoneType.MOBILE;
                            p.description = (c.contactName != null ? c.contactName : "") + " " + (c.contactFamilyName != null ? c.contactFamilyName : "") + " mobile";
                            p.number = phoneCode + " " + c.contactBusinnessCel;
                            tPhones.add(p);
                        }
                        if(c.contactBusinnessTel != null) {
                            PhoneToCall p = new PhoneToCall();
                            p.companyID = homePageActivity.company.companyID;
                            p.contactID = c.contactID;
                            p.type = PhoneToCall.phoneType.FIXED;
                            p.description = (c.contactName != null ? c.contactName : "") + " " + (c.contactFamilyName != null ? c.contactFamilyName : "") + " phone";
                            p.number = phoneCode + " " + c.contactBusinnessTel;
                            tPhones.add(p);
                        }
                        if(c.contactPersonalCel != null) {
                            PhoneToCall p = new PhoneToCall();
                            p.companyID = homePageActivity.company.companyID;
                            p.contactID = c.contactID;
                            p.type = PhoneToCall.phoneType.MOBILE;
                            p.description = (c.contactName != null ? c.contactName : "") + " " + (c.contactFamilyName != null ? c.contactFamilyName : "") + " personal mobile";
                            p.number = phoneCode + " " + c.contactPersonalCel;
                            tPhones.add(p);
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }



        // The adapter is set even when the list is empty. Without a setSelection call the spinner
        // starts at position 0, which is the company telephone when one exists.
        PhoneSelecting adapter = new PhoneSelecting(getActivity(), R.layout.view_phone_selecting_item, tPhones.toArray(new PhoneToCall[tPhones.size()]));
        phoneSpinner.setAdapter(adapter);

    }

    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // The message is shown only while the fragment is attached, since getContext needs a host.
        if(!isAdded())
            return;
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }
}
