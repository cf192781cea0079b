/*
 * Lists preload progress, one PreloadProgress view per entry of the given ProgressStatus. All
 * views are created once in the constructor and handed back as they are, so each position keeps
 * the same view object for the adapter's lifetime.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvavik.adbcomm.receiver.PreloadingBroadcast;
import com.cyvavik.adbcomm.view.PreloadProgress;

public class Preloading extends BaseAdapter{

    private Context context;
    private PreloadingBroadcast.ProgressStatus progressStatus;
    /**
     * Being public, the array lets code holding the adapter reach the view for an entry by its
     * index.
     */
    public PreloadProgress[] preloadProgress;

    public Preloading(PreloadingBroadcast.ProgressStatus progressStatus, Context context) {
        this.progressStatus = progressStatus;
        this.context = context;

        preloadProgress = new PreloadProgress[progressStatus.entries.length];

        for(int i = 0; i < progressStatus.entries.length; i++) {
            preloadProgress[i] = new PreloadProgress(context, i, progressStatus.entries[i]);
        }
    }

    @Override
    public int getCount() {
        return progressStatus.entries.length;
    }

    @Override
    public Object getItem(int i) {
        return progressStatus.entries[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // convertView is ignored; the prebuilt view for position i is returned.
        return preloadProgress[i];
    }
}
