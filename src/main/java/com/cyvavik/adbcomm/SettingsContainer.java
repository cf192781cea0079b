/*
 * Hosts the Settings fragment under a toolbar and passes the launching intent's extras to it as
 * arguments.
 */
package com.cyvavik.adbcomm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.cyvavik.adbcomm.fragment.Settings;

public class SettingsContainer extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activitiy_settings_container);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Nothing is added when the layout has no fragment container.
        if(findViewById(R.id.settgins_container_fragment_container)!= null) {
            // After recreation the fragment manager restores the existing fragment, so adding
            // another would duplicate it.
            if(savedInstance != null) {
                return;
            }

            Settings settings = new Settings();

            settings.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.settgins_container_fragment_container, settings).commit();

        }

    }

}
