package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;

public class SearchContactTest extends AppTest {

    @Test
    public void searchFromTheDrawerByOwnerAndCountryOpensARow() {
        Main main = loginAndPreload("demo", "demo");
        ListView drawer = (ListView) main.findViewById(R.id.main_drawer_list);
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner owner = (Spinner) main.findViewById(R.id.contact_search_owner);
        assertEquals("demo", owner.getSelectedItem().toString());
        owner.setSelection(1);
        ((Spinner) main.findViewById(R.id.contact_search_country)).setSelection(2);
        type(main, R.id.contact_search_family_name, "o");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("anna", owner.getSelectedItem().toString());
        click(main, R.id.contact_search_btnDoSearch);

        SearchContactResult result = follow(main, SearchContactResult.class);
        ListView list = (ListView) result.findViewById(R.id.contact_result_container);
        waitFor("the contacts", () -> list.getAdapter() != null);
        assertEquals("Page 1 of 1", text(result, R.id.contact_result_page_number));
        assertEquals(List.of("Mr. Michael Brown", "Dr. Robert Wilson"), ContactDetailTest.rowTexts(list, R.id.contact_row_contact_name));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        ContactDetail detail = follow(result, ContactDetail.class);
        assertEquals("Dr. Robert Wilson", text(detail, R.id.contact_row_contact_name));
        assertEquals("Hudson Quarry Inc", text(detail, R.id.contact_row_company_name));
        assertEquals("+1 9175550222", text(detail, R.id.contact_row_mobile1));
    }
}
