/*
 * Drives Main's company search through Robolectric against the server set up in AppTest. It picks
 * country, region and province spinners, runs the search, and checks the result list, its paging
 * label and the detail screen a row opens. A second test checks that a dependent spinner loses its
 * adapter when the chosen region or country has nothing under it. A third checks that
 * SearchCompanyResult's loading dialog is gone in three cases: after a duplicate check that finds
 * nothing, after an authentication error, and after a refused connection.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.cyvavik.adbcomm.shared.SettingsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchCompanyTest extends AppTest {

    @Test
    public void theChosenProvinceFiltersTheResultsAndARowOpensTheCompany() {
        Main main = loginAndPreload("demo", "demo");
        // The steps below use the company_search views, which drawer item 1 brings up in Main.
        openDrawerItem(main, 1);
        // Italy is preset; Lombardia loads its provinces, and "All regions" then keeps Milano chosen.
        select(main, R.id.company_search_region, 2);
        select(main, R.id.company_search_province, 1);
        select(main, R.id.company_search_region, 0);
        click(main, R.id.company_search_btnDoSearch);
        SearchCompanyResult result = follow(main, SearchCompanyResult.class);
        ListView list = list(result, R.id.company_result_container);
        // Only one company passes the Milano province filter, so there is a single row and a
        // single page.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Beta Costruzioni SpA", rowTexts(list, R.id.company_row_company_name).get(0));
        assertEquals("Page 1 of 1", text(result, R.id.company_result_page_number));

        // The shadow's performItemClick hands position 0 to the list's item click listener, as a
        // tap on the first row would.
        shadowOf(list).performItemClick(0);
        // The detail screen is started by the result screen, so it is followed from result, not
        // from main.
        CompanyDetail detail = follow(result, CompanyDetail.class);
        assertEquals("Beta Costruzioni SpA", text(detail, R.id.company_detail_companyName));

        // Another country clears the province list, and with it the province filter.
        select(main, R.id.company_search_country, 2);
        click(main, R.id.company_search_btnDoSearch);
        list = list(follow(main, SearchCompanyResult.class), R.id.company_result_container);
        // Only the province filter was dropped, so the new country alone decides the single match.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Pacific Aggregates LLC", rowTexts(list, R.id.company_row_company_name).get(0));
    }

    @Test
    public void aRegionWithoutProvincesAndACountryWithoutRegionsLeaveNothingToPick() {
        Main main = loginAndPreload("demo", "demo");
        openDrawerItem(main, 1);
        select(main, R.id.company_search_region, "Lombardia");
        select(main, R.id.company_search_province, "Milano");
        // Umbria is expected to have no provinces, so the province spinner must end with no
        // adapter rather than still offering Milano.
        select(main, R.id.company_search_region, "Umbria");
        assertNull(((Spinner) main.findViewById(R.id.company_search_province)).getAdapter());
        // The same rule one level up: a country with no regions leaves the region spinner without
        // an adapter.
        select(main, R.id.company_search_country, "Vatican City");
        assertNull(((Spinner) main.findViewById(R.id.company_search_region)).getAdapter());

        // All countries, with neither Umbria nor Milano left as a filter: demo's three companies.
        select(main, R.id.company_search_country, 0);
        click(main, R.id.company_search_btnDoSearch);
        assertEquals(3, list(follow(main, SearchCompanyResult.class), R.id.company_result_container).getAdapter().getCount());
    }

    @Test
    public void theLoadingDialogGoesAfterAnErrorAndAfterAnEmptyNewCompanySearch() {
        Main main = loginAndPreload("demo", "demo");
        openDrawerItem(main, 3);
        // An address that no company has, so the duplicate check behind the Next button finds
        // nothing.
        type(main, R.id.new_company_email, "nobody@example.com");
        click(main, R.id.new_company_btnNext);
        SearchCompanyResult result = follow(main, SearchCompanyResult.class);
        // With no duplicates, the result screen goes straight on to the NewCompany form.
        Intent form = nextStarted(result);
        assertEquals(NewCompany.class.getName(), form.getComponent().getClassName());
        // The dialog must be dismissed before the hand-over, not left behind the new form.
        assertFalse(dialogShown(result));

        // The stored password no longer matches the account, so the next search is rejected and
        // the error text comes back as a toast.
        SettingsHelper.setParamenter(SettingsHelper.PARAM_PASSWORD, "changed", app);
        openDrawerItem(main, 1);
        click(main, R.id.company_search_btnDoSearch);
        SearchCompanyResult failed = follow(main, SearchCompanyResult.class);
        assertEquals("Invalid username or password", toast());
        assertFalse(dialogShown(failed));

        // Nor does it stay when the server can't be reached.
        server.stop();
        click(main, R.id.company_search_btnDoSearch);
        SearchCompanyResult unreached = follow(main, SearchCompanyResult.class);
        // These two checks are polled with waitFor, unlike the ones before, since they depend on
        // the failed connection being reported.
        waitFor("the connection error", () -> "Connection refused".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the loading dialog to go", () -> !dialogShown(unreached));
    }
}
