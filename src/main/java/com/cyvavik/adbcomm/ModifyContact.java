/*
 * Edits an existing contact or creates a new one for the company passed in the launching intent.
 * onCreate loads titles, languages and contact statuses from Realm, builds the spinners, and calls
 * updateUI to fill the form from the Contact. When the company already exists, saving validates
 * the inputs, checks permissions and visibility, and sends "contact/update" or "contact/new"
 * through HTTPConnection. A successful reply returns the contact to the caller. When the company
 * is new (companyID 0), nextStep copies the form into the Contact and forwards it to
 * ModifyActivity with no request. The Realm opened in onCreate stays open until onDestroy.
 */
package com.cyvavik.adbcomm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.dialog.Save;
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
import com.cyvavik.adbcomm.shared.InputValidator;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives request results through HTTPResponse and the Save dialog's choice through
 * Save.SaveListener; the same instance is passed to HTTPConnection for all three of its
 * constructor arguments.
 */
public class ModifyContact extends AppCompatActivity implements HTTPResponse, Save.SaveListener
{
    /**
     * Request IDs passed to post; OnComplete does not inspect them, so both requests finish the
     * same way.
     */
    private static final int HTTP_REQUEST_UPDATE_CONTACT=1000;
    private static final int HTTP_REQUEST_NEW_CONTACT=1001;

    /**
     * Row holding the contact ID text; updateUI hides it when the contact has no ID yet.
     */
    private LinearLayout id;
    private TextView contactID;

    private Company company;
    private TextView vcompany;
    private TextView companyCC;
    /**
     * Loaded once in onCreate; spinner position p maps to contactTitles[p-1] because position 0 is
     * a blank entry.
     */
    private ContactTitle[] contactTitles;
    /**
     * Checkbox child i in the status container corresponds to contactStatuses[i]; saveContact and
     * nextStep rely on this index match.
     */
    private MultipleContactStatus[] contactStatuses;
    private Language[] languages;

    private EditText contactName;
    private EditText contactFamilyName;
    private Spinner contactTitle;
    private EditText contactBusinessTel;
    private EditText contactExtension;
    private EditText contactBusinessCel;
    private EditText contactPersonalCel;
    private EditText contactFax;
    private EditText contactPosition;
    private EditText contactEmail1;
    private EditText contactEmail2;
    private EditText contactSkype;
    private Spinner contactLanguage;

    private LinearLayout modify_contact_multi_contact_status_container;

    /**
     * The four prefix fields are each set to the company country's code in updateUI.
     */
    private EditText p1;
    private EditText p2;
    private EditText p3;
    private EditText p4;

    /**
     * Deserialized from the intent, edited in place by saveContact and nextStep, and sent back in
     * the result intent.
     */
    private Contact contact;

    private Button next;

    /**
     * True when the company's ID is 0; selects the menu, shows or hides the Next button, changes
     * the Up behaviour, and routes the flow through nextStep.
     */
    private Boolean newCompany;

    private Realm realm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_contact);

        // Both "contact" and "company" extras are required; their fields are read right away with
        // no null check.
        Bundle b = getIntent().getExtras();
        contact = (Contact) b.getSerializable("contact");
        company = (Company) b.getSerializable("company");

        // A contactID of 0 means the contact is not yet stored, so the title says "new".
        if (contact.contactID==0) setTitle(getResources().getString(R.string.new_contact)); else setTitle(getResources().getString(R.string.modify_contact));

        if (company.companyID==0) newCompany=true; else newCompany=false;

        // Closed in onDestroy; every Realm lookup in this class uses this instance.
        realm= SettingsHelper.getRealm(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        id = (LinearLayout) findViewById(R.id.modify_contact_id_layout);
        contactID = (TextView) findViewById(R.id.modify_contact_contactID);

        vcompany = (TextView) findViewById(R.id.modify_contact_company);
        companyCC = (TextView) findViewById(R.id.modify_contact_companycc);

        contactTitle = (Spinner) findViewById(R.id.modify_contact_title);
        contactLanguage = (Spinner) findViewById(R.id.modify_contact_language);
        contactFamilyName = (EditText) findViewById(R.id.modify_contact_family_name);
        contactName = (EditText) findViewById(R.id.modify_contact_name);
        contactPosition = (EditText) findViewById(R.id.modify_contact_position);
        contactBusinessCel = (EditText) findViewById(R.id.modify_contact_business_mobile);
        contactPersonalCel = (EditText) findViewById(R.id.modify_contact_personal_mobile);
        contactBusinessTel = (EditText) findViewById(R.id.modify_contact_business_tel);
        contactEmail1 = (EditText) findViewById(R.id.modify_contact_email1);
        contactEmail2 = (EditText) findViewById(R.id.modify_contact_email2);
        contactSkype = (EditText) findViewById(R.id.modify_contact_skype);
        contactExtension = (EditText) findViewById(R.id.modify_contact_extension);
        contactFax = (EditText) findViewById(R.id.modify_contact_fax);

        modify_contact_multi_contact_status_container = (LinearLayout) findViewById(R.id.modify_contact_multi_contact_status_container);

        p1 = (EditText) findViewById(R.id.modify_contact_p1);
        p2 = (EditText) findViewById(R.id.modify_contact_p2);
        p3 = (EditText) findViewById(R.id.modify_contact_p3);
        p4 = (EditText) findViewById(R.id.modify_contact_p4);
        next = (Button) findViewById(R.id.modify_contact_next);
        // The button and the menu's Next item both lead to nextStep.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               nextStep();
            }
        });

        if (newCompany) next.setVisibility(View.VISIBLE); else next.setVisibility(View.GONE);

        contactTitles = ContactTitle.getTitles(realm);
        languages = Language.getLanguages(realm);

        // One extra slot for a blank "none" entry at position 0; with 3 titles the array has 4
        // items, and position 2 maps back to contactTitles[1]. Each title shows its first
        // translation.
        CharSequence[] items = new CharSequence[contactTitles.length+1];

        items[0]="";
        int maxI=contactTitles.length;
        for(int i=0;i<maxI;i++) items[i+1]=contactTitles[i].translations.get(0).titleText;

        ArrayAdapter<CharSequence> spinnerArrayAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, items);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contactTitle.setAdapter(spinnerArrayAdapter);

        // Reuses the same blank-first layout, so the selection mapping is also position minus one.
        items = new CharSequence[languages.length+1];
        items[0] ="";
        maxI=languages.length;
        for(int i=0;i<maxI;i++) items[i+1]=languages[i].languageName;

        spinnerArrayAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, items);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contactLanguage.setAdapter(spinnerArrayAdapter);

        // Must be loaded before updateUI, which builds one checkbox per status.
        contactStatuses = MultipleContactStatus.getStatuses(realm);

        updateUI();
    }

    private void updateUI()
    {
        // Country dialling prefix, copied into each of the four prefix fields below.
        String prefix= Country.getCountryCode(company.countryID, realm);

        if (contact.contactID==0) id.setVisibility(View.GONE);    else   contactID.setText("Contact ID: "+Long.toString(contact.contactID));

        vcompany.setText(company.companyName);
        // Builds "division/classification/category" and, when multiple classifications exist,
        // appends "/" and each name followed by a comma, e.g. "A/B/C/X,Y,".
        String cc=CategoryDivision.findByID(company.categoryDivisionID,realm).categoryDivisionName+"/"+
                Classification.findByID(company.classificationID,realm).classificationName+"/"+
                Category.findByID(company.categoryID,realm).categoryName;

        if (company.multipleClassifications!=null)
        {
            cc+="/";
            for (long l : company.multipleClassifications)cc+= MultipleClassification.findByID(l,realm).classificationName+",";
        }

        companyCC.setText(cc);

        p1.setText(prefix);
        p2.setText(prefix);
        p3.setText(prefix);
        p4.setText(prefix);

        // Name fields fall back to an empty string; the other fields are set straight from the
        // contact.
        contactName.setText(contact.contactName!=null ? contact.contactName : "");
        contactFamilyName.setText(contact.contactFamilyName!=null ? contact.contactFamilyName : "");
        contactPosition.setText(contact.contactPosition);
        contactBusinessCel.setText(contact.contactBusinnessCel);
        contactPersonalCel.setText(contact.contactPersonalCel);
        contactBusinessTel.setText(contact.contactBusinnessTel);
        contactExtension.setText(contact.contactTelExtension);
        contactEmail1.setText(contact.contactEmail);
        contactEmail2.setText(contact.contactEmail2);
        contactSkype.setText(contact.contactSkype);
        contactFax.setText(contact.contactBusinnesFax);

        // Linear search for the contact's title; a match at index i selects position i+1. A title
        // ID of 0 selects the blank entry, and an ID not in the list leaves the spinner as it was.
        if (contact.contactTitleID!=0)
        {
            for(int i=0, maxI=contactTitles.length;i<maxI;i++)
            {
                if (contactTitles[i].contactTitleID==contact.contactTitleID)
                {
                    contactTitle.setSelection(i+1);
                    break;
                }
            }
        } else         contactTitle.setSelection(0);

        // A contact with no spoken language defaults to the country's conventional language. The
        // null branch below is then reached only if that lookup also returned null.
        String languageID= Country.getConventionalLanguage(company.countryID,realm);
        if (contact.languageSpoken==null) contact.languageSpoken =languageID;

        if (contact.languageSpoken !=null)
        {
            for(int i=0, maxI=languages.length;i<maxI;i++)
            {
                // Matches by language ID string; position offset +1 for the blank entry, as with
                // titles.
                if (languages[i].languageID.equals(contact.languageSpoken) )
                {
                    contactLanguage.setSelection(i+1);
                    break;
                }
            }
        }  else    contactLanguage.setSelection(0);

        // Clears earlier checkboxes so a repeated call does not add duplicates and child indices
        // keep matching contactStatuses.
        modify_contact_multi_contact_status_container.removeAllViews();

        int i,j;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (i=0;i<contactStatuses.length;i++)
        {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(contactStatuses[i].status);
            checkBox.setLayoutParams(layoutParams);
            modify_contact_multi_contact_status_container.addView(checkBox);
            // A checkbox starts checked when its status ID appears in contact.statuses; the scan
            // stops at the first match.
            if (contact.statuses!=null) for (j=0;j<contact.statuses.length;j++)  if (contactStatuses[i].multipleContactStatusID==contact.statuses[j])
            {
                checkBox.setChecked(true);
                break;
            }
        }

    }

    /**
     * The new-company menu carries the Next item handled below; the other menu carries Save.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (newCompany) getMenuInflater().inflate(R.menu.activity_modify_contact_new_company, menu);  else    getMenuInflater().inflate(R.menu.activity_modify_contact, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response;

        switch (item.getItemId()) {
            case android.R.id.home:
                // In the new-company flow Up closes the screen with no prompt; otherwise it goes
                // through onBackPressed and its Save dialog.
                if (newCompany) finish(); else onBackPressed();
                response=true;
                break;
            case R.id.modify_contact_btnSave:
                saveContact();
                response=true;
                break;
            case R.id.modify_contact_btnNext:
                nextStep();
                response=true;
                break;
            default:
                response=super.onOptionsItemSelected(item);
        }
        return response;

    }

    /**
     * Checks run in order and only the first failing field is reported; nothing is sent until all
     * six pass. Only non-empty inputs and non-blank spinner choices become request parameters.
     */
    private void saveContact()
    {
        RequestParams directParams = new RequestParams();

        if (! InputValidator.checkEmail(contactEmail1.getText())) Dialogs.showValidatorErrorDialog("First email",this);
        else if (! InputValidator.checkEmail(contactEmail2.getText())) Dialogs.showValidatorErrorDialog("Second email",this);
        else  if (! InputValidator.checkPhoneNumber(contactBusinessCel.getText())) Dialogs.showValidatorErrorDialog("First mobile number",this);
        else if (! InputValidator.checkPhoneNumber(contactPersonalCel.getText())) Dialogs.showValidatorErrorDialog("Second mobile number",this);
        else if (! InputValidator.checkPhoneNumber(contactBusinessTel.getText())) Dialogs.showValidatorErrorDialog("Office number",this);
        else if (! InputValidator.checkPhoneNumber(contactFax.getText())) Dialogs.showValidatorErrorDialog("Fax number",this);
        else {
            if (contactName.getText().length()>0) directParams.add("contactName", contactName.getText().toString());
            if (contactFamilyName.getText().length()>0) directParams.add("contactFamilyName", contactFamilyName.getText().toString());
            // Spinner position minus one gives the index into the title array.
            if (contactTitle.getSelectedItemPosition()>0)  directParams.put("contactTitleID", contactTitles[contactTitle.getSelectedItemPosition()-1].contactTitleID);
            if (contactBusinessTel.getText().length()>0)  directParams.put("contactBusinnessTel", contactBusinessTel.getText().toString());
            if (contactExtension.getText().length()>0)  directParams.put("contactTelExtension", contactExtension.getText().toString());
            if (contactBusinessCel.getText().length()>0)  directParams.put("contactBusinnessCel", contactBusinessCel.getText().toString());
            if (contactPersonalCel.getText().length()>0)  directParams.put("contactPersonalCel", contactPersonalCel.getText().toString());
            if (contactPosition.getText().length()>0)  directParams.put("contactPosition", contactPosition.getText().toString());
            if (contactFax.getText().length()>0)  directParams.put("contactBusinnesFax", contactFax.getText().toString());
            if (contactEmail1.getText().length()>0)  directParams.put("contactEmail", contactEmail1.getText().toString());
            if (contactEmail2.getText().length()>0) directParams.put("contactEmail2", contactEmail2.getText().toString());
            if (contactSkype.getText().length()>0) directParams.put("contactSkype", contactSkype.getText().toString());
            if (contactLanguage.getSelectedItemPosition()>0) directParams.put("languageSpoken",languages[contactLanguage.getSelectedItemPosition()-1].languageID);

            int i;
            int j=0;

            ArrayList<Long> data = new ArrayList<>();

            // Indexes contactStatuses by checkbox position. j counts only checked boxes, so the
            // keys are dense: if boxes 0 and 2 are checked, it sends multipleContactStatus[0] and
            // multipleContactStatus[1].
            for(i=0;i<modify_contact_multi_contact_status_container.getChildCount();i++)
            {
                final CheckBox c = (CheckBox) modify_contact_multi_contact_status_container.getChildAt(i);
                if (c.isChecked())
                {
                    data.add(contactStatuses[i].multipleContactStatusID);
                    directParams.put("multipleContactStatus["+Integer.toString(j)+"]", contactStatuses[i].multipleContactStatusID);
                    j++;
                }
            }

            // The local status list is replaced for both new and existing contacts, before
            // permissions are checked.
            contact.statuses=data.toArray(new Long[data.size()]);

            // Only an existing contact gets the form values copied back; an empty input leaves
            // that field's old value on the object.
            if (contact.contactID>0)
            {
                if (contactName.getText().length()>0) contact.contactName=contactName.getText().toString();
                if (contactFamilyName.getText().length()>0) contact.contactFamilyName=contactFamilyName.getText().toString();
                if (contactTitle.getSelectedItemPosition()>0)  contact.contactTitleID=(contactTitles[contactTitle.getSelectedItemPosition()-1].contactTitleID);
                if (contactBusinessTel.getText().length()>0)  contact.contactBusinnessTel=contactBusinessTel.getText().toString();
                if (contactExtension.getText().length()>0)  contact.contactTelExtension=contactExtension.getText().toString();
                if (contactBusinessCel.getText().length()>0)  contact.contactBusinnessCel=contactBusinessCel.getText().toString();
                if (contactPersonalCel.getText().length()>0)  contact.contactPersonalCel=contactPersonalCel.getText().toString();
                if (contactPosition.getText().length()>0)  contact.contactPosition=contactPosition.getText().toString();
                if (contactFax.getText().length()>0)  contact.contactBusinnesFax=contactFax.getText().toString();
                if (contactEmail1.getText().length()>0)  contact.contactEmail=contactEmail1.getText().toString();
                if (contactEmail2.getText().length()>0) contact.contactEmail2=contactEmail2.getText().toString();
                if (contactSkype.getText().length()>0) contact.contactSkype=contactSkype.getText().toString();
                if (contactLanguage.getSelectedItemPosition()>0) contact.languageSpoken =languages[contactLanguage.getSelectedItemPosition()-1].languageID;
            }

            // For an update, the user must be allowed "modifyContact" and must be able to see the
            // company's user. Only then is the contact ID added and the update request sent.
            if (contact.contactID>0) {
                if (!Action.checkUserAction("modifyContact",realm)) Dialogs.showActionErrorDialog("Update contact",true,this);
                else if (!Subagent.visibilityCheck(company.userID,realm))  Dialogs.showVisibilityErrorDialog("Update contact",true,this);
                else
                {
                    directParams.put("contactID", contact.contactID);
                    HTTPConnection cs = new HTTPConnection(this, this, this);
                    cs.post("contact", "update", directParams, true, HTTP_REQUEST_UPDATE_CONTACT);
                }
            } else
            {
                // A new contact needs the "addContact" action and the same visibility check; the
                // company ID links the new record.
                if (!Action.checkUserAction("addContact",realm)) Dialogs.showActionErrorDialog("New contact",true,this);
                else if (!Subagent.visibilityCheck(company.userID,realm)) Dialogs.showVisibilityErrorDialog("New contact",true,this);
                else
                {
                    directParams.put("companyID", company.companyID);
                    HTTPConnection cs = new HTTPConnection(this, this, this);
                    cs.post("contact", "new", directParams, true, HTTP_REQUEST_NEW_CONTACT);
                }
            }
        }
    }

    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {

        // Any successful object response returns the locally held contact with RESULT_OK; the
        // response data is not read, so a new contact keeps its ID of 0.
        Intent intent = new Intent();
        intent.putExtra("contact",  contact);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Array responses are not expected from either request and are ignored.
     */
    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition,String errorMessage) {
        // The screen stays open after an error, so the user can correct the input and save again.
        Toast.makeText(this,errorMessage,Toast.LENGTH_LONG).show();

    }

    /**
     * Back never closes the screen directly; the Save dialog calls saveSelected or noSaveSelected.
     */
    @Override
    public void onBackPressed() {
        Save d=new Save(this);
        FragmentManager fm = getSupportFragmentManager();
        d.show(fm,"dialog");
    }

    /**
     * Closing then depends on saveContact succeeding and reaching OnComplete; a validation or
     * permission failure leaves the screen open.
     */
    @Override
    public void saveSelected() {
        saveContact();
    }

    @Override
    public void noSaveSelected() {
        // Discards edits; the caller receives RESULT_CANCELED with no contact.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * With a non-empty name, the inputs, the "addContact" action and visibility are checked, and
     * any failure returns early. The form is then copied into the contact, marked with ID -1. With
     * an empty name, none of this runs and the unchanged contact is forwarded.
     */
    private void nextStep()
    {
        if (contactName.getText().length()>0)
        {
            if (! InputValidator.checkEmail(contactEmail1.getText())) { Dialogs.showValidatorErrorDialog("First email",this); return; }
            else if (! InputValidator.checkEmail(contactEmail2.getText())) { Dialogs.showValidatorErrorDialog("Second email",this); return; }
            else  if (! InputValidator.checkPhoneNumber(contactBusinessCel.getText())) { Dialogs.showValidatorErrorDialog("First mobile number",this); return; }
            else if (! InputValidator.checkPhoneNumber(contactPersonalCel.getText())) { Dialogs.showValidatorErrorDialog("Second mobile number",this); return; }
            else if (! InputValidator.checkPhoneNumber(contactBusinessTel.getText())) { Dialogs.showValidatorErrorDialog("Office number",this); return; }
            else if (! InputValidator.checkPhoneNumber(contactFax.getText())) { Dialogs.showValidatorErrorDialog("Fax number",this); return; }
            else if (!Action.checkUserAction("addContact",realm)) { Dialogs.showActionErrorDialog("New contact",false,this); return; }
            else if (!Subagent.visibilityCheck(company.userID,realm)) { Dialogs.showVisibilityErrorDialog("New contact",false,this); return; }
            else   {
                // The name is copied without a length check, since the enclosing branch already
                // requires it to be non-empty.
                contact.contactName = contactName.getText().toString();
                if (contactFamilyName.getText().length() > 0) contact.contactFamilyName = contactFamilyName.getText().toString();
                if (contactTitle.getSelectedItemPosition() > 0)
                    contact.contactTitleID = (contactTitles[contactTitle.getSelectedItemPosition() - 1].contactTitleID);
                if (contactBusinessTel.getText().length() > 0)
                    contact.contactBusinnessTel = contactBusinessTel.getText().toString();
                if (contactExtension.getText().length() > 0)
                    contact.contactTelExtension = contactExtension.getText().toString();
                if (contactBusinessCel.getText().length() > 0)
                    contact.contactBusinnessCel = contactBusinessCel.getText().toString();
                if (contactPersonalCel.getText().length() > 0)
                    contact.contactPersonalCel = contactPersonalCel.getText().toString();
                if (contactPosition.getText().length() > 0)
                    contact.contactPosition = contactPosition.getText().toString();
                if (contactFax.getText().length() > 0)
                    contact.contactBusinnesFax = contactFax.getText().toString();
                if (contactEmail1.getText().length() > 0)
                    contact.contactEmail = contactEmail1.getText().toString();
                if (contactEmail2.getText().length() > 0)
                    contact.contactEmail2 = contactEmail2.getText().toString();
                if (contactSkype.getText().length() > 0)
                    contact.contactSkype = contactSkype.getText().toString();
                if (contactLanguage.getSelectedItemPosition() > 0)
                    contact.languageSpoken = languages[contactLanguage.getSelectedItemPosition() - 1].languageID;

                ArrayList<Long> data = new ArrayList<>();

                // Same index match as saveContact: checkbox i maps to contactStatuses[i].
                for (int i = 0; i < modify_contact_multi_contact_status_container.getChildCount(); i++) {
                    final CheckBox c = (CheckBox) modify_contact_multi_contact_status_container.getChildAt(i);
                    if (c.isChecked()) {
                        data.add(contactStatuses[i].multipleContactStatusID);
                    }
                }

                contact.statuses = data.toArray(new Long[data.size()]);

                // Marks the contact as created in this flow; read below to tag the Activity
                // record.
                contact.contactID=-1;

            }

        }
            // Runs after both paths of the name check, so the company and contact are always
            // forwarded unless a check returned early.
            Intent intent = new Intent(this, ModifyActivity.class);
            intent.putExtra("company", company);
            intent.putExtra("contact",contact);

            Activity a=new Activity();
        a.activityTypeID=11;
            // The stored "userID" setting must be a numeric string, or Long.parseLong throws
            // NumberFormatException.
            a.userID=Long.parseLong(SettingsHelper.getParameter("userID",this));
            a.sourceCategoryID=company.sourceCategoryID;
            a.sourceID=company.sourceID;
            // The Activity is linked to contact -1 only when a contact was actually filled in
            // above.
            if (contact.contactID==-1) a.contactID=-1;
            intent.putExtra("activity",a);

            startActivity(intent);

            // Finishing here means returning from ModifyActivity does not come back to this form.
            finish();

    }

    @Override
    protected void onDestroy() {
        // Releases the Realm opened in onCreate, before the superclass teardown.
        realm.close();
        super.onDestroy();
    }
}
