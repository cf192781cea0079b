/*
 * Adapts an array of model HomePageActivity entries into view HomePageActivity rows, giving each
 * row the context, host FragmentActivity and Realm. The adapter, model and view classes share one
 * simple name, so the model and view types are written fully qualified.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import io.realm.Realm;

public class HomePageActivity extends BaseAdapter{

    private com.cyvavik.adbcomm.model.HomePageActivity[] homePageActivities;
    private Context context;
    private FragmentActivity activity;
    private Realm realm;

    public HomePageActivity(Context context, com.cyvavik.adbcomm.model.HomePageActivity[] homePageActivities, FragmentActivity activity, Realm realm) {
        this.context = context;
        this.homePageActivities = homePageActivities;
        this.activity = activity;
        this.realm = realm;
    }

    @Override
    public int getCount() {
        return homePageActivities.length;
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

        // A recycled view is kept only when it is a view HomePageActivity already bound to an
        // entry equal to homePageActivities[i]; otherwise a new row is created for that entry.
        if(view instanceof com.cyvavik.adbcomm.view.HomePageActivity && ((com.cyvavik.adbcomm.view.HomePageActivity) view).homePageActivity.equals(homePageActivities[i])) {
            return view;
        } else {
            return new com.cyvavik.adbcomm.view.HomePageActivity(context, homePageActivities[i], activity, realm);
        }
    }
}
