package com.example.alvarocabezasanchez.simiq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.alvarocabezasanchez.simiq.Activities.MainActivity;
import com.example.alvarocabezasanchez.simiq.Activities.calc;
import com.example.alvarocabezasanchez.simiq.ddbb.NotasDataSource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Test helper: builds a flowsheet through the app's own screens and runs calc to its end. */
final class Flowsheet {
    /** The six property fields of MainActivity: inlets 1 and 2, outlets 1 and 2, parameters 1 and 2. */
    static final int[] FIELDS = {R.id.editText, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5, R.id.editText6};

    /** Adds one equipment and saves its six fields in MainActivity, as a user does. */
    static void add(String type, String... fields) {
        NotasDataSource data = new NotasDataSource(RuntimeEnvironment.getApplication());
        data.open();
        data.crearNota(type);
        long position = data.pos(data.tot() - 1);
        data.close();
        save(open(position, type), fields);
    }

    static MainActivity open(long position, String type) {
        return start(position, type).get();
    }

    /** Opens MainActivity for one equipment, as NotasActivity does, keeping its lifecycle at hand. */
    static ActivityController<MainActivity> start(long position, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("id", position).putExtra("text", type);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static void save(MainActivity screen, String... fields) {
        for (int i = 0; i < 6; i++) {
            ((TextView) screen.findViewById(FIELDS[i])).setText(fields[i]);
        }
        screen.findViewById(R.id.button).performClick();
    }

    /** Starts calc from the given intent and waits for its background task, if it was started. */
    static calc simulate(Intent intent) throws InterruptedException {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(worker);
        calc screen = Robolectric.buildActivity(calc.class, intent).setup().get();
        worker.shutdown();
        worker.awaitTermination(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static calc simulate() throws InterruptedException {
        return simulate(new Intent(RuntimeEnvironment.getApplication(), calc.class));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
