package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavik.adbcomm.shared.SettingsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchCompanyTest extends AppTest {

    static void openDrawerItem(Main main, int position) {
        shadowOf((ListView) main.findViewById(R.id.main_drawer_list)).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void select(android.app.Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView results(SearchCompanyResult result) {
        ListView list = (ListView) result.findViewById(R.id.company_result_container);
        waitFor("the results", () -> list.getAdapter() != null);
        return list;
    }

    /** Searches all countries and owners by name from Main's drawer and opens the first row. */
    static CompanyDetail openCompany(Main main, String name) {
        openDrawerItem(main, 1);
        select(main, R.id.company_search_country, 0);
        select(main, R.id.company_search_owner, 0);
        type(main, R.id.company_search_company_name, name);
        click(main, R.id.company_search_btnDoSearch);
        SearchCompanyResult result = follow(main, SearchCompanyResult.class);
        shadowOf(results(result)).performItemClick(0);
        return follow(result, CompanyDetail.class);
    }

    static String rowName(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.company_row_company_name)).getText().toString();
    }

    @Test
    public void theChosenProvinceFiltersTheResultsAndARowOpensTheCompany() {
        Main main = loginAndPreload("demo", "demo");
        openDrawerItem(main, 1);
        // Italy is preset; Lombardia loads its provinces, and "All regions" then keeps Milano chosen.
        select(main, R.id.company_search_region, 2);
        select(main, R.id.company_search_province, 1);
        select(main, R.id.company_search_region, 0);
        click(main, R.id.company_search_btnDoSearch);
        SearchCompanyResult result = follow(main, SearchCompanyResult.class);
        ListView list = results(result);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Beta Costruzioni SpA", rowName(list, 0));
        assertEquals("Page 1 of 1", text(result, R.id.company_result_page_number));

        shadowOf(list).performItemClick(0);
        CompanyDetail detail = follow(result, CompanyDetail.class);
        assertEquals("Beta Costruzioni SpA", text(detail, R.id.company_detail_companyName));

        // Another country clears the province list, and with it the province filter.
        select(main, R.id.company_search_country, 2);
        click(main, R.id.company_search_btnDoSearch);
        list = results(follow(main, SearchCompanyResult.class));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Pacific Aggregates LLC", rowName(list, 0));
    }

    @Test
    public void theLoadingDialogGoesAfterAnErrorAndAfterAnEmptyNewCompanySearch() {
        Main main = loginAndPreload("demo", "demo");
        openDrawerItem(main, 3);
        type(main, R.id.new_company_email, "nobody@example.com");
        click(main, R.id.new_company_btnNext);
        SearchCompanyResult result = follow(main, SearchCompanyResult.class);
        Intent form = nextStarted(result);
        assertEquals(NewCompany.class.getName(), form.getComponent().getClassName());
        assertFalse(dialogShown(result));

        SettingsHelper.setParamenter(SettingsHelper.PARAM_PASSWORD, "changed", app);
        openDrawerItem(main, 1);
        click(main, R.id.company_search_btnDoSearch);
        SearchCompanyResult failed = follow(main, SearchCompanyResult.class);
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShown(failed));
    }
}
