/*
 * Builds one row for a product attached to an activity. The row shows the first translation's
 * description and the product name. Its delete button passes the product and the position given at
 * construction to a ProductRemovedListener.
 */
package com.cyvavik.adbcomm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.model.Product;

public class ActivityProductRow extends LinearLayout {

    /**
     * position is the value passed to the row's constructor; it is captured then and not
     * recomputed when the button is clicked.
     */
    public interface ProductRemovedListener {
        public void productRemoved(Product product, int position);
    }

    public ActivityProductRow(final Context context, final Product product, final int position, final ProductRemovedListener callback, Boolean showDelete) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_activity_product_row, this, true);
        ImageButton btnDelete = (ImageButton)findViewById(R.id.activity_product_row_delete);

        if (showDelete){
            btnDelete.setVisibility(VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the button's space, so the text sits in the same
            // place whether or not delete is shown.
            btnDelete.setVisibility(INVISIBLE);
        }

        TextView productName = (TextView)findViewById(R.id.activity_product_name);

        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.productRemoved(product, position);
            }
        });

        // Needs at least one translation, since get(0) on an empty list throws.
        productName.setText(product.translations.get(0).productDescription + " - " + product.productName);
    }
}
