/*
 * Tracks the progress of a preloading run and shows it in a ListView. The constructor builds a
 * ProgressStatus with one entry per item of the service's models array, shares it with a new list
 * adapter and installs that adapter. Each broadcast then writes a status into one entry, refreshes
 * that row and scrolls to it. When the last entry reports status 2, the activity's startMain is
 * called.
 */
package com.cyvavik.adbcomm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.cyvavik.adbcomm.Preloading;

import java.io.Serializable;

public class PreloadingBroadcast extends BroadcastReceiver {
    public static final String BROADCAST_URI = "com.cyvavik.service.preloading.PROGRESS";
    public static final String LAST_UPDATE_INDEX = "com.cyvavik.service.preloading.last_update_index";
    public static final String LAST_UPDATE_STATUS = "com.cyvavik.service.preloading.last_update_status";

    private ListView progress_list;
    private Context context;
    private Preloading activity;
    private com.cyvavik.adbcomm.adapter.Preloading adapter;
    private ProgressStatus progressStatus;

    public PreloadingBroadcast(ListView listView, Context context, Preloading activity) {
        this.progress_list = listView;
        this.context = context;
        this.activity = activity;

        // The adapter gets this same ProgressStatus object, so status writes in onReceive reach
        // the rows it displays.
        this.progressStatus = new ProgressStatus();
        this.adapter = new com.cyvavik.adbcomm.adapter.Preloading(progressStatus, this.context);
        this.progress_list.setAdapter(adapter);
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        // A broadcast without an index yields -1, and the update block below skips it.
        int index = intent.getIntExtra(LAST_UPDATE_INDEX, -1);
        int status = intent.getIntExtra(LAST_UPDATE_STATUS, 0);

        if(index == progressStatus.entries.length-1 && status == 2) {
            activity.startMain();
        }

        // A non-negative index must be below entries.length, or the array writes throw.
        if (index != -1) {
            progressStatus.entries[index].status = status;
            adapter.preloadProgress[index].updateProgress();
            progress_list.smoothScrollToPosition(index);
        }
    }

    static public class ProgressStatus implements Serializable {
        public ProgressStatusEntry[] entries;
        public ProgressStatus() {
            // The size follows the service's models array, so a broadcast index matches a model
            // position.
            entries = new ProgressStatusEntry[com.cyvavik.adbcomm.service.Preloading.models.length];
            for(int i = 0; i < entries.length; i++) {
                entries[i] = new ProgressStatusEntry(0, 0);
            }
        }

        /**
         * Each entry is an inner, non-static class, so it is created through and tied to its
         * enclosing ProgressStatus; new entries start with status 0 and 0 records.
         */
        public class ProgressStatusEntry implements Serializable {
            public int totalRecords;
            public int status;

            public ProgressStatusEntry(int status, int totalRecords) {
                this.status = status;
                this.totalRecords = totalRecords;
            }
        }
    }
}
