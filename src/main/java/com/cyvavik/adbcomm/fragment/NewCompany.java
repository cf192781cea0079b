/*
 * Builds a form for a new company's country, email, phone and fax, and hands the filled-in values
 * to the company search result screen. onCreateView binds the controls and opens a Realm instance
 * that is kept until onDestroy. It fills the country spinner from the stored countries and
 * preselects the saved default country. Choosing a country records its ID and copies its country
 * code into both prefix fields. The button, or the Done action on the fax field, then calls
 * searchCompany, which packs only the non-empty values into SerializableParams for the next
 * activity.
 */
package com.cyvavik.adbcomm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.SearchCompanyResult;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.shared.SerializableParams;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

public class NewCompany extends Fragment
{
    /**
    * Search button
    */
    private Button btnNext;
    /**
    * All available countries
    */
    private Country[] countries;
    /**
    * Country selection
    */
    private Spinner country;
    /**
    * Selected country ID
    */
    private String countryID;
    /**
    * Primary phone prefix control
    */
    private EditText prefix1;
    /**
    * Secondary phone prefix control
    */
    private EditText prefix2;
    /**
    * Email input
    */
    private EditText email;
    /**
    * Phone input
    */
    private EditText phone;
    /**
    * Fax input
    */
    private EditText fax;
    /**
     * Realm database instance
     */
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_new_company, container, false);

        // Resizing the window when the soft keyboard opens keeps the lower fields and the button
        // reachable instead of covered.
        getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );

        btnNext = (Button) rootView.findViewById(R.id.new_company_btnNext);
        country = (Spinner) rootView.findViewById(R.id.new_company_country);
        prefix1 = (EditText) rootView.findViewById(R.id.new_company_prefix1);
        prefix2 = (EditText) rootView.findViewById(R.id.new_company_prefix2);
        email = (EditText) rootView.findViewById(R.id.new_company_email);
        phone = (EditText) rootView.findViewById(R.id.new_company_phone);
        fax = (EditText) rootView.findViewById(R.id.new_company_fax);

        realm = SettingsHelper.getRealm(getContext());
        countries = Country.findCountries(realm);
        // The list has one more entry than there are countries, because position 0 is an empty
        // entry meaning no country. Spinner position p therefore maps to countries[p - 1]; with 3
        // countries, c has 4 entries and position 2 is countries[1].
        CharSequence[] c = new CharSequence[countries.length + 1];
        c[0] = "";
        int i;
        for (i = 0; i < countries.length; i++)
        {
            c[i + 1] = countries[i].realmGet$countryName();
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, c);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        country.setAdapter(adapter);

        // An empty stored default becomes null, so it matches no country in the loop below and the
        // spinner stays on the empty entry.
        countryID = SettingsHelper.getParameter("defaultCountry", getContext());
        if (countryID.equals(""))
        {
            countryID = null;
        }
        // The array index is shifted by 1 to skip the leading empty entry; if no country ID
        // matches, no selection is set here.
        for (i = 0; i < countries.length; i++)
        {
            if (countries[i].realmGet$countryID().equals(countryID))
            {
                country.setSelection(i + 1);
                break;
            }
        }

        country.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is the empty entry, so the country ID and both prefixes are cleared
                // and searchCompany sends no countryID.
                if (position == 0)
                {
                    countryID = null;
                    prefix1.setText("");
                    prefix2.setText("");
                }
                else
                {
                    // Both prefix fields receive the same country code, replacing anything already
                    // typed in them.
                    countryID = countries[position - 1].realmGet$countryID();
                    String prefix = Country.getCountryCode(countryID, realm);
                    prefix1.setText(prefix);
                    prefix2.setText(prefix);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                searchCompany();
            }
        });

        fax.setOnEditorActionListener(new EditText.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the Done action starts the search; returning false leaves the editor's
                // default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    searchCompany();
                }
                return false;
            }
        });

        return rootView;
    }

    /**
    * Opens the search result screen for the entered company data
    */
    private void searchCompany()
    {
        // Each input is added only when it is non-empty, so the result screen receives just the
        // criteria that were entered, plus "newCompany" set to "yes" every time. The prefix fields
        // are not read here.
        SerializableParams params = new SerializableParams();

        if (countryID != null)
        {
            params.add("countryID", countryID) ;
        }
        if (email.getText().length() > 0)
        {
            params.add("email", email.getText().toString()) ;
        }
        if (phone.getText().length() > 0)
        {
            params.add("tel", phone.getText().toString()) ;
        }
        if (fax.getText().length() > 0)
        {
            params.add("fax", fax.getText().toString()) ;
        }
        params.add("newCompany", "yes") ;
        Intent i = new Intent(getActivity(), SearchCompanyResult.class);
        // The receiving screen must read the criteria under the "searchParams" key.
        i.putExtra("searchParams", params);
        startActivity(i);
        System.gc();
    }

    @Override
    public void onDestroy()
    {
        // Closes the Realm opened in onCreateView. The country spinner listener uses this instance
        // for country code lookups until this point.
        realm.close();
        super.onDestroy();
    }
}
