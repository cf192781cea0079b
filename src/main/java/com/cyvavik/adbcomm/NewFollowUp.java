/*
 * Builds a follow-up activity from the activity being closed and passes it on to NewCompanySave.
 * onCreate copies the open date, open time and user from the closed activity and sets the default
 * type. onResume then builds the contact list before updateUI fills the spinners and reselects the
 * values stored in activity. Choosing a type reloads the first-text spinner, and choosing a first
 * text reloads the second-text spinner. saveActivity checks the user's rights and the open date,
 * copies the chosen values into activity and starts NewCompanySave. onSaveInstanceState and
 * onRestoreInstanceState carry activity and company across recreation of the screen.
 */
package com.cyvavik.adbcomm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavik.adbcomm.dialog.DatePicker;
import com.cyvavik.adbcomm.dialog.TimePicker;
import com.cyvavik.adbcomm.model.ACL;
import com.cyvavik.adbcomm.model.Action;
import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.ActivityText1;
import com.cyvavik.adbcomm.model.ActivityText2;
import com.cyvavik.adbcomm.model.ActivityType;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.model.User;
import com.cyvavik.adbcomm.shared.Dialogs;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class NewFollowUp extends AppCompatActivity implements DatePicker.OnSetDate, TimePicker.OnTimeSet {
    /**
     * onCreate sets the new follow-up to this type; updateUI looks it up again when
     * activity.activityTypeID is 0, which can happen after a restore.
     */
    private final static int NEW_ACTIVITY_DEFAULT_ACTIVITY_TYPE_ID = 1;
    /**
     * pickerSelected takes one of these two values just before a picker is shown. setDate and
     * timeSet then apply a result only when it matches the field they handle.
     */
    private final static int PICKER_OPEN_DATE = 1;
    private final static int PICKER_OPEN_TIME = 3;

    private LinearLayout id;
    private TextView vActivityID;
    private Spinner owner;
    private TextView vCompany;
    private Spinner contact;
    private Spinner activityType;
    private Spinner text1;
    private Spinner text2;
    private TextView openDate;
    private TextView openTime;
    private TextView note;
    private Toolbar toolbar;

    private Activity activity;
    /**
     * Holds this screen so the anonymous click listeners can pass it to DatePicker and TimePicker
     * as the receiver of the result.
     */
    private NewFollowUp callback;
    /**
     * The activity received in the intent. It supplies the starting date, time and user, and is
     * passed on unchanged as the "activity" extra when saving.
     */
    private Activity closeActivity;

    /**
     * These arrays back the spinners by index. The owner and type spinners have no hint row, so
     * position equals index. The contact, text1 and text2 spinners show a hint at position 0, so
     * index equals position minus 1.
     */
    private Subagent[] subAgents;
    private Company company;
    private ActivityText1[] firstTextes;
    private Contact[] contacts;
    private ActivityText2[] secondTextes;
    private ActivityType[] activityTypes;
    /**
     * The contact from the intent. It becomes the only choice in the contact spinner when it has a
     * contactName, and it is passed on as the "contact" extra.
     */
    private Contact newCompanyContact;

    private Button btnNext;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;

    private Realm realm;

    /**
     * Stays 0 until a picker is opened. Any value other than the two picker constants makes
     * setDate and timeSet ignore a result.
     */
    private int pickerSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_followup);

        id = (LinearLayout) findViewById(R.id.new_followup_id_layout);
        vActivityID = (TextView) findViewById(R.id.new_followup_activityID);
        vCompany = (TextView) findViewById(R.id.new_followup_company);
        owner = (Spinner) findViewById(R.id.new_followup_owner);
        contact = (Spinner) findViewById(R.id.new_followup_contact);
        activityType = (Spinner) findViewById(R.id.new_followup_type);
        text1 = (Spinner) findViewById(R.id.new_followup_text1);
        text2 = (Spinner) findViewById(R.id.new_followup_text2);
        openDate = (TextView) findViewById(R.id.new_followup_openDate);
        openTime = (TextView) findViewById(R.id.new_followup_openTime);
        note = (TextView) findViewById(R.id.new_followup_note);

        btnNext = (Button) findViewById(R.id.new_followup_btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveActivity();
            }
        });

        // Setting toolbar
        toolbar = (Toolbar)findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The intent must carry "activity", "company" and "contact" extras. Each is read without a
        // null check and dereferenced right away or in onResume.
        Bundle extras = getIntent().getExtras();
        closeActivity = (Activity)extras.get("activity");
        company = (Company)extras.get("company");
        newCompanyContact = (Contact)extras.get("contact");

        // The button is shown only when companyID is 0. The menu item handled in
        // onOptionsItemSelected also calls saveActivity, so saving stays possible when the button
        // is hidden.
        if (company.companyID == 0)
            btnNext.setVisibility(View.VISIBLE);
        else
            btnNext.setVisibility(View.GONE);

        // The follow-up starts with the closed activity's open date, open time and user. It gets
        // the default type, and its text, contact and note fields are left unset.
        activity = new Activity();
        activity.openDate = closeActivity.openDate;
        activity.openTime = closeActivity.openTime;
        activity.activityTypeID = NEW_ACTIVITY_DEFAULT_ACTIVITY_TYPE_ID;
        activity.userID = closeActivity.userID;

        // These patterns must match the strings stored in openDate and openTime, because the
        // pickers and saveActivity parse those strings with them.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        callback = this;
        // The Realm opened here serves every lookup on this screen and is closed in onDestroy.
        realm = SettingsHelper.getRealm(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The contact list is rebuilt on every resume from the intent contact. A contact without a
        // name gives an empty list, and updateUI then sets no contact adapter.
        if (newCompanyContact.contactName != null) {
            contacts = new Contact[1];
            contacts[0] = newCompanyContact;
        } else
            contacts = new Contact[0];

        // Must run after contacts is set, because updateUI builds the contact spinner and
        // reselects activity.contactID from it.
        this.updateUI();
    }

    /**
     * Rebuilds every spinner from Realm and reselects the values held in activity. It runs on
     * every resume, so those values can come from onCreate or from a restored state.
     */
    private void updateUI() {
        Boolean securityCheck;

        long aclID;
        id.setVisibility(LinearLayout.GONE);

        // Each of the three ACL lookups that fails shows its own dialog. The method then goes on
        // filling the screen.
        aclID = ActivityType.getACL(activity.activityTypeID, realm);
        securityCheck = ACL.checkUserACL(aclID, realm);
        if (!securityCheck) {
            Dialogs.showACLErrorDialog(ACL.getACLName(aclID, realm), true, this);
        }

        aclID = ActivityText1.getACL(activity.activityTextFirstCategoryID, realm);
        securityCheck = ACL.checkUserACL(aclID, realm);
        if (!securityCheck) {
            Dialogs.showACLErrorDialog(ACL.getACLName(aclID, realm), true, this);
        }

        aclID = ActivityText2.getACL(activity.activityTextSecondCategoryID, realm);
        securityCheck = ACL.checkUserACL(aclID, realm);
        if (!securityCheck) {
            Dialogs.showACLErrorDialog(ACL.getACLName(aclID, realm), true, this);
        }

        // Shows the company as "name (country)". The Country lookup result is dereferenced
        // directly.
        vCompany.setText(company.companyName + " (" + Country.findByID(company.countryID, realm).realmGet$countryName() + ")");

        subAgents = Subagent.getSubagents(realm);
        CharSequence [] owners = new CharSequence[subAgents.length];
        int i;
        for (i = 0; i < subAgents.length; i++) {
            owners[i] = subAgents[i].realmGet$username();
        }

        ArrayAdapter<CharSequence> ownerAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, owners);
        ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        owner.setAdapter(ownerAdapter);

        // Shows activity's date and time as they are, which can be the values copied in onCreate
        // or restored ones.
        openDate.setText(activity.openDate);
        openTime.setText(activity.openTime);

        // Each type is labelled with the text of its first translation.
        activityTypes = ActivityType.getUserActivityType(realm);
        CharSequence[] activityTypeNames = new CharSequence[activityTypes.length];
        for (i = 0; i < activityTypes.length; i++) {
            activityTypeNames[i] = activityTypes[i].realmGet$translations().get(0).realmGet$activityTypeText();
        }
        ArrayAdapter<CharSequence> activityTypeAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, activityTypeNames);
        activityTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityType.setAdapter(activityTypeAdapter);

        // Each selection of a type, including one made by setSelection further down, reloads text1
        // with that type's first texts.
        activityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                populateText1(activityTypes[position].realmGet$activityTypeID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing to do
            }
        });

        // Position 0 is the hint and removes the text2 adapter. A position p loads the second
        // texts for firstTextes[p - 1], so position 3 uses firstTextes[2].
        text1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0)
                    populateText2(firstTextes[position - 1].realmGet$activityTextFirstCategoryID());
                else
                    text2.setAdapter(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing to do
            }
        });

        openTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the time picker at activity.openTime parsed as HH:mm:ss, or at the
                // current time when it is null. A parse failure is printed and no picker is shown.
                try {
                    GregorianCalendar date = new GregorianCalendar();
                    if (activity.openTime == null)
                        date.setTime(new Date());
                    else
                        date.setTime(timeFormat.parse(activity.openTime));

                    pickerSelected = PICKER_OPEN_TIME;
                    DialogFragment newFragment = new TimePicker(callback, date);
                    newFragment.show(getSupportFragmentManager(), "timePicker");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        openDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date works like the time: it is parsed as yyyy-MM-dd or falls back to today.
                // On a ParseException no picker is shown and pickerSelected keeps its previous
                // value.
                try {
                    GregorianCalendar date = new GregorianCalendar();
                    if (activity.openDate == null)
                        date.setTime(new Date());
                    else
                        date.setTime(dateFormat.parse(activity.openDate));

                    DialogFragment newFragment = new DatePicker(callback, date);
                    newFragment.show(getSupportFragmentManager(), "datePicker");
                    pickerSelected = PICKER_OPEN_DATE;
                } catch (ParseException e) { e.printStackTrace(); }
            }
        });

        // The contact spinner gets an adapter only when there is at least one contact. Each row is
        // "name family" with null parts replaced by "", so name "Ann" with no family name gives
        // "Ann ".
        if (contacts.length > 0) {
            CharSequence [] newContacts = new CharSequence[contacts.length+1];
            newContacts[0] = getResources().getString(R.string.hint_contact);
            for (i = 0; i < contacts.length; i++) {
                newContacts[i+1] = (contacts[i].contactName == null ? "" : contacts[i].contactName)
                        + " "
                        + (contacts[i].contactFamilyName == null ? "" : contacts[i].contactFamilyName);
            }
            ArrayAdapter<CharSequence> contactAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, newContacts);
            contactAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            contact.setAdapter(contactAdapter);
        }

        vActivityID.setText("New follow-up");

        // Selects the owner whose username matches the activity's user. The User lookup result is
        // dereferenced directly, and the first owner stays selected when nothing matches.
        String username = User.findByID(activity.userID, realm).realmGet$username();
        for (i = 0; i < subAgents.length; i++) {
            if (subAgents[i].realmGet$username().equals(username)) {
                owner.setSelection(i);
                break;
            }
        }
        // A contactID of 0 means no contact, and the hint stays selected. A match at index i is
        // selected at i + 1 because of the hint row.
        if (activity.contactID != 0) {
            for (i = 0; i < contacts.length; i++) {
                if (contacts[i].contactID == activity.contactID) {
                    contact.setSelection(i+1);
                    break;
                }
            }
        }
        // A type ID of 0 falls back to the default type. Otherwise the stored type is matched, and
        // the first entry stays selected when there is no match.
        if (activity.activityTypeID == 0) {
            for (i = 0; i < activityTypes.length; i++) {
                if (activityTypes[i].realmGet$activityTypeID() == NEW_ACTIVITY_DEFAULT_ACTIVITY_TYPE_ID) {
                    activityType.setSelection(i);
                    break;
                }
            }
        } else {
            for (i = 0; i < activityTypes.length; i++) {
                if (activityTypes[i].realmGet$activityTypeID() == activity.activityTypeID) {
                    activityType.setSelection(i);
                    break;
                }
            }
        }
        // The note field is written only for a non-empty note, so an empty or null note leaves the
        // field as it is.
        if ((activity.activityNote != null) && activity.activityNote.length() > 0) //TODO check how is managed the NULL string: as string or not?
            note.setText(activity.activityNote);
    }

    /**
     * Replacing the adapter drops the previous text1 choice. A stored first-text ID above 0 that
     * appears in the new list is reselected at i + 1, and the text1 listener then loads the
     * matching second texts.
     */
    private void populateText1(long activityTypeID) {
        firstTextes = ActivityText1.getUserText1(activityTypeID, realm);

        int i;
        CharSequence[] t1 = new CharSequence[firstTextes.length + 1];
        t1[0] = getResources().getString(R.string.hint_first_second_text);
        for (i = 0; i < firstTextes.length; i++)
            t1[i + 1] = firstTextes[i].realmGet$translations().get(0).realmGet$firstCategoryText();

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence> (this, android.R.layout.simple_spinner_item, t1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        text1.setAdapter(adapter);

        if (activity.activityTextFirstCategoryID > 0){
            for (i = 0; i < firstTextes.length; i++) {
                if (firstTextes[i].realmGet$activityTextFirstCategoryID() == activity.activityTextFirstCategoryID) {
                    text1.setSelection(i+1);
                    break;
                }
            }
        }
    }

    /**
     * Works like populateText1 for the second texts of the given first text. The stored
     * second-text ID is reselected only when it is above 0 and present in the list.
     */
    private void populateText2(long text1ID) {
        secondTextes = ActivityText2.getUserText2(text1ID, realm);

        int i;
        CharSequence[] t2 = new CharSequence[secondTextes.length + 1];
        t2[0] = getResources().getString(R.string.hint_first_second_text);
        for (i = 0; i < secondTextes.length; i++)
            t2[i + 1] = secondTextes[i].realmGet$translations().get(0).realmGet$secondCategoryText();

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence> (this, android.R.layout.simple_spinner_item, t2);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        text2.setAdapter(adapter);

        if (activity.activityTextSecondCategoryID > 0) {
            for (i = 0; i < secondTextes.length; i++) {
                if (secondTextes[i].realmGet$activityTextSecondCategoryID() == activity.activityTextSecondCategoryID) {
                    text2.setSelection(i+1);
                    break;
                }
            }
        }
    }

    /**
     * The inflated menu holds the modify_activity_btnNext item, which onOptionsItemSelected routes
     * to saveActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_modify_activity_new_company, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        switch(item.getItemId()) {
            // Up navigation closes the screen without saving and without starting NewCompanySave.
            case android.R.id.home:
                finish();
                break;
            case R.id.modify_activity_btnNext:
                saveActivity();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    /**
     * Called by DatePicker with the chosen date. The date string is stored in activity and shown
     * only when the date picker was the last one opened.
     */
    @Override
    public void setDate(String date) {
        switch (pickerSelected) {
            case PICKER_OPEN_DATE: {
                activity.openDate = date;
                openDate.setText(date);
            }
            default:
                break;
        }
    }

    /**
     * Called by TimePicker. The time is applied only when pickerSelected marks the time picker,
     * and it is stored as the picker formats it.
     */
    @Override
    public void timeSet(String time) {
        switch (pickerSelected) {
            case PICKER_OPEN_TIME:
                activity.openTime = time;
                openTime.setText(time);
            default:
                break;
        }
    }

    /**
     * Runs when the user asks to save from the button or the menu. It checks rights and the open
     * date, copies the screen into activity, and then hands off to NewCompanySave.
     */
    private void saveActivity() {
        Boolean securityCheck;

        // Without the "modifyActivity" action an error dialog is shown and nothing is copied or
        // started.
        securityCheck = Action.checkUserAction("modifyActivity", realm);
        if (!securityCheck) {
            Dialogs.showActionErrorDialog("New followup", true, this);

        } else {
            String month, day;
            SimpleDateFormat saveDate = new SimpleDateFormat("yyyy-MM-dd");

            // Get current date
            Calendar c = Calendar.getInstance();
            // Builds today's date as a zero-padded yyyy-MM-dd string and parses it, which gives
            // midnight today. For example, month index 2 becomes "3" and then "03".
            month = Integer.toString(c.get(Calendar.MONTH)+1);
            day = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
            if (month.length() < 2) month = "0" + month;
            if (day.length() < 2) day = "0" + day;
            Date currentDate;
            try {
                currentDate = saveDate.parse(c.get(Calendar.YEAR) + "-" + month + "-" + day);

                // Check on open date
                if ((openDate.getText().length() > 0) && (!openDate.getText().toString().equals(activity.openDate))) {
                    Date dOpen = saveDate.parse(openDate.getText().toString());

                    // An open date before midnight today is rejected unless the user has the
                    // "skipDateCheck" action. The return leaves activity unchanged.
                    if (dOpen.getTime() < currentDate.getTime()) {
                        if (!Action.checkUserAction("skipDateCheck", realm)) {
                            Dialogs.showErrorDialog(this, R.string.action_denied, "New followup", getString(R.string.activity_modify_open_past));
                            return;
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The selected owner's user must pass Subagent.visibilityCheck. Otherwise a dialog is
            // shown and nothing is saved.
            if (!Subagent.visibilityCheck(subAgents[owner.getSelectedItemPosition()].realmGet$userID(), realm)) {
                Dialogs.showVisibilityErrorDialog("New followup", true, this);
            } else {
                activity.openDate = openDate.getText().toString();

                activity.userID = subAgents[owner.getSelectedItemPosition()].realmGet$userID();
                activity.activityTypeID = activityTypes[activityType.getSelectedItemPosition()].realmGet$activityTypeID();

                // Time, texts, note and contact overwrite activity only when set. A hint row or an
                // empty field keeps the earlier value, such as one restored from state.
                if (openTime.getText().length() > 0)
                    activity.openTime = openTime.getText().toString();
                if (text1.getSelectedItemPosition() > 0)
                    activity.activityTextFirstCategoryID = firstTextes[text1.getSelectedItemPosition() - 1].realmGet$activityTextFirstCategoryID();
                if (text2.getSelectedItemPosition() > 0)
                    activity.activityTextSecondCategoryID = secondTextes[text2.getSelectedItemPosition() - 1].realmGet$activityTextSecondCategoryID();
                if (note.getText().length() > 0)
                    activity.activityNote = note.getText().toString();
                // Contact position 1 maps to contacts[0] because of the hint row. With no contact
                // adapter the position never exceeds 0.
                if (contact.getSelectedItemPosition() > 0)
                    activity.contactID = contacts[contact.getSelectedItemPosition() - 1].contactID;

                // Start NewCompanySave
                Intent i = new Intent(this, NewCompanySave.class);
                i.putExtra("company", company);
                i.putExtra("contact", newCompanyContact);
                i.putExtra("activity", closeActivity);
                i.putExtra("followup", activity);
                startActivity(i);

                // Closing this screen keeps Back from returning to the follow-up form.
                finish();
            }
        }
    }

    /**
     * Copies the current UI into activity so a recreated screen can reselect by ID. The follow-up
     * stays open. A hint row is saved as ID 0.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        activity.openDate = openDate.getText().toString();
        activity.openTime = openTime.getText().toString();
        // The owner and type positions index their arrays directly because those spinners have no
        // hint row.
        activity.userID = subAgents[owner.getSelectedItemPosition()].realmGet$userID();
        activity.activityTypeID = activityTypes[activityType.getSelectedItemPosition()].realmGet$activityTypeID();

        if (text1.getSelectedItemPosition() > 0)
            activity.activityTextFirstCategoryID = firstTextes[text1.getSelectedItemPosition()-1].realmGet$activityTextFirstCategoryID();
        else
            activity.activityTextFirstCategoryID = 0;
        if (text2.getSelectedItemPosition() > 0)
            activity.activityTextSecondCategoryID = secondTextes[text2.getSelectedItemPosition()-1].realmGet$activityTextSecondCategoryID();
        else
            activity.activityTextSecondCategoryID = 0;

        // The note is saved even when empty. updateUI ignores an empty note when it restores the
        // screen.
        activity.activityNote = note.getText().toString();

        if (contact.getSelectedItemPosition() > 0)
            activity.contactID = contacts[contact.getSelectedItemPosition() - 1].contactID;
        else
            activity.contactID = 0;

        // Only activity and company are saved. contacts and newCompanyContact come from the intent
        // again when the screen is recreated.
        savedInstanceState.putSerializable("activity", activity);
        savedInstanceState.putSerializable("company", company);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The restored activity and company replace the ones built in onCreate. updateUI, run by
        // onResume once the contacts are set, then reselects the saved spinner values.
        activity = (Activity)savedInstanceState.getSerializable("activity");
        company = (Company)savedInstanceState.getSerializable("company");
    }

    @Override
    protected void onDestroy(){
        // Closes the Realm opened in onCreate, so no lookup may run after this point.
        realm.close();
        super.onDestroy();
    }
}
