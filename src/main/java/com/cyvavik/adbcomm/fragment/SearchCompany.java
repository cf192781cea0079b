/*
 * Builds a company search form of text fields plus owner, category, classification,
 * multiple-classification, division, country, region and province spinners, then opens
 * SearchCompanyResult with the chosen filters. onCreateView finds the views, zeroes the filter IDs
 * and calls populateSpinner. populateSpinner loads each list from Realm sorted by name, puts an
 * "All ..." entry at position 0 of each spinner it fills, and preselects the stored user and the
 * default country. Spinner listeners turn a selected position into an ID field, and country and
 * region choices fill the dependent region and province spinners through loadRegions and
 * loadProvinces. searchCompany reads only those ID fields and the text fields, and skips empty or
 * zero values.
 */
package com.cyvavik.adbcomm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.SearchCompanyResult;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.CategoryDivision;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.MultipleClassification;
import com.cyvavik.adbcomm.model.Province;
import com.cyvavik.adbcomm.model.Region;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.shared.SerializableParams;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class SearchCompany extends Fragment {
    public View rootView;

    private Realm realm;

    public EditText companyID;
    public EditText companyName;
    private Spinner owner;
    public EditText companyAddress;
    public EditText companyCity;
    public EditText companyZIP;
    public EditText tel;
    public EditText fax;
    public EditText email;
    public EditText web;
    private Spinner country;
    private Spinner region;
    private Spinner province;
    private Spinner classification;
    private Spinner category;
    private Spinner multipleClassification;
    private Spinner categoryDivision;

    /**
     * Selected filter IDs, where 0 means no filter; searchCompany sends only values above 0, and
     * only the spinner listeners and loadRegions/loadProvinces change them after creation.
     */
    public long userID, categoryDivisionID, multipleClassificationID, categoryID, classificationID, provinceID, regionID;
    /**
     * Selected country key; null means no country filter, because the key is a String rather than
     * a long.
     */
    public String countryID;

    /**
     * Each array holds query results in the same order as its spinner's labels: spinner position p
     * > 0 maps to index p - 1, and position 0 is the "All" entry.
     */
    private Subagent[] subAgents;
    private Category[] categories;
    private Classification[] classifications;
    private Country[] countries;
    private Region[] regions;
    private Province[] provinces;
    private MultipleClassification[] multipleClassifications;
    private CategoryDivision[] categoryDivisions;

    private Button doSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_search_company, container, false);

        companyID = (EditText) rootView.findViewById(R.id.company_search_company_id);
        companyName = (EditText) rootView.findViewById(R.id.company_search_company_name);
        companyAddress = (EditText) rootView.findViewById(R.id.company_search_address);
        companyCity = (EditText) rootView.findViewById(R.id.company_search_city);
        companyZIP = (EditText) rootView.findViewById(R.id.company_search_zip);
        tel = (EditText) rootView.findViewById(R.id.company_search_phone);
        fax = (EditText) rootView.findViewById(R.id.company_search_fax);
        email = (EditText) rootView.findViewById(R.id.company_search_email);
        web = (EditText) rootView.findViewById(R.id.company_search_web);
        country = (Spinner) rootView.findViewById(R.id.company_search_country);
        region = (Spinner) rootView.findViewById(R.id.company_search_region);
        province = (Spinner) rootView.findViewById(R.id.company_search_province);
        owner = (Spinner) rootView.findViewById(R.id.company_search_owner);
        classification = (Spinner) rootView.findViewById(R.id.company_search_classification);
        category = (Spinner) rootView.findViewById(R.id.company_search_category);
        multipleClassification = (Spinner) rootView.findViewById(R.id.company_search_multiple_classifications);
        categoryDivision = (Spinner) rootView.findViewById(R.id.company_search_category_division);
        doSearch = (Button) rootView.findViewById(R.id.company_search_btnDoSearch);

        doSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCompany();
            }
        });

        // These resets must come before populateSpinner, which writes countryID from the
        // default-country setting; resetting afterwards would throw that default away.
        categoryDivisionID = 0;
        multipleClassificationID = 0;
        categoryID = 0;
        classificationID = 0;
        provinceID = 0;
        regionID = 0;
        userID = 0;
        countryID = null;

        //OnEditorActionListener
        web.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //checking the event on the callback method
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard Done action on the web field runs the same search as the
                    // button.
                    searchCompany();
                }

                // Returning false leaves the action unconsumed, so the default Done handling still
                // runs after the search starts.
                return false;
            }
        });

        // This must run before populateSpinner, which queries this Realm instance for every list.
        realm = SettingsHelper.getRealm(getContext());

        populateSpinner();

        return rootView;
    }

    /**
     * Runs six Realm queries and fills six spinners with an "All ..." entry followed by the names
     * in query order. It preselects the owner and the country from settings and attaches the
     * listeners that map positions back to IDs. The region and province spinners get listeners
     * here but no adapters; only loadRegions and loadProvinces fill them.
     */
    private void populateSpinner() {
        //SUBAGENT LIST
        RealmResults<Subagent> resultSubAgents = realm.where(Subagent.class).findAllSorted("username", Sort.ASCENDING);
        // toArray keeps the sorted order in an array indexed the same way as the spinner labels
        // built below, so a position can be mapped back to its entity.
        subAgents = resultSubAgents.toArray(new Subagent[resultSubAgents.size()]);

        //CATEGORY LIST
        RealmResults<Category> resultCategories = realm.where(Category.class).findAllSorted("categoryName", Sort.ASCENDING);
        categories = resultCategories.toArray(new Category[resultCategories.size()]);

        //CLASSIFICATION LIST
        RealmResults<Classification> resultClassifications = realm.where(Classification.class).findAllSorted("classificationName", Sort.ASCENDING);
        classifications = resultClassifications.toArray(new Classification[resultClassifications.size()]);

        //COUNTRY LIST
        RealmResults<Country> resultCountries = realm.where(Country.class).findAllSorted("countryName", Sort.ASCENDING);
        countries = resultCountries.toArray(new Country[resultCountries.size()]);

        //MULTI CLASSIFICATION LIST
        RealmResults<MultipleClassification> resultMultipleClassifications = realm.where(MultipleClassification.class).findAllSorted("classificationName", Sort.ASCENDING);
        multipleClassifications = resultMultipleClassifications.toArray(new MultipleClassification[resultMultipleClassifications.size()]);

        //CATEGORY DIVISION LIST
        RealmResults<CategoryDivision> resultCategoryDivisions = realm.where(CategoryDivision.class).findAllSorted("categoryDivisionName", Sort.ASCENDING);
        categoryDivisions = resultCategoryDivisions.toArray(new CategoryDivision[resultCategoryDivisions.size()]);

        // The stored userID setting must parse as a long; otherwise Long.parseLong throws
        // NumberFormatException and populateSpinner fails.
        long settingsUserID = Long.parseLong(SettingsHelper.getParameter("userID",getContext()));
        // Stays 0, the "All owners" entry, when no subagent matches the stored user.
        int userIDSelection = 0;

        //SUBAGENT IN SPINNER
        CharSequence[] suba = new CharSequence[subAgents.length + 1];
        // Position 0 is the no-filter entry in each spinner filled here, and the matching listener
        // writes 0 or null for it.
        suba[0] = "All owners";

        for (int i = 0; i < subAgents.length; i++) {
            if (subAgents[i].realmGet$userID() == settingsUserID) {
                // Shifted by one for the "All owners" entry. For example, subagents sorted as [ana
                // id 7, bob id 3] with a stored userID of 3 give selection 2. With no break, the
                // last match wins if IDs repeat.
                userIDSelection = i + 1;
            }
            suba[i + 1] = subAgents[i].realmGet$username();
        }
        ArrayAdapter<CharSequence> subaAdp = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, suba);
        subaAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        owner.setAdapter(subaAdp);

        // Only the spinner moves here; userID stays 0 until the owner listener below reports the
        // selection, and searchCompany reads userID, not the spinner.
        owner.setSelection(userIDSelection);

        //CATEGORY IN SPINNER
        CharSequence[] cat = new CharSequence[categories.length + 1];
        cat[0] = "All categories";
        for (int i = 0; i < categories.length; i++) {
            cat[i + 1] = categories[i].realmGet$categoryName();
        }
        ArrayAdapter<CharSequence> catAdp = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, cat);
        catAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        category.setAdapter(catAdp);

        //CLASSIFICATION IN SPINNER
        CharSequence[] classif = new CharSequence[classifications.length + 1];
        classif[0] = "All classifications";
        for (int i = 0; i < classifications.length; i++) {
            // Labels join name and description with " - "; the listener maps back by position, so
            // the label text is never parsed.
            classif[i + 1] = classifications[i].realmGet$classificationName() + " - " + classifications[i].realmGet$classificationDescription();
        }
        ArrayAdapter<CharSequence> classificAdp = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, classif);
        classificAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classification.setAdapter(classificAdp);

        //CATEGORY DIVISION IN SPINNER
        CharSequence[] catD = new CharSequence[categoryDivisions.length + 1];
        catD[0] = "All divisions";
        for (int i = 0; i < categoryDivisions.length; i++) {
            catD[i + 1] = categoryDivisions[i].realmGet$categoryDivisionName();
        }
        ArrayAdapter<CharSequence> catDivAdp = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, catD);
        catDivAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryDivision.setAdapter(catDivAdp);

        //COUNTRY IN SPINNER
        CharSequence[] co = new CharSequence[countries.length + 1];
        co[0] = "All countries";
        for (int i = 0; i < countries.length; i++) {
            co[i + 1] = countries[i].realmGet$countryName();
        }
        ArrayAdapter<CharSequence> countryAdp = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, co);
        countryAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        country.setAdapter(countryAdp);

        // An empty default-country setting becomes null, the value that means all countries.
        countryID = SettingsHelper.getParameter("defaultCountry", getContext());
        if (countryID.equals("")) {
            countryID = null;
        }

        // Selects the country whose key equals the default. With countryID null no equals call
        // matches, so the spinner stays on "All countries". Unlike userID, countryID is already
        // set at this point, before any listener runs.
        for(int i = 0; i < countries.length; i++) {
            if (countries[i].realmGet$countryID().equals(countryID)) {
                country.setSelection(i+1);
                break;
            }
        }

        //MULTI CLASSIFICATION IN SPINNER
        CharSequence[] mc = new CharSequence[multipleClassifications.length + 1];
        mc[0] = "All classifications";
        for (int i = 0; i < multipleClassifications.length; i++) {
            mc[i + 1] = multipleClassifications[i].realmGet$classificationName() + " - " + multipleClassifications[i].realmGet$classificationDescription();
        }
        ArrayAdapter<CharSequence> multiClassAdp = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, mc);
        multiClassAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        multipleClassification.setAdapter(multiClassAdp);

        //GETTING ALL REGIONS
        country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sets countryID to null. Any other position takes countries[selection
                // - 1] and rebuilds the region list for that key through loadRegions, which also
                // drops the province filter.
                int selection = country.getSelectedItemPosition();

                if(selection == 0) { //ALL
                    countryID = null;
                } else {
                    countryID = countries[selection - 1].realmGet$countryID();

                    loadRegions(countryID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //REGION
        region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The region spinner only gets an adapter inside loadRegions, right after regions
                // is reassigned, so a position here indexes the current country's regions;
                // choosing a region loads its provinces.
                int selection = region.getSelectedItemPosition();

                if(selection == 0) { //ALL
                    regionID = 0;
                } else {
                    regionID = regions[selection - 1].realmGet$regionID();

                    loadProvinces(regionID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //PROVINCE
        province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // provinces comes from the last loadProvinces call, which built this spinner's
                // adapter from the same array.
                int selection = province.getSelectedItemPosition();

                if(selection == 0) { //ALL
                    provinceID = 0;
                } else {
                    provinceID = provinces[selection - 1].realmGet$provinceID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //OWNER
        owner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A chosen subagent's userID becomes the owner filter; position 0 gives 0, so
                // searchCompany sends no owner.
                int selection = owner.getSelectedItemPosition();

                if(selection == 0) { //ALL
                    userID = 0;
                } else {
                    userID = subAgents[selection - 1].realmGet$userID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //CLASSIFICATION
        classification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int selection = classification.getSelectedItemPosition();

                if(selection == 0) { //ALL
                    classificationID = 0;
                } else {
                    classificationID = classifications[selection - 1].realmGet$classificationID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //CATEGORY
        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int selection = category.getSelectedItemPosition();

                if(selection == 0) { //ALL
                    categoryID = 0;
                } else {
                    categoryID = categories[selection - 1].realmGet$categoryID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //MULTIPLE CLASSIFICATION
        multipleClassification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Multiple classifications carry their own multipleClassificationID, kept apart
                // from classificationID above.
                int selection = multipleClassification.getSelectedItemPosition();

                if(selection == 0) { //ALL
                    multipleClassificationID = 0;
                } else {
                    multipleClassificationID = multipleClassifications[selection - 1].realmGet$multipleClassificationID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //CATEGORY DIVISION
        categoryDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int selection = categoryDivision.getSelectedItemPosition();

                if(selection == 0) { //ALL
                    categoryDivisionID = 0;
                } else {
                    categoryDivisionID = categoryDivisions[selection - 1].realmGet$categoryDivisionID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Queries the regions of one country, clears the province spinner, and resets the region
     * spinner to "All regions". A country without regions clears the region spinner and filter too.
     */
    private void loadRegions(String countryID) {
        int companyRegionPosition = 0;

        // Matches the region's countryID field against the String key. Sorting by name keeps the
        // array in the same order as the labels built below.
        RealmResults<Region> resultRegions = realm.where(Region.class).equalTo("countryID", countryID).findAllSorted("regionName", Sort.ASCENDING);
        regions = resultRegions.toArray(new Region[resultRegions.size()]);

        //CLEARING PROVINCE SPINNER
        province.setAdapter(null);
        // Province choices belong to the previous region, so the province list and filter are
        // dropped before the new regions are shown.
        provinceID = 0;

        // With at least one region, the labels are "All regions" followed by each name. For
        // example, [North, South] gives positions 0 All, 1 North and 2 South, and position 2 maps
        // to regions[1].
        if (regions.length > 0) {
            //REGION IN SPINNER
            CharSequence[] rr = new CharSequence[regions.length + 1];
            rr[0] = "All regions";
            for (int i = 0; i < regions.length; i++) {
                rr[i + 1] = regions[i].realmGet$regionName();
            }

            ArrayAdapter<CharSequence> regionAdp = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, rr);
            regionAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            region.setAdapter(regionAdp);

            region.setSelection(companyRegionPosition);
        } else {
            // No selection on the cleared spinner: its listener would be told of a position
            // that has no entry.
            region.setAdapter(null);
            regionID = 0;
        }
    }

    /**
     * Queries the provinces of one region, sorted by name, and resets the selection to "All
     * provinces". A region without provinces clears the province spinner and filter.
     */
    private void loadProvinces(long regionID) {
        int companyProvincePosition = 0;

        // Filters on the region's long ID; as with regions, the array order must match the labels
        // built below.
        RealmResults<Province> resultProvinces = realm.where(Province.class).equalTo("regionID", regionID).findAllSorted("provinceName", Sort.ASCENDING);
        provinces = resultProvinces.toArray(new Province[resultProvinces.size()]);

        //PROVINCE IN SPINNER
        if (provinces.length > 0) {
            CharSequence[] provinceS = new CharSequence[provinces.length + 1];
            provinceS[0] = "All provinces";
            for (int i = 0; i < provinces.length; i++) {
                provinceS[i + 1] = provinces[i].realmGet$provinceName();
            }
            ArrayAdapter<CharSequence> provinceAdp = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, provinceS);
            provinceAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            province.setAdapter(provinceAdp);
            province.setSelection(companyProvincePosition);
        } else {
            province.setAdapter(null);
            provinceID = 0;
        }
    }

    /**
     * Gathers each non-empty text field and each set filter ID into params under fixed keys such
     * as "companyName" and "ZIP". It then starts SearchCompanyResult with params as the
     * "searchParams" extra.
     */
    private void searchCompany() {
        SerializableParams params = new SerializableParams();

        // Text is sent as typed, with no trimming, so a field holding only spaces still counts as
        // filled.
        if (companyID.getText().length() > 0) {
            params.add("companyID", companyID.getText().toString());
        }

        if (companyName.getText().length() > 0) {
            params.add("companyName", companyName.getText().toString());
        }

        if (userID > 0) {
            params.add("userID", Long.toString(userID));
        }

        if (companyAddress.getText().length() > 0) {
            params.add("address", companyAddress.getText().toString());
        }

        if (companyCity.getText().length() > 0) {
            params.add("city", companyCity.getText().toString());
        }

        if (companyZIP.getText().length() > 0) {
            params.add("ZIP", companyZIP.getText().toString());
        }

        if (tel.getText().length() > 0) {
            params.add("tel", tel.getText().toString());
        }

        if (fax.getText().length() > 0) {
            params.add("fax", fax.getText().toString());
        }

        if (email.getText().length() > 0) {
            params.add("email", email.getText().toString());
        }

        if (web.getText().length() > 0) {
            params.add("web", web.getText().toString());
        }

        // countryID uses null, not 0, as its no-filter value because it is a String key.
        if (countryID != null) {
            params.add("countryID", countryID);
        }

        if (regionID > 0) {
            params.add("regionID", Long.toString(regionID));
        }

        if (provinceID > 0) {
            params.add("provinceID", Long.toString(provinceID));
        }

        if (classificationID > 0) {
            params.add("classificationID", Long.toString(classificationID));
        }

        if (categoryID > 0) {
            params.add("categoryID", Long.toString(categoryID));
        }

        if (multipleClassificationID > 0) {
            params.add("multipleClassificationID", Long.toString(multipleClassificationID));
        }

        if (categoryDivisionID > 0) {
            params.add("categoryDivisionID", Long.toString(categoryDivisionID));
        }

        Intent i = new Intent(getActivity(), SearchCompanyResult.class);
        i.putExtra("searchParams", params);
        startActivity(i);

        // This is only a hint to the runtime to collect garbage; the search does not depend on it.
        System.gc();
    }
}
