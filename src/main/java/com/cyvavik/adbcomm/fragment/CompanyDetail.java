/*
 * Shows one Company taken from the fragment arguments, turning its country, owner, region,
 * province, category, classification, source and NAICS IDs into names through lookups in a Realm
 * that onCreateView gets before it calls updateUI. updateUI also caches the country code in
 * phoneCode. The two call buttons go through makeCall, which keeps the number and contact ID in
 * fields and posts an activity search. When the JSONObject answer arrives, OnComplete reads those
 * fields back to build the activity and the dialled number. The map button uses the stored
 * coordinates or geocodes the postal address into a geo: URI.
 */
package com.cyvavik.adbcomm.fragment;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.ModifyActivity;
import com.cyvavik.adbcomm.ModifyCompany;
import com.cyvavik.adbcomm.ModifyContact;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.SendEmail;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.CategoryDivision;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.MultipleClassification;
import com.cyvavik.adbcomm.model.NAICS;
import com.cyvavik.adbcomm.model.Province;
import com.cyvavik.adbcomm.model.Region;
import com.cyvavik.adbcomm.model.Source;
import com.cyvavik.adbcomm.model.User;
import com.cyvavik.adbcomm.shared.HTTPConnection;
import com.cyvavik.adbcomm.shared.Operation;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one company's details, with buttons that open a map, a browser, the email screen and the
 * activity and contact editors. The call's activity search answers in OnComplete, which opens an
 * activity editor, or in OnError.
 */
public class CompanyDetail extends MBFragment implements HTTPResponse {
    public static String TAG = "CompanyDetail";
    @Override
    public String getTAG() { return TAG; }
    /**
     * The bundle must hold a Serializable Company under the key "company", which onCreateView
     * reads back.
     */
    public static CompanyDetail newInstance(Bundle bundle) {
        CompanyDetail fragment = new CompanyDetail();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getOrder() {
        return 1;
    }


    private View rootView;
    private Company company;
    private TextView companyName,companyFax,companyID,
            companyAddress,companySkype,companyNaics,companyTel,companyEmail,
            companyIBAN,companyVAT,companyFiscalCode,companyWeb,companyWeb2,
            B2BActive,B2BActivationDate,companySource,companyMultipleNaics,
            owner,companyInfromations,primaryContactMobile;
    private Realm realm;
    private RatingBar companyRanking;
    private ImageButton btnAddress,btnWeb,btnWeb2,btnSendEmail,btnCall;
    private ImageButton btnPrimaryContactCall;
    private Button btnAddActivity,btnNewContact;
    /**
     * phoneCode is filled by updateUI from the company's country, and number is the last non-null
     * number passed to makeCall; OnComplete joins the two.
     */
    private String phoneCode,number;
    /**
     * Request ID passed to HTTPConnection for the activity search, so the answer can be matched to
     * this request.
     */
    private static final int HTTP_REQUEST_SEARCH_OPEN_ACTIVITIES = 1001;
    /**
     * Contact to set on the activity in OnComplete; the company-phone button passes 0, which means
     * no contact is set.
     */
    private int contactID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Must be read before the views are filled, since updateUI and every button handler
        // dereference company.
        company = (Company) getArguments().getSerializable("company");
        rootView = inflater.inflate(R.layout.fragment_company_detail, container, false);
        companyName =(TextView) rootView.findViewById(R.id.company_detail_companyName);
        companyID =(TextView) rootView.findViewById(R.id.company_detail_companyID);
        owner =(TextView) rootView.findViewById(R.id.company_detail_owner);
        companyAddress =(TextView) rootView.findViewById(R.id.company_detail_address);
        companyInfromations = (TextView) rootView.findViewById(R.id.company_detail_informations);
        companyTel =(TextView) rootView.findViewById(R.id.company_detail_phone);
        companyFax =(TextView) rootView.findViewById(R.id.company_detail_fax);
        companySkype =(TextView) rootView.findViewById(R.id.company_detail_skype);
        companyEmail =(TextView) rootView.findViewById(R.id.company_detail_email);
        companyIBAN =(TextView) rootView.findViewById(R.id.company_detail_iban);
        companyVAT =(TextView) rootView.findViewById(R.id.company_detail_vat);
        companyFiscalCode =(TextView) rootView.findViewById(R.id.company_detail_fiscalCode);
        companyRanking =(RatingBar) rootView.findViewById(R.id.company_detail_ranking);
        B2BActive =(TextView) rootView.findViewById(R.id.company_detail_b2bActive);
        B2BActivationDate =(TextView) rootView.findViewById(R.id.company_detail_b2bActivationDate);
        companySource =(TextView) rootView.findViewById(R.id.company_detail_source);
        companyNaics =(TextView) rootView.findViewById(R.id.company_detail_naics);
        companyMultipleNaics =(TextView) rootView.findViewById(R.id.company_detail_multipleNAICS);
        primaryContactMobile =(TextView) rootView.findViewById(R.id.company_detail_primary_mobile);
        companyWeb =(TextView) rootView.findViewById(R.id.company_detail_web);
        companyWeb2 =(TextView) rootView.findViewById(R.id.company_detail_web_2);
        btnAddress =(ImageButton) rootView.findViewById(R.id.company_detail_btnAddress);
        btnCall =(ImageButton) rootView.findViewById(R.id.company_detail_btnCall);
        btnPrimaryContactCall =(ImageButton) rootView.findViewById(R.id.contact_row_btnCompany);
        btnAddActivity =(Button) rootView.findViewById(R.id.company_detail_btnAddActivity1);
        btnSendEmail =(ImageButton) rootView.findViewById(R.id.contact_detail_button_email2);
        btnNewContact =(Button) rootView.findViewById(R.id.company_detail_btnNewContact1);
        btnWeb =(ImageButton) rootView.findViewById(R.id.company_detail_btnWeb);
        btnWeb2 =(ImageButton) rootView.findViewById(R.id.company_detail_btnWeb2);

        btnAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressOnMap();
            }
        });
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact ID 0 makes OnComplete leave the activity's contact as it is.
                if (company.companyTel!=null) {makeCall(company.companyTel,0);}

            }
        });
        btnPrimaryContactCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The primary contact ID is narrowed to int; makeCall itself returns without a
                // request when the mobile number is null.
                makeCall(company.primaryContactMobile,(int) company.primaryContactID);
            }
        });
        btnAddActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ModifyActivity.class);
                Activity a = new Activity();
                a.companyID = company.companyID;
                // The user ID is kept as a string setting and parsed here; a non-numeric value
                // throws NumberFormatException.
                a.userID = Long.parseLong(SettingsHelper.getParameter("userID",getContext()));
                i.putExtra("activity", a);
                i.putExtra("company", company );
                // ContactList reloads on a new or shown contact.
                startActivityForResult(i, Operation.OPERATION_NEW_ACTIVITY);
            }
        });
        btnSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
        btnNewContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ModifyContact.class);
                Contact c = new Contact();
                // The new contact carries only the company ID, so ModifyContact starts with an
                // empty contact tied to this company.
                c.companyID = company.companyID;
                i.putExtra("company", company );
                i.putExtra("contact", c);
                startActivityForResult(i, Operation.OPERATION_NEW_CONTACT);
            }
        });
        btnWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (company.companyWebSite!=null) {
                    String url = company.companyWebSite;
                    if (!url.startsWith("https://") && !url.startsWith("http://")){
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }

            }
        });
        btnWeb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as the first web button, applied to the second website field.
                if (company.companyWebSite2!=null) {
                    String url = company.companyWebSite2;
                    if (!url.startsWith("https://") && !url.startsWith("http://")){
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }

            }
        });
        // The Realm has to be set before updateUI, because every name lookup there goes through
        // it.
        realm = SettingsHelper.getRealm(getContext());
        updateUI();

        return rootView;
    }

    /**
     * Null is ignored so the current company stays; the views change only when updateUI is called
     * afterwards.
     */
    public void setCompany(Company company){
        if(company!=null){
            this.company=company;
        }
    }

    public void updateUI() {
        // Cached for the phone, fax and mobile lines below and for the number that OnComplete
        // passes on, so a call needs updateUI to have run first.
        phoneCode = Country.findByID(company.countryID, realm).realmGet$countryCode();
        companyName.setText(company.companyName);
        companyID.setText("ID: " + Long.toString(company.companyID));
        owner.setText(User.findByID(company.userID, realm).realmGet$username());
        // The address takes four lines: street, then ZIP and city, then region " - " province,
        // then country name; a null street, ZIP or city becomes empty, so a null ZIP with city
        // "Milan" gives " Milan".
        String address;
        address = (company.companyAddress!=null) ? company.companyAddress : "";
        address += "\n";
        address += (company.companyZIP!=null) ? company.companyZIP : "";
        address +=  " ";
        address += (company.companyCity!=null) ? company.companyCity : "";
        address += "\n";
        address += Region.getText(company.regionID,realm);
        address += " - ";
        address += Province.getText(company.provinceID, realm);
        address += "\n";
        address += Country.findByID(company.countryID, realm).realmGet$countryName();
        companyAddress.setText(address);
        // Division, classification and category names are joined with "/"; each lookup result is
        // dereferenced directly, so all three IDs must exist in realm.
        String companyInformations = CategoryDivision.findByID(company.categoryDivisionID, realm).realmGet$categoryDivisionName() + "/"
                + Classification.findByID(company.classificationID,realm).realmGet$classificationName() + "/"
                + Category.findByID(company.categoryID,realm).realmGet$categoryName();
        // Each extra classification name is followed by a comma, so IDs naming X and Y give
        // "A/B/C/X,Y," with a trailing comma.
        if( company.multipleClassifications!=null ){
            companyInformations+="/";
            for (long classificationID : company.multipleClassifications) {
                companyInformations += MultipleClassification.findByID(classificationID,realm).realmGet$classificationName() + ",";
            }
        }
        companyInfromations.setText(companyInformations);
        // Phone, fax and mobile show the country code, a space, then the stored number, or an
        // empty string when the number is null.
        if( company.companyTel!=null ){
            companyTel.setText(phoneCode + " " + company.companyTel);
        }else{
            companyTel.setText("");
        }

        if( company.companyFax!=null ){
            companyFax.setText(phoneCode + " " +company.companyFax);
        }else{
            companyFax.setText("");
        }
        if( company.companySkype!=null ){
            companySkype.setText(company.companySkype);
        }else{
            companySkype.setText("");
        }
        if( company.companyEmail!=null ){
            companyEmail.setText(company.companyEmail);
        }else{
            companyEmail.setText("");
        }

        if( company.primaryContactMobile!=null ){
            primaryContactMobile.setText(phoneCode + " " + company.primaryContactMobile);
        }else{
            primaryContactMobile.setText("");
        }
        if( company.companyWebSite!=null ){
            companyWeb.setText(company.companyWebSite);
        }else{
            companyWeb.setText("");
        }
        if( company.companyWebSite2!=null ){
            companyWeb2.setText(company.companyWebSite2);
        }else{
            companyWeb2.setText("");
        }
        // These fields show an empty string in place of null; the rating is set straight from
        // company.ranking.
        companyIBAN.setText(company.IBANCode != null ? company.IBANCode : "");
        companyVAT.setText(company.companyVATNumber != null ? company.companyVATNumber : "");
        companyFiscalCode.setText(company.companyFiscalCode != null ? company.companyFiscalCode : "");
        companyRanking.setRating(company.ranking);
        B2BActive.setText(company.B2BActive != null ? company.B2BActive : "");
        B2BActivationDate.setText(company.B2BActivationDate != null ? company.B2BActivationDate : "");
        // A sourceID of 0 means no source; any other ID must exist in realm.
        companySource.setText(company.sourceID > 0 ? Source.findByID(company.sourceID, realm).realmGet$sourceName() : "");
        // The multiple NAICS titles each end with a comma, like the multiple classifications.
        String naicsTitle = "";
        String multipleNaicsTitles = "";
        // A single pass over every NAICS row finds the primary title and the multiple titles, so
        // the multiple titles follow the order of the NAICS rows, not the order of multipleNAICS;
        // an ID with no matching row adds nothing.
        for (NAICS n : NAICS.findNAICS(realm)) {
            if (n.realmGet$naicsID() == company.naicsID)
                naicsTitle = n.realmGet$naicsTitle();
            if (company.multipleNAICS != null)
                for (long naicsID : company.multipleNAICS)
                    if (n.realmGet$naicsID() == naicsID)
                        multipleNaicsTitles += n.realmGet$naicsTitle() + ",";
        }
        companyNaics.setText(naicsTitle);
        companyMultipleNaics.setText(multipleNaicsTitles);

    }
    private void openAddressOnMap(){
        // Any exception, such as an empty geocoding result at results.get(0) or no app for the
        // geo: intent, is logged and stops the click with no other effect.
        try {
            Geocoder geoCoder = new Geocoder(getActivity());
            Uri uri;
            // Stored coordinates are used unless both are zero, which means none are stored;
            // otherwise the postal address is geocoded. The coordinates are repeated in q with the
            // name in parentheses to label the pin, as in "geo:45.1,9.2?q=45.1,9.2(Name)".
            if (company.latitude != 0 || company.longitude != 0) {
                uri = Uri.parse("geo:" + Double.toString(company.latitude) + "," + Double.toString(company.longitude) +
                        "?q=" + Double.toString(company.latitude) + "," + Double.toString(company.longitude) + "(" + company.companyName + ")");

            } else {
                // no stored coordinates: geocode the postal address instead
                String region = "";
                String province = "";
                // Region and province may be absent, and their NullPointerException leaves them
                // empty; the country lookup has no such guard.
                String country = Country.findByID(company.countryID,realm).realmGet$countryName();

                try{
                    region = Region.findByID(company.regionID,realm).realmGet$regionName();
                }catch (NullPointerException e){

                }
                try{
                    province = Province.findByID(company.provinceID,realm).realmGet$provinceName();
                }catch (NullPointerException e){

                }
                // The second argument asks the Geocoder for at most one match for the joined
                // address text.
                List<Address> results = geoCoder.getFromLocationName(company.companyAddress +
                        " " + company.companyZIP + " " + company.companyCity + " " + region + " " + province + " " + country,1);
                uri = Uri.parse("geo:" + Double.toString(results.get(0).getLatitude()) + "," + Double.toString(results.get(0).getLongitude()) +
                        "?q=" + Double.toString(results.get(0).getLatitude()) + "," + Double.toString(results.get(0).getLongitude()) + "(" + company.companyName + ")");

            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK opens the map app in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            Log.e("com.cyvavik.adbcomm", e.getMessage());
            e.printStackTrace();
        }
    }
    private void makeCall(String number,int contactID){
        // A null number returns with no request sent; otherwise the number and contact ID are kept
        // for OnComplete.
        if (number!=null) {
            this.number=number;

            this.contactID=contactID;

            RequestParams params = new RequestParams();
            params.put("userID",SettingsHelper.getParameter("userID",getContext()));
            // The search asks for type-1 activities of this user and company, page 1 with one row,
            // so at most one activity comes back.
            params.put("activityTypeID","1");
            params.put("companyID",company.companyID);
            params.put("page","1");
            params.put("rowPerPage","1");
            new HTTPConnection(getContext(), this, getActivity()).post("activity", "search", params, true, HTTP_REQUEST_SEARCH_OPEN_ACTIVITIES);
        }

    }
    private void sendEmail(){
        // The email screen gets the company, its email as "to" and a new type-2 activity for this
        // user and company; type 1 is the one used for calls.
        Intent i = new Intent(getActivity(), SendEmail.class);
        i.putExtra("to",company.companyEmail);
        i.putExtra("company",company);
        Activity a = new Activity();
        // Here the user ID is parsed with Integer.parseInt, while the other handlers use
        // Long.parseLong.
        a.userID = Integer.parseInt(SettingsHelper.getParameter("userID",getContext()));
        a.companyID = company.companyID;
        a.activityTypeID = 2;
        i.putExtra("activity",a);
        // Started without a request code, so no result comes back here.
        getActivity().startActivity(i);


    }
    @Override
    public void OnComplete(int requestID, JSONArray data,int totalRecords) {

    }

    /**
     * A server error shows the server's text in an error dialog.
     */
    @Override
    public void OnError(int requestID, String errorPosition, String errorMessage) {
        // The dialog gets the server-error title, the error position and the message text.
        com.cyvavik.adbcomm.dialog.Error err = new com.cyvavik.adbcomm.dialog.Error(R.string.dialog_title_server_error, errorPosition, errorMessage);
        err.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * The first returned activity is reused, or a new type-1 activity is created, and the editor
     * is opened with the dialled number.
     */
    @Override
    public void OnComplete(int requestID, JSONObject data, int totalRecords) {
        try {
            Gson gson = new Gson();
            Activity a;
            // The totalRecords argument is replaced with the count found in the response body.
            totalRecords = data.getInt("totalRecords");
            if (totalRecords > 0) {
                Type collectionType = new TypeToken<Collection<Activity>>(){}.getType();
                Collection<Activity> activities = gson.fromJson(data.getString("data"), collectionType);
                // Only the first element of "data" is used; with one row per page it is the only
                // one.
                a = activities.toArray(new Activity[activities.size()])[0];

            } else {
                a = new Activity();
                a.companyID = company.companyID;
                a.activityTypeID = 1;
            }
            // The current user's ID always replaces the user ID of a reused activity.
            a.userID = Long.parseLong(SettingsHelper.getParameter("userID",getContext()));

            // When contactID is 0, a reused activity keeps its own contact and a new one keeps the
            // default.
            if (contactID > 0) {
                a.contactID = contactID;
            }
            Intent i = new Intent(getActivity(), ModifyActivity.class);
            i.putExtra("company", company);
            i.putExtra("activity", a);
            // The country code and number are joined with no separator, unlike the displayed form,
            // so "39" and "0212345" give "390212345".
            i.putExtra("phoneNumber", phoneCode + number);
            getActivity().startActivity(i);
        } catch (JSONException e) {
            // On malformed JSON the stack trace is printed and no editor opens.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // Clearing first removes items added by the host or by other fragments, so only this
        // fragment's menu shows.
        menu.clear();
        inflater.inflate(R.menu.fragment_company_detail, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch(item.getItemId()){
            case R.id.company_detail_btnEdit:
                Intent i = new Intent(getContext(), ModifyCompany.class);
                i.putExtra("company", company );
                // Started through the host activity, so the result goes to the activity's
                // onActivityResult and not to this fragment's.
                getActivity().startActivityForResult(i, Operation.OPERATION_MODIFY_COMPANY);
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
}
