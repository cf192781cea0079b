package com.cyvavik.adbcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.dialog.MultipleClassificationSelection;
import com.cyvavik.adbcomm.dialog.MultipleNAICSSelection;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.CategoryDivision;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.NAICS;
import com.cyvavik.adbcomm.model.Province;
import com.cyvavik.adbcomm.model.Region;
import com.cyvavik.adbcomm.model.Source;
import com.cyvavik.adbcomm.model.SourceCategory;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.shared.SettingsHelper;
import com.cyvavik.adbcomm.view.MultipleClassification;
import com.cyvavik.adbcomm.view.MultipleNAICS;

import io.realm.Realm;

import org.apache.commons.lang3.ArrayUtils;

/**
 * In this fragment can be edited all the company's values.
 */
public class ModifyCompanyData extends Fragment implements
        MultipleClassification.onDeleteMultipleClassificationListener,
        MultipleClassificationSelection.OnMultipleClassificationSelectedListener,
        MultipleNAICSSelection.OnMultipleNAICSSelectedListener,
        MultipleNAICS.onDeleteMultipleNAICSListener {
    // <editor-fold desc="variables">
    private View rootView;

    public Company company;
    public Subagent subAgents[];
    public Region regions[];
    public Category categories[];
    public Classification classifications[];
    public CategoryDivision categoryDivisions[];
    public Source sources[];
    public Province provinces[];
    public Country countries[];
    public SourceCategory sourceCategories[];
    public NAICS naicss[];
    public com.cyvavik.adbcomm.model.MultipleClassification multipleClassifications[];
    private Realm realm;

    private TextView companyID;
    public EditText companyName;
    public EditText address;
    public EditText city;
    public EditText zip;
    public EditText phone;
    public EditText fax;
    public EditText email;
    public EditText skype;
    public EditText iban;
    public EditText vat;
    public EditText fiscalCode;
    public EditText website;
    public EditText website2;
    public EditText p1;
    public EditText p2;
    public Spinner owner;
    public Spinner categoryDivision;
    public Spinner classification;
    public Spinner category;
    public RatingBar ranking;
    public Spinner sourceCategory;
    public Spinner source;
    public Spinner region;
    public Spinner province;
    public Spinner country;
    public Spinner naics;
    private Button btnAddMultipleNAICS;

    private LinearLayout multipleClassification;
    private LinearLayout multipleNaics;
    // </editor-fold>

    /**
     * This static method must be used to correctly create a new instance of this fragment
     * @param company The company to edit
     * @return ModifyCompanyData fragment with arguments company of type Company
     */
    public static ModifyCompanyData createInstance(Company company){
        // The company travels in the arguments Bundle via putSerializable, so Company has to be
        // Serializable, and onCreate reads it back under the same "company" key.
        ModifyCompanyData modifyCompanyData = new ModifyCompanyData();
        Bundle args = new Bundle();

        // Insert company data in the fragment arguments
        args.putSerializable("company", company);
        modifyCompanyData.setArguments(args);

        return modifyCompanyData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get company data from the fragment arguments
        if (getArguments() != null) {
            // Stays null when the fragment was not built through createInstance, yet updateUI and
            // the selection handlers read company without a null check, so createInstance is the
            // required entry point.
            company = (Company) getArguments().getSerializable("company");
        }

        // Get the realm instance
        realm = SettingsHelper.getRealm(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Set options menu availability
        setHasOptionsMenu(true);

        // Set the fragment layout
        rootView = inflater.inflate(R.layout.fragment_modify_company_data, container, false);

        // Initialize the fragment's components
        companyID = (TextView) rootView.findViewById(R.id.modify_company_companyID);
        companyName = (EditText) rootView.findViewById(R.id.modify_company_name);
        address = (EditText) rootView.findViewById(R.id.modify_company_address);
        city = (EditText) rootView.findViewById(R.id.modify_company_city);
        zip = (EditText) rootView.findViewById(R.id.modify_company_zip);
        phone = (EditText) rootView.findViewById(R.id.modify_company_phone);
        fax = (EditText) rootView.findViewById(R.id.modify_company_fax);
        email = (EditText) rootView.findViewById(R.id.modify_company_email);
        skype = (EditText) rootView.findViewById(R.id.modify_company_skype);
        iban = (EditText) rootView.findViewById(R.id.modify_company_iban);
        vat = (EditText) rootView.findViewById(R.id.modify_company_vat);
        fiscalCode = (EditText) rootView.findViewById(R.id.modify_company_fiscal_code);
        website = (EditText) rootView.findViewById(R.id.modify_company_web_site);
        website2 = (EditText) rootView.findViewById(R.id.modify_company_web_site_2);
        p1 = (EditText) rootView.findViewById(R.id.modify_company_p1);
        p2 = (EditText) rootView.findViewById(R.id.modify_company_p2);

        owner = (Spinner) rootView.findViewById(R.id.modify_company_owner);
        categoryDivision = (Spinner) rootView.findViewById(R.id.modify_company_division);
        classification = (Spinner) rootView.findViewById(R.id.modify_company_classification);
        category = (Spinner) rootView.findViewById(R.id.modify_company_category);
        country = (Spinner) rootView.findViewById(R.id.modify_company_country);
        region = (Spinner) rootView.findViewById(R.id.modify_company_region);
        province = (Spinner) rootView.findViewById(R.id.modify_company_province);
        sourceCategory = (Spinner) rootView.findViewById(R.id.modify_company_source_category);
        source = (Spinner) rootView.findViewById(R.id.modify_company_source);
        naics = (Spinner) rootView.findViewById(R.id.modify_company_naics);

        ranking = (RatingBar) rootView.findViewById(R.id.modify_company_ranking);
        btnAddMultipleNAICS = (Button) rootView.findViewById(R.id.modify_company_add_naics);
        multipleClassification = (LinearLayout) rootView.findViewById(R.id.modify_company_multiclassification_layout);
        multipleNaics = (LinearLayout) rootView.findViewById(R.id.modify_company_multple_naics_layout);

        // The dialog needs naicss, which populateSpinner fills later in this method but before any
        // click can occur.
        btnAddMultipleNAICS.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                showMultipleNAICSDialog();
            }
        });

        // Populate all the spinners
        populateSpinner();
        // Update the UI with new data
        updateUI();

        // Return the fragment
        return rootView;
    }

    /**
     * Populate all the spinners with data from the database
     */
    private void populateSpinner() {
        // Load subagents
        subAgents = Subagent.getSubagents(realm);
        // Create the text displayed inside the spinner
        CharSequence options[] = new CharSequence[subAgents.length];
        for(int i=0; i<options.length; i++) {
            options[i] = subAgents[i].realmGet$username();
        }
        // Create the adapter
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Assign the adapter to the spinner
        owner.setAdapter(adapter);

        // Load categories
        categories = Category.findCategories(realm);
        // Create the text options displayed inside the spinner
        options = new CharSequence[categories.length];
        for(int i=0; i<options.length; i++){
            options[i] = categories[i].realmGet$categoryName();
        }
        // Create the adapter
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Assign the adapter to the spinner
        category.setAdapter(adapter);

        // Load classifications
        classifications = Classification.findClassifications(realm);
        // Create the text options displayed inside the spinner
        options = new CharSequence[classifications.length];
        for (int i=0; i<options.length; i++){
            options[i] = classifications[i].realmGet$classificationName();

        }
        // Create the adapter
        adapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Assign the adapter to the spinner
        classification.setAdapter(adapter);

        // Load category divisions
        categoryDivisions = CategoryDivision.findCategoryDivisions(realm);
        // Create the text options displayed inside the spinner
        options = new CharSequence[categoryDivisions.length];
        for (int i=0; i<options.length; i++){
            options[i] = categoryDivisions[i].realmGet$categoryDivisionName();
        }
        // Create the adapter
        adapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Assign the adapter to the spinner
        categoryDivision.setAdapter(adapter);

        // Load countries
        countries = Country.findCountries(realm);
        // There isn't a "no data" option for the country
        // Create the text options displayed inside the spinner
        options = new CharSequence[countries.length];
        for (int i=0; i<options.length; i++){
            options[i] = countries[i].realmGet$countryName();
        }
        // Create the adapter
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Assign the adapter to the spinner
        country.setAdapter(adapter);
        // Set the on item selected listener that updates the prefix List and regions
        country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l){
                // Update the phone prefixes
                updatePrefix(countries[country.getSelectedItemPosition()].realmGet$countryID());
                // Update the regions
                loadRegions(countries[country.getSelectedItemPosition()].realmGet$countryID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Empty on purpose
            }
        });

        // Set the on item selected listener that updates the provinces
        region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l){
                // Update the provinces
                if(region.getSelectedItemPosition() > 0)
                    loadProvinces(regions[region.getSelectedItemPosition() -1].realmGet$regionID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Empty on purpose
            }
        });

        // Load the sources categories
        sourceCategories = SourceCategory.getUserSourceCategories(realm);
        // Create the text displayed inside the spinner
        // All the fillable spinners must have at least an item with empty value to not impose the user a wrong value
        int selectedSourceCategory = 0;
        // One slot longer than the data for the leading empty entry. With 3 categories the options
        // are "", A, B, C, and a match at index 1 gives position 2.
        options = new CharSequence[sourceCategories.length + 1];
        options[0] = "";
        for(int i=0; i<sourceCategories.length; i++){
            options[i+1] = sourceCategories[i].realmGet$sourceCategoryName();
            // Get the position of company's source category in the list
            if(sourceCategories[i].realmGet$sourceCategoryID() == company.sourceCategoryID)
                selectedSourceCategory = i+1;
        }
        // Create the adapter
        adapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Assign the adapter to the spinner
        sourceCategory.setAdapter(adapter);

        // Set the on item selected listener that updates the sources
        sourceCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l){
                // Update the sources
                if(sourceCategory.getSelectedItemPosition() > 0)
                    loadSources(sourceCategories[sourceCategory.getSelectedItemPosition() -1].realmGet$sourceCategoryID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Empty on purpose
            }
        });
        // The listener is attached before this call so that selecting the company's source
        // category also loads its sources. This stays at 0, the empty entry, when no category
        // matches.
        sourceCategory.setSelection(selectedSourceCategory);

        // Load NAICS
        // All the fillable spinners must have at least an item with empty value to not impose the user a wrong value
        naicss = NAICS.findNAICS(realm);
        // NAICS entries are offset by one for the empty entry. updateUI therefore selects naics at
        // i+1.
        options = new CharSequence[naicss.length + 1];
        options[0] = "";
        for (int i=0; i<naicss.length; i++){
            options[i+1] = naicss[i].realmGet$naicsTitle();
        }
        adapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        naics.setAdapter(adapter);

        // Load the user's multiple classifications
        multipleClassifications = com.cyvavik.adbcomm.model.MultipleClassification.findUserMultipleClassifications(realm);
    }

    /**
     * Load regions from the database
     */
    private void loadRegions(String countryID) {
        // Load the regions from the database
        regions = Region.findRegions(countryID, realm);
        // Get the position of company's region
        int selectedRegion = 0;
        // Create the spinner's item
        province.setAdapter(null);
        // With no regions for the country, the region spinner is cleared too, so no entry of the
        // previous country is left to pick.
        if (regions.length > 0) {
            CharSequence[] options = new CharSequence[regions.length + 1];
            // All the fillable spinners must have at least an item with empty value to not impose the user a wrong value
            options[0] = "";
            // Fill all the items
            for (int i = 0; i < regions.length; i++) {
                options[i + 1] = regions[i].realmGet$regionName();
                // Get the position of company's region in the list
                if (regions[i].realmGet$regionID() == company.regionID)
                    selectedRegion = i + 1;
            }

            // Create the adapter
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Assign the adapter to the spinner
            region.setAdapter(adapter);
            region.setSelection(selectedRegion);
        } else {
            // No selection on the cleared spinner: its listener would be told of a position that
            // has no entry.
            region.setAdapter(null);
        }
    }

    /**
     * Load provinces from the database
     */
    private void loadProvinces(long regionID) {
        // Load the provinces from the database
        provinces = Province.findProvinces(regionID, realm);
        // Get the position of the company province
        int selectedProvince = 0;
        // Populate the spinner
        if (provinces.length > 0) {
            // Create the spinner's options,
            CharSequence[] options = new CharSequence[provinces.length + 1];
            // All the fillable spinners must have at least an item with empty value to not impose the user a wrong value
            options[0] = "";
            // Fill each item
            for (int i = 0; i < provinces.length; i++) {
                options[i + 1] = provinces[i].realmGet$provinceName();
                // Get the position of the company province in the list
                if (provinces[i].realmGet$provinceID() == company.provinceID)
                    selectedProvince = i + 1;
            }
            // Generate the adapter
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Assign the adapter to the spinner
            province.setAdapter(adapter);
            province.setSelection(selectedProvince);
        } else {
            // No provinces for the region: no entry of the previous region is left to pick
            province.setAdapter(null);
        }
    }

    /**
     * Load the sources of the given source category from the database.
     * The sources spinner has no empty item.
     * @param sourceCategoryID The source category selected
     */
    private void loadSources(long sourceCategoryID) {
        // Load the sources from the database
        sources = Source.getUserSources(sourceCategoryID, realm);
        // Get the position of the company source
        int selectedSource = 0;
        // Populate the spinner
        if (sources.length > 0) {
            // Create the spinner's options
            CharSequence[] options = new CharSequence[sources.length];
            // Fill each item
            for (int i = 0; i < sources.length; i++) {
                options[i] = sources[i].realmGet$sourceName();
                // Get the position of the company source in the list
                if (sources[i].realmGet$sourceID() == company.sourceID)
                    selectedSource = i;
            }
            // Generate the adapter
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Assign the adapter to the spinner
            source.setAdapter(adapter);
            // Set the position of the saved source
            source.setSelection(selectedSource);
        } else {
            // No sources for the category: no source of the previous category is left to pick
            source.setAdapter(null);
        }
    }

    /**
     * Update the UI with new data
     */
    private void updateUI(){
        // Set the company id
        if(company.companyID == 0l)
            companyID.setText("Company ID: New company");
        else
            companyID.setText("Company ID: " + Long.toString(company.companyID));

        // Set the company name
        companyName.setText(company.companyName);

        // Set the owner position
        for(int i=0; i< subAgents.length; i++){
            // There is no break, so the last matching subagent wins. With no match the spinner
            // stays at position 0, which here is the first real subagent, because owner has no
            // empty entry. The same holds for the next three loops.
            if(subAgents[i].realmGet$userID() == company.userID)
                owner.setSelection(i);
        }

        // Set the classification position
        for(int i=0; i<classifications.length; i++){
            if(classifications[i].realmGet$classificationID() == company.classificationID)
                classification.setSelection(i);
        }

        // Set the category position
        for(int i=0; i<categories.length; i++){
            if(categories[i].realmGet$categoryID() == company.categoryID)
                category.setSelection(i);
        }

        // Set the category division position
        for(int i=0; i<categoryDivisions.length; i++){
            if(categoryDivisions[i].realmGet$categoryDivisionID() == company.categoryDivisionID)
                categoryDivision.setSelection(i);
        }

        // Set the company's address
        address.setText(company.companyAddress);
        // Set the company's city
        city.setText(company.companyCity);
        // Set the company's zip code
        zip.setText(company.companyZIP);
        // Set the company's phone number
        phone.setText(company.companyTel);
        // Set the company's fax number
        fax.setText(company.companyFax);
        // Set the company's email
        email.setText(company.companyEmail);
        // Set the company's skype username
        skype.setText(company.companySkype);
        // Set the company's IBAN code
        iban.setText(company.IBANCode);
        // Set the company's fiscal code
        fiscalCode.setText(company.companyFiscalCode);
        // Set the company's VAT code
        vat.setText(company.companyVATNumber);
        // Set the company's web site
        website.setText(company.companyWebSite);
        // Set the compaby's web site 2
        website2.setText(company.companyWebSite2);
        // Set the company's ranking
        ranking.setRating(company.ranking);


        // Set the company's source category
        for(int i=0; i<sourceCategories.length; i++){
            if(sourceCategories[i].realmGet$sourceCategoryID() == company.sourceCategoryID)
                sourceCategory.setSelection(i+1);
        }

        // Set the company's NAICS
        for(int i=0; i<naicss.length; i++){
            if(naicss[i].realmGet$naicsID() == company.naicsID)
                naics.setSelection(i+1);
        }

        buildMultipleClassifications();
        buildMutipleNAICS();

        // Set the country at the end
        String countryID = company.countryID;
        // IDs are Strings here, so equals is used, and the first match wins. If no country
        // matches, no selection is made and the spinner keeps position 0.
        for(int i=0; i<countries.length; i++){
            if(countries[i].realmGet$countryID().equals(countryID)){
                country.setSelection(i);
                Log.i("com.cyvavik.adbcomm", "Selected country " + countries[i].realmGet$countryName() + " at position " + Integer.toString(i));
                break;
            }
        }
    }

    /**
     * This method deletes the selected multiple classification
     * @param position The position of the deleted multiple classification
     */
    @Override
    public void deleteMultipleClassifcation(int position) {
        // Remove the multiple classification from the selected ones and refresh the list
        company.multipleClassifications = ArrayUtils.remove(company.multipleClassifications, position);
        buildMultipleClassifications();
    }

    /**
     * Add a multiple classification selected in the dialog to the list
     * @param multipleClassification The multiple classification selected
     */
    @Override
    public void multipleClassificationSelected(com.cyvavik.adbcomm.model.MultipleClassification multipleClassification) {
        // If there aren't any multiple classification, create a new array
        if(company.multipleClassifications == null) company.multipleClassifications = new long[0];

        // Prevent the addition of duplicated multiple classification
        for(int i=0; i<company.multipleClassifications.length; i++){
            // The same multiple classification ID is never stored twice; a repeated pick is
            // ignored.
            if (company.multipleClassifications[i] == multipleClassification.realmGet$multipleClassificationID()) return;
        }

        // Add the selected multiple classification's id to the company's multiple classification set
        company.multipleClassifications = ArrayUtils.add(company.multipleClassifications, multipleClassification.realmGet$multipleClassificationID());

        // Add the selected multiple classification to the fragment
        MultipleClassification mc = new MultipleClassification(getActivity(), this, multipleClassification, company.multipleClassifications.length - 1);
        this.multipleClassification.addView(mc);
    }

    /**
     * Show the dialog to select multiple NAICS
     */
    private void showMultipleNAICSDialog(){
        // Create a new dialog and show it
        MultipleNAICSSelection multipleNAICSDialog = new MultipleNAICSSelection(R.string.multiple_classification_dialog_title, naicss, this);
        multipleNAICSDialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Add a multiple NAICS selected in the dialog to the list
     * @param multipleNAICS The multiple NAICS selected
     */
    @Override
    public void multipleNAICSSelected(NAICS multipleNAICS) {
        // If there aren't any multiple NAICSs, create a new array
        if(company.multipleNAICS == null) company.multipleNAICS = new long[0];

        // Prevent the addition of duplicated multiple NAICS, as for the multiple classifications
        for(int i=0; i<company.multipleNAICS.length; i++){
            if (company.multipleNAICS[i] == multipleNAICS.realmGet$naicsID()) return;
        }

        // Add the selected multiple NAICS' id to the company's multiple NAICS set
        company.multipleNAICS = ArrayUtils.add(company.multipleNAICS, multipleNAICS.realmGet$naicsID());

        // Add the selected multiple NAICS to the fragment
        MultipleNAICS mc = new MultipleNAICS(getActivity(), this, multipleNAICS, company.multipleNAICS.length - 1);
        multipleNaics.addView(mc);
    }

    /**
     * This method deletes the selected multiple NAICS
     * @param position The position of the deleted multiple NAICS
     */
    @Override
    public void deleteMultipleNAICS(int position) {
        // Remove the multiple NAICS from the selected ones and refresh the list
        company.multipleNAICS = ArrayUtils.remove(company.multipleNAICS, position);
        buildMutipleNAICS();
    }

    /**
     * Build the layout of the multiple NAICS
     */
    private void buildMutipleNAICS(){
        // Clean the layout
        multipleNaics.removeAllViews();

        if(company.multipleNAICS != null) {
            // Parse every multiple NAICS
            for(int k=0; k<company.multipleNAICS.length; k++){
                // Find the multiple NAICS
                for(int j=0; j<naicss.length; j++){
                    // An ID with no matching entry in naicss gets no view. Each view gets its ID's
                    // index in the company's array, so a delete removes that ID.
                    if(naicss[j].realmGet$naicsID() == company.multipleNAICS[k]){
                        // We've found the selected multiple NAICS, so create a new view and insert it in the multiple NAICS layout
                        NAICS c = naicss[j];
                        MultipleNAICS mc = new MultipleNAICS(getActivity(), this, c, k);
                        multipleNaics.addView(mc);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Build the layout of the multiple classifications
     */
    private void buildMultipleClassifications(){
        // Clean the layout
        multipleClassification.removeAllViews();

        if(company.multipleClassifications != null) {
            for(int k=0; k<company.multipleClassifications.length; k++){
                for(int j=0; j<multipleClassifications.length; j++){
                    // Only IDs found among the user's multiple classifications get a view, with the
                    // ID's index in the company's array. The break stops at the first match, so one
                    // view is added per stored ID.
                    if(multipleClassifications[j].realmGet$multipleClassificationID() == company.multipleClassifications[k]){
                        com.cyvavik.adbcomm.model.MultipleClassification c = multipleClassifications[j];
                        com.cyvavik.adbcomm.view.MultipleClassification mc = new com.cyvavik.adbcomm.view.MultipleClassification(getActivity(), this, c, k);
                        multipleClassification.addView(mc);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Both prefix fields always receive the same country code.
     */
    private void updatePrefix(String countryID){
        String prefix = Country.getCountryCode(countryID, realm);
        p1.setText(prefix);
        p2.setText(prefix);
    }

    @Override
    public void onDestroy() {
        // Close the realm instance
        realm.close();

        super.onDestroy();
    }
}
