/*
 * Drives a screen that edits an existing activity or creates a new one for a company. It either
 * posts the activity to the server or, when the company has companyID 0, passes it on to the
 * follow-up screen. onCreate binds the views and reads the activity, company, phone number and
 * contact from the intent extras. Each onResume then loads the company's contacts over HTTP, or
 * builds them from the passed contact, and calls updateUI, which fills the cascading spinners from
 * Realm and preselects rows from the activity's stored IDs. Picker, product, follow-up and save
 * dialogs call back through listener methods that write into the shared activity object, and
 * saveActivity checks permissions and dates before storing or sending.
 */
package com.cyvavik.adbcomm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.dialog.DatePicker;
import com.cyvavik.adbcomm.dialog.NewActivity;
import com.cyvavik.adbcomm.dialog.ProductSelection;
import com.cyvavik.adbcomm.dialog.Save;
import com.cyvavik.adbcomm.dialog.TimePicker;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.ACL;
import com.cyvavik.adbcomm.model.Action;
import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.ActivityText1;
import com.cyvavik.adbcomm.model.ActivityText2;
import com.cyvavik.adbcomm.model.ActivityType;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every dialog's listener itself, so each dialog is given this screen and calls
 * straight back into it; the callback field holds the same instance for use inside anonymous
 * listeners.
 */
public class ModifyActivity extends AppCompatActivity implements
		DatePicker.OnSetDate,
		TimePicker.OnTimeSet,
		HTTPResponse,
		ActivityProductRow.ProductRemovedListener,
		ProductSelection.ProductSelectionListener,
		NewActivity.NewActivityListener,
		Save.SaveListener {

	// Constants definitions
	private static final int HTTP_REQUEST_GET_CONTACTS = 1000;
	/**
	 * Request IDs passed to HTTPConnection.post and handed back to OnComplete, whose switch on
	 * them tells the contact load apart from the save response.
	 */
	private static final int HTTP_REQUEST_SAVE = 1001;
	/**
	 * Values for pickerSelected. The click handlers set one of them and the shared setDate and
	 * timeSet callbacks switch on it, because one date callback and one time callback serve both
	 * the open and the close field.
	 */
	private static final int PICKER_OPEN_DATE = 1;
	private static final int PICKER_CLOSE_DATE = 2;
	private static final int PICKER_OPEN_TIME = 3;
	private static final int PICKER_CLOSE_TIME = 4;
	/**
	 * Activity type preselected for a new activity whose activityTypeID is 0; if no loaded type
	 * has this ID, the spinner keeps its first row.
	 */
	private static final int NEW_ACTIVITY_DEFAULT_ACTIVITY_TYPE_ID = 1;
	
	/**
	 * When the chosen first text has ID exhibitionCheckID and no source category is chosen,
	 * saveActivity refuses the save and preselects the category whose ID is
	 * exhibitionSourceCategoryID.
	 */
	private static final int exhibitionCheckID = 7;
	private static final int exhibitionSourceCategoryID = 12;

	// Objects

	private Toolbar toolbar;
	/**
	 * Number dialled automatically once the form has been filled; when present, updateUI fires an
	 * ACTION_CALL two seconds later, at most once per instance because of callDone.
	 */
	private String phoneNumber;

	/**
	 * Row that updateUI hides when the activity has no activityID.
	 */
	private LinearLayout id;
	private TextView vActivityID;
	private TextView vCompany;
	/**
	 * Choosing a category rebuilds the source spinner through populateSource; the hint row clears
	 * it instead.
	 */
	private Spinner sourceCategory;
	private Spinner source;
	private Spinner owner;
	private Spinner contact;
	/**
	 * Choosing a type rebuilds text1 through populateText1, and text1's own listener then rebuilds
	 * text2, so the three spinners form a chain.
	 */
	private Spinner activityType;
	private Spinner text1;
	private Spinner text2;
	private LinearLayout product;
	private TextView openDate;
	private TextView openTime;
	private TextView closeDate;
	private TextView closeTime;
	private TextView note;
	private ImageButton removeCloseDate;
	private ImageButton removeCloseTime;
	private Button addProduct;
	private Button nextStep;

    /**
     * The patterns match the strings kept in activity's date and time fields, so the click
     * handlers can parse a stored value back into the picker's starting date or time.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;

	/**
	 * The record being edited. Picker callbacks and the product handlers write into it directly,
	 * and it is what gets serialized on rotation, sent to NewFollowUp, or read for the IDs that
	 * updateUI preselects.
	 */
	private Activity activity;
	private Company company;
	/**
	 * Starts at 0, which matches no case in setDate or timeSet, so a picker result is ignored
	 * until a click handler has set it.
	 */
	private int pickerSelected = 0;

	/**
	 * Lookup arrays that hold the spinner entries in row order. saveActivity and
	 * onSaveInstanceState turn selected positions back into IDs through them, so each array is
	 * replaced together with its spinner's adapter.
	 */
	private Subagent[] subAgents;
	private Contact newCompanyContact;
    private ActivityType[] activityTypes;
    private ActivityText1[] firstTextes;
    /**
     * Stays null until text1's listener first loads second texts; saveActivity checks for null
     * before reading its length.
     */
    private ActivityText2[] secondTextes;
	private SourceCategory[] sourceCategories;
	private Source[] sources;
	private Contact[] contacts;
	private Product[] products;
    private Realm realm;
	/**
	 * True when the company has companyID 0. This disables the source fields, shows the next-step
	 * button, swaps the menu, builds contacts locally instead of requesting them and routes saving
	 * to NewFollowUp.
	 */
	private Boolean newCompany;
	/**
	 * Keeps the automatic call to one per instance, even though updateUI runs again after every
	 * onResume.
	 */
	private Boolean callDone;

	/**
	 * Same object as this; the anonymous click listeners use it to pass the screen to the picker
	 * dialogs as their listener.
	 */
	private ModifyActivity callback;


	// Override methods

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_activity);

		// Bound to the row that updateUI hides for activities without an ID.
		id = (LinearLayout) findViewById(R.id.contact_detail_button_mobile1);
		vActivityID = (TextView) findViewById(R.id.modify_activity_activityID);
		vCompany = (TextView) findViewById(R.id.modify_activity_company);
		sourceCategory = (Spinner) findViewById(R.id.modify_activity_sourceCategory);
		source = (Spinner) findViewById(R.id.modify_activity_source);
		owner = (Spinner) findViewById(R.id.modify_activity_owner);
		contact = (Spinner) findViewById(R.id.modify_activity_contact);
		activityType = (Spinner) findViewById(R.id.modify_activity_type);
		text1 = (Spinner) findViewById(R.id.modify_activity_text1);
		text2 = (Spinner) findViewById(R.id.modify_activity_text2);
		product = (LinearLayout) findViewById(R.id.modify_activity_product_list);
		openDate = (TextView) findViewById(R.id.modify_activity_openDate);
		openTime = (TextView) findViewById(R.id.modify_activity_openTime);
		closeDate = (TextView) findViewById(R.id.modify_activity_closeDate);
		closeTime = (TextView) findViewById(R.id.modify_activity_closeTime);
		note = (TextView) findViewById(R.id.modify_activity_note);
		removeCloseDate = (ImageButton) findViewById(R.id.modify_activity_remove_close_date);
		removeCloseTime = (ImageButton) findViewById(R.id.modify_activity_remove_close_time);
		addProduct = (Button) findViewById(R.id.modify_activity_add_product);
		nextStep = (Button) findViewById(R.id.modify_activity_btn_next);

        // The button is only visible for a new company and saves through the same path as the menu
        // items.
        nextStep.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
				saveActivity();
			}
		});
		
		// The extras must hold activity and company, because company.companyID is read straight
		// away; contact is used only in the new-company flow, and phoneNumber may be absent.
		Bundle extras = getIntent().getExtras();
		activity = (Activity) extras.get("activity");
		company = (Company) extras.get("company");
		phoneNumber = extras.getString("phoneNumber");
		newCompanyContact = (Contact) extras.get("contact");
		
		if (company.companyID == 0) {
			newCompany = true;				
		} else {
			newCompany = false;				
		}
		
		toolbar = (Toolbar) findViewById(R.id.main_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		if (newCompany) {
			// For a new company the source fields stay disabled, and saveActivity's new-company
			// branch stores no source.
			source.setEnabled(false);
			sourceCategory.setEnabled(false);
			nextStep.setVisibility(View.VISIBLE);
		} else {
			nextStep.setVisibility(View.GONE);
		}

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        timeFormat = new SimpleDateFormat("HH:mm:ss");

        removeCloseDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the close date makes the activity open again: saveActivity then skips
                // the closing checks, and the save response finishes the screen instead of
                // offering a follow-up.
                activity.closeDate = null;
                closeDate.setText(null);

            }
        });

        removeCloseTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.closeTime = null;
                closeTime.setText(null);

            }
        });

        addProduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProductDialog();
            }
        });
        
		// Opened once for the screen's lifetime and closed in onDestroy; every lookup in updateUI,
		// the populate methods and saveActivity goes through it.
		realm = SettingsHelper.getRealm(this);
		callback = this;
		callDone = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Posting to the main thread's queue runs the load after onResume has returned, instead of
		// inside the lifecycle callback.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				onResumeTimer();
			}
		};

		Handler handler = new Handler();
		handler.post(runnable);




	}

	/**
	 * Runs on every resume, so updateUI and all its adapters are rebuilt each time the screen
	 * comes back to the foreground.
	 */
	private void onResumeTimer() {
		if (! newCompany) {
			HTTPConnection client = new HTTPConnection(this,this,this);
			RequestParams params = new RequestParams();
			// Page 1 with 10000 rows per page returns the company's contacts in one response;
			// OnComplete stores them and calls updateUI.
			params.put("page", "1");
			params.put("rowPerPage", "10000");
			params.put("companyID", company.companyID);
			client.post("contact", "search", params, true, HTTP_REQUEST_GET_CONTACTS);
		} else {
			// A passed contact with no first name counts as no contact, so the array stays empty
			// and the contact spinner gets no adapter.
			if (newCompanyContact.contactName != null) {
				contacts = new Contact[1];
				contacts[0] = newCompanyContact;
			} else {
				contacts = new Contact[0];
			}
			updateUI();
			}


	}

	/**
	 * Fills every spinner from Realm, preselects rows from the IDs stored in activity, and fills
	 * the date, time and note fields. It expects contacts to be set already and runs again after
	 * each contact load. A new activity (ID 0) gets today's date and the current time as open
	 * values when none are stored; an edited activity with no close date or time gets today's date
	 * and the current time as close values.
	 */
	private void updateUI() {
		
		if (activity.activityID > 0) {
			setTitle(getResources().getString(R.string.modify_activity));
		} else {
			setTitle(getResources().getString(R.string.new_activity));
			id.setVisibility(View.GONE);
		}



        // Each check looks up the ACL attached to one stored ID and, when the user does not hold
        // it, shows a dialog naming that ACL. The five checks are independent, so every failing
        // one makes its own dialog call.
        if (!ACL.checkUserACL(ActivityType.getACL(activity.activityTypeID,realm),realm)) {
            Dialogs.showACLErrorDialog(ACL.getACLName(ActivityType.getACL(activity.activityTypeID,realm),realm), true, this);
        }

        if (!ACL.checkUserACL(ActivityText1.getACL(activity.activityTextFirstCategoryID,realm),realm)) {
            Dialogs.showACLErrorDialog(ACL.getACLName(ActivityText1.getACL(activity.activityTextFirstCategoryID,realm),realm), true, this);
        }

        if (!ACL.checkUserACL(ActivityText2.getACL(activity.activityTextSecondCategoryID,realm),realm)) {
            Dialogs.showACLErrorDialog(ACL.getACLName(ActivityText2.getACL(activity.activityTextSecondCategoryID,realm),realm), true, this);
        }

        if (!ACL.checkUserACL(SourceCategory.getACL(activity.sourceCategoryID,realm),realm)) {
            Dialogs.showACLErrorDialog(ACL.getACLName(SourceCategory.getACL(activity.sourceCategoryID,realm),realm), true, this);
        }

        if (!ACL.checkUserACL(Source.getACL(activity.sourceID,realm),realm)) {
            Dialogs.showACLErrorDialog(ACL.getACLName(Source.getACL(activity.sourceID,realm),realm), true, this);
        }

		
		
		// Displays the company name followed by its country name in brackets, looked up in Realm
		// through countryID.
		vCompany.setText(company.companyName + " (" + Country.findByID(company.countryID,realm).realmGet$countryName() + ")");		

		//populate Owner dropdown
		subAgents = Subagent.getSubagents(realm);
		// Owner rows follow subAgents with no hint row, so the selected position indexes subAgents
		// directly in saveActivity and onSaveInstanceState.
		CharSequence[] ownerNames;
		ownerNames = new CharSequence[subAgents.length];
		for (int i = 0; i< subAgents.length; i++) {
			ownerNames[i] = subAgents[i].realmGet$username();
		}
		ArrayAdapter<CharSequence> ownerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ownerNames);
		ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		owner.setAdapter(ownerAdapter);

		//populate sourceCategory dropdown
		sourceCategories = SourceCategory.getUserSourceCategories(realm);
		// One extra slot for the hint at row 0: with 3 categories sc has 4 entries and category i
		// sits at row i+1.
		CharSequence[] sc = new CharSequence[sourceCategories.length + 1];
		sc[0] = getResources().getString(R.string.hint_source);
		for (int i = 0; i< sourceCategories.length; i++) {
			sc[i+1] = sourceCategories[i].realmGet$sourceCategoryName();
		}
		ArrayAdapter<CharSequence> sourceCategoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sc);
		sourceCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sourceCategory.setAdapter(sourceCategoryAdapter);
		// The spinner reports its selection after layout, including the preselection made below,
		// so the source list gets filled for the stored category without a user tap.
		sourceCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows are shifted by the hint, so row 2 maps to sourceCategories[1].
				if (position > 0) {
					populateSource(sourceCategories[position - 1].realmGet$sourceCategoryID());					
				} else {
					// Removing the adapter leaves source with no selected position, which
					// saveActivity and onSaveInstanceState test with >= 0.
					source.setAdapter(null);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// nothing to do here
			}
			
		});

		//populate Activity Type dropdown
		activityTypes = ActivityType.getUserActivityType(realm);
		sc = new CharSequence[activityTypes.length];
		for (int i = 0; i< activityTypes.length; i++) {
			// Each label comes from the first entry of the type's translations list.
			sc[i] = activityTypes[i].realmGet$translations().get(0).realmGet$activityTypeText();
		}
		ArrayAdapter<CharSequence> activityTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sc);
		activityTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activityType.setAdapter(activityTypeAdapter);
		activityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// No hint row here, so position indexes activityTypes directly; every change
				// rebuilds text1 for the chosen type.
				populateText1(activityTypes[position].realmGet$activityTypeID());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// nothing to do here
			}
		});
		
		text1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				if (position > 0) {
					// Mirrors the category listener: the hint row clears text2, any other row
					// loads the second texts of the chosen first text.
					populateText2(firstTextes[position - 1].realmGet$activityTextFirstCategoryID());					
				} else {
					text2.setAdapter(null);
				}				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// nothing to do here
			}
			
		});		
		
		
		// Opens the time picker at the stored open time, or at the current time when none is
		// stored; the result arrives in timeSet. A stored time that fails to parse is caught and
		// logged, and then no picker is shown.
		openTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                try {
                    GregorianCalendar date = new GregorianCalendar();
                    if (activity.openTime == null) {
                        date.setTime(new Date());
                    } else {
                        date.setTime(timeFormat.parse(activity.openTime));
                    }
                    // Set before the dialog is shown, so timeSet knows which field the picked time
                    // belongs to.
                    pickerSelected = PICKER_OPEN_TIME;
                    DialogFragment newFragment = new TimePicker(callback, date);
                    newFragment.show(getSupportFragmentManager(), "timePicker");
                } catch (Exception e) {
                    e.printStackTrace();
                }

			}
		});

		closeTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                try {
                    GregorianCalendar date = new GregorianCalendar();
                    if (activity.closeTime == null) {
                        date.setTime(new Date());
                    } else {
                        date.setTime(timeFormat.parse(activity.closeTime));
                    }
                    pickerSelected = PICKER_CLOSE_TIME;
                    DialogFragment newFragment = new TimePicker(callback, date);
                    newFragment.show(getSupportFragmentManager(), "timePicker");
                } catch (Exception e) {
                    e.printStackTrace();
                }

			}
		});

		// Same pattern for dates, with the result going to setDate. pickerSelected is set after
		// show here, which still comes before setDate, because a picked date can only arrive after
		// this click handler has returned.
		openDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                GregorianCalendar date;
                try {
                    date = new GregorianCalendar();
                    if (activity.openDate == null) {
                        date.setTime(new Date());
                    } else {
                        date.setTime(dateFormat.parse(activity.openDate));
                    }
                    DialogFragment newFragment = new DatePicker(callback,date);
                    newFragment.show(getSupportFragmentManager(), "datePicker");
                    pickerSelected = PICKER_OPEN_DATE;
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
		});
		
		closeDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                GregorianCalendar date;
                try {
                    date = new GregorianCalendar();
                    if (activity.closeDate == null) {
                        date.setTime(new Date());
                    } else {
                        date.setTime(dateFormat.parse(activity.closeDate));
                    }
                    DialogFragment newFragment = new DatePicker(callback,date);
                    newFragment.show(getSupportFragmentManager(), "datePicker");
                    pickerSelected = PICKER_CLOSE_DATE;
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
		});
		
		
		// With no contacts, the contact spinner keeps whatever adapter it had, if any, and the
		// selection loops below match nothing.
		if (contacts.length > 0) {
			//populate contact dropdown
			sc = new CharSequence[contacts.length + 1];
			sc[0] = getResources().getString(R.string.hint_contact);
			for (int i = 0; i< contacts.length; i++) {
				// Null name parts become empty strings, so a contact with no first name shows a
				// leading space before the family name.
				String outString = (contacts[i].contactName == null ? "" : contacts[i].contactName) + " " + (contacts[i].contactFamilyName == null ? "" : contacts[i].contactFamilyName);			
				sc[i+1] = outString;
			}
			ArrayAdapter<CharSequence> contactAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sc);
			contactAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			contact.setAdapter(contactAdapter);
		}		
		
		
		// The products the user may pick from feed the product dialog; the activity's own product
		// IDs are drawn by updateProductsList.
		products = Product.getUserProducts(realm);
		
		if (activity.products != null && activity.products.length > 0) {
			updateProductsList();
		}
		
		// New activity: preselect the owner from activity.userID, then the stored category,
		// contact and type, then apply default dates.
		if (activity.activityID == 0) {

			vActivityID.setText("New Activity");

            // If no subagent has the stored user's username, the owner spinner stays on row 0.
            String username = User.findByID(activity.userID,realm).realmGet$username();
			for (int i = 0; i < subAgents.length; i++) {
				if (subAgents[i].realmGet$username().equals(username)) {
					owner.setSelection(i);
					break;
				}
			}
			
			if (activity.sourceCategoryID > 0) {
				for (int i = 0; i < sourceCategories.length; i++) {
					if (sourceCategories[i].getSourceCategoryID() == activity.sourceCategoryID) {
						// i+1 skips the hint row; the selection then triggers populateSource for
						// that category.
						sourceCategory.setSelection(i+1);
					break;
					}
				}
			}

			if (activity.contactID != 0) {
				for (int i = 0; i < contacts.length; i++) {
					if (contacts[i].contactID == activity.contactID) {
						contact.setSelection(i+1);
					break;
					}
				}	
			}			

			// Type 0 means none is stored, so the default type ID is preselected instead.
			if (activity.activityTypeID == 0) {			
				// set activity type to the default one
				for (int i = 0; i < activityTypes.length; i++) {
					if (activityTypes[i].realmGet$activityTypeID() == NEW_ACTIVITY_DEFAULT_ACTIVITY_TYPE_ID) {
						activityType.setSelection(i);
						break;
					}
				}
			} else {
				for (int i = 0; i < activityTypes.length; i++) {
					if (activityTypes[i].realmGet$activityTypeID() == activity.activityTypeID) {
						activityType.setSelection(i);
						break;
					}
				}					
			}

			//by default the open date is set to "today" and the open time is set to "now"; for a new company the close date and time too
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH is zero-based, hence the +1; one-digit values are padded, so month 3
			// and day 5 become 03 and 05 in the yyyy-MM-dd string built below.
			String month = Integer.toString(c.get(Calendar.MONTH) + 1);
			String day = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
			
			if (month.length() < 2) {
				month = "0" + month;
			}
			
			if (day.length() < 2) {
				day = "0" + day;
			}
			
			String date = Integer.toString(c.get(Calendar.YEAR)) + "-" + month + "-" + day;
			// Defaults apply only when no open date is stored, so a date passed in or restored
			// after rotation is kept. For a new company the close values copy the open ones, which
			// makes the activity closed from the start as far as saveActivity is concerned.
			if (activity.openDate == null) {
				activity.openDate = date;
				if (newCompany) {
					activity.closeDate = date;					
				}
				// The time string reuses the date variable and is built from hour and minute, with
				// seconds fixed at 00.
				date = Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + ":" + Integer.toString(c.get(Calendar.MINUTE))+":00";

				activity.openTime = date;
				if (newCompany) {
					activity.closeTime = date;	
				}
			}				
			openDate.setText(activity.openDate);
			openTime.setText(activity.openTime);
			

			if (activity.closeDate != null) {
				closeDate.setText(activity.closeDate);
				if (activity.closeTime != null) {
					closeTime.setText(activity.closeTime);					
				} else {
					closeTime.setText(null);
				}
			} else {
				closeDate.setText(null);
				closeTime.setText(null);
			}
			if (activity.activityNote != null && activity.activityNote.length() > 0) {
				note.setText(activity.activityNote);
			}		

        } else {
			// Editing branch: the owner is preselected from the logged-in user's ID in settings,
			// not from activity.userID.
			vActivityID.setText("ID :" + Long.toString(activity.activityID));

            String username = User.findByID(Long.parseLong(SettingsHelper.getParameter("userID",this)),realm).realmGet$username();
			for (int i = 0; i < subAgents.length; i++) {
				if (subAgents[i].realmGet$username().equals(username)) {
					owner.setSelection(i);
					break;
				}
			}
			if (activity.sourceCategoryID > 0) {
				for (int i = 0; i < sourceCategories.length; i++) {
					if (sourceCategories[i].realmGet$sourceCategoryID() == activity.sourceCategoryID) {
						sourceCategory.setSelection(i+1);
					break;
					}
				}
			}

			if (activity.contactID != 0) {
				for (int i = 0; i < contacts.length; i++) {
					if (contacts[i].contactID == activity.contactID) {
						contact.setSelection(i+1);
						break;
					}
				}	
			}

			for (int i = 0; i < activityTypes.length; i++) {
				if (activityTypes[i].realmGet$activityTypeID() == activity.activityTypeID) {
					activityType.setSelection(i);
					break;
				}
			}

			Calendar c = Calendar.getInstance();
			openDate.setText(activity.openDate);
			if (activity.openTime != null) {
				openTime.setText(activity.openTime);
			} else {
				openTime.setText("");
			}		
			// An open activity being edited gets today's date and the current time as close
			// values, so saving without clearing them closes it. lastModify is reset to null here,
			// as setDate does for a first close date.
			if (activity.closeDate != null) {
				closeDate.setText(activity.closeDate);
			} else {
				String month = Integer.toString(c.get(Calendar.MONTH) + 1);
				String day = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
				if (month.length() < 2) {
					month = "0" + month;
				}
				
				if (day.length() < 2) {
					day = "0" + day;
				}
				String date = Integer.toString(c.get(Calendar.YEAR)) + "-" + month + "-" + day;
				activity.closeDate = date;
				closeDate.setText(date);
				activity.lastModify = null;
			}
			if (activity.closeTime != null) {
				closeTime.setText(activity.closeTime);
			} else {
				String date = Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + ":" + Integer.toString(c.get(Calendar.MINUTE))+":00";
				activity.closeTime = date;
				closeTime.setText(date);
			}			
			note.setText(activity.activityNote);
		}
		

		// Runs only on the first updateUI that finds a phone number.
		if (phoneNumber != null && !callDone ) {
			callDone = true;
			// Each bracketed single digit is replaced by a space, so 12(0)34 becomes 12 34 before
			// it goes into the tel: URI.
			phoneNumber = phoneNumber.replaceAll("\\(\\d\\)", " ");
			final String url = "tel:" + phoneNumber;
			final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(url));			

			Handler handler = new Handler(); 
			// ACTION_CALL places the call directly; it is started 2000 ms after the form has been
			// filled.
			handler.postDelayed(new Runnable() { 
			     @Override
			     public void run() { 
					startActivity(callIntent);
			     } 
			}, 2000); 
		}
	}

	/**
	 * Loads the user's sources for one category into a spinner with no hint row and reselects
	 * activity.sourceID when it is found among them. With no match the spinner stays on row 0;
	 * with no sources there is no selected position at all.
	 */
	private void populateSource(long sourceCategoryID) {
		sources = Source.getUserSources(sourceCategoryID,realm);
		CharSequence[] sc = new CharSequence[sources.length];
		for (int i = 0; i< sources.length; i++) {
			sc[i]= sources[i].realmGet$sourceName();
		}
		ArrayAdapter<CharSequence> sourceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sc);
		sourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		source.setAdapter(sourceAdapter);
		if (activity.sourceID > 0) {
			for (int i = 0; i < sources.length; i++) {
				if (sources[i].realmGet$sourceID() == activity.sourceID) {
					source.setSelection(i);
					break;
				}
			}
			
		}
		
	}

	/**
	 * Rebuilds text1 for an activity type, with a hint at row 0, and reselects the stored first
	 * text. The selection change fires text1's listener, which loads text2; if the stored ID is
	 * not in the new list, the hint stays selected and text2 is cleared.
	 */
	private void populateText1(long activityTypeID) {
		firstTextes = ActivityText1.getUserText1(activityTypeID,realm);
		CharSequence[] sc = new CharSequence[firstTextes.length + 1];
		sc[0] = getResources().getString(R.string.hint_first_second_text);
		for (int i = 0; i< firstTextes.length; i++) {
			sc[i+1] = firstTextes[i].realmGet$translations().get(0).realmGet$firstCategoryText();
		}
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sc);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		text1.setAdapter(adapter);
		
		if (activity.activityTextFirstCategoryID > 0) {
			for (int i = 0; i < firstTextes.length; i++) {
				if (firstTextes[i].realmGet$activityTextFirstCategoryID() == activity.activityTextFirstCategoryID) {
					text1.setSelection(i+1);
					break;
				}
			}			
		}
		
	}
	
	/**
	 * Same pattern one level down: second texts of the chosen first text, hint at row 0, stored
	 * second text reselected when present.
	 */
	private void populateText2(long text1ID) {
		secondTextes = ActivityText2.getUserText2(text1ID,realm);
		CharSequence[] sc = new CharSequence[secondTextes.length + 1];
		sc[0] = getResources().getString(R.string.hint_first_second_text);
		for (int i = 0; i< secondTextes.length; i++) {
			sc[i+1] = secondTextes[i].realmGet$translations().get(0).realmGet$secondCategoryText();
		}
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sc);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		text2.setAdapter(adapter);	

		if (activity.activityTextSecondCategoryID > 0) {
			for (int i = 0; i < secondTextes.length; i++) {
				if (secondTextes[i].realmGet$activityTextSecondCategoryID() == activity.activityTextSecondCategoryID) {
					text2.setSelection(i+1);
					break;
				}
			}			
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The new-company menu has the next-step item, and both it and the save item route to
		// saveActivity.
		if (newCompany) {
			getMenuInflater().inflate(R.menu.activity_modify_activity_new_company, menu);			
		} else {
			getMenuInflater().inflate(R.menu.activity_modify_activity, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean retVal;
		switch (item.getItemId()) {
			case android.R.id.home:
				// For a new company Up finishes without asking; otherwise it goes through
				// onBackPressed and its save prompt.
				if (newCompany) {
					finish();
				} else {
					onBackPressed();
				}
				retVal = true;
				break;
            case R.id.modify_activity_save:
            	saveActivity();
				retVal = true;
                break;
            case R.id.modify_activity_btnNext:
            	saveActivity();
				retVal = true;
			    break;
            default:
				retVal = super.onOptionsItemSelected(item);
        }

		return retVal;
	}


	// Interface Date Picker
	@Override
	public void setDate(String date) {
		// The open-date case only updates the text view and leaves activity.openDate unchanged;
		// saveActivity compares the two to decide whether the open date was changed.
		switch (pickerSelected) {
			case PICKER_OPEN_DATE:
				openDate.setText(date);
				break;
			case PICKER_CLOSE_DATE:
				// a closing date set for the first time resets the lastModify to null
				if (activity.closeDate == null) {
					activity.lastModify = null;
				}

				// save and display the new date
				activity.closeDate = date;
				closeDate.setText(date);
				break;
		}
	}

	@Override
	public void timeSet(String time) {
        // Unlike setDate, both cases store the picked time in activity as well as in the view.
        switch (pickerSelected) {
            case PICKER_OPEN_TIME:
                activity.openTime = time;
                openTime.setText(time);
                break;
            case PICKER_CLOSE_TIME:
                activity.closeTime = time;
                closeTime.setText(time);
                break;
        }

	}

	// Interface HTTPResponse
	
	@Override
	public void OnComplete(int requestID, JSONObject data, int totalRecords) {
		Intent result;
		// Dispatches on the request ID that was given to HTTPConnection.post.
		switch  (requestID) {
			case HTTP_REQUEST_GET_CONTACTS:
				try {
					Gson gson = new Gson();
					// The contacts sit under the data key; Gson maps each element to a Contact,
					// then updateUI rebuilds the form with them. A response without that key
					// throws JSONException, which is only logged, and the form is then left
					// unfilled.
					contacts = gson.fromJson(data.get("data").toString() , Contact[].class);
					updateUI();
				} catch (JSONException e) {
					e.printStackTrace();
				}			
				break;
				
			case HTTP_REQUEST_SAVE:
				// A saved activity that is closed offers to start a follow-up activity through
				// NewActivity. An open one finishes straight away, returning the modify operation
				// when activityTypeID is above 0 and the new one otherwise.
				if (closeDate.getText().length() > 0) {
					NewActivity dialog = new NewActivity(this);
					dialog.show(getSupportFragmentManager(),"dialog");
				} else {
					result = new Intent();
					if (activity.activityTypeID > 0) {
						result.putExtra("operation", Operation.OPERATION_MODIFY_ACTIVITY);
					} else {
						result.putExtra("operation", Operation.OPERATION_NEW_ACTIVITY);
					}
					setResult(RESULT_OK, result);
					finish();
				}
				break;
	
		}
		
	}

	@Override
	public void OnComplete(int requestID, JSONArray data, int totalRecords) {
		
	}

	@Override
	public void OnError(int requestID, String errorPosition, String errorMessage) {
		// A failed contact load or save only shows the server message; the screen stays open, so
		// the user can try again.
		Toast.makeText(this,   errorMessage, Toast.LENGTH_LONG).show();
	}


    // removes the product from the current activity
	@Override
	public void productRemoved(Product product, int position) {
		// ArrayUtils.removeElement drops only the first matching ID, so a product added twice
		// needs two removals; the list is then redrawn from what remains.
		activity.products = ArrayUtils.removeElement(activity.products, product.realmGet$productID());
		updateProductsList();
	}

    // displays the product picker
	private void showProductDialog() {
		// The dialog offers every user product, including ones already on the activity.
		ProductSelection p = new ProductSelection(R.string.product_selection_dialog,products, this);
		p.show(getSupportFragmentManager(),"dialog");		
	}

    // adds the selected product to the current activity
	@Override
	public void productSelected(Product product) {

		// Starts an empty list when the activity has none; the ID is then appended, and a
		// duplicate is appended too.
		if (activity.products == null) {
			activity.products = new long[0];
		}

		activity.products = ArrayUtils.add(activity.products, product.realmGet$productID());


		updateProductsList();
	}


    // populates the product list
	private void updateProductsList() {
		// Clears and rebuilds every row from activity.products, in order, with each row given its
		// index; callers only reach this with a non-null array.
		product.removeAllViews();
		for (int i=0; i<activity.products.length; i++) {

			ActivityProductRow p = new ActivityProductRow(this,Product.findByID(activity.products[i],realm),i,this,true);
			product.addView(p,i);
		}
	}

    // validates the form and sends the activity to the server, or for a new company moves on to the follow up screen
	private void saveActivity() {

        // Picks the permission to check: a save with a close date filled in and a
        // lastModifyDifference of 8 or more needs modifyClosedActivity, and every other save needs
        // modifyActivity.
        Boolean securityCheck;
        if (closeDate.getText().length() > 0) {
            if (activity.lastModifyDifference() >= 8) {
                securityCheck = Action.checkUserAction("modifyClosedActivity", realm);
            } else {
                securityCheck = Action.checkUserAction("modifyActivity", realm);
            }
        } else {
            securityCheck = Action.checkUserAction("modifyActivity", realm);
        }
		if (! securityCheck) {
			Dialogs.showActionErrorDialog("Modify activity",true,this);
		} else {

            // today's date, used by the date checks below
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Today's date, padded the same way as in updateUI, is parsed back below into a
            // midnight Date for the comparisons.
            Calendar c = Calendar.getInstance();
            String month = Integer.toString(c.get(Calendar.MONTH) + 1);
            String day = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
            if (month.length() < 2) {
                month = "0" + month;
            }

            if (day.length() < 2) {
                day = "0" + day;
            }
            Date currentDate;


            // the exhibition activity text needs a source to be selected
            if ((text1.getSelectedItemPosition() > 0) && (firstTextes[text1.getSelectedItemPosition() - 1].realmGet$activityTextFirstCategoryID() == exhibitionCheckID) && (sourceCategory.getSelectedItemPosition() == 0) ) {

                // Every category with the exhibition ID gets preselected, since the loop does not
                // stop at a match; the error dialog follows and nothing is saved.
                for (int i = 0; i < sourceCategories.length; i++) {
                    if (sourceCategories[i].getSourceCategoryID() == exhibitionSourceCategoryID) {
                        sourceCategory.setSelection(i + 1);
                    }
                }
                Dialogs.showErrorDialog(this, R.string.action_denied, "Modify activity", getString(R.string.contact_source_need));
            } else {


                try {
                    // The pattern has no time part, so currentDate is today at midnight; comparing
                    // millisecond values then treats any later date as future and any earlier date
                    // as past.
                    currentDate = format.parse(c.get(Calendar.YEAR) + "-" + month + "-" + day);
                    // check that the dates are not in the future
                    if ((closeDate.getText().length() > 0) && ((format.parse(closeDate.getText().toString()).getTime() > currentDate.getTime()))) {

                        Dialogs.showErrorDialog(this, R.string.action_denied, "Modify activity", getString(R.string.activity_modify_close_future));
                        return;
                    }

                    // The past check on the open date applies only when its text differs from
                    // activity.openDate, so an unchanged earlier open date passes. Users holding
                    // skipDateCheck bypass both past checks, but never the future check above.
                    if ((openDate.getText().length() > 0) && (!openDate.getText().toString().equals(activity.openDate)) && (format.parse(openDate.getText().toString()).getTime() < currentDate.getTime())) {
                        if (! Action.checkUserAction("skipDateCheck", realm)) {
                            Dialogs.showErrorDialog(this, R.string.action_denied, "Modify activity", getString(R.string.activity_modify_open_past));
                            return;
                        }
                    }

                    if ((closeDate.getText().length() > 0) && (format.parse(closeDate.getText().toString()).getTime() < currentDate.getTime())) {
                        if (! Action.checkUserAction("skipDateCheck", realm)) {
                            Dialogs.showErrorDialog(this, R.string.action_denied, "Modify activity", getString(R.string.activity_modify_close_past));
                            return;
                        }
                    }

                } catch (ParseException e) {
                    // A date text that fails to parse is only logged, and the checks below and the
                    // save still go ahead.
                    e.printStackTrace();
                }

                // checks if the activity can be closed or not
                if (closeDate.getText().length() > 0) {
                    // Closing needs a first text whenever the current type offers any, and a
                    // second text whenever the chosen first text offers any.
                    if ((firstTextes.length > 0) && (text1.getSelectedItemPosition() == 0)) {
                        Dialogs.showErrorDialog(this, R.string.action_denied, "Modify activity", getString(R.string.activity_modify_must_select_first_text));
                        return;
                    }

                    if ((secondTextes != null) && (secondTextes.length > 0) && (text2.getSelectedItemPosition() == 0)) {

                        Dialogs.showErrorDialog(this, R.string.action_denied, "Modify activity", getString(R.string.activity_modify_must_select_second_text));
                        return;
                    }
                }

                // The chosen owner must pass Subagent.visibilityCheck before anything is stored or
                // sent.
                if (! Subagent.visibilityCheck(subAgents[owner.getSelectedItemPosition()].realmGet$userID(),realm)) {
                    Dialogs.showVisibilityErrorDialog("Delete activity",true,this);
                } else if (newCompany) {
                    // Don't post data to the server, but store and move to the new follow up activity screen
                    // first update the current activity with the information from the form
                    activity.openDate = openDate.getText().toString();
                    // Only this branch writes form values into activity; source, contact and
                    // products stay as they were.
                    activity.userID = subAgents[owner.getSelectedItemPosition()].realmGet$userID();
                    activity.activityTypeID = activityTypes[activityType.getSelectedItemPosition()].realmGet$activityTypeID();

                    if (closeDate.getText().length() > 0) {
                        activity.closeDate = closeDate.getText().toString();
                    }
                    if (closeTime.getText().length() > 0) {
                        activity.closeTime = closeTime.getText().toString();
                    }
                    if (openTime.getText().length() > 0) {
                        activity.openTime = openTime.getText().toString();
                    }
                    if (text1.getSelectedItemPosition() > 0) {
                        activity.activityTextFirstCategoryID = firstTextes[text1.getSelectedItemPosition() - 1].realmGet$activityTextFirstCategoryID();
                    }
                    if (text2.getSelectedItemPosition() > 0) {
                        activity.activityTextSecondCategoryID = secondTextes[text2.getSelectedItemPosition() - 1].realmGet$activityTextSecondCategoryID();
                    }
                    if (note.getText().length() > 0) {
                        activity.activityNote = note.getText().toString();
                    }
                    //call NewFollowUp
                    Intent i = new Intent(this, NewFollowUp.class);
                    // NewFollowUp gets the company, the contact and the updated activity; this
                    // screen then finishes without setting a result.
                    i.putExtra("company", company);
                    i.putExtra("contact", newCompanyContact);
                    i.putExtra("activity", activity);
                    startActivity(i);
                    finish();

                } else {
                    // The request is built from the form rather than from activity; optional
                    // values are sent only when filled in, or when chosen past the hint row.
                    RequestParams params = new RequestParams();
                    params.put("activityID", activity.activityID);
                    params.put("companyID", activity.companyID);
                    params.put("openDate", openDate.getText().toString());
                    params.put("userID", subAgents[owner.getSelectedItemPosition()].realmGet$userID());
                    params.put("activityTypeID", activityTypes[activityType.getSelectedItemPosition()].realmGet$activityTypeID());
                    if (sourceCategory.getSelectedItemPosition() > 0) {
                        params.put("sourceCategoryID", sourceCategories[sourceCategory.getSelectedItemPosition() - 1].realmGet$sourceCategoryID());
                        // The source spinner has no hint row, so its position indexes sources
                        // directly, unlike sourceCategory, text1, text2 and contact, whose row 0
                        // is a hint and whose arrays are read at position - 1. A category
                        // without sources leaves no position.
                        if (source.getSelectedItemPosition() >= 0)
                            params.put("sourceID", sources[source.getSelectedItemPosition()].realmGet$sourceID());
                    }
                    if (closeDate.getText().length() > 0) {
                        params.put("closeDate", closeDate.getText().toString());
                    }
                    if (closeTime.getText().length() > 0) {
                        params.put("closeTime", closeTime.getText().toString());
                    }
                    if (openTime.getText().length() > 0) {
                        params.put("openTime", openTime.getText().toString());
                    }
                    if (text1.getSelectedItemPosition() > 0) {
                        params.put("activityTextFirstCategoryID", firstTextes[text1.getSelectedItemPosition() - 1].realmGet$activityTextFirstCategoryID());
                    }
                    if (text2.getSelectedItemPosition() > 0) {
                        params.put("activityTextSecondCategoryID", secondTextes[text2.getSelectedItemPosition() - 1].realmGet$activityTextSecondCategoryID());
                    }
                    if (note.getText().length() > 0) {
                        params.put("activityNote", note.getText().toString());
                    }
                    if (contact.getSelectedItemPosition() > 0) {
                        params.put("contactID", contacts[contact.getSelectedItemPosition() - 1].contactID);
                    }
                    if (activity.products != null) {
                        for (int i = 0; i < activity.products.length; i++) {
                            // Products are sent as indexed keys, activityProducts[0],
                            // activityProducts[1] and so on, one per stored ID in order.
                            params.put("activityProducts[" + Integer.toString(i) + "]", activity.products[i]);
                        }
                    }

                    HTTPConnection client = new HTTPConnection(this, this, this);

                    // An activityID above 0 selects the update call and anything else the new
                    // call; both answer to OnComplete with HTTP_REQUEST_SAVE.
                    if (activity.activityID > 0) {
                        client.post("activity", "update", params, true, HTTP_REQUEST_SAVE);
                    } else {
                        client.post("activity", "new", params, true, HTTP_REQUEST_SAVE);
                    }
                }
            }
        }
}

	// Interface NewActivity
	@Override
	public void okSelected() {
		// launch new activity screen
		Activity a = new Activity();
		// The follow-up starts as a fresh Activity for the same company and contact, owned by the
		// logged-in user; its result comes back to onActivityResult under OPERATION_NEW_ACTIVITY.
		a.companyID = activity.companyID;
		a.userID = Long.parseLong(SettingsHelper.getParameter("userID", this));
		a.contactID = activity.contactID;
		Intent i = new Intent(this, ModifyActivity.class);
        i.putExtra("activity", a);
        i.putExtra("company", company);
        startActivityForResult(i, Operation.OPERATION_NEW_ACTIVITY);	
	}

	@Override
	public void cancelSelected() {
		Intent result = new Intent();
		// Declining the follow-up still reports the modify operation, because this activity was
		// already saved.
		result.putExtra("operation", Operation.OPERATION_MODIFY_ACTIVITY);
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		int operation;

		switch (requestCode) {
			// Only a successful child result that itself reports a new activity is passed on; any
			// other result leaves this screen open.
			case Operation.OPERATION_NEW_ACTIVITY:
				if (resultCode == RESULT_OK) {
					if (data!= null) {
						// getInt returns 0 when "operation" is missing, and only a new activity is
						// forwarded to the caller.
						operation = data.getExtras().getInt("operation");					
					} else {
						operation = 0;
					}
					
					if (operation == Operation.OPERATION_NEW_ACTIVITY) {
						sendResultsBack(data);
					}
				}
				break;
		}

	}
	
	/**
	 * Passes the child's intent on unchanged as this screen's result, so the caller sees the
	 * follow-up's operation.
	 */
	private void sendResultsBack(Intent data) {
		setResult(RESULT_OK, data);
		finish();

		
		
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; the Save dialog answers through saveSelected or
		// noSaveSelected.
		Save d = new Save(this);
		d.show(getSupportFragmentManager(),"dialog");
	}


	@Override
	public void saveSelected() {
		// Saving from the back prompt runs the full checks, and a refused check keeps the screen
		// open.
		saveActivity();
	}

	@Override
	public void noSaveSelected() {
		// Leaving without saving reports RESULT_CANCELED with no data.
		setResult(RESULT_CANCELED);
		finish();
	}

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the form state; it is read back in onRestoreInstanceState.
        super.onSaveInstanceState(savedInstanceState);

        // Form values are written back into activity so that updateUI, run again once onResume has
        // reloaded the contacts, can reselect them through the stored IDs. This needs the spinner
        // arrays to be populated.
        activity.openDate = openDate.getText().toString();
        activity.openTime = openTime.getText().toString();
        activity.closeDate = closeDate.getText().length() > 0 ? closeDate.getText().toString() : null;
        activity.closeTime  = closeTime.getText().length() > 0 ? closeTime.getText().toString() : null;
        activity.userID = subAgents[owner.getSelectedItemPosition()].realmGet$userID();
        activity.activityTypeID = activityTypes[activityType.getSelectedItemPosition()].realmGet$activityTypeID();

        if (sourceCategory.getSelectedItemPosition() > 0) {
            activity.sourceCategoryID = sourceCategories[sourceCategory.getSelectedItemPosition() - 1].realmGet$sourceCategoryID();
        } else {
            activity.sourceCategoryID = 0;
        }
        // source has no hint row, so any position 0 or above indexes sources; -1, once the hint
        // category has cleared the adapter, stores no source.
        if (source.getSelectedItemPosition() >= 0) {
            activity.sourceID = sources[source.getSelectedItemPosition()].realmGet$sourceID();
        } else {
            activity.sourceID = 0;
        }

        if (text1.getSelectedItemPosition() > 0) {
            activity.activityTextFirstCategoryID = firstTextes[text1.getSelectedItemPosition() - 1].realmGet$activityTextFirstCategoryID();
        } else {
            activity.activityTextFirstCategoryID = 0;
        }

        if (text2.getSelectedItemPosition() > 0) {
            activity.activityTextSecondCategoryID = secondTextes[text2.getSelectedItemPosition() - 1].realmGet$activityTextSecondCategoryID();
        } else {
            activity.activityTextSecondCategoryID = 0;
        }

        activity.activityNote = note.getText().toString();

        if (contact.getSelectedItemPosition() > 0) {
            activity.contactID = contacts[contact.getSelectedItemPosition() - 1].contactID;
        } else {
            activity.contactID = 0;
        }

        // Both objects go in as Serializable values and are read back under the same keys in
        // onRestoreInstanceState.
        savedInstanceState.putSerializable("activity",activity);
        savedInstanceState.putSerializable("company",company);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore runs after onCreate, so these objects replace the ones read from the intent; the
        // next onResume rebuilds the form from them.
        activity = (Activity) savedInstanceState.getSerializable("activity");
        company = (Company) savedInstanceState.getSerializable("company");
     }

    @Override
    protected void onDestroy (){
        // Closes the Realm opened in onCreate; Realm objects read through it must not be used
        // after this.
        realm.close();
        super.onDestroy();
    }

	
}
