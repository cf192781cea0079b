/*
 * Hosts a company's detail screen, in which a bottom navigation bar switches between four tab
 * fragments. Each fragment is built once, from the same intent extras, on its first selection and
 * then reused. onCreate runs a visibility check that also accepts secondary owners, then opens the
 * data tab. Results from screens the tabs start come back here and are routed to the tab that
 * handles them. A Realm is held from onCreate to onDestroy.
 */
package com.cyvavik.adbcomm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.cyvavik.adbcomm.fragment.ActivityList;
import com.cyvavik.adbcomm.fragment.CompanyAdditionalData;
import com.cyvavik.adbcomm.fragment.ContactList;
import com.cyvavik.adbcomm.fragment.MBFragment;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.CompanySecondaryOwner;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.shared.Dialogs;
import com.cyvavik.adbcomm.shared.Operation;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

public class CompanyDetail extends AppCompatActivity {

    private static final int ACTION_SHOW_HELP = 4;
    private Company company;

    private BottomNavigationView navigation;
    private FrameLayout company_detail_container;
    /**
     * Kept so that each tab fragment can be built from the same extras when it is first shown.
     */
    private Bundle extras;

    /**
     * Cache for the four tabs. Each fragment is null until its tab is first selected, and after
     * that it is reused.
     */
    private com.cyvavik.adbcomm.fragment.CompanyDetail companyDetail;
    private ActivityList activityList;
    private ContactList contactList;
    private CompanyAdditionalData companyAdditionalData;

    private Realm realm;

    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Returning true lets the bottom bar mark the tapped item as selected.
                    switchFragment(item.getItemId());
                    return true;
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        realm = SettingsHelper.getRealm(this);

        /*Set Custom toolbar as the Action bar for the activity*/
        Toolbar toolbar = (Toolbar)findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show or hide the default home button
        getSupportActionBar().setHomeButtonEnabled(true); // enable or disable the default home button

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        company_detail_container = (FrameLayout) findViewById(R.id.company_detail_container);
        extras = getIntent().getExtras();
        company = (Company) extras.get("company");

        /* Visibility check */
        if (!Subagent.visibilityCheck(company.userID, realm)) {
            /* Check also if user is a secondary owner */
            long userID = Long.parseLong(SettingsHelper.getParameter("userID", this));
            Boolean checkFail = true;
            CompanySecondaryOwner[] secondaryOwners = company.secondaryOwners;
            if (secondaryOwners != null) {
                // Every owner is scanned without stopping early, and any match clears the failure.
                for (int i = 0; i < secondaryOwners.length; i++) {
                    long secondaryUserID = secondaryOwners[i].userID;
                    if (secondaryUserID == userID) {
                        checkFail = false;
                    }
                }
            }
            // This method neither finishes nor returns after the dialog, so the data tab below is
            // still loaded.
            if (checkFail) {
                Dialogs.showVisibilityErrorDialog(
                        "Company ID: " + Long.toString(company.companyID),
                        true,
                        this
                );
            }
        }

        // The data tab is the first one shown.
        switchFragment(R.id.navigation_company_data);
    }

    private void switchFragment(@NonNull int itemID) {
        MBFragment fragment = null;
        switch (itemID) {
            case R.id.navigation_company_data :
                if (companyDetail == null) {
                    companyDetail = com.cyvavik.adbcomm.fragment.CompanyDetail.newInstance(extras);
                }
                fragment = companyDetail;
                break;
            case R.id.navigation_activity :
                if (activityList == null) {
                    activityList = ActivityList.newInstance(extras);
                }
                fragment = activityList;
                break;
            case R.id.navigation_contact :
                if (contactList == null) {
                    contactList = ContactList.newInstance(extras);
                }
                fragment = contactList;
                break;
            case R.id.navigation_info :
                if (companyAdditionalData == null) {
                    companyAdditionalData = CompanyAdditionalData.newInstance(extras);
                }
                fragment = companyAdditionalData;
                break;
            default:
                break;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        MBFragment actualFragment = (MBFragment) getSupportFragmentManager().findFragmentById(R.id.company_detail_container);
        // The slide direction depends on the tabs' order values. Moving from order 1 to order 3,
        // or staying at the same order, uses slide_out then slide_in; moving from 3 to 1, or when
        // no fragment is shown yet as on the first call, uses the reverse pair.
        if (actualFragment != null && actualFragment.getOrder() <= fragment.getOrder()) {
            ft.setCustomAnimations(R.anim.slide_out, R.anim.slide_in);
        } else {
            ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        }

        // Replaces whatever fragment is shown and tags the new one with its own TAG.
        ft.replace(R.id.company_detail_container, fragment, fragment.getTAG());
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the action bar shows only the home button.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean actionExecuted = false;
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                actionExecuted = true;
                break;
            default:
                break;
        }
        return actionExecuted ? actionExecuted : super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of screens a tab fragment started itself go back to that fragment.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Operation.OPERATION_MODIFY_COMPANY:
                if (resultCode == RESULT_OK) {
                    // A company edited under this request replaces the held copy and is pushed to
                    // the data tab only; the other tabs keep the one from the original extras.
                    company = (Company) data.getExtras().get("company");
                    companyDetail.setCompany(company);
                    companyDetail.updateUI();
                }
                break;
            case Operation.OPERATION_SHOW_ACTIVITY:
                // Results for a shown activity and for a new activity are both forwarded under the
                // show-activity code, so the list handles both the same way.
                activityList.onActivityResult(Operation.OPERATION_SHOW_ACTIVITY, resultCode, data);
                break;
            case Operation.OPERATION_NEW_ACTIVITY:
                activityList.onActivityResult(Operation.OPERATION_SHOW_ACTIVITY, resultCode, data);
                break;
            case Operation.OPERATION_NEW_CONTACT:
                // Contact results are forwarded with their own request code.
                contactList.onActivityResult(requestCode, resultCode, data);
                break;
            case Operation.OPERATION_SHOW_CONTACT:
                contactList.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate.
        realm.close();
        super.onDestroy();
    }
}
