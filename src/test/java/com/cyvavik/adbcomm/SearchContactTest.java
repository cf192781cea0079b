/*
 * Runs a contact search from drawer item 2. It chooses an owner, a country and a family-name
 * fragment, then checks the paging label, the row names in order, and the detail screen that the
 * second row opens.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;

public class SearchContactTest extends AppTest {

    @Test
    public void searchFromTheDrawerByOwnerAndCountryOpensARow() {
        Main main = loginAndPreload("demo", "demo");
        openDrawerItem(main, 2);
        Spinner owner = (Spinner) main.findViewById(R.id.contact_search_owner);
        // The owner spinner starts on the user who logged in.
        assertEquals("demo", owner.getSelectedItem().toString());
        owner.setSelection(1);
        ((Spinner) main.findViewById(R.id.contact_search_country)).setSelection(2);
        type(main, R.id.contact_search_family_name, "o");
        // idle lets queued main-thread work run, so the next assertion shows that typing a name
        // does not reset the chosen owner.
        idle();
        assertEquals("anna", owner.getSelectedItem().toString());
        click(main, R.id.contact_search_btnDoSearch);

        SearchContactResult result = follow(main, SearchContactResult.class);
        ListView list = list(result, R.id.contact_result_container);
        assertEquals("Page 1 of 1", text(result, R.id.contact_result_page_number));
        // The fragment "o" matches both family names; the list order is the order the results
        // arrive in.
        assertEquals(List.of("Mr. Michael Brown", "Dr. Robert Wilson"), rowTexts(list, R.id.contact_row_contact_name));

        // ListView.performItemClick needs a row view, a position and an id; building the view for
        // position 1 from the adapter makes the listener receive the second row, Dr. Robert
        // Wilson.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        ContactDetail detail = follow(result, ContactDetail.class);
        // The detail screen reuses the contact_row view ids of the list rows.
        assertEquals("Dr. Robert Wilson", text(detail, R.id.contact_row_contact_name));
        assertEquals("Hudson Quarry Inc", text(detail, R.id.contact_row_company_name));
        assertEquals("+1 9175550222", text(detail, R.id.contact_row_mobile1));
    }
}
