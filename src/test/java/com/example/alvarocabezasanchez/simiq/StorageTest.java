/*
 * Checks storage: NuevaNotaActivity adding a notas row, MainActivity saving, reloading, updating
 * and deleting an equipment's Top row, both screens still storing after a pause and resume, and
 * which of MainActivity's six fields each type leaves enabled. A NotasDataSource is opened before
 * each test and closed after it. top reads table Top through its own db helper on the same
 * "ranking" database, to see exactly what the screens wrote.
 */
package com.example.alvarocabezasanchez.simiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AutoCompleteTextView;

import com.example.alvarocabezasanchez.simiq.Activities.MainActivity;
import com.example.alvarocabezasanchez.simiq.Activities.NuevaNotaActivity;
import com.example.alvarocabezasanchez.simiq.Activities.db;
import com.example.alvarocabezasanchez.simiq.ddbb.NotasDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private NotasDataSource data;

    @Before
    public void open() {
        data = new NotasDataSource(RuntimeEnvironment.getApplication());
        data.open();
    }

    @After
    public void close() {
        data.close();
    }

    /** The Top rows, each as its seven columns joined by commas. */
    private static String top() {
        // A separate helper, closed below, so this read does not keep the database open.
        SQLiteDatabase top = new db(RuntimeEnvironment.getApplication(), "ranking", null, 1).getReadableDatabase();
        Cursor rows = top.rawQuery("select position, user, point, r, s, t, u from Top", null);
        StringBuilder text = new StringBuilder();
        while (rows.moveToNext()) {
            for (int i = 0; i < 7; i++) {
                // Empty fields are stored as empty text, so a saved row reads like position +
                // ",1,,2,,,0.5;".
                text.append(i == 0 ? "" : ",").append(rows.getString(i));
            }
            text.append(";");
        }
        rows.close();
        top.close();
        return text.toString();
    }

    @Test
    public void addingEquipmentStoresTheChosenTypeOrAsksForOne() {
        NuevaNotaActivity screen = Robolectric.buildActivity(NuevaNotaActivity.class).setup().get();
        AutoCompleteTextView type = screen.findViewById(R.id.txtNota);

        // With no type chosen the click only shows a toast: the screen stays open and no row is
        // stored.
        screen.findViewById(R.id.btnAgregar).performClick();
        assertEquals("You have not included any equipment!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, data.tot());

        // Item 5 of the type list is REACTOR, as the stored text shows below.
        type.setText(type.getAdapter().getItem(5).toString());
        screen.findViewById(R.id.btnAgregar).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, data.tot());
        assertEquals("REACTOR", data.text(0));
    }

    @Test
    public void equipmentPropertiesAreSavedReloadedUpdatedAndDeleted() {
        data.crearNota("FEED3");
        data.crearNota("REACTOR");
        // The row id of the second equipment, which keys its Top row.
        long position = data.pos(1);

        MainActivity screen = Flowsheet.open(position, "REACTOR");
        assertEquals("REACTOR", Flowsheet.text(screen, R.id.textView36));
        // The label of parameter 2 follows the type shown.
        assertEquals("Parameter 2: conversion (between 0 and 1)", Flowsheet.text(screen, R.id.textView6));
        Flowsheet.save(screen, "1", "", "2", "", "", "0.5");
        assertTrue(screen.isFinishing());
        // One Top row keyed by the equipment's row id, holding its six fields.
        assertEquals(position + ",1,,2,,,0.5;", top());

        screen = Flowsheet.open(position, "REACTOR");
        // Opening again loads the saved fields back into the screen.
        assertEquals("0.5", Flowsheet.text(screen, R.id.editText6));
        Flowsheet.save(screen, "1", "", "3", "", "", "0.7");
        // Saving again replaces the row: still one row, now with outlet 3 and 0.7.
        assertEquals(position + ",1,,3,,,0.7;", top());

        screen = Flowsheet.open(position, "REACTOR");
        // button2 deletes both the Top row and the notas row; only FEED3 remains.
        screen.findViewById(R.id.button2).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("", top());
        assertEquals(1, data.tot());
        assertEquals("FEED3", data.text(0));
    }

    @Test
    public void bothScreensStillStoreAfterAPauseAndResume() {
        ActivityController<NuevaNotaActivity> adding = Robolectric.buildActivity(NuevaNotaActivity.class).setup();
        // Pausing and resuming before use checks that the screen can still store afterwards.
        adding.pause().resume();
        ((AutoCompleteTextView) adding.get().findViewById(R.id.txtNota)).setText("PUMP");
        adding.get().findViewById(R.id.btnAgregar).performClick();
        assertEquals("PUMP", data.text(0));

        ActivityController<MainActivity> properties = Flowsheet.start(data.pos(0), "PUMP");
        properties.pause().resume();
        Flowsheet.save(properties.get(), "1", "", "2", "", "", "3");
        // The Top row is keyed by the same row id that pos returns.
        assertEquals(data.pos(0) + ",1,,2,,,3;", top());
    }

    @Test
    public void eachTypeLeavesOnlyTheFieldsItUsesEditable() {
        // One digit per field in FIELDS order, 1 for enabled; SEPARATOR's "101111" leaves only
        // inlet 2 disabled, and the prompt "PLEASE SELECT..." disables all six.
        String[][] types = {{"FEED1", "001000"}, {"FEED2", "001000"}, {"FEED3", "001000"}, {"MIXER", "111000"},
                {"PUMP", "101001"}, {"COMPRESSOR", "101001"}, {"HEATER", "101001"}, {"VALVE", "101001"},
                {"REACTOR", "101001"}, {"PRODUCT", "100000"}, {"SEPARATOR", "101111"}, {"PLEASE SELECT...", "000000"}};
        for (String[] type : types) {
            // Position 1 only needs to exist as a value; the test reads field states and saves
            // nothing.
            MainActivity screen = Flowsheet.open(1, type[0]);
            StringBuilder enabled = new StringBuilder();
            for (int field : Flowsheet.FIELDS) {
                enabled.append(screen.findViewById(field).isEnabled() ? "1" : "0");
            }
            // The type name is the failure message, so a mismatch names the type.
            assertEquals(type[0], type[1], enabled.toString());
        }
    }
}
