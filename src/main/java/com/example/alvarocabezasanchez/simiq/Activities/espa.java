package com.example.alvarocabezasanchez.simiq.Activities;

import android.app.Activity;
import android.os.Bundle;

import com.example.alvarocabezasanchez.simiq.R;

/**
 * Guide tab "Español" of tabla: the process and its equipment, in Spanish.
 */
public class espa extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espa);
    }
}
