/*
 * Spinner adapter over an array of currencies. The closed spinner and its drop-down both go
 * through getCustomView, which inflates a row showing the currency's name and symbol, plus an icon
 * looked up by the currency's ID.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.model.Currency;

public class CurrencyList extends ArrayAdapter<Currency>{

    /**
     * The caller passes 0 as layout, so both getView and getDropDownView inflate the row
     * themselves.
     */
    public CurrencyList(Context ctx, int txtViewResourceId, Currency[] objects) {
        super(ctx, txtViewResourceId, objects);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, and the recycled convertView is never reused.
        View row = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_currency_item, parent, false);

        ImageView image = (ImageView) row.findViewById(R.id.currency_item_image);
        TextView name = (TextView) row.findViewById(R.id.currency_item_name);

        Currency cur = getItem(position);
        // A currency named Euro with symbol € reads "Euro (€)".
        name.setText(cur.currencyName + " (" + cur.currencySymbol + ")");

        // Same image as the price list rows, looked up by name; none when it is missing.
        int imageID = getContext().getResources().getIdentifier("ic_" + cur.currencyID, "drawable", getContext().getPackageName());
        // getIdentifier returns 0 when no drawable named "ic_" plus the ID exists, and the image
        // view is then left empty.
        if (imageID != 0)
            image.setImageResource(imageID);

        return row;
    }
}
