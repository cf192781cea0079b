/*
 * Adapts model ProductCategory objects into view ProductCategory rows; since the adapter shares
 * that simple name with both classes, they are written fully qualified. getItem returns the model
 * at a position.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ProductCategory extends BaseAdapter{

    private com.cyvavik.adbcomm.model.ProductCategory[] productCategories;
    private Context context;

    public ProductCategory(Context context, com.cyvavik.adbcomm.model.ProductCategory[] productCategories) {
        this.productCategories = productCategories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return productCategories.length;
    }

    @Override
    public Object getItem(int i) {
        return productCategories[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled category view is kept when it already holds productCategories[i]; when it
        // holds another category, or the view is null or of another type, a new view is built for
        // position i.
        if(view != null && view instanceof com.cyvavik.adbcomm.view.ProductCategory) {
            com.cyvavik.adbcomm.view.ProductCategory row = (com.cyvavik.adbcomm.view.ProductCategory) view;
            if(!row.productCategory.equals(productCategories[i]))
                row = new com.cyvavik.adbcomm.view.ProductCategory(context, productCategories[i]);
            return row;
        }
        return new com.cyvavik.adbcomm.view.ProductCategory(context, productCategories[i]);
    }
}
