/*
 * Lists the products returned by Product.getUserProducts for one chosen category, with prices in a
 * selectable currency. onCreateView opens a Realm instance, reads the default currency ID, and
 * loads the categories and currencies once. loadProducts then queries products for the selected
 * category and the optional name filter, and replaces the list adapter. It runs again when the
 * category changes, when the search action is pressed in the name field, and when the currency
 * dialog reports a choice through currencySelected.
 */
package com.cyvavik.adbcomm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.dialog.CurrencySelection;
import com.cyvavik.adbcomm.model.Currency;
import com.cyvavik.adbcomm.model.Product;
import com.cyvavik.adbcomm.model.ProductCategory;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

public class PriceList extends Fragment implements CurrencySelection.CurrencySelectionListener
{
    /**
    * Root view of fragment
    */
    private View rootView;
    /**
    * Current currency
    */
    private long currencyID;
    /**
    * Selection of categories
    */
    private Spinner category;
    /**
    * Product name filter
    */
    private EditText name;
    /**
    * Search result
    */
    private ListView result;
    /**
     * Container for product categories
     */
    private ProductCategory[] productCategories;
    /**
     * Container for currencies
     */
    private Currency[] currencies;
    /**
     * Realm database instance
     */
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without this call, onCreateOptionsMenu is not invoked for this fragment, and the
        // currency menu item would not appear.
        setHasOptionsMenu(true);
        realm = SettingsHelper.getRealm(getContext());
        rootView =  inflater.inflate(R.layout.fragment_price_list, container, false);

        // The stored value must be numeric text; parseInt throws NumberFormatException otherwise,
        // for example on an empty string. The int result widens into the long field.
        currencyID = Integer.parseInt(SettingsHelper.getParameter("defaultCurrecnyID", getContext()));
        currencies = Currency.findCurrencies(realm);

        category = (Spinner) rootView.findViewById(R.id.price_list_category);
        result = (ListView) rootView.findViewById(R.id.price_list_result);
        name = (EditText) rootView.findViewById(R.id.price_list_name);
        productCategories = ProductCategory.findProductCategories(realm);

        com.cyvavik.adbcomm.adapter.ProductCategory adapter =
                new com.cyvavik.adbcomm.adapter.ProductCategory(getActivity(), productCategories);
        category.setAdapter(adapter);
        // The first load uses the spinner's initial position, before the selection listener is
        // attached.
        loadProducts();

        category.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                loadProducts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        name.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH )
                {
                    loadProducts();
                }
                return false;
            }
        });

        return rootView;
    }

    private void loadProducts()
    {
        String pName;
        // An empty name field is passed to the query as null rather than as an empty string.
        if (name.length() == 0)
        {
            pName = null;
        }
        else
        {
            pName = name.getText().toString();
        }
        // Without product categories the spinner has no selection and there is nothing to list.
        if (productCategories.length == 0)
        {
            return;
        }
        // The selected spinner position is used directly as an index into productCategories, the
        // same array the category adapter was built from. A new adapter is created on every load,
        // carrying the current currencyID.
        Product[] products = Product.getUserProducts(realm, productCategories[category.getSelectedItemPosition()].realmGet$productCategoryID(), pName);
        com.cyvavik.adbcomm.adapter.PriceList adapter =
                new com.cyvavik.adbcomm.adapter.PriceList(getActivity(), products, currencyID);
        result.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already added to the menu, so only this fragment's menu
        // resource is shown.
        menu.clear();
        inflater.inflate(R.menu.fragment_price_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.menu_price_list_currency:
                // The dialog receives the currencies, the current choice and this fragment as
                // listener; the selection comes back through currencySelected.
                CurrencySelection dialog = new CurrencySelection(currencies, currencyID, this);
                dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void currencySelected(long currencyID)
    {
        // The new ID is stored before reloading so the rebuilt adapter shows prices in it. It is
        // kept only in this field and is not written back to the settings.
        this.currencyID = currencyID;
        loadProducts();
    }

    @Override
    public void onDestroyView()
    {
        // Closes the Realm instance opened in onCreateView, which opens a new one for each view.
        realm.close();
        super.onDestroyView();
    }
}
