/*
 * Abstract fragment base whose subclasses must report a tag and order.
 */
package com.cyvavik.adbcomm.fragment;

import android.support.v4.app.Fragment;

public abstract class MBFragment extends Fragment {
    public abstract String getTAG();
    public abstract int getOrder();
}
