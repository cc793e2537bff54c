package com.example.alvarocabezasanchez.simiq.Activities;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TabHost;

import com.example.alvarocabezasanchez.simiq.R;

public class tabla extends TabActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window flags are set before super.onCreate and setContentView so the screen is
        // fullscreen from the first layout.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estructura);

        // The layout must hold a TabHost with id android.R.id.tabhost; getTabHost() returns that
        // same view.
        TabHost tabHost = getTabHost();  // The activity TabHost

        TabHost.TabSpec spec;  // Reusable TabSpec for each tab
        Intent intent;  // Reusable Intent for each tab




        // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent().setClass(this, espa.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("Español").setIndicator("Español")
                .setContent(intent);
        tabHost.addTab(spec);

        // Do the same for the other tabs
        intent = new Intent().setClass(this, ingl.class);

        // Tag and indicator share the same text, and each tab hosts a whole activity started from
        // its Intent.
        spec = tabHost.newTabSpec("English").setIndicator("English")
                .setContent(intent);
        tabHost.addTab(spec);




    }


}
