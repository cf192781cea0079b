/*
 * Shows a dialog that lists email addresses for the current company and its contacts, and hands
 * the chosen address and its contact id to a listener. onCreateDialog builds the dialog with an
 * empty spinner and starts a contact search. OnComplete then fills the shared tEmails list and the
 * spinner from the reply, and the Send button reads from that same list. Before the reply arrives,
 * or when no address was found, Send closes the dialog without calling back. Search errors are
 * shown as a toast. The dialog only works when built with the three-argument constructor.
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
import com.cyvavik.adbcomm.adapter.EmailSelecting;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.model.EmailToSend;
import com.cyvavik.adbcomm.model.HomePageActivity;
import com.cyvavik.adbcomm.shared.HTTPConnection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class EmailSelection extends DialogFragment implements HTTPResponse {

    /**
     * email is the chosen address. contactID is its owner's id; for the company's own address it
     * stays at EmailToSend's default, because OnComplete never sets it there.
     */
    public interface EmailSelectionListener {
        void emailSelected(String email, long contactID);
    }

    private Spinner emailSpinner;
    private HomePageActivity homePageActivity;
    private EmailSelectionListener callback;
    private FragmentActivity activity;
    /**
     * Null until the search reply arrives. Its order matches the spinner positions, so a spinner
     * position can be used directly as an index into it.
     */
    private List<EmailToSend> tEmails;

    /**
     * Request id sent with the contact search; the same id comes back as requestID in OnComplete
     * and OnError.
     */
    private static final int HTTP_REQUEST_GET_COMPANY_CONTACTS = 1000;

    /**
     * homepageActivity is read again when the reply arrives, for companyID, company and contact.
     * activity is only handed on to HTTPConnection.
     */
    public EmailSelection(HomePageActivity homepageActivity, FragmentActivity activity, EmailSelectionListener callback) {
        this.homePageActivity = homepageActivity;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public EmailSelection() {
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
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_email_selecting, null);
        builder.setView(view);
        ((TextView)view.findViewById(R.id.email_selecting_dialog_txtTitle)).setText(R.string.email_selectiong_dialog);
        emailSpinner = (Spinner) view.findViewById(R.id.email_selecting_spinner);

        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.send_string, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Send pressed before the reply, or with no address found, returns here; the
                // AlertDialog button still closes the dialog afterwards.
                if(tEmails == null)
                    return;

                if(tEmails.size() == 0)
                    return;

                // The spinner's adapter is built from tEmails in the same order, so position i is
                // tEmails.get(i).
                EmailToSend e = tEmails.get(emailSpinner.getSelectedItemPosition());
                callback.emailSelected(e.email,e.contactID);
            }
        });
        // The search starts every time the dialog is built. This fragment is passed as the
        // response handler, so the result comes back through OnComplete or OnError.
        HTTPConnection client = new HTTPConnection(getContext(), this,activity);
        RequestParams params = new RequestParams();
        // Asks for page 1 with 1000 rows per page, active contacts only, for the company open in
        // homePageActivity.
        params.put("page", "1");
        params.put("rowPerPage", "1000");
        params.put("status", "active");
        params.put("companyID", homePageActivity.companyID);
        client.post("contact", "search", params, false, HTTP_REQUEST_GET_COMPANY_CONTACTS);

        return builder.create();
    }

    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        // A dialog cancelled before the reply came has no screen left to fill.
        if(!isAdded())
            return;
        // The list is rebuilt from scratch on each reply. Its order is the company email, then the
        // current contact's primary and secondary emails, then the other contacts from the reply.
        tEmails = new ArrayList<>();

        // The company email is marked defaultSelected, but a contact primary email added later
        // overrides it in the selection loop at the end.
        if(homePageActivity.company.companyEmail != null){
            EmailToSend e = new EmailToSend();
            e.companyID = homePageActivity.companyID;
            e.description = "Company email";
            e.email = homePageActivity.company.companyEmail;
            e.defaultSelected = true;
            tEmails.add(e);
        }
        if(homePageActivity.contact != null){

            if(homePageActivity.contact.contactEmail != null) {
                EmailToSend e = new EmailToSend();
                e.companyID = homePageActivity.companyID;
                e.contactID = homePageActivity.contact.contactID;
                // A missing name part becomes an empty string. For example, name "A" with no
                // family name gives "A  primary email", with two spaces.
                e.description = (homePageActivity.contact.contactName != null ? homePageActivity.contact.contactName : "") + " " + (homePageActivity.contact.contactFamilyName != null ? homePageActivity.contact.contactFamilyName : "") + " primary email";
                e.email = homePageActivity.contact.contactEmail;
                e.defaultSelected = true;
                tEmails.add(e);
            }
            if(homePageActivity.contact.contactEmail2 != null) {
                EmailToSend e = new EmailToSend();
                e.companyID = homePageActivity.companyID;
                e.contactID = homePageActivity.contact.contactID;
                e.description = (homePageActivity.contact.contactName != null ? homePageActivity.contact.contactName : "") + " " + (homePageActivity.contact.contactFamilyName != null ? homePageActivity.contact.contactFamilyName : "") + " secondary email";
                e.email = homePageActivity.contact.contactEmail2;
                tEmails.add(e);
            }


        }

        // A totalRecords of 0 skips parsing, so the list keeps only the company and
        // current-contact entries.
        if(totalRecords > 0){
            try {

                Gson gson = new Gson();
                // Gson maps the reply's "data" array onto Contact objects. If "data" is absent,
                // data.get throws JSONException, which is caught below, and the entries added so
                // far stay in the list.
                Contact[] contacts = gson.fromJson(data.get("data").toString(), Contact[].class);

                for(Contact c: contacts){

                    // Skips the contact already listed from homePageActivity, so its addresses
                    // don't appear twice.
                    if(homePageActivity.contact == null || c.contactID != homePageActivity.contactID) {
                        if(c.contactEmail != null) {
                            EmailToSend e = new EmailToSend();
                            e.companyID = homePageActivity.companyID;
                            e.contactID = c.contactID;
                            e.description = (c.contactName != null ? c.contactName : "") + " " + (c.contactFamilyName != null ? c.contactFamilyName : "") + " primary email";
                            e.email = c.contactEmail;
                            tEmails.add(e);
                        }
                        if(c.contactEmail2 != null) {
                            EmailToSend e = new EmailToSend();
                            e.companyID = homePageActivity.companyID;
                            e.contactID = c.contactID;
                            e.description = (c.contactName != null ? c.contactName : "") + " " + (c.contactFamilyName != null ? c.contactFamilyName : "") + " secondary email";
                            e.email = c.contactEmail2;
                            tEmails.add(e);
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no entries the spinner keeps no adapter, and Send then returns early on the empty
        // list.
        if(tEmails != null && tEmails.size() > 0) {
            EmailSelecting adapter = new EmailSelecting(getActivity(), R.layout.view_email_selecting_item, tEmails.toArray(new EmailToSend[tEmails.size()]));
            emailSpinner.setAdapter(adapter);
            // Every defaultSelected entry calls setSelection, so the last one wins. With both a
            // company email and a contact primary email, index 0 and then index 1 are selected,
            // and the spinner ends on 1.
            for(int i=0;i<tEmails.size();i++){
                if(tEmails.get(i).defaultSelected) {
                    emailSpinner.setSelection(i);
                }

            }
        }

    }

    /**
     * Array-form replies are ignored; this dialog reads only the object form.
     */
    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // The error message is shown only while the fragment is still attached, since getContext
        // needs a host.
        if(!isAdded())
            return;
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }
}
