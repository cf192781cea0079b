/*
 * Renders PhoneToCall entries for a spinner, using one custom layout both for the selected item
 * and for each drop-down row. Each row shows an icon chosen by the phone type plus the entry's
 * description and number.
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
import com.cyvavik.adbcomm.model.PhoneToCall;

public class PhoneSelecting extends ArrayAdapter<PhoneToCall>{

    /**
     * txtViewResourceId goes only to the ArrayAdapter constructor; getView and getDropDownView
     * both route to getCustomView, which inflates its own layout instead.
     */
    public PhoneSelecting(Context ctx, int txtViewResourceId, PhoneToCall[] objects) {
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

        // A new layout is inflated on every call, so convertView is never reused.
        View mySpinner = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_phone_selecting_item, parent, false);

        ImageView icon = (ImageView) mySpinner.findViewById(R.id.img_phone_type);
        TextView description = (TextView) mySpinner.findViewById(R.id.txt_phone_description);
        TextView number = (TextView) mySpinner.findViewById(R.id.txt_phone_number);

        PhoneToCall cur = getItem(position);

        // MOBILE gets the call icon and FIXED the phone icon; any other type leaves whatever image
        // the layout itself sets.
        switch(cur.type) {
            case MOBILE:
                icon.setImageResource(R.drawable.ic_call);
                break;
            case FIXED:
                icon.setImageResource(R.drawable.ic_phone);
                break;
        }

        description.setText(cur.description);
        number.setText(cur.number);

        return mySpinner;
    }
}
