/*
 * Shows one activity record, passed in the intent extras together with its company, as a read-only
 * screen. Each stored id is turned into display text by a lookup in the Realm opened in onCreate
 * and closed in onDestroy. The menu offers edit and delete, and each first checks a user
 * permission and then the owner's visibility. Edit starts ModifyActivity for a result and forwards
 * an OK result to the caller. Delete asks for confirmation, then posts the id to the server and
 * closes only when the reply reports exactly one record.
 */
package com.cyvavik.adbcomm;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Action;
import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.ActivityText1;
import com.cyvavik.adbcomm.model.ActivityText2;
import com.cyvavik.adbcomm.model.ActivityType;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.ContactTitle;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.Product;
import com.cyvavik.adbcomm.model.Source;
import com.cyvavik.adbcomm.model.SourceCategory;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.model.User;
import com.cyvavik.adbcomm.shared.Dialogs;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.Operation;
import com.cyvavik.adbcomm.shared.SettingsHelper;
import com.cyvavik.adbcomm.view.ActivityProductRow;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDetail extends AppCompatActivity implements HTTPResponse {

    /**
     * Request id passed with the delete post; OnComplete does not look at it, so any single-record
     * reply closes the screen.
     */
    private static final int HTTP_REQUEST_DELETE_ACTIVITY = 1000;
    private TextView openDate;
    private TextView closeDate;
    private TextView company;
    private TextView contact;
    private TextView activityNote;
    private TextView activityText;
    private TextView companyCC;
    private TextView owner;
    private TextView source;
    private TextView activityID;
    private LinearLayout productLayout;
    /**
     * Activity and company are read from the extras in onCreate, and every later method reads
     * these fields.
     */
    private Activity activity;
    private Company activityCompany;
    /**
     * Opened in onCreate before the visibility check, which needs it, and closed in onDestroy;
     * every name lookup in updateUI goes through it.
     */
    private Realm realm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Bundle extras = getIntent().getExtras();
        activity = (Activity) extras.get("activity");
        activityCompany = (Company) extras.get("company");


        activityID = (TextView) findViewById(R.id.activity_detail_activityID);
        openDate = (TextView) findViewById(R.id.activity_detail_openDate);
        closeDate = (TextView) findViewById(R.id.activity_detail_closeDate);
        company = (TextView) findViewById(R.id.activity_detail_company);
        contact = (TextView) findViewById(R.id.activity_detail_contact);
        activityText = (TextView) findViewById(R.id.activity_detail_text);
        activityNote = (TextView) findViewById(R.id.activity_detail_note);
        companyCC = (TextView) findViewById(R.id.activity_detail_companycc);
        owner = (TextView) findViewById(R.id.activity_detail_owner);
        source = (TextView) findViewById(R.id.activity_detail_source);
        productLayout = (LinearLayout) findViewById(R.id.activity_detail_product_layout);


        /*Set Custom toolbar as the Action bar for the activity*/
        Toolbar toolbar = (Toolbar)findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show or hide the default home button
        getSupportActionBar().setHomeButtonEnabled(true); // enable or disable the default home button

        realm = SettingsHelper.getRealm(this);
        /* Visibility check */
        if (!Subagent.visibilityCheck(activity.userID, realm)) {
            Resources res = getResources();
            Dialogs.showErrorDialog(
                    this,
                    R.string.visibility_error,
                    "Activity ID: " + Long.toString(activity.activityID),
                    res.getString(R.string.visibility_error_text)
            );
            this.finish();
            return;
        }

        updateUI();
    }

    private void updateUI() {

        // Produces text such as "ID :42", with no space between the colon and the number.
        activityID.setText("ID :" + Long.toString(activity.activityID));
        owner.setText(User.findByID(activity.userID, realm).realmGet$username());
        // Each date is followed by its time when there is one, e.g. "2024-01-10 09:00:00". An open
        // activity has no close date, and the layout's hint says so.
        openDate.setText(activity.openTime != null ? activity.openDate + " " + activity.openTime : activity.openDate);
        if (activity.closeDate != null) {
            closeDate.setText(activity.closeTime != null ? activity.closeDate + " " + activity.closeTime : activity.closeDate);
        } else {
            closeDate.setText("");
        }
        // Shows the company name followed by its country name in brackets, as in "name (country)".
        company.setText(activityCompany.companyName + " (" + Country.findByID(activityCompany.countryID, realm).realmGet$countryName() + ")");
        // Shows the category name and the classification name joined by " - ".
        companyCC.setText(Category.findByID(activityCompany.categoryID, realm).realmGet$categoryName() + " - " + Classification.findByID(activityCompany.classificationID, realm).realmGet$classificationName());
        // Uses the first translation of the activity type, followed by both activity texts, all
        // joined by " - ".
        activityText.setText(ActivityType.findByID(activity.activityTypeID, realm).realmGet$translations().get(0).realmGet$activityTypeText() + " - " + ActivityText1.getText(activity.activityTextFirstCategoryID, realm) + " - " + ActivityText2.getText(activity.activityTextSecondCategoryID, realm));
        // An activity with no contact leaves the field blank; otherwise it shows the title, first
        // name and family name.
        if (activity.contact != null) {
            contact.setText(ContactTitle.getText(activity.contact.contactTitleID, realm) + " " + activity.contact.contactName + " " + activity.contact.contactFamilyName);
        } else {
            contact.setText("");
        }
        activityNote.setText(activity.activityNote);
        // An id of zero or less means there is no source category. The source name is appended
        // separately: category "A" with a source "B" gives "A - B", and no category with a source
        // gives "No source - B".
        if (activity.sourceCategoryID > 0) {
            source.setText(SourceCategory.findByID(activity.sourceCategoryID, realm).realmGet$sourceCategoryName());
        } else {
            source.setText("No source");
        }
        if (activity.sourceID > 0) {
            source.setText(source.getText() + " - " + Source.findByID(activity.sourceID, realm).realmGet$sourceName());
        }

        // Clearing first means a second call rebuilds the rows instead of adding a duplicate set.
        productLayout.removeAllViews();
        if (activity.products != null) {
            for (int i= 0; i < activity.products.length; i++) {
                // Each product id becomes one row, and its position in the array is passed as the
                // row index.
                ActivityProductRow apr = new ActivityProductRow(this, Product.findByID(activity.products[i], realm), i, null, false);
                productLayout.addView(apr);
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the three items handled here return true; any other item goes to the default
        // handling.
        Boolean actionExecuted = false;
        switch(item.getItemId()) {
            case R.id.activity_detail_btnEdit:
                actionExecuted = true;
                Boolean securityCheck = false;
                // When lastModifyDifference is 8 or more, the closed-activity permission is
                // needed; otherwise the ordinary modify permission is enough.
                if (activity.lastModifyDifference()  >= 8) {
                    securityCheck = Action.checkUserAction("modifyClosedActivity", realm);
                } else {
                    securityCheck = (Action.checkUserAction("modifyActivity", realm));
                }
                if (!securityCheck) {
                    Dialogs.showActionErrorDialog("Modify activity",true, this);
                } else {
                    // Visibility is checked again at edit time, after the permission check has
                    // passed.
                    if (!Subagent.visibilityCheck(activity.userID, realm)) {
                        Dialogs.showVisibilityErrorDialog("Modify activity", true, this);
                    } else {
                        Intent i = new Intent(this, ModifyActivity.class);
                        i.putExtra("activity", activity);
                        i.putExtra("company", activityCompany);
                        // The request code is matched in onActivityResult.
                        startActivityForResult(i, Operation.OPERATION_MODIFY_ACTIVITY);
                    }

                }
                break;
            case R.id.activity_detail_btnDelete:
                actionExecuted = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.delete_string);
                builder.setMessage(R.string.delete_question);
                builder.setIcon(R.drawable.ic_action_delete_forever);

                // The button labelled OK starts the deletion, and the cancel button only closes
                // the dialog.
                builder.setNegativeButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteActivity();
                    }
                });

                builder.setPositiveButton(
                        R.string.dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );

                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case android.R.id.home:
                actionExecuted = true;
                // Returning by the home button reports OK with no data intent.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        return actionExecuted ? actionExecuted : super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Operation.OPERATION_MODIFY_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    sendResultsBack(data);
                }
            default:
                break;
        }
    }


    /**
     * Passes ModifyActivity's result intent to the caller unchanged and closes this screen.
     */
    private void sendResultsBack(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    private void deleteActivity() {
        Boolean ok = false;
        Boolean securityCheck = false;
        // Uses the same threshold as editing: 8 or more needs the closed-activity delete
        // permission.
        if (activity.lastModifyDifference() >= 8) {
            securityCheck = Action.checkUserAction("deleteClosedActivity", realm);
        } else {
            securityCheck = Action.checkUserAction("deleteActivity", realm);
        }

        if (!securityCheck) {
            // A denied permission or a failed visibility check ends here with a dialog, and
            // nothing is sent to the server.
            Dialogs.showErrorDialog(this, R.string.action_denied, "Delete actiivty", getString(R.string.action_denied_text));
        } else {
            if (!Subagent.visibilityCheck(activity.userID, realm)) {
                Dialogs.showErrorDialog(this, R.string.visibility_error, "Delete actiivty", getString(R.string.visibility_error_text));
            } else {
                // This screen is passed as the HTTPResponse for the post, and
                // HTTP_REQUEST_DELETE_ACTIVITY tags the request.
                HTTPConnection conn = new HTTPConnection(this ,this, this);
                RequestParams params = new RequestParams();
                // Only the activity id is sent to the server.
                params.put("activityID", activity.activityID);
                conn.post("activity", "delete", params, true, HTTP_REQUEST_DELETE_ACTIVITY);
            }
        }
    }

    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        // The screen closes only when the reply counts exactly one record; any other count leaves
        // it open with no message.
        if (totalRecords == 1) {
            Intent result = new Intent();
            // The delete operation code in the result lets the caller tell this result apart from
            // a modify result, which carries ModifyActivity's intent instead.
            result.putExtra("operation", Operation.OPERATION_DELETE_ACTIVITY);
            setResult(android.app.Activity.RESULT_OK, result);
            finish();
        }

    }

    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // Server errors are shown as a long toast, and the screen stays open.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate, including when onCreate finished early after a
        // failed visibility check.
        realm.close();
        super.onDestroy();
    }
}
