/*
 * Edits an existing company, or creates one when its companyID is 0, through the ModifyCompanyData
 * fragment and a menu Save action. Permission checks read the user's actions and ACLs from the
 * Realm opened in onCreate: once when the screen opens and again in saveCompany after the form
 * values have been copied into the company. saveCompany then posts the company to the server as
 * "company/new" or "company/update". OnComplete uses the request ID to pick what happens next.
 * Back and Up open a Save dialog whose two callbacks either save or discard, and onDestroy closes
 * the Realm.
 */
package com.cyvavik.adbcomm;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.dialog.Save;
import com.cyvavik.adbcomm.fragment.ModifyCompanyData;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.ACL;
import com.cyvavik.adbcomm.model.Action;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.CategoryDivision;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.MultipleClassification;
import com.cyvavik.adbcomm.model.Source;
import com.cyvavik.adbcomm.model.SourceCategory;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.shared.Dialogs;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.InputValidator;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Modify a company record
 * Parameter: Company
 */
public class ModifyCompany extends AppCompatActivity implements HTTPResponse, Save.SaveListener {

    //request ID for HTTP connection
    private static final int HTTP_REQUEST_NEW_COMPANY =1000;
    /**
     * OnComplete switches on these request IDs to tell a create response from an update response.
     */
    private static final int HTTP_REQUEST_MODIFY_COMPANY=1001;
    private static final int HTTP_REQUEST_DELETE_COMPANY =1002;
    //company
    private Company company;
    // company data
    private ModifyCompanyData companyData;
    // Realm
    private Realm realm;


    /**
     * Expects a Company under the "company" extra of the starting intent; if the intent has no
     * extras, getExtras returns null and reading the company fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_company);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Intent intent=getIntent();
        //get user and company
        company=(Company)intent.getExtras().get("company");
        //Open Realm
        realm= SettingsHelper.getRealm(this);
        // The Realm must be open before this call because every check reads from it. The result is
        // not used here, and true is handed to whichever error dialog a failing check shows.
        doSecurityChecks(true);
        //create fragment for company data
        companyData= ModifyCompanyData.createInstance(company);
        Resources res = getResources();
        // A companyID of 0 selects the new-company title, matching the createCompany branch of the
        // security checks.
        if (company.companyID==0) setTitle(res.getString(R.string.new_company));
        else setTitle(res.getString(R.string.modify_company_title));
        // The fragment is built from the same company object, so its fields start from the values
        // passed in.
        getSupportFragmentManager().beginTransaction().add(R.id.modify_company_fragment,companyData).commit();
    }


    /**
     * CHeck if the user has the right to work of the company
     * or to create a a new company if the company id =0
     * @param terminateIfFails passed on to the error dialog shown when a check fails
     * @return true if every check passes
     */
    private boolean doSecurityChecks(Boolean terminateIfFails){
        //***Action & ACL Checks******************************************************************
        //check if user can modify/create company
        //check if user is allowed to handle the company's classification = ACL
        //check if user is allowed to handle the company's category (main and division) = ACL
        //check if user is allowed to handle one of user's companyMultiClassification = ACL
        //check if user is allowed to handle the company's source (main and source) = ACL
        //check if the company is assigned to one of user's subagents = visibilityCheck
        if (company.companyID>0) {
            // Checks run in a fixed order and stop at the first failure, so at most one error
            // dialog is shown per call. Which action is required depends only on whether companyID
            // is above 0.
            if (!Action.checkUserAction("modifyCompany",realm)){
                Dialogs.showActionErrorDialog("Modify Company",terminateIfFails,this);
                return(false);
            }
        }else {
            if (!Action.checkUserAction("createCompany",realm)){
                Dialogs.showActionErrorDialog("createCompany",terminateIfFails,this);
                return(false);
            }
        }
        // Each ID is first resolved to its ACL through Realm, and that ACL is then checked against
        // the current user.
        if (!ACL.checkUserACL(Classification.getACL(company.classificationID,realm),realm)){
            Dialogs.showACLErrorDialog("Classification on Company ID: "+Long.toString(company.companyID),terminateIfFails,this);
            return (false);
        }
        if (!ACL.checkUserACL(Category.getACL(company.categoryID,realm),realm)){
            Dialogs.showACLErrorDialog("Category on Company ID: "+Long.toString(company.companyID),terminateIfFails,this);
            return(false);
        }
        if (!ACL.checkUserACL(CategoryDivision.getACL(company.categoryDivisionID,realm),realm)){
            Dialogs.showACLErrorDialog("Category Division on Company ID: "+Long.toString(company.companyID),terminateIfFails,this);
            return(false);
        }
        // A null list skips this check. Otherwise every entry must pass, so a single denied
        // multiple classification rejects the company.
        if (company.multipleClassifications!=null) {
            for (long multipleClassification : company.multipleClassifications) {
                if (!ACL.checkUserACL(MultipleClassification.getACL(multipleClassification,realm),realm)){
                    Dialogs.showACLErrorDialog("Multiple Classification on Company ID: "+Long.toString(company.companyID),terminateIfFails,this);
                    return(false);
                }
            }
        }
        if (!ACL.checkUserACL(SourceCategory.getACL(company.sourceCategoryID,realm),realm)){
            Dialogs.showACLErrorDialog("Source Category on Company ID: "+Long.toString(company.companyID),terminateIfFails,this);
            return(false);
        }
        if (!ACL.checkUserACL(Source.getACL(company.sourceID,realm),realm)){
            Dialogs.showACLErrorDialog("Source on Company ID: "+Long.toString(company.companyID),terminateIfFails,this);
            return(false);
        }
        // At save time this uses the userID that saveCompany has just taken from the owner
        // spinner, so the newly chosen owner is what gets checked.
        if (!Subagent.visibilityCheck(company.userID,realm)){
            Dialogs.showVisibilityErrorDialog("Visiblity on Company ID: "+Long.toString(company.companyID),terminateIfFails,this);
            return(false);
        }
        return(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fragment_modify_company, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean returnValue=true;
        // Up is routed through onBackPressed, so it also opens the Save dialog instead of leaving
        // directly.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.modify_company_btnSave:
                this.saveCompany();
                break;
                // The dialog receives the fragment's own list and the fragment itself, so its
                // changes land in the fragment.
                case R.id.modify_company_btn_add_multiclass:
                Dialogs.showMultipleClassificationDialog(this.companyData.multipleClassifications,this,this.companyData);
                break;
            default: returnValue= super.onOptionsItemSelected(item);
        }
        return(returnValue);
    }

    /**
     * Validation runs before any field is copied, so an invalid email, phone or fax leaves the
     * company untouched and shows one dialog for the first bad field.
     */
    private void saveCompany(){
        //email validation
        if (!InputValidator.checkEmail(companyData.email.getText())) {
            Dialogs.showValidatorErrorDialog("Company email", this);
            return;
        }
        //phone Validation
        if (!InputValidator.checkPhoneNumber(companyData.phone.getText())) {
            Dialogs.showValidatorErrorDialog("Company phone", this);
            return;
        }
        //fax Validation
        if (!InputValidator.checkPhoneNumber(companyData.fax.getText())) {
            Dialogs.showValidatorErrorDialog("Company fax", this);
            return;
        }
        //read fields
        company.companyName=companyData.companyName.getText().toString();
        company.companyAddress=companyData.address.getText().toString();
        // These spinners have no empty entry, so the selected position indexes the backing array
        // directly and the spinner items must match the array one to one.
        company.userID=companyData.subAgents[companyData.owner.getSelectedItemPosition()].realmGet$userID();
        company.categoryDivisionID=companyData.categoryDivisions[companyData.categoryDivision.getSelectedItemPosition()].realmGet$categoryDivisionID();
        company.categoryID=companyData.categories[companyData.category.getSelectedItemPosition()].realmGet$categoryID();
        company.classificationID=companyData.classifications[companyData.classification.getSelectedItemPosition()].realmGet$classificationID();
        company.companyCity=companyData.city.getText().toString();
        company.companyZIP=companyData.zip.getText().toString();
        company.countryID=companyData.countries[companyData.country.getSelectedItemPosition()].realmGet$countryID();
        // A region spinner without an adapter has no choices loaded, so the company is saved with
        // regionID 0, which the request below then leaves out.
        if (companyData.region.getAdapter()==null) company.regionID=0;
        else {
            // Position 0 is the empty entry, so real choices are shifted by one: for example,
            // position 3 reads regions[2].
            if (companyData.region.getSelectedItemPosition() == 0) company.regionID = 0;
            else
                company.regionID = companyData.regions[companyData.region.getSelectedItemPosition() - 1].realmGet$regionID();
        }
        // Same rule as the region spinner: no adapter or position 0 gives 0, and position n reads
        // provinces[n-1].
        if (companyData.province.getAdapter()==null) company.provinceID=0;
        else {
            if (companyData.province.getSelectedItemPosition() == 0) company.provinceID = 0;
            else
                company.provinceID = companyData.provinces[companyData.province.getSelectedItemPosition() - 1].realmGet$provinceID();
        }
        company.companyTel=companyData.phone.getText().toString();
        company.companyFax=companyData.fax.getText().toString();
        company.companyEmail=companyData.email.getText().toString();
        company.companySkype=companyData.skype.getText().toString();
        company.companyWebSite=companyData.website.getText().toString();
        company.companyWebSite2=companyData.website2.getText().toString();
        company.IBANCode=companyData.iban.getText().toString();
        company.companyVATNumber=companyData.vat.getText().toString();
        company.companyFiscalCode=companyData.fiscalCode.getText().toString();
        company.ranking=companyData.ranking.getRating();
        // The source category and NAICS spinners start with an empty entry, which means none. The
        // source spinner has no empty entry and lists the sources of the chosen category.
        if (companyData.sourceCategory.getSelectedItemPosition() > 0 && companyData.sources != null && companyData.sources.length > 0) {
            company.sourceCategoryID = companyData.sourceCategories[companyData.sourceCategory.getSelectedItemPosition() - 1].realmGet$sourceCategoryID();
            // The source position is used unshifted because that spinner has no empty entry.
            company.sourceID = companyData.sources[companyData.source.getSelectedItemPosition()].realmGet$sourceID();
        } else {
            company.sourceCategoryID = 0;
            company.sourceID = 0;
        }
        // For example, position 1 reads naicss[0], and position 0 gives naicsID 0, which is not
        // sent.
        if (companyData.naics.getSelectedItemPosition() > 0)
            company.naicsID = companyData.naicss[companyData.naics.getSelectedItemPosition() - 1].realmGet$naicsID();
        else
            company.naicsID = 0;
        // The checks are repeated with the edited classification, category, source and owner. On
        // failure nothing is sent, but the company object in memory already holds the form values.
        if (!doSecurityChecks(false)) return;
        //***save data************************************************************************
        HTTPConnection client = new HTTPConnection(this,this,this);
        // The fields below are sent from the company object as it now stands. Fields the form does
        // not edit, such as solvency, B2B, dealer and workshop, carry the values the screen was
        // opened with.
        RequestParams requestParams=new RequestParams();
        // companyID 0 marks a new company. In that case no ID is sent and the request goes to
        // "new" instead of "update".
        if (company.companyID>0) requestParams.put("companyID",company.companyID);
        requestParams.put("companyName",company.companyName);
        requestParams.put("companyAddress",company.companyAddress);
        requestParams.put("companyZIP",company.companyZIP);
        requestParams.put("companyCity",company.companyCity);
        requestParams.put("countryID",company.countryID);
        // An ID of 0 means nothing was chosen, so the key is left out of the request rather than
        // sent as 0.
        if (company.regionID>0) requestParams.put("regionID",company.regionID);
        if (company.provinceID>0) requestParams.put("provinceID",company.provinceID);
        requestParams.put("companyTel",company.companyTel);
        requestParams.put("companyFax",company.companyFax);
        requestParams.put("classificationID",company.classificationID);
        requestParams.put("categoryID",company.categoryID);
        requestParams.put("ranking",company.ranking);
        if (company.categoryDivisionID>0) {
            requestParams.put("categoryDivisionID", company.categoryDivisionID);
        }
        if (company.sourceCategoryID>0) {
            requestParams.put("sourceCategoryID", company.sourceCategoryID);
        }
        if (company.sourceID>0) {
            requestParams.put("sourceID", company.sourceID);
        }
        requestParams.put("companyEmail",company.companyEmail);
        requestParams.put("companySkype",company.companySkype);
        requestParams.put("companyWebSite",company.companyWebSite);
        requestParams.put("companyWebSite2",company.companyWebSite2);
        if (company.naicsID>0) requestParams.put("naicsID",company.naicsID);
        requestParams.put("classificationDetails",company.classificationDetails);
        requestParams.put("companyVATNumber",company.companyVATNumber);
        requestParams.put("companyFiscalCode",company.companyFiscalCode);
        requestParams.put("IBANCode",company.IBANCode);
        requestParams.put("userID",company.userID);
        requestParams.put("solvencyClass",company.solvencyClass);
        requestParams.put("solvencyClassDate",company.solvencyClassDate);
        requestParams.put("B2BActive",company.B2BActive);
        requestParams.put("B2BActivationDate",company.B2BActivationDate);
        if(company.dealerID>0) requestParams.put("dealerID",company.dealerID);
        if (company.workshopID>0) requestParams.put("workshopID",company.workshopID);
        // A coordinate of exactly 0 is treated as unset and not sent.
        if (company.longitude!=0) requestParams.put("longitude",company.longitude);
        if (company.latitude!=0) requestParams.put("latitude",company.latitude);
        // Each element goes under its own indexed key: an array {4, 9} is sent as
        // multipleClassification[0]=4 and multipleClassification[1]=9. An empty array adds no
        // keys.
        if (company.multipleClassifications!=null) {
            for (int i = 0; i < company.multipleClassifications.length; i++) {
                requestParams.put("multipleClassification[" + Integer.toString(i) + "]", company.multipleClassifications[i]);
            }
        }
        if (company.multipleNAICS!=null) {
            for (int i = 0; i < company.multipleNAICS.length; i++) {
                requestParams.put("multipleNAICS[" + Integer.toString(i) + "]", company.multipleNAICS[i]);
            }
        }
        // The request ID passed here is what OnComplete switches on, so a new company and an
        // update are handled differently after they succeed.
        if (company.companyID==0) client.post("company","new",requestParams,true,HTTP_REQUEST_NEW_COMPANY);
        else client.post("company","update", requestParams, true, HTTP_REQUEST_MODIFY_COMPANY);
        return;
    }


    /**
     * Nothing finishes the activity until one of these cases runs, so a failed save leaves the
     * screen open.
     */
    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        Intent intent;
        switch (requestID){
            case HTTP_REQUEST_NEW_COMPANY:
                // The server returns the new company ID under "result", as NewCompanySave reads it.
                company.companyID=data.optLong("result");
                // After a create, the detail screen is opened and this activity finishes without
                // setting a result for its caller.
                intent = new Intent(this,CompanyDetail.class);
                intent.putExtra("company",company);
                startActivity(intent);
                this.finish();
                break;
            case HTTP_REQUEST_MODIFY_COMPANY:
                // After an update, the edited company is returned to the caller with RESULT_OK.
                intent=new Intent();
                intent.putExtra("company",company);
                setResult(RESULT_OK,intent);
                finish();
        }
    }


    /**
     * Only object responses are expected, so array responses are ignored.
     */
    @Override
    public void OnComplete(int requestID, JSONArray data, int totalRecords) {

    }

    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // The activity stays open after an error, so the user can correct the form and save again.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Leaving happens only through the dialog's callbacks:
        // saveSelected, or noSaveSelected, which finishes.
        Save d = new Save(this);
        d.show(getSupportFragmentManager(),"dialog");
    }

    @Override
    public void saveSelected() {
        // Follows the same path as the menu Save, including validation and security checks. The
        // activity closes only after the server answers successfully.
        this.saveCompany();
    }

    @Override
    public void noSaveSelected() {
        // Discards the edits: nothing is posted and the caller gets RESULT_CANCELED with no
        // company attached.
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate, before the superclass teardown runs.
        realm.close();
        super.onDestroy();
    }
}
