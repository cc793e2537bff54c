/*
 * Full-screen start screen. Two buttons open NotasActivity or tabla for a result and tint
 * themselves when pressed, and tapping the licence image opens licence. When any
 * started-for-result activity returns, onActivityResult puts both buttons back to the normal tint.
 */
package com.example.alvarocabezasanchez.simiq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.example.alvarocabezasanchez.simiq.Activities.NotasActivity;
import com.example.alvarocabezasanchez.simiq.Activities.licence;
import com.example.alvarocabezasanchez.simiq.Activities.tabla;

public class Inicio extends   Activity    {

    private Button sim;
    private Button proc;
    private ImageView licenceImage;
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before setContentView, so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);

        proc = findViewById(R.id.proc);
        sim = findViewById(R.id.sim);
        licenceImage = findViewById(R.id.licence);
        img = findViewById(R.id.surfaceView);
        img.setBackgroundResource(R.drawable.portada);
        sim.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
        proc.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
        // Started for a result with request code 0, so onActivityResult runs when the user returns
        // and the pressed tint is cleared.
        sim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sim.getBackground().setColorFilter(Color.parseColor("#339999"), PorterDuff.Mode.MULTIPLY);
                Intent intent = new Intent(   Inicio.this, NotasActivity.class);
                startActivityForResult(intent, 0);

                // Called right after starting the activity, so that transition uses the slide-in
                // and slide-out animations.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        proc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                proc.getBackground().setColorFilter(Color.parseColor("#339999"), PorterDuff.Mode.MULTIPLY);
                Intent intent = new Intent(   Inicio.this, tabla.class);
                startActivityForResult(intent, 0);

                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // Started with plain startActivity: the image gets no tint, and its return does not
        // trigger onActivityResult.
        licenceImage.setOnClickListener(new View.OnClickListener() {

                                         @Override
                                         public void onClick(View v) {
                                             Intent intent = new Intent(Inicio.this, licence.class);
                                             startActivity(intent);
                                         }
                                     });

    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Request code, result code and returned data are all ignored; both buttons are reset,
        // whichever of them was pressed.
        super.onActivityResult(requestCode, resultCode,
                data);
        sim.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
        proc.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
    }





}
