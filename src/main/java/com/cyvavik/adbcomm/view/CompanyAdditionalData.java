/*
 * Inflates the company detail selector layout and shows the given string in its value label; the
 * row keeps no other state.
 */
package com.cyvavik.adbcomm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;

public class CompanyAdditionalData extends LinearLayout {
    public CompanyAdditionalData(Context context, String value) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this LinearLayout, so findViewById below searches the inflated
        // children.
        inflater.inflate(R.layout.view_company_detail_selector, this, true);

        TextView label = (TextView)findViewById(R.id.company_additional_data_item_lblValue);
        label.setText(value);
    }
}
