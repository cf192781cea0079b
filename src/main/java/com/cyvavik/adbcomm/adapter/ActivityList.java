/*
 * Feeds a list with one ActivityRow per element of an Activity array, handing each row the shared
 * company, fragment manager and Realm given to the constructor. getCount follows the array length,
 * and getView reuses a recycled row only when it already shows the same activity.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.view.ActivityRow;

import io.realm.Realm;

public class ActivityList extends BaseAdapter{

    private Context context;
    private Activity[] activities;
    private Company company;
    private FragmentManager fragmentManager;
    private Realm realm;

    public ActivityList(Context context, Activity[] activities, Company company, FragmentManager fragmentManager, Realm realm) {
        this.context = context;
        this.activities = activities;
        this.fragmentManager = fragmentManager;
        this.company = company;
        this.realm = realm;
    }

    @Override
    public int getCount() {
        return activities.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is returned unchanged only if it is an ActivityRow whose activity equals
        // the one at this position; any other view, including null, is dropped and a new row is
        // built for activities[i].
        if(view instanceof ActivityRow && ((ActivityRow) view).activity.equals(activities[i])) {
            return view;
        } else {
            return new ActivityRow(context, activities[i], company, fragmentManager, realm);
        }
    }
}
