/*
 * Builds a contact search form of text fields plus owner and country spinners, then opens
 * SearchContactResult with the values filled in. onCreateView loads subagents and countries from
 * Realm sorted by name, puts an "All ..." entry at position 0 of each spinner, and preselects the
 * stored user as owner. Unlike the company form, it keeps no ID fields or listeners: searchContact
 * reads the spinner positions directly at search time and maps position p > 0 to array index p -
 * 1.
 */
package com.cyvavik.adbcomm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.SearchContactResult;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.shared.SerializableParams;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class SearchContact extends Fragment {
    private Realm realm;

    private EditText name;
    private EditText familyName;
    private EditText companyID;
    private EditText contactID;
    private EditText mobile;
    private EditText phone;
    private EditText fax;
    private EditText email;
    private EditText skype;
    private Spinner owner;
    private Spinner country;

    /**
     * These arrays are in the same order as the spinner labels after the leading "All" entry, so
     * searchContact can index them by position minus one.
     */
    private Subagent[] subAgents;
    private Country[] countries;

    private Button btnDoSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search_contact, container, false);

        contactID = (EditText) rootView.findViewById(R.id.contact_search_contact_id);
        name = (EditText) rootView.findViewById(R.id.contact_search_name);
        familyName = (EditText) rootView.findViewById(R.id.contact_search_family_name);
        companyID = (EditText) rootView.findViewById(R.id.contact_search_company_id);
        mobile = (EditText) rootView.findViewById(R.id.contact_search_mobile);
        phone = (EditText) rootView.findViewById(R.id.contact_search_phone);
        fax = (EditText) rootView.findViewById(R.id.contact_search_fax);
        email = (EditText) rootView.findViewById(R.id.contact_search_email);
        skype = (EditText) rootView.findViewById(R.id.contact_search_skype);
        owner = (Spinner) rootView.findViewById(R.id.contact_search_owner);
        country = (Spinner) rootView.findViewById(R.id.contact_search_country);
        btnDoSearch = (Button) rootView.findViewById(R.id.contact_search_btnDoSearch);

        realm = SettingsHelper.getRealm(getContext());

        //SUBAGENT LIST
        RealmResults<Subagent> subAgentResults = realm.where(Subagent.class).findAllSorted("username", Sort.ASCENDING);
        subAgents = subAgentResults.toArray(new Subagent[subAgentResults.size()]);

        //COUNTRY LIST
        RealmResults<Country> countryResults = realm.where(Country.class).findAllSorted("countryName", Sort.ASCENDING);
        countries = countryResults.toArray(new Country[countryResults.size()]);

        //SUBAGENT IN SPINNER
        CharSequence[] suba = new CharSequence[subAgents.length + 1];
        suba[0] = "All owners";
        for (int i = 0; i < subAgents.length; i++) {
            suba[i + 1] = subAgents[i].realmGet$username();
        }
        ArrayAdapter<CharSequence> subaAdp = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, suba);
        subaAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        owner.setAdapter(subaAdp);

        // The stored userID setting must parse as a long, or Long.parseLong throws
        // NumberFormatException and the view is not returned.
        long userID = Long.parseLong(SettingsHelper.getParameter("userID", getContext()));

        // With no break, setSelection is called for every match, so the last subagent with that ID
        // is shown, shifted by one for "All owners"; with no match the spinner stays on "All
        // owners".
        for(int i = 0; i < subAgents.length; i++) {
            if(subAgents[i].realmGet$userID() == userID) {
                owner.setSelection(i+1);
            }
        }

        //COUNTRY IN SPINNER
        CharSequence[] co = new CharSequence[countries.length + 1];
        co[0] = "All countries";
        for (int i = 0; i < countries.length; i++) {
            co[i + 1] = countries[i].realmGet$countryName();
        }
        ArrayAdapter<CharSequence> countryAdp = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, co);
        countryAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No default country is applied here, so the country spinner stays on "All countries"
        // unless the user changes it.
        country.setAdapter(countryAdp);

        btnDoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContact();
            }
        });

        return rootView;
    }

    /**
     * Adds each non-empty, untrimmed text field and the owner and country chosen at this moment.
     * It then starts SearchContactResult with them as the "searchParams" extra.
     */
    private void searchContact() {
        SerializableParams params = new SerializableParams();

        if (companyID.getText().length() > 0) {
            params.add("companyID", companyID.getText().toString());
        }

        if (contactID.getText().length() > 0) {
            params.add("contactID", contactID.getText().toString());
        }

        if (name.getText().length() > 0) {
            params.add("contactName", name.getText().toString());
        }

        if (familyName.getText().length() > 0) {
            params.add("contactFamilyName", familyName.getText().toString());
        }

        if (mobile.getText().length() > 0) {
            params.add("mobile", mobile.getText().toString());
        }

        if (phone.getText().length() > 0) {
            params.add("phone", phone.getText().toString());
        }

        if (fax.getText().length() > 0) {
            params.add("fax", fax.getText().toString());
        }

        if (email.getText().length() > 0) {
            params.add("email", email.getText().toString());
        }

        if (skype.getText().length() > 0) {
            params.add("skype", skype.getText().toString());
        }

        // Position 0, "All owners", adds nothing; any other position sends that subagent's userID
        // as a decimal string, for example position 2 sends subAgents[1]'s ID.
        if (owner.getSelectedItemPosition() > 0) {
            params.add("userID", Long.toString(subAgents[owner.getSelectedItemPosition() - 1].realmGet$userID()));
        }

        if (country.getSelectedItemPosition() > 0) {
            // The country key is sent as its stored String, taken from countries at the selected
            // position minus one.
            params.add("countryID", countries[country.getSelectedItemPosition() - 1].realmGet$countryID());
        }

        Intent i = new Intent(getActivity(), SearchContactResult.class);
        i.putExtra("searchParams", params);
        startActivity(i);

        System.gc();
    }
}
