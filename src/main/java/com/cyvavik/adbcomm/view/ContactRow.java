/*
 * Builds the row view for one contact. The constructor takes the company from the contact when
 * none is given, reads that country's dial prefix and the contact's status names from the Realm,
 * fills the text fields and wires six buttons. A phone button goes through startCall, which stores
 * the number in a field and posts an activity search with this row as the HTTPResponse listener.
 * OnComplete then reads that stored number and opens ModifyActivity. Email buttons open SendEmail
 * with a new type 2 activity, and the last button fires a skype: view intent.
 */
package com.cyvavik.adbcomm.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.ModifyActivity;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.SendEmail;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.model.ContactTitle;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.MultipleContactStatus;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactRow extends RelativeLayout implements HTTPResponse {
    /**
     * Passed to client.post in startCall and matched in OnComplete's switch; replies with any
     * other id are ignored.
     */
    private static final int HTTP_REQUEST_SEARCH_OPEN_ACTIVITIES = 1001;

    public Contact contact;
    private Company company;
    private Context context;
    /**
     * Set by startCall just before the request and read in OnComplete. A second tap before the
     * reply overwrites it, so the screen that opens gets the later number.
     */
    private String number;
    /**
     * Country code of the company's country, read once in the constructor; used both for the shown
     * numbers and for the number handed to ModifyActivity.
     */
    private String phonePrefix;
    private FragmentActivity activity;

    public ContactRow(Context context, Contact contact, Company company, FragmentActivity activity, Realm realm) {
        super(context);

        this.company = company;
        this.context = context;
        this.contact = contact;
        this.activity = activity;

        // Must run before the country lookup below, which reads this.company and not the
        // parameter.
        if (company ==null) this.company = contact.company;
        Country c = Country.findByID(this.company.countryID, realm);
        phonePrefix = c.realmGet$countryCode();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_contact_row, this, true);

        TextView name = (TextView) findViewById(R.id.contact_row_contact_name);
        TextView id = (TextView) findViewById(R.id.contact_row_contact_id);
        TextView mobile1 = (TextView) findViewById(R.id.contact_row_mobile1);
        TextView mobile2 = (TextView) findViewById(R.id.contact_row_mobile2);
        TextView phone = (TextView) findViewById(R.id.contact_row_phone);
        TextView skype = (TextView) findViewById(R.id.contact_row_skype);
        TextView email1 = (TextView) findViewById(R.id.contact_row_email1);
        TextView email2 = (TextView) findViewById(R.id.contact_row_email2);
        TextView status = (TextView) findViewById(R.id.contact_row_status);


        // Name is title, first name and family name joined by single spaces, with null parts as
        // empty text. For example title "Mr", no first name and family "Smith" gives "Mr  Smith",
        // with two spaces.
        String contactName = ContactTitle.getText(contact.contactTitleID, realm);
        name.setText(contactName + " " + (contact.contactName == null ? "" : contact.contactName) + " " + (contact.contactFamilyName == null ? "" : contact.contactFamilyName));
        id.setText("ID: " + Long.toString(contact.contactID));

        mobile1.setText(normalizeNumber(contact.contactBusinnessCel));
        mobile2.setText(normalizeNumber(contact.contactPersonalCel));
        phone.setText(normalizeNumber(contact.contactBusinnessTel));
        skype.setText(contact.contactSkype);
        email1.setText(contact.contactEmail);
        email2.setText(contact.contactEmail2);

        // Status names are looked up by ID and joined with " - ", so IDs [3, 5] show "name3 -
        // name5". A null or empty array shows the contact_active string instead.
        if (contact.statuses != null && contact.statuses.length != 0) {
            status.setText("");
            if (contact.statuses != null) {
                for (int i = 0; i < contact.statuses.length; i++) {
                    if (i == 0) {
                        status.setText(MultipleContactStatus.findByID(contact.statuses[i], realm).realmGet$status());
                    } else {
                        // Appends to the text already in the view, which is why the first status
                        // is set without a separator.
                        status.setText(status.getText() + " - " + MultipleContactStatus.findByID(contact.statuses[i], realm).realmGet$status());
                    }
                }
            }
        } else {
            status.setText(getResources().getString(R.string.contact_active));
        }

        ImageButton btnMobile1 = (ImageButton) findViewById(R.id.contact_detail_button_mobile1);
        ImageButton btnMobile2 = (ImageButton) findViewById(R.id.contact_detail_button_mobile2);
        ImageButton btnPhone = (ImageButton) findViewById(R.id.LinearLayout10);
        ImageButton btnEmail1 = (ImageButton) findViewById(R.id.contact_detail_button_email1);
        ImageButton btnEmail2 = (ImageButton) findViewById(R.id.contact_detail_button_email2);
        ImageButton btnSkype = (ImageButton) findViewById(R.id.contact_detail_button_skype);

        // Each listener reads ContactRow.this.contact when clicked, so replacing the public
        // contact field changes what the buttons dial, though the shown text is not refreshed.
        btnMobile1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall(ContactRow.this.contact.contactBusinnessCel);
            }
        });

        btnMobile2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall(ContactRow.this.contact.contactPersonalCel);
            }
        });

        btnPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                startCall(ContactRow.this.contact.contactBusinnessTel);
            }
        });

        btnEmail1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                newEmail(ContactRow.this.contact.contactEmail);
            }
        });

        btnEmail2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                newEmail(ContactRow.this.contact.contactEmail2);
            }
        });

        btnSkype.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callSkype(ContactRow.this.contact.contactSkype);
            }
        });

    }


    /**
     * Prefix and number are joined by a space for display: prefix "44" and number "0123" give "44
     * 0123". A null number gives "", so no lone prefix is shown.
     */
    private String normalizeNumber(String number) {
        return number==null?"":phonePrefix+" "+number;
    }

    /**
     * A null number does nothing. This asks for at most one row, page 1, of this user's activities
     * of type 1 for this company. OnComplete then reuses that activity or builds a new one.
     */
    private void startCall(String number) {
        if (number!=null) {
            this.number = number;
            RequestParams params = new RequestParams();
            params.put("userID", SettingsHelper.getParameter("userID", getContext()));
            // Type 1 is also the type given to a new activity in OnComplete when the search finds
            // none.
            params.put("activityTypeID", 1);
            params.put("companyID", company.companyID);
            params.put("page", "1");
            params.put("rowPerPage", "1");

            HTTPConnection client = new HTTPConnection(getContext(), this, activity);
            // The search runs asynchronously; the result arrives in OnComplete or OnError under
            // the id passed here.
            client.post("activity", "search", params, true, HTTP_REQUEST_SEARCH_OPEN_ACTIVITIES);
        }
    }


    /**
     * A null address does nothing. Otherwise SendEmail receives the address, the company and a
     * prebuilt activity.
     */
    private void newEmail(String address) {
        if (address!=null) {
            Intent intent = new Intent(getContext(), SendEmail.class);
            intent.putExtra("to", address);
            intent.putExtra("company", this.company);

            Activity activity = new Activity();
            // Uses Integer.parseInt, so the stored userID must be numeric and fit in an int or
            // this throws before any screen opens.
            activity.userID = Integer.parseInt(SettingsHelper.getParameter("userID", getContext()));
            activity.companyID = company.companyID;
            activity.contactID = contact.contactID;
            // Email activities get type 2, calls get type 1.
            activity.activityTypeID = 2;

            intent.putExtra("activity", activity);

            getContext().startActivity(intent);
        }
    }

    private void callSkype(String skype) {
        if (skype!=null) {
            // For example the name "user1" becomes "skype:user1?call".
            String skypeUri = "skype:" + skype + "?call";
            Uri uri = Uri.parse(skypeUri);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Pins the intent to one fixed app component. If that app is not installed,
            // startActivity throws ActivityNotFoundException.
            myIntent.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main"));
            // NEW_TASK lets the start succeed when context is not an Activity.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }
    }


    @Override
    public void OnComplete(int requestID, JSONObject response, int totalRecords) {
        switch (requestID) {
            case HTTP_REQUEST_SEARCH_OPEN_ACTIVITIES:
                try {
                    Gson gson = new Gson();
                    Activity activity;
                    // Reads the count from the response body's "totalRecords" key, not from the
                    // totalRecords parameter.
                    int totalRecord = response.getInt("totalRecords");
                    if (totalRecord > 0) {
                        // Takes the first element of "data"; with rowPerPage 1 it is the only one.
                        activity = gson.fromJson(response.get("data").toString(), Activity[].class)[0];


                    } else{
                        // If nothing was found, a new activity is built with this company and call
                        // type 1.
                        activity = new Activity();
                        activity.companyID = company.companyID;
                        activity.activityTypeID = 1;

                    }
                    // In both branches the user and contact are overwritten, so a found activity
                    // is reassigned to the current user and this contact.
                    activity.userID = Long.parseLong(SettingsHelper.getParameter("userID", getContext()));
                    activity.contactID = contact.contactID;
                    Intent intent = new Intent(getContext(), ModifyActivity.class);
                    intent.putExtra("company", company);
                    intent.putExtra("activity", activity);
                    // The prefix is glued on without a space, unlike the shown text: "44" and
                    // "0123" give "440123".
                    intent.putExtra("phoneNumber", phonePrefix+number);
                    getContext().startActivity(intent);

                } catch (JSONException e) {
                    // A missing key or bad JSON only shows a toast, and no screen opens.
                    Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                break;

        }


    }

    @Override
    public void OnComplete(int requestID, JSONArray response, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // On error only the message is shown; the stored number stays until the next tap.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }
}
