/*
 * Runs calc over flowsheets stored through Flowsheet and checks the results screen, the stream and
 * equipment tables it opens, the email it shares and the message for each kind of input error.
 * profitableFlowsheet builds one eight-equipment flowsheet that most tests share. Within the error
 * test the "ranking" database is deleted between cases, so each flowsheet after that starts empty.
 * Results are read only after Flowsheet.simulate has waited for calc's background task and idled
 * the main looper, since the views, toasts and pictures are set when that task ends.
 */
package com.example.alvarocabezasanchez.simiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.alvarocabezasanchez.simiq.Activities.calc;
import com.example.alvarocabezasanchez.simiq.Activities.tabla_corr;
import com.example.alvarocabezasanchez.simiq.Activities.tabla_equi;
import com.example.alvarocabezasanchez.simiq.ddbb.NotasDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SimulationTest {

    /**
     * FEED3, a REACTOR, two SEPARATORs and a HEATER that cools the benzene-rich cut to 40 ºC for
     * sale; the other cuts go to disposal. Streams 1 to 7, product outlets 8 to 10. Its figures
     * were worked out by chaining the modulos units by hand.
     */
    private static calc profitableFlowsheet() throws InterruptedException {
        // Each call stores the type and saves the six fields through MainActivity: inlets 1 and 2,
        // outlets 1 and 2, parameters 1 and 2.
        Flowsheet.add("FEED3", "", "", "1", "", "", "");
        Flowsheet.add("REACTOR", "1", "", "2", "", "", "0.2");
        // Fields 5 and 6 are this separator's two parameters, 2 and 0.99; the next separator uses
        // 3 and 0.99.
        Flowsheet.add("SEPARATOR", "2", "", "3", "4", "2", "0.99");
        Flowsheet.add("SEPARATOR", "4", "", "5", "6", "3", "0.99");
        Flowsheet.add("HEATER", "5", "", "7", "", "", "40");
        Flowsheet.add("PRODUCT", "7", "", "", "", "", "");
        Flowsheet.add("PRODUCT", "3", "", "", "", "", "");
        Flowsheet.add("PRODUCT", "6", "", "", "", "", "");
        return Flowsheet.simulate();
    }

    private static String cell(Activity table, int row, int column) {
        // Row 0 of tabla is no data row, so the row number equals the stream or equipment number
        // from 1.
        TableRow cells = (TableRow) ((TableLayout) table.findViewById(R.id.tabla)).getChildAt(row);
        return ((TextView) cells.getChildAt(column)).getText().toString();
    }

    /** Presses the button and starts the table screen from the intent it sends. */
    private static Activity open(calc results, int button, Class<? extends Activity> screen) {
        // The click only records the intent, which open then turns into the table screen.
        results.findViewById(button).performClick();
        Intent intent = shadowOf(results).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void profitableFlowsheetShowsItsProfitImpactAndPictures() throws Exception {
        calc results = profitableFlowsheet();
        // Totals have one decimal, grouping commas and their unit, for example "35,515.2 i.u.".
        assertEquals("10.8 M\u20ac", Flowsheet.text(results, R.id.textView33));
        assertEquals("35,515.2 i.u.", Flowsheet.text(results, R.id.textView34));
        assertEquals("The simulation was finished!", ShadowToast.getTextOfLatestToast());
        // A positive profit shows the money picture.
        assertEquals(R.drawable.money, shadowOf(results.findViewById(R.id.surfaceView2).getBackground()).getCreatedFromResId());
        // profit / impact is 0.30: the band from 0.3 to 0.5.
        assertEquals(R.drawable.lp, shadowOf(results.findViewById(R.id.surfaceView3).getBackground()).getCreatedFromResId());
    }

    @Test
    public void streamTableHasOneRowPerStream() throws Exception {
        Activity table = open(profitableFlowsheet(), R.id.button4, tabla_corr.class);
        // Eight rows: row 0 and streams 1 to 7; the product outlets 8 to 10 get no row.
        assertEquals(8, ((TableLayout) table.findViewById(R.id.tabla)).getChildCount());
        // Stream 7 leaves the heater: 6 bar, 40 ºC, liquid.
        assertEquals("7", cell(table, 7, 0));
        assertEquals("6.00", cell(table, 7, 1));
        assertEquals("40.00", cell(table, 7, 2));
        // Columns are stream, pressure, temperature and vapour fraction, each with two decimals;
        // 0.00 means liquid.
        assertEquals("0.00", cell(table, 7, 3));
    }

    @Test
    public void equipmentTableHasOneRowPerEquipmentWithItsProfitAndImpact() throws Exception {
        Activity table = open(profitableFlowsheet(), R.id.button3, tabla_equi.class);
        // Nine rows: row 0 and the eight equipment in the order they were added.
        assertEquals(9, ((TableLayout) table.findViewById(R.id.tabla)).getChildCount());
        assertEquals("Equipment table", Flowsheet.text(table, R.id.textView14));
        assertEquals("1", cell(table, 1, 0));
        assertEquals("FEED3", cell(table, 1, 1));
        // Columns 8 and 9 are the equipment's profit and impact, one decimal and no grouping,
        // unlike the totals.
        assertEquals("-242.3", cell(table, 1, 8));
        assertEquals("11443.0", cell(table, 1, 9));
        // Row 6 is the sixth equipment added, the PRODUCT fed by stream 7 after the heater.
        assertEquals("PRODUCT", cell(table, 6, 1));
        assertEquals("395.2", cell(table, 6, 8));
    }

    @Test
    public void emailHoldsTheResultsAndOneLinePerEquipment() throws Exception {
        calc results = profitableFlowsheet();
        results.findViewById(R.id.button6).performClick();
        // The share button starts a chooser that wraps the ACTION_SEND intent.
        Intent chooser = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The totals lines use the same strings as the results screen.
        assertTrue(text, text.contains("Profits: 10.8 M\u20ac\nImpact: 35,515.2 i.u.\n"));
        // Each equipment line is the type, a colon, its six fields joined by " , " with empty ones
        // left blank, then profit in M€ and impact in i.u.
        assertTrue(text, text.contains("\nFEED3:  ,  , 1 ,  ,  ,  , -242.3M\u20ac , 11443.0i.u.\n"));
        // calc has filled in outlet 8 for this PRODUCT, the first product outlet after streams 1
        // to 7.
        assertTrue(text, text.contains("\nPRODUCT: 7 ,  , 8 ,  ,  ,  , 395.2M\u20ac , "));
        // Eight separators give nine pieces, so eight: one per equipment.
        assertEquals(8, text.split("M\u20ac , ").length - 1);
    }

    @Test
    public void errorsStopTheSimulationWithTheirMessages() throws Exception {
        // An empty database is refused before anything is calculated.
        Activity results = Flowsheet.simulate();
        assertEquals("There are 0 equipments. I can not calculate anything...", Flowsheet.text(results, R.id.textView7));

        NotasDataSource data = new NotasDataSource(RuntimeEnvironment.getApplication());
        data.open();
        // A notas row with no Top row, so the equipment has no properties.
        data.crearNota("FEED1");
        data.close();
        results = Flowsheet.simulate();
        assertEquals("There are one or more equipments without properties. Please, go back and check it.",
                Flowsheet.text(results, R.id.textView7));

        // The counts match, but the FEED1 still has no properties row: the Top row at 99 belongs
        // to no equipment.
        Flowsheet.save(Flowsheet.open(99, "PUMP"), "", "", "", "", "", "");
        results = Flowsheet.simulate();
        // The exact text, trailing "5" included, is what calc shows.
        assertEquals("There are one or more properties undefined. Please, go back and check it the equipment.5",
                Flowsheet.text(results, R.id.textView7));
        // One run can fill both textView7 and textView8.
        assertEquals("There are one or more streams undefined. Please, go back and check it.", Flowsheet.text(results, R.id.textView8));

        RuntimeEnvironment.getApplication().deleteDatabase("ranking");
        Flowsheet.add("FEED1", "", "", "1", "", "", "");
        // The PRODUCT has no inlet, so stream 1 from the feed leads nowhere.
        Flowsheet.add("PRODUCT", "", "", "", "", "", "");
        results = Flowsheet.simulate();
        assertEquals("There are one or more streams undefined. Please, go back and check it.", Flowsheet.text(results, R.id.textView8));

        RuntimeEnvironment.getApplication().deleteDatabase("ranking");
        Flowsheet.add("FEED1", "", "", "1", "", "", "");
        // A pump with an outlet pressure of 6 on the FEED1 stream; per the message, that stream
        // reaches the pump as gas.
        Flowsheet.add("PUMP", "1", "", "2", "", "", "6");
        Flowsheet.add("PRODUCT", "2", "", "", "", "", "");
        results = Flowsheet.simulate();
        assertEquals("The following errors were detected: There is gas in a pump. Please, reduce the inlet temperature or change the feed stream. ",
                Flowsheet.text(results, R.id.textView9));
        // Unit errors end with an "Error!" toast instead of the finished one.
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());

        // Stream 3 loops back from the separator to the mixer, so no feed reaches either.
        RuntimeEnvironment.getApplication().deleteDatabase("ranking");
        Flowsheet.add("FEED1", "", "", "1", "", "", "");
        Flowsheet.add("MIXER", "1", "3", "2", "", "", "");
        // Outlet 3 goes back to the mixer's inlet 2, closing the loop.
        Flowsheet.add("SEPARATOR", "2", "", "3", "4", "1", "0.5");
        Flowsheet.add("PRODUCT", "4", "", "", "", "", "");
        results = Flowsheet.simulate();
        assertEquals("There are equipments that no feed reaches. Please, go back and check it.", Flowsheet.text(results, R.id.textView8));

        RuntimeEnvironment.getApplication().deleteDatabase("ranking");
        Flowsheet.add("FEED3", "", "", "1", "", "", "");
        // A conversion of 1.5 is caught by the reactor's own check.
        Flowsheet.add("REACTOR", "1", "", "2", "", "", "1.5");
        Flowsheet.add("PRODUCT", "2", "", "", "", "", "");
        results = Flowsheet.simulate();
        assertEquals("The following errors were detected: The specified conversion of a reactor is greater than 1 (x>1). Its maximum value is 1. Please, check it. ",
                Flowsheet.text(results, R.id.textView9));
    }
}
