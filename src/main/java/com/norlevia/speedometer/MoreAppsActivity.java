package com.norlevia.speedometer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the other apps with their icons and names, and the "more coming soon" line.
 */
public class MoreAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_apps);
    }
}
