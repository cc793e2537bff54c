/*
 * Shows the licence notice from layout activity_licence; InfoScreensTest checks its text equals
 * string licence_text.
 */
package com.example.alvarocabezasanchez.simiq.Activities;

import android.app.Activity;
import android.os.Bundle;

import com.example.alvarocabezasanchez.simiq.R;

/**
 * Shows the app's licence notice.
 */
public class licence extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence);
    }
}
