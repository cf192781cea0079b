/*
 * Spinner adapter that shows each email choice as two texts, its description and its address. The
 * closed spinner and the drop-down use the same row built by getCustomView.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.model.EmailToSend;

public class EmailSelecting extends ArrayAdapter<EmailToSend>{

    /**
     * As in PhoneSelecting, the layout resource goes to ArrayAdapter and getCustomView inflates
     * its own row.
     */
    public EmailSelecting(Context ctx, int txtViewResourceId, EmailToSend[] objects) {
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

        // The row is inflated anew for each call; convertView is not reused.
        View mySpinner = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_email_selecting_item, parent, false);

        TextView description = (TextView) mySpinner.findViewById(R.id.txt_email_description);
        TextView address = (TextView) mySpinner.findViewById(R.id.txt_email_address);

        // getItem indexes the array given to the constructor, so position maps straight to that
        // entry.
        EmailToSend cur = getItem(position);
        // Description and address are set straight from the EmailToSend fields, with no
        // formatting.
        description.setText(cur.description);
        address.setText(cur.email);

        return mySpinner;
    }
}
