/*
 * Robolectric tests of the price list opened from Main's drawer item 4. The screen has a category
 * spinner, a product list for the chosen category, and a currency dialog that changes how prices
 * are shown. The shown helper renders one row and joins its name, description, price and the
 * resource name of its currency image into a single string for comparison. Two of the tests
 * restart the server with an edited seed, one to cover an empty category list and one to cover a
 * category with two translations.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PriceListTest extends AppTest {

    private static String shown(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        ImageView currency = (ImageView) view.findViewById(R.id.price_list_row_currency);
        // A row without a currency image adds nothing here, so a product with no price in the
        // chosen currency reads only as its message.
        String image = currency.getDrawable() == null ? "" : " " + currency.getResources().getResourceEntryName(shadowOf(currency.getDrawable()).getCreatedFromResId());
        return ((TextView) view.findViewById(R.id.price_list_row_name)).getText() + " "
                + ((TextView) view.findViewById(R.id.price_list_row_description)).getText() + ": "
                + ((TextView) view.findViewById(R.id.price_list_row_price)).getText().toString().replace('\u00a0', ' ') + image;
    }

    @Test
    public void withoutProductCategoriesTheListIsEmpty() throws Exception {
        // Emptying the seed's productCategory array before the restart leaves the spinner with no
        // entries and the product list with no adapter.
        restartServer(seed -> seed.getAsJsonObject("reference").getAsJsonArray("productCategory").asList().clear());
        Main main = loginAndPreload("demo", "demo");
        openDrawerItem(main, 4);
        assertEquals("Price list", main.getSupportActionBar().getTitle());
        assertEquals(0, ((Spinner) main.findViewById(R.id.price_list_category)).getAdapter().getCount());
        assertNull(((ListView) main.findViewById(R.id.price_list_result)).getAdapter());
    }

    @Test
    public void pricesAreShownInTheDefaultCurrencyThenInTheChosenOne() {
        // anna's default currency is the US dollar.
        Main main = loginAndPreload("anna", "anna");
        openDrawerItem(main, 4);
        assertEquals("Price list", main.getSupportActionBar().getTitle());

        Spinner categories = (Spinner) main.findViewById(R.id.price_list_category);
        assertEquals(8, categories.getAdapter().getCount());
        assertEquals("Crushers", ((TextView) categories.getSelectedView().findViewById(R.id.product_category_label)).getText());
        ListView products = (ListView) main.findViewById(R.id.price_list_result);
        assertEquals(1, products.getAdapter().getCount());
        // Crushers is selected first and has one product, priced in the user's default dollars
        // with the ic_3 image.
        assertEquals("C-100 Jaw crusher: $110,000.00 ic_3", shown(products, 0));
        select(categories, 3);                                      // Loaders
        // Index 3 is Loaders, whose only product has no dollar price.
        assertEquals("L-200 Wheel loader: No price in this currency", shown(products, 0));

        menu(main, R.id.menu_price_list_currency);
        Spinner currencies = (Spinner) dialog(main).findViewById(R.id.currency_selecting_spinner);
        assertEquals("US Dollar (USD)", ((TextView) currencies.getSelectedView().findViewById(R.id.currency_item_name)).getText());
        select(currencies, 0);                                      // Euro
        press(dialog(main), AlertDialog.BUTTON_POSITIVE);
        // After Euro is chosen in the dialog, the same row is formatted in euro style and shows
        // the ic_1 image.
        assertEquals("L-200 Wheel loader: 50.000,00 € ic_1", shown(products, 0));
    }

    @Test
    public void aCategoryWithTwoTranslationsIsOfferedOnce() throws Exception {
        JsonObject italian = JsonParser.parseString("{\"productCategoryID\": 1, \"languageID\": \"IT\", \"productCategoryDescription\": \"Frantoi\"}").getAsJsonObject();
        // An Italian translation is added to the first category in the seed, so that category now
        // has two translations.
        restartServer(seed -> seed.getAsJsonObject("reference").getAsJsonArray("productCategory").get(0).getAsJsonObject().getAsJsonArray("translations").add(italian));

        Main main = loginAndPreload("anna", "anna");
        openDrawerItem(main, 4);
        Spinner categories = (Spinner) main.findViewById(R.id.price_list_category);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < categories.getAdapter().getCount(); i++)
            labels.add(text(categories.getAdapter().getView(i, null, categories), R.id.product_category_label));
        // Eight labels in order, with the first category listed once despite its second
        // translation.
        assertEquals(List.of("Crushers", "Dumpers", "Excavators", "Loaders", "Mixers", "Screens", "Services", "Spare parts"), labels);
    }
}
