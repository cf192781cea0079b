/*
 * Renders one product as a price-list row. The product category picks an icon, and name, ID and
 * first-translation description fill the text fields. The price in the requested currency is
 * formatted with the locale from SettingsHelper.mapCurrencyLocale. The price entries are scanned
 * for that currency, and the currency icon is found by the drawable name "ic_" plus the currency
 * ID.
 */
package com.cyvavik.adbcomm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.model.Product;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import java.text.NumberFormat;

public class PriceListRow extends RelativeLayout {
    public Product product;

    public PriceListRow(Context context, Product product, long currencyID) {

        super(context);

        this.product = product;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_price_list_row, this, true);

        TextView name = (TextView) findViewById(R.id.price_list_row_name);
        TextView id = (TextView) findViewById(R.id.price_list_row_id);
        TextView description = (TextView) findViewById(R.id.price_list_row_description);
        TextView price = (TextView) findViewById(R.id.price_list_row_price);

        ImageView image = (ImageView) findViewById(R.id.image_view_3);
        ImageView currency = (ImageView) findViewById(R.id.price_list_row_currency);


        // Categories 1 to 6 each have their own icon; every other ID, including 0, gets the
        // accessories icon.
        if (product.realmGet$productCategoryID() == 1) {
            image.setImageResource(R.drawable.ic_crusher);
        } else if (product.realmGet$productCategoryID() == 2) {
            image.setImageResource(R.drawable.ic_loader);
        } else if (product.realmGet$productCategoryID() == 3) {
            image.setImageResource(R.drawable.ic_vagliante);
        } else if (product.realmGet$productCategoryID() == 4) {
            image.setImageResource(R.drawable.ic_loaderscreener);
        } else if (product.realmGet$productCategoryID() == 5) {
            image.setImageResource(R.drawable.ic_pinza);
        } else if (product.realmGet$productCategoryID() == 6) {
            image.setImageResource(R.drawable.ic_fresa);
        } else {
            image.setImageResource(R.drawable.ic_accessories);
        }

        name.setText(product.realmGet$productName());
        id.setText("ID: " + product.realmGet$productID());
        // Uses the first translation only; an empty translation list would throw here.
        description.setText(product.realmGet$translations().get(0).realmGet$productDescription());

        NumberFormat formatter = NumberFormat.getCurrencyInstance(SettingsHelper.mapCurrencyLocale(currencyID));

        // Doubles as the found flag: it stays 0 unless a matching price also has a currency
        // drawable.
        int currencySymbol = 0;
        // Every entry with a matching currency overwrites the price text, so the last match is
        // shown.
        for (int i = 0; i < product.realmGet$price().size(); i++) {
            if (product.realmGet$price().get(i).realmGet$currencyID() == currencyID) {
                price.setText(formatter.format(product.realmGet$price().get(i).realmGet$price()));
                // getIdentifier returns 0 when no drawable with that name exists, for example
                // "ic_7".
                currencySymbol = getContext().getResources().getIdentifier("ic_" + Long.toString(currencyID), "drawable", getContext().getPackageName());
                currency.setImageResource(currencySymbol);
            }
        }

        // Covers both no price in this currency and a matched price with no "ic_" drawable. In the
        // second case the formatted price is replaced by the no_price_currency text.
        if (currencySymbol == 0) {
            price.setText(getResources().getString(R.string.no_price_currency));
        }

    }
}
