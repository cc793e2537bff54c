package com.example.alvarocabezasanchez.simiq.Activities;

import android.app.Activity;
import android.os.Bundle;

import com.example.alvarocabezasanchez.simiq.R;

/**
 * Guide tab "English" of tabla: the process and its equipment, in English.
 */
public class ingl extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingl);
    }
}
