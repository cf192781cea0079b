/*
 * Shows a list of strings, each rendered as a fresh CompanyAdditionalData view; the strings come
 * either straight from the caller or from the notes of a set of activities.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.view.CompanyAdditionalData;

public class AdditionalDataAdapter extends BaseAdapter{

    private Context context;
    private String[] companyDetailValues;

    /**
     * Copies each activity's activityNote into a new array of the same length, so position i of
     * the list shows the note of activities[i].
     */
    public AdditionalDataAdapter(Context context, Activity[] activities) {
        this.context = context;
        this.companyDetailValues = new String[activities.length];
        for(int i = 0; i < activities.length; i++) {
            this.companyDetailValues[i] = activities[i].activityNote;
        }
    }

    public AdditionalDataAdapter(Context context, String[] companyDetailValues) {
        this.context = context;
        this.companyDetailValues = companyDetailValues;
    }

    @Override
    public int getCount() {
        return companyDetailValues.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A new view is built on every call; the recycled view passed in is ignored.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return new CompanyAdditionalData(context, companyDetailValues[i]);
    }
}
