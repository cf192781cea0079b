/*
 * Fills one list row for an activity, using the data of its company and looking up names by ID in
 * the given Realm. The row shows the dates, the ID, the owner, a note preview, the company with
 * its country, category and classification, the activity type and texts, the contact and the
 * source. Everything is set once in the constructor, and the activity stays readable through a
 * public field. Realm instances are tied to their thread, so the Realm passed in must be open on
 * the calling thread.
 */
package com.cyvavik.adbcomm.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.ActivityText1;
import com.cyvavik.adbcomm.model.ActivityText2;
import com.cyvavik.adbcomm.model.ActivityType;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.ContactTitle;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.Source;
import com.cyvavik.adbcomm.model.SourceCategory;
import com.cyvavik.adbcomm.model.User;

import io.realm.Realm;

public class ActivityRow extends LinearLayout {
    public Activity activity;
    private Context context;
    private FragmentManager fragmentManager;

    public ActivityRow(Context context, Activity activity, Company company, FragmentManager fragmentManager, Realm realm) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.fragmentManager = fragmentManager;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_activity_row, this, true);

        TextView vOpenDate = (TextView)findViewById(R.id.activity_row_openDate);
        TextView vCloseDate = (TextView)findViewById(R.id.activity_row_closeDate);
        TextView vActivityID = (TextView)findViewById(R.id.activity_row_activityID);
        TextView vContact = (TextView)findViewById(R.id.activity_row_contact);
        TextView vText = (TextView)findViewById(R.id.activity_row_textPreview);
        TextView vCompany = (TextView)findViewById(R.id.activity_row_company);
        TextView vActivityText = (TextView)findViewById(R.id.activity_row_text);
        TextView vUser = (TextView)findViewById(R.id.activity_row_user);
        TextView vCompnayCC = (TextView)findViewById(R.id.activity_row_company_cc);
        TextView vSource = (TextView)findViewById(R.id.activity_row_source);

        vOpenDate.setText(activity.openDate);
        // A null closeDate is shown as blank text.
        if(activity.closeDate != null) {
            vCloseDate.setText(activity.closeDate);
        }else{
            vCloseDate.setText("");
        }

        vActivityID.setText("ID: " + Long.toString(activity.activityID));
        // The findByID result is dereferenced directly, so a matching user must be stored. The
        // country, category, classification and activity type lookups below make the same
        // assumption.
        vUser.setText(User.findByID(activity.userID, realm).username);

        // A null note throws on length(), and the catch then shows a blank preview. A note longer
        // than 150 characters is cut to its first 150 plus "...", so a 200-character note shows
        // 153 characters.
        try {
            if (activity.activityNote.length() > 150){
                vText.setText(activity.activityNote.subSequence(0, 150) + "...");
            }else{
                vText.setText(activity.activityNote);
            }
        }catch(Exception e){
            vText.setText("");
        }

        vCompany.setText(company.companyName + " ("+ Country.findByID(company.countryID, realm).countryName + ")");
        vCompnayCC.setText(Category.findByID(company.categoryID, realm).categoryName + " - " + Classification.findByID(company.classificationID, realm).classificationName);


        // Uses the first translation of the activity type and then the two text lookups, joined by
        // " - ".
        vActivityText.setText(
                ActivityType.findByID(activity.activityTypeID, realm)
                        .translations.get(0).activityTypeText
                        + " - "
                        +  ActivityText1.getText(activity.activityTextFirstCategoryID, realm)
                        + " - "
                        +  ActivityText2.getText(activity.activityTextSecondCategoryID, realm)
        );
        // The contact is optional; when there is one, the title text, first name and family name
        // are joined by single spaces.
        if (activity.contact != null){
            vContact.setText(ContactTitle.getText(activity.contact.contactTitleID, realm) + " " +  activity.contact.contactName + " " +  activity.contact.contactFamilyName);
        }else{
            vContact.setText("");
        }

        // An ID of 0 or below means there is no source category. The source name is appended
        // separately, so a positive source ID without a category shows "No source - " followed by
        // the source name.
        if (activity.sourceCategoryID > 0) {
            vSource.setText(SourceCategory.findByID(activity.sourceCategoryID, realm).sourceCategoryName);
        }else{
            vSource.setText("No source");
        }

        if (activity.sourceID > 0) {
            vSource.setText(vSource.getText() + " - " + Source.findByID(activity.sourceID, realm).sourceName);
        }
    }
}
