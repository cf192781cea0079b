/*
 * Adapts an array of companies to a list by building a new CompanyRow for each position from the
 * array entry, the adapter's context and the shared Realm.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.view.CompanyRow;

import io.realm.Realm;

public class CompanyList extends BaseAdapter{

    private Context context;
    private Company[] companies;
    private Realm realm;

    /**
     * The Realm is handed on unchanged to every CompanyRow.
     */
    public CompanyList(Context context, Company[] companies, Realm realm) {
        this.context = context;
        this.companies = companies;
        this.realm = realm;
    }

    @Override
    public int getCount() {
        return companies.length;
    }

    @Override
    public Object getItem(int i) {
        return companies[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so a click listener cannot tell rows apart by id and must use
        // the position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // convertView is ignored, so every call builds a fresh row view.
        return new CompanyRow(context, companies[i], realm);
    }
}
