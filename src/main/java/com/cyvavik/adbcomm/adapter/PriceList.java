/*
 * Lists products as PriceListRow views, each built with the currency ID fixed at construction, so
 * every row receives the same currency.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvavik.adbcomm.model.Product;
import com.cyvavik.adbcomm.view.PriceListRow;

public class PriceList extends BaseAdapter {

    public Product[] products;
    public Context context;
    private long currencyID;

    public PriceList(Context context, Product[] products, long currencyID) {
        this.products = products;
        this.context = context;
        this.currencyID = currencyID;
    }

    @Override
    public int getCount() {
        return products.length;
    }

    @Override
    public Object getItem(int i) {
        return products[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled PriceListRow is returned only if it already shows products[i]; if it holds
        // another product, a new row replaces it, and a null or foreign view also gets a new row.
        if(view != null && view instanceof PriceListRow) {
            PriceListRow row = (PriceListRow) view;
            if(!row.product.equals(products[i]))
                row = new PriceListRow(context, products[i], currencyID);
            return row;
        }
        else
            return new PriceListRow(context, products[i], currencyID);
    }
}
