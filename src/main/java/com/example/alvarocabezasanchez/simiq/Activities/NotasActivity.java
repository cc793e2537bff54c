/*
 * Shows the flowsheet's equipment as a numbered list read through NotasDataSource, and starts the
 * screens that add an equipment, edit one and run the simulation. The data source is opened in
 * onCreate, used for the activity's whole life and closed in onDestroy. The list is rebuilt in
 * every onResume, so rows added or deleted in other screens appear when the user comes back. A tap
 * maps the list index to the stored row with pos and text, which pick the nth row by id, the same
 * order onResume lists them in.
 */
package com.example.alvarocabezasanchez.simiq.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.alvarocabezasanchez.simiq.R;
import com.example.alvarocabezasanchez.simiq.ddbb.NotasDataSource;

import java.util.ArrayList;

/**
 * The flowsheet: lists the stored equipment with its number, adds equipment (NuevaNotaActivity),
 * opens one to edit its properties (MainActivity) and runs the simulation (calc).
 */
public class NotasActivity extends Activity {
    private NotasDataSource dataSource;
    private ListView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notas);
        dataSource = new NotasDataSource(this);
        // Opened here because onResume, which runs after onCreate, reads from the database
        // straight away.
        dataSource.open();
        lista = findViewById(R.id.lista);

        findViewById(R.id.btnNueva).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result callback is overridden here; the new row shows up through the onResume
                // refresh instead.
                startActivityForResult(new Intent(NotasActivity.this, NuevaNotaActivity.class),
                        NuevaNotaActivity.resultCode);
            }
        });
        findViewById(R.id.btnCalc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NotasActivity.this, calc.class));
            }
        });
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent(NotasActivity.this, MainActivity.class);
                // Put as a long, the same type Flowsheet.start puts under "id"; the index i
                // matches the nth row by id because onResume built the list in that order.
                intent.putExtra("id", (long) dataSource.pos(i));
                intent.putExtra("text", dataSource.text(i));
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on start and on every return, after an equipment was added or deleted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> equipos = new ArrayList<String>();
        int tot = dataSource.tot();
        for (int i = 0; i < tot; i++) {
            // Numbering starts at 1, so the first row reads "1. FEED3"; each text call runs its
            // own one-row query.
            equipos.add((i + 1) + ". " + dataSource.text(i));
        }
        // A fresh adapter replaces the old one on each resume.
        lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, equipos));
    }

    @Override
    protected void onDestroy() {
        dataSource.close();
        super.onDestroy();
    }
}
