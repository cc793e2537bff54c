/*
 * Drives a whole flowsheet through the real screens. Each equipment is added with
 * NuevaNotaActivity, opened again from the list into MainActivity and given its six fields, and
 * then calc is started from the list's button and its status lines and totals are checked.
 * Robolectric only records started intents, so every next screen is built by hand from the intent
 * the shadow recorded.
 */
package com.example.alvarocabezasanchez.simiq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.example.alvarocabezasanchez.simiq.Activities.MainActivity;
import com.example.alvarocabezasanchez.simiq.Activities.NotasActivity;
import com.example.alvarocabezasanchez.simiq.Activities.NuevaNotaActivity;
import com.example.alvarocabezasanchez.simiq.Activities.calc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FlowsheetTest {

    @Test
    public void flowsheetIsBuiltThroughItsScreensAndSimulated() throws Exception {
        // Each row is a type and then its six fields: inlets 1 and 2, outlets 1 and 2, parameters
        // 1 and 2; FEED3 sends stream 1 to a reactor at 0.5, and the separator splits stream 2
        // into 3 and 4, each ending in a PRODUCT.
        String[][] units = {{"FEED3", "", "", "1", "", "", ""}, {"REACTOR", "1", "", "2", "", "", "0.5"},
                {"SEPARATOR", "2", "", "3", "4", "3", "0.9"}, {"PRODUCT", "3", "", "", "", "", ""},
                {"PRODUCT", "4", "", "", "", "", ""}};
        ActivityController<NotasActivity> controller = Robolectric.buildActivity(NotasActivity.class).setup();
        NotasActivity flowsheet = controller.get();
        ShadowActivity shadow = shadowOf(flowsheet);
        ListView list = flowsheet.findViewById(R.id.lista);

        for (int i = 0; i < units.length; i++) {
            flowsheet.findViewById(R.id.btnNueva).performClick();
            ShadowActivity.IntentForResult add = shadow.getNextStartedActivityForResult();
            assertEquals(NuevaNotaActivity.resultCode, add.requestCode);
            NuevaNotaActivity addScreen = Robolectric.buildActivity(NuevaNotaActivity.class, add.intent).setup().get();
            ((AutoCompleteTextView) addScreen.findViewById(R.id.txtNota)).setText(units[i][0]);
            addScreen.findViewById(R.id.btnAgregar).performClick();
            // Pausing and resuming runs onResume, the only place the list is rebuilt; without it
            // the new row would be missing from the adapter.
            controller.pause().resume();
            // Row i shows its number and type, for example "1. FEED3" for i = 0.
            assertEquals((i + 1) + ". " + units[i][0], list.getAdapter().getItem(i));

            // Clicks the row just added; the recorded intent carries its row id and type.
            shadowOf(list).performItemClick(i);
            Intent open = shadow.getNextStartedActivity();
            assertEquals(units[i][0], open.getStringExtra("text"));
            MainActivity properties = Robolectric.buildActivity(MainActivity.class, open).setup().get();
            String[] fields = new String[6];
            // Columns 1 to 6 of the row are the six fields, without the type.
            System.arraycopy(units[i], 1, fields, 0, 6);
            Flowsheet.save(properties, fields);
        }
        assertEquals(units.length, list.getAdapter().getCount());

        flowsheet.findViewById(R.id.btnCalc).performClick();
        Intent simulate = shadow.getNextStartedActivity();
        assertEquals(calc.class.getName(), simulate.getComponent().getClassName());
        // Waits for calc's background task and the main looper before any view is read.
        Activity results = Flowsheet.simulate(simulate);
        assertEquals("Ok", Flowsheet.text(results, R.id.textView7));
        assertEquals("Ok", Flowsheet.text(results, R.id.textView8));
        assertEquals("Ok", Flowsheet.text(results, R.id.textView9));
        // Totals use one decimal, grouping commas and a unit suffix, for example "24,719.1 i.u.".
        assertEquals("-309.9 M\u20ac", Flowsheet.text(results, R.id.textView33));
        assertEquals("24,719.1 i.u.", Flowsheet.text(results, R.id.textView34));
    }
}
