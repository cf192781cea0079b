/*
 * Renders one home-page activity entry as a row. The constructor inflates the layout, resolves
 * user, country, category, classification, activity type, activity texts, contact title and source
 * names by ID in the Realm, and fills the text fields. Of three buttons, one opens CompanyDetail.
 * The other two show a PhoneSelection or EmailSelection dialog with this row as listener. Those
 * callbacks, phoneSelected and emailSelected, launch ModifyActivity or SendEmail with a cloned
 * copy of the model and its company.
 */
package com.cyvavik.adbcomm.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.CompanyDetail;
import com.cyvavik.adbcomm.ModifyActivity;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.SendEmail;
import com.cyvavik.adbcomm.dialog.EmailSelection;
import com.cyvavik.adbcomm.dialog.PhoneSelection;
import com.cyvavik.adbcomm.model.ActivityText1;
import com.cyvavik.adbcomm.model.ActivityText2;
import com.cyvavik.adbcomm.model.ActivityType;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.ContactTitle;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.Source;
import com.cyvavik.adbcomm.model.SourceCategory;
import com.cyvavik.adbcomm.model.User;

import io.realm.Realm;

import org.apache.commons.lang3.SerializationUtils;

public class HomePageActivity extends LinearLayout implements EmailSelection.EmailSelectionListener, PhoneSelection.PhoneSelectionListener {
    /**
     * The model the dialogs receive; the selection callbacks clone it rather than change it.
     */
    public com.cyvavik.adbcomm.model.HomePageActivity homePageActivity;
    private Context context;
    private FragmentManager fragmentManager;
    private FragmentActivity activity;

    public HomePageActivity(Context context, com.cyvavik.adbcomm.model.HomePageActivity homePageActivity, FragmentActivity activity, Realm realm) {
        super(context);
        this.context = context;
        this.homePageActivity = homePageActivity;
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_home_page_activity, this, true);

        TextView vOpenDate = (TextView) findViewById(R.id.activity_row_openDate);
        TextView vActivityID = (TextView) findViewById(R.id.activity_row_activityID);
        TextView vContact = (TextView) findViewById(R.id.activity_row_contact);
        TextView vText = (TextView) findViewById(R.id.activity_row_textPreview);
        TextView vCompany = (TextView) findViewById(R.id.activity_row_company);
        TextView vActivityText = (TextView) findViewById(R.id.activity_row_text);
        TextView vUser = (TextView) findViewById(R.id.activity_row_user);
        TextView vCompnayCC = (TextView) findViewById(R.id.activity_row_company_cc);
        TextView vSource = (TextView) findViewById(R.id.activity_row_source);

        ImageButton companyDetail = (ImageButton) findViewById(R.id.contact_detail_button_phone);
        ImageButton newCall = (ImageButton) findViewById(R.id.followup_new_call);
        ImageButton newEmail = (ImageButton) findViewById(R.id.followup_new_email);

        newEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the model, the hosting FragmentActivity and this row as
                // listener, and is shown through the support fragment manager under a fixed tag.
                EmailSelection dialog = new EmailSelection(homePageActivity, HomePageActivity.this.activity, HomePageActivity.this);
                dialog.show(HomePageActivity.this.activity.getSupportFragmentManager(), "emailSelection");
            }
        });

        newCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as for email, but emailSelected is replaced by phoneSelected, which also
                // passes a company ID that this row does not use.
                PhoneSelection dialog = new PhoneSelection(homePageActivity, HomePageActivity.this.activity, HomePageActivity.this);
                dialog.show(HomePageActivity.this.activity.getSupportFragmentManager(), "phoneSelection");
            }
        });


        companyDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCompanyDetail();
            }
        });

        // openDate is shown as stored, with no formatting.
        vOpenDate.setText(homePageActivity.openDate);
        vActivityID.setText("ID: " + Long.toString(homePageActivity.activityID));
        // Assumes the user ID exists in the Realm; the lookup result is dereferenced directly.
        vUser.setText(User.findByID(homePageActivity.userID, realm).realmGet$username());


        try {
            // Long notes are cut to 150 characters plus "...", so a 200-character note shows 153
            // characters. A null note throws inside the try and ends as empty text.
            if (homePageActivity.activityNote.length() > 150) {
                vText.setText(homePageActivity.activityNote.subSequence(0, 150) + "...");
            } else {
                vText.setText(homePageActivity.activityNote);
            }
        } catch (Exception ex) {
            vText.setText("");
        }

        // Shows the company name followed by its country name in parentheses.
        vCompany.setText(homePageActivity.company.companyName + " (" + Country.findByID(homePageActivity.company.countryID, realm).realmGet$countryName() + ")");

        vCompnayCC.setText(Category.findByID(homePageActivity.company.categoryID, realm).realmGet$categoryName() + " - " + Classification.findByID(homePageActivity.company.classificationID, realm).realmGet$classificationName());

        // Joins the activity type's first translation with the first- and second-category activity
        // texts, separated by " - ".
        vActivityText.setText(ActivityType.findByID(homePageActivity.activityTypeID, realm).realmGet$translations().get(0).realmGet$activityTypeText() + " - " + ActivityText1.getText(homePageActivity.activityTextFirstCategoryID, realm) + " - " + ActivityText2.getText(homePageActivity.activityTextSecondCategoryID, realm));

        // The contact is optional; without one the field is cleared.
        if (homePageActivity.contact != null) {
            vContact.setText(ContactTitle.getText(homePageActivity.contact.contactTitleID, realm) + " " + homePageActivity.contact.contactName + " " + homePageActivity.contact.contactFamilyName);
        } else {
            vContact.setText("");
        }

        // Source category is looked up only for a positive ID; otherwise the literal "No source"
        // is shown.
        if (homePageActivity.sourceCategoryID > 0) {
            vSource.setText(SourceCategory.findByID(homePageActivity.sourceCategoryID, realm).realmGet$sourceCategoryName());
        } else {
            vSource.setText("No source");
        }

        if (homePageActivity.sourceID > 0) {
            vSource.setText(vSource.getText() + " - " + Source.findByID(homePageActivity.sourceID, realm).realmGet$sourceName());
        }

    }


    private void openCompanyDetail() {
        Intent i = new Intent(context, CompanyDetail.class);
        // The company is passed as an intent extra, so CompanyDetail receives it through the
        // intent rather than reloading it.
        i.putExtra("company", homePageActivity.company);
        context.startActivity(i);
    }

    /**
     * contactID is replaced only when the dialog returns a positive one, so an already set contact
     * is kept. The change goes to a copy: the row's own model keeps its contact, which the selection
     * dialogs read when they are opened again.
     */
    @Override
    public void phoneSelected(String phoneNumber, long companyID, long contactID) {
        Intent i = new Intent(getContext(), ModifyActivity.class);
        com.cyvavik.adbcomm.model.HomePageActivity called = SerializationUtils.clone(homePageActivity);
        if (contactID>0)
        called.contactID = contactID;
        // The company extra comes from the original model, not from the clone.
        i.putExtra("company", homePageActivity.company);
        i.putExtra("activity", called);
        i.putExtra("phoneNumber", phoneNumber);
        context.startActivity(i);
    }

    /**
     * contactID is replaced unconditionally, even with 0, on a copy as for a call.
     */
    @Override
    public void emailSelected(String email, long contactId) {
        com.cyvavik.adbcomm.model.HomePageActivity mailed = SerializationUtils.clone(homePageActivity);
        mailed.contactID = contactId;
        Intent i = new Intent(getContext(), SendEmail.class);
        i.putExtra("to", email);
        i.putExtra("company", homePageActivity.company);
        i.putExtra("activity", mailed);
        context.startActivity(i);
    }

}
