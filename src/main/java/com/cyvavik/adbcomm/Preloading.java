/*
 * Shows preloading progress in a list while a preloading service runs. A PreloadingBroadcast bound
 * to the list and this screen is registered in onCreate for the progress action on the local
 * broadcast manager and unregistered in onDestroy. The service is started on every resume.
 * startMain opens Main and closes this screen.
 */
package com.cyvavik.adbcomm;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.cyvavik.adbcomm.receiver.PreloadingBroadcast;

public class Preloading extends FragmentActivity {

    /**
     * Receiver for preloading progress broadcasts.
     */
    private PreloadingBroadcast preloadingBroadcast;

    private ListView preloading_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preloading);

        preloading_list = (ListView) findViewById(R.id.preloading_list);
        // The receiver gets the list to fill and this screen twice. It stays registered from
        // onCreate to onDestroy, so it also gets updates while the screen is paused.
        preloadingBroadcast = new PreloadingBroadcast(preloading_list, this, this);

        // Creates the intent filter for preloading progress
        IntentFilter preloadingIntentFilter = new IntentFilter(
                "com.cyvavik.service.preloading.PROGRESS");

        // Registers the preloading receiver and its intent filter

        LocalBroadcastManager.getInstance(this).registerReceiver(
                preloadingBroadcast, preloadingIntentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start Preloading Service
        com.cyvavik.adbcomm.service.Preloading.startPreloading(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(preloadingBroadcast);
    }

    /**
     * Public so code outside this class can move on to Main. CLEAR_TOP closes any activities above
     * an existing Main, and finish removes this screen so Back does not return to it.
     */
    public void startMain() {
        // Start Main
        Intent i = new Intent(this, Main.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
