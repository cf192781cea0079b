/*
 * Edits a Company that arrives in the "company" intent extra. onCreate reads it, opens a Realm and
 * loads the lookup arrays. populateSpinner then builds the spinner adapters, and updateUI copies
 * the company's values into the form. Country, region and source category selections cascade
 * through listeners into loadRegions, loadProvinces and loadSources, and each of these rebuilds
 * the child spinner and preselects the company's stored ID. Multiple classifications are kept as
 * an ID array on the company and shown as views in a LinearLayout: a view is added on each
 * selection, and all views are rebuilt on each deletion. nextStep validates the form, writes it
 * back into the company and passes the company with a new Contact to ModifyContact; the Realm
 * opened in onCreate is closed in onDestroy.
 */
package com.cyvavik.adbcomm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.cyvavik.adbcomm.dialog.MultipleClassificationSelection;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.CategoryDivision;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.Province;
import com.cyvavik.adbcomm.model.Region;
import com.cyvavik.adbcomm.model.Source;
import com.cyvavik.adbcomm.model.SourceCategory;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.shared.Dialogs;
import com.cyvavik.adbcomm.shared.InputValidator;
import com.cyvavik.adbcomm.shared.SettingsHelper;
import com.cyvavik.adbcomm.view.MultipleClassification;

import io.realm.Realm;

import org.apache.commons.lang3.ArrayUtils;

public class NewCompany extends AppCompatActivity implements MultipleClassificationSelection.OnMultipleClassificationSelectedListener,
		MultipleClassification.onDeleteMultipleClassificationListener {

	private EditText name, address, city, zip, phone, fax, p1, p2, skype, email, web, web2;
	private Spinner user, category, classification, sourceCategory, source, division, country, region, province;
	private Button next;
	private Realm realm;
	/**
	 * Lookup arrays loaded once in onCreate. For user, division, classification, category and
	 * country, spinner position i shows element i, so a selected position is also an index into
	 * its array.
	 */
	private Subagent[] subAgents;
	private CategoryDivision[] categoryDivisions;
	private Classification[] classifications;
	private Category[] categories;
	private Country[] countries;
	/**
	 * Replaced by loadRegions, loadProvinces and loadSources each time the parent spinner changes.
	 * Regions and provinces sit one position behind their spinner because of its blank first
	 * entry.
	 */
	private Region[] regions;
	private Province[] provinces;
	private SourceCategory[] sourceCategories;
	private Source[] sources;
	/**
	 * The record being edited. The spinner loaders compare against its IDs, and nextStep writes
	 * the form back into it.
	 */
	private Company company;
	private LinearLayout multipleClassification;
	/**
	 * Both hold this activity, set in onCreate, so the menu handler can hand them to the
	 * classification dialog.
	 */
	private FragmentActivity caller;
	private MultipleClassificationSelection.OnMultipleClassificationSelectedListener	listener;
	/**
	 * All multiple classifications the user can pick from. buildMultipleClassifications looks up
	 * the company's stored IDs here to get the objects it shows.
	 */
	private com.cyvavik.adbcomm.model.MultipleClassification[] multipleClassifications;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.caller = this;
		this.listener = this;
		setContentView(R.layout.activity_new_company_layout);
		this.name = (EditText) findViewById(R.id.new_company_name);
		this.address = (EditText) findViewById(R.id.new_company_address);
		this.city = (EditText) findViewById(R.id.new_company_city);
		this.zip = (EditText) findViewById(R.id.new_company_zip);
		this.phone = (EditText) findViewById(R.id.new_company_phone);
		this.fax = (EditText) findViewById(R.id.new_company_fax);
		this.p1 = (EditText) findViewById(R.id.new_company_p1);
		this.p2 = (EditText) findViewById(R.id.new_company_p2);
		this.skype = (EditText) findViewById(R.id.new_company_skype);
		this.web = (EditText) findViewById(R.id.new_company_web_site);
		this.web2 = (EditText) findViewById(R.id.new_company_web_site_2);
		this.email = (EditText) findViewById(R.id.new_company_email);
		this.user = (Spinner) findViewById(R.id.new_company_owner);
		this.category = (Spinner) findViewById(R.id.new_company_category);
		this.classification = (Spinner) findViewById(R.id.new_company_classification);
		this.sourceCategory = (Spinner) findViewById(R.id.new_company_source_category);
		this.source = (Spinner) findViewById(R.id.new_company_source);
		this.division = (Spinner) findViewById(R.id.new_company_division);
		this.country = (Spinner) findViewById(R.id.new_company_country);
		this.region = (Spinner) findViewById(R.id.new_company_region);
		this.province = (Spinner) findViewById(R.id.new_company_province);
		this.next = (Button) findViewById(R.id.new_company_next);
		this.multipleClassification = (LinearLayout) findViewById(R.id.new_company_multiclassification_layout);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		// A "company" extra is required, since getExtras() is dereferenced directly and every
		// loader below reads this object's IDs.
		company = (Company) getIntent().getExtras().get("company");
		this.realm = SettingsHelper.getRealm(this);
		// These arrays must be filled before populateSpinner and updateUI, which index them in
		// step with the spinner positions.
		subAgents = Subagent.getSubagents(realm);
		categoryDivisions = CategoryDivision.findCategoryDivisions(realm);
		classifications = Classification.findClassifications(realm);
		categories = Category.findCategories(realm);
		countries = Country.findCountries(realm);
		multipleClassifications = com.cyvavik.adbcomm.model.MultipleClassification.findUserMultipleClassifications(realm);
		
		this.next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextStep();
			}
		});
		
		// Adapters must exist before updateUI calls setSelection on them.
		populateSpinner();
		updateUI();
	}

	/**
	 * Gives each spinner an adapter built from its lookup array. The first five lists have no
	 * blank entry. The source category list puts a blank at position 0, so position p maps to
	 * sourceCategories[p-1]. Region, province and source adapters are built later by the cascade
	 * listeners.
	 */
	private void populateSpinner() {
		CharSequence[] values = new CharSequence[subAgents.length];
		for (int i = 0; i < subAgents.length; i++) {
			values[i] = subAgents[i].username;
		}
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.user.setAdapter(adapter);

		values = new CharSequence[this.categories.length];
		for (int i = 0; i < categories.length; i++ ) {
			values[i] = categories[i].categoryName;
		}
		ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.category.setAdapter(adapter1);
		
		values = new CharSequence[classifications.length];
		for (int i = 0; i < classifications.length; i++) {
			values[i] = classifications[i].classificationName;
		}
		ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.classification.setAdapter(adapter2);
		
		values = new CharSequence[categoryDivisions.length];
		for (int i = 0; i < categoryDivisions.length; i++) {
			values[i] = categoryDivisions[i].categoryDivisionName;
		}
		ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.division.setAdapter(adapter3);
		
		values = new CharSequence[countries.length];
		for (int i = 0; i < countries.length; i++) {
			values[i] = countries[i].countryName;
		}
		ArrayAdapter<CharSequence> adapter4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.country.setAdapter(adapter4);
		// Choosing a country refills both phone prefix fields with its country code and rebuilds
		// the region list, so changing the country replaces whatever was typed in p1 and p2.
		this.country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updatePrefix(countries[country.getSelectedItemPosition()].countryID);
				loadRegions(countries[country.getSelectedItemPosition()].countryID);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// Picking the blank entry does not call loadProvinces, so the province list from the
		// previous region stays as it is. Example: with regions [A, B] the spinner shows ["", A,
		// B], and position 2 loads the provinces of regions[1], B.
		this.region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the empty entry
				if (region.getSelectedItemPosition() > 0)
					loadProvinces(regions[region.getSelectedItemPosition()-1].regionID);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		this.sourceCategories = SourceCategory.getUserSourceCategories(realm);
		// Position 0 is blank, and the loop records the spinner position of the company's source
		// category. A match at sourceCategories[2] gives position 3; with no match the position
		// stays 0.
		int i=0;
		int contactSourceCategoryPosition = 0;
		values = new CharSequence[sourceCategories.length+1];
		values[0] = "";
		for (i=0; i < sourceCategories.length; i++) {
			values[i+1] = sourceCategories[i].sourceCategoryName;
			if (sourceCategories[i].sourceCategoryID == company.sourceCategoryID) {
				contactSourceCategoryPosition = i+1;
			}
		}
		ArrayAdapter<CharSequence> aa1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
		aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.sourceCategory.setAdapter(aa1);
		this.sourceCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (sourceCategory.getSelectedItemPosition() > 0)
					loadSources(sourceCategories[sourceCategory.getSelectedItemPosition()-1].sourceCategoryID);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// Selecting a non-blank category makes the listener above call loadSources, which
		// preselects the company's source.
		this.sourceCategory.setSelection(contactSourceCategoryPosition);
		
	}

	/**
	 * Rebuilds the region list for a country and preselects the company's region, or the blank
	 * entry. The province adapter is cleared first so provinces from the previous country are not
	 * shown or read. When the country has no regions, the region adapter is cleared too.
	 */
	private void loadRegions(String countryID)
	{
		// Region IDs are compared with == against company.regionID. The blank position 0 stays
		// selected when none matches.
		int contactRegionPosition = 0;
		regions = Region.findRegions(countryID, realm);
		this.province.setAdapter(null);
		if (regions.length > 0) {
			CharSequence[] values = new CharSequence[regions.length+1];
			values[0] = "";
			for (int i=0; i < regions.length; i++) {
				values[i+1] = regions[i].regionName;
				if (regions[i].regionID == company.regionID) {
					contactRegionPosition = i+1;
				}
			}
			ArrayAdapter<CharSequence> aa1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
			aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.region.setAdapter(aa1);
			// Selecting on the new adapter lets the region listener load the provinces of the
			// company's region.
			this.region.setSelection(contactRegionPosition);
		} else
			this.region.setAdapter(null);
	}
	
	/**
	 * Preselects the company's province, or the blank entry when none matches. A region without
	 * provinces clears the province adapter.
	 */
	private void loadProvinces(long regionID)
	{
		// The position is i+1 because of the blank entry, so a match at provinces[0] selects
		// position 1.
		int contactProvincePosition = 0;
		provinces = Province.findProvinces(regionID, realm);
		if (provinces.length > 0) {
			CharSequence[] values = new CharSequence[provinces.length+1];
			values[0] = "";
			for (int i=0; i < provinces.length; i++) {
				values[i+1] = provinces[i].provinceName;
				if (provinces[i].provinceID == company.provinceID) {
					contactProvincePosition = i+1;
				}
			}
			ArrayAdapter<CharSequence> aa1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
			aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.province.setAdapter(aa1);
			this.province.setSelection(contactProvincePosition);
		} else
			this.province.setAdapter(null);
	}
	
	/**
	 * Unlike regions and provinces, sources have no blank entry. Position i is sources[i], and
	 * when nothing matches the first source is selected. A category without sources clears the
	 * source adapter.
	 */
	private void loadSources(long sourceCategoryID)
	{
		int contactSourcePosition = 0;
		sources = Source.getUserSources(sourceCategoryID, realm);
		if (sources.length > 0) {
			CharSequence[] values = new CharSequence[sources.length];
			for (int i=0; i < sources.length; i++) {
				values[i] = sources[i].sourceName;
				if (sources[i].sourceID == company.sourceID) {
					contactSourcePosition = i;
				}
			}
			ArrayAdapter<CharSequence> aa1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
			aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.source.setAdapter(aa1);
			this.source.setSelection(contactSourcePosition);
		} else
			this.source.setAdapter(null);
	}
	
	/**
	 * Both prefix fields get the same code, looked up by country ID in the Realm.
	 */
	private void updatePrefix(String countryID)
	{
		String countryCode = Country.getCountryCode(countryID, realm);
		p1.setText(countryCode);
		p2.setText(countryCode);
	}
	
	@Override
	public void deleteMultipleClassifcation(int position) {
		// Removing shifts every later index down by one, so all views are rebuilt to renumber
		// their positions. Example: [5, 8, 9] with position 1 deleted becomes [5, 9], and the view
		// for 9 is rebuilt with position 1 instead of 2.
		company.multipleClassifications = ArrayUtils.remove(company.multipleClassifications, position);
		buildMultipleClassifications();
	}

	@Override
	public void multipleClassificationSelected(com.cyvavik.adbcomm.model.MultipleClassification multipleClassification) {
		// A company with no classifications yet starts from an empty array, so the duplicate scan
		// and the append both work.
		if (this.company.multipleClassifications == null)
			this.company.multipleClassifications = new long[0];
		// An ID already on the company is ignored, so picking the same classification twice adds
		// neither an ID nor a view.
		for (int i=0; i < this.company.multipleClassifications.length; i++) {
			if (this.company.multipleClassifications[i] == multipleClassification.multipleClassificationID) {
				return;
			}
		}
		this.company.multipleClassifications = ArrayUtils.add(this.company.multipleClassifications, 
				multipleClassification.multipleClassificationID);
		// The new view's position is the index just appended to the array.
		MultipleClassification mc = new MultipleClassification(this, this, multipleClassification, this.company.multipleClassifications.length - 1);
		this.multipleClassification.addView(mc);
	}
	
	/**
	 * IDs with no matching entry in the user's classifications produce no view. Each view's
	 * position is the index of its ID in company.multipleClassifications.
	 */
	private void buildMultipleClassifications()
	{
		// Clearing first keeps the views in step with the array after a removal.
		this.multipleClassification.removeAllViews();
		if (this.company.multipleClassifications != null) {
			for (int i=0; i < this.company.multipleClassifications.length; i++) {
				long mcid = this.company.multipleClassifications[i];
				for (int j=0; j < this.multipleClassifications.length; j++)
				{
					// The break means only the first entry with a matching ID gets a view.
					if (multipleClassifications[j].multipleClassificationID == mcid) {
						com.cyvavik.adbcomm.model.MultipleClassification c = multipleClassifications[j];
						MultipleClassification mc = new MultipleClassification(this, this, c, i);
						this.multipleClassification.addView(mc);
						break;
					}
				}
			}
		}
	}
	
	private void updateUI() {
		// These loops do not break, so if several entries match, the last one wins. With no match,
		// the spinner keeps position 0.
		for (int i=0; i < subAgents.length; i++) {
			if (subAgents[i].userID == company.userID)
				this.user.setSelection(i);
		}
		for (int i=0; i < classifications.length; i++) {
			if (classifications[i].classificationID == company.classificationID)
				this.classification.setSelection(i);
		}
		for (int i=0; i < categories.length; i++) {
			if (categories[i].categoryID == company.categoryID)
				this.category.setSelection(i);
		}
		for (int i=0; i < categoryDivisions.length; i++) {
			if (categoryDivisions[i].categoryDivisionID == company.categoryDivisionID)
				this.division.setSelection(i);
		}
		this.name.setText(company.companyName);
		this.address.setText(company.companyAddress);
		this.city.setText(company.companyCity);
		this.zip.setText(company.companyZIP);
		this.phone.setText(company.companyTel);
		this.fax.setText(company.companyFax);
		this.email.setText(company.companyEmail);
		this.skype.setText(company.companySkype);
		this.web.setText(company.companyWebSite);
		this.web2.setText(company.companyWebSite2);
		
		// Repeats the source category preselection done in populateSpinner, offset by one for the
		// blank entry.
		for (int i=0; i<sourceCategories.length; i++) {
			if (sourceCategories[i].sourceCategoryID == company.sourceCategoryID) {
				this.sourceCategory.setSelection(i+1);
			}
		}
		buildMultipleClassifications();
		// Country IDs are strings compared with equals. Selecting the company's country lets the
		// country listener rebuild the regions and set the prefixes from that country.
		String countryToSelect = company.countryID;
		for (int i=0; i < countries.length; i++) {
			if (countries[i].countryID.equals(countryToSelect)) {
				this.country.setSelection(i);
				Log.i("com.cyvavik.adbcomm", "Selected country " + countries[i].countryName + " at position " + Integer.toString(i));
				break;
			}
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_new_company, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;

		// The toolbar item and the Next button both run nextStep. The home arrow finishes without
		// writing anything to the company.
		switch (item.getItemId()) {
		case R.id.new_company_next_step:
			nextStep();
			retValue = true;
			break;
		case R.id.new_company_btn_add_multiple_classification:
			// The dialog reports a choice back through multipleClassificationSelected on this
			// activity.
			Dialogs.showMultipleClassificationDialog(multipleClassifications, caller, listener);
			retValue = true;
			break;
		case android.R.id.home:
			finish();
			retValue = true;
			break;
		default:
			retValue = super.onOptionsItemSelected(item);
		}		
		return (retValue);
	}

	private void nextStep() {
		// Checks run in order and stop at the first failure, which shows a dialog naming the
		// field. Until all four pass, the company is not changed.
		if (this.name.getText().length() == 0) {
			Dialogs.showValidatorErrorDialog("Company name", this);
		} else if (!InputValidator.checkEmail(this.email.getText())) {
			Dialogs.showValidatorErrorDialog("Company email", this);
		} else if (!InputValidator.checkPhoneNumber(this.phone.getText())) {
			Dialogs.showValidatorErrorDialog("Company phone", this);
		} else if (!InputValidator.checkPhoneNumber(this.fax.getText())) {
			Dialogs.showValidatorErrorDialog("Company fax", this);
		} else {
			company.companyName = this.name.getText().toString();
			company.companyAddress = this.address.getText().toString();
			// Spinner positions index these lookup arrays directly because their lists have no
			// blank entry.
			company.userID = subAgents[this.user.getSelectedItemPosition()].userID;
			company.categoryDivisionID = categoryDivisions[this.division.getSelectedItemPosition()].categoryDivisionID;
			company.categoryID = categories[this.category.getSelectedItemPosition()].categoryID;
			company.classificationID = classifications[this.classification.getSelectedItemPosition()].classificationID;
			company.companyCity = this.city.getText().toString();
			company.companyZIP = this.zip.getText().toString();
			int countryPosition = this.country.getSelectedItemPosition();
			company.countryID = this.countries[countryPosition].countryID;
			// A null adapter means the country has no regions, and position 0 is the blank entry;
			// both cases store 0 as the region ID. Otherwise position p maps to regions[p-1].
			if (this.region.getAdapter()==null) {
				company.regionID = 0;
			} else {
				if (this.region.getSelectedItemPosition() == 0) {
					company.regionID = 0;
				} else {
					company.regionID = regions[this.region.getSelectedItemPosition()-1].regionID;
				}
			}
			// Same rule for provinces: no adapter, or the blank entry selected, stores 0.
			if (this.province.getAdapter()==null) {
				company.provinceID = 0;
			} else {
				if (this.province.getSelectedItemPosition() == 0) {
					company.provinceID = 0;
				} else {
					company.provinceID = provinces[this.province.getSelectedItemPosition()-1].provinceID;
				}
			}
			company.companyTel = this.phone.getText().toString();
			company.companyFax = this.fax.getText().toString();
			company.companyEmail = this.email.getText().toString();
			company.companySkype = this.skype.getText().toString();
			
			// This check runs after the fields above are already written. A missing source
			// category therefore still leaves those edits in the company object while the dialog
			// is shown, but the web sites are not copied and the activity stays open.
			if (this.sourceCategory.getSelectedItemPosition() == 0) {
				Dialogs.showValidatorErrorDialog("Contact Source", this);
			} else {
				// When the source adapter below is null, company.sourceID keeps whatever value it
				// already had.
				company.sourceCategoryID = sourceCategories[this.sourceCategory.getSelectedItemPosition()-1].sourceCategoryID;
				// Indexed directly, because the source spinner has no blank entry. A null adapter
				// means the category has no sources.
				if (this.source.getAdapter() != null)
					company.sourceID = sources[this.source.getSelectedItemPosition()].sourceID;
				company.companyWebSite = this.web.getText().toString();
				company.companyWebSite2 = this.web2.getText().toString();
				// The edited company, and a new Contact carrying its companyID, go to
				// ModifyContact. finish removes this screen, so Back does not return to the form.
				Intent i = new Intent(this, ModifyContact.class);
				i.putExtra("company", company);
				Contact c = new Contact();
				c.companyID = company.companyID;
				i.putExtra("contact", c);
				startActivity(i);
				finish();
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Closes the Realm opened in onCreate, which the lookup arrays and cascade loaders read
		// from.
		realm.close();
		super.onDestroy();
	}

}
