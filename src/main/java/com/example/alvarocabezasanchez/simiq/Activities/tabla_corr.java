/*
 * Builds a table of process streams at runtime from intent extras. onCreate unpacks the serialized
 * "corr" extra into a double[][] and reads the row count "n". It then adds n + 1 TableRows to the
 * TableLayout from R.layout.table: row 0 holds column headings and each later row i shows
 * corrientes[i]. Every row has twelve TextViews. The first and last both show the stream number,
 * and the ten between show pressure, temperature, vapour fraction, flow and six mole fractions.
 */
package com.example.alvarocabezasanchez.simiq.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.alvarocabezasanchez.simiq.R;

import java.text.NumberFormat;
import java.util.Locale;

public class tabla_corr extends Activity {
    private TableLayout tabla;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the fullscreen window flag before super.onCreate and before the layout is inflated,
        // so the table screen opens without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        System.out.println(NumberFormat.getNumberInstance(Locale.US).format(1000L));
        setContentView(R.layout.table);


        /*TABLA DE CORRIENTES*/
        tabla = findViewById(R.id.tabla);
        // Extras must carry "corr", a serialized array of per-stream double rows, and "n", the
        // number of streams to show; getInt returns 0 when "n" is absent, which leaves only the
        // heading row.
        bundle = getIntent().getExtras();
        double[][] corrientes = null;
        // A double[][] comes back from the Bundle as Object[], so each row is cast back to
        // double[] one at a time; when "corr" is absent, corrientes stays null.
        Object obj[] = (Object[]) bundle.getSerializable("corr");
        if (obj != null) {
            corrientes = new double[obj.length][];
            for (int fil = 0; fil < obj.length; fil++) {
                corrientes[fil] = (double[]) obj[fil];
            }
        }
        int n = bundle.getInt("n");
        // Runs n + 1 times: i == 0 is the heading row and i = 1..n read corrientes[i], so
        // corrientes needs at least n + 1 rows of at least 11 values each, and its row 0 is never
        // read here.
        for (int i = 0; i < n + 1; i++) {
            TableRow fila = new TableRow(this);
            // Ids follow i + 100 for the row and i + 200, i + 300, ... i + 1300 for columns 1 to
            // 12; with a step of 100 per column they stay distinct while n is below 100.
            fila.setId(i + 100);

            TextView tv_col1 = new TextView(this);
            TextView tv_col2 = new TextView(this);
            TextView tv_col3 = new TextView(this);
            TextView tv_col4 = new TextView(this);
            TextView tv_col5 = new TextView(this);
            TextView tv_col6 = new TextView(this);
            TextView tv_col7 = new TextView(this);
            TextView tv_col8 = new TextView(this);
            TextView tv_col9 = new TextView(this);
            TextView tv_col10 = new TextView(this);
            TextView tv_col11 = new TextView(this);
            TextView tv_col12 = new TextView(this);

            tv_col1.setId(i + 200);
            tv_col1.setPadding(25, 0, 10, 10);
            tv_col1.setGravity(Gravity.CENTER);

            tv_col2.setId(i + 300);
            tv_col2.setPadding(25, 0, 10, 10);
            tv_col2.setGravity(Gravity.CENTER);

            tv_col3.setId(i + 400);
            tv_col3.setPadding(25, 0, 10, 10);

            tv_col4.setId(i + 500);
            tv_col4.setPadding(25, 0, 10, 10);

            tv_col5.setId(i + 600);
            tv_col5.setPadding(25, 0, 10, 10);

            tv_col6.setId(i + 700);
            tv_col6.setPadding(25, 0, 10, 10);

            tv_col7.setId(i + 800);
            tv_col7.setPadding(25, 0, 10, 10);

            tv_col8.setId(i + 900);
            tv_col8.setPadding(25, 0, 10, 10);

            tv_col9.setId(i + 1000);
            tv_col9.setPadding(25, 0, 10, 10);

            tv_col10.setId(i + 1100);
            tv_col10.setPadding(25, 0, 10, 10);

            tv_col11.setId(i + 1200);
            tv_col11.setPadding(25, 0, 10, 10);

            tv_col12.setId(i + 1300);
            tv_col12.setPadding(25, 0, 10, 10);

            tv_col3.setGravity(Gravity.CENTER);
            tv_col4.setGravity(Gravity.CENTER);
            tv_col5.setGravity(Gravity.CENTER);
            tv_col6.setGravity(Gravity.CENTER);
            tv_col7.setGravity(Gravity.CENTER);
            tv_col8.setGravity(Gravity.CENTER);
            tv_col9.setGravity(Gravity.CENTER);
            tv_col10.setGravity(Gravity.CENTER);
            tv_col11.setGravity(Gravity.CENTER);
            tv_col12.setGravity(Gravity.CENTER);

            // Columns 1 and 12 get no colour and keep the theme's default text colour; each of the
            // ten value columns has its own fixed colour, the same in every row including the
            // heading.
            tv_col2.setTextColor(Color.parseColor("#66CCFF"));
            tv_col3.setTextColor(Color.parseColor("#CC6600"));
            tv_col4.setTextColor(Color.parseColor("#666699"));
            tv_col5.setTextColor(Color.parseColor("#33CCFF"));
            tv_col6.setTextColor(Color.parseColor("#330066"));
            tv_col7.setTextColor(Color.parseColor("#333366"));
            tv_col8.setTextColor(Color.parseColor("#336666"));
            tv_col9.setTextColor(Color.parseColor("#339966"));
            tv_col10.setTextColor(Color.parseColor("#33CC66"));
            tv_col11.setTextColor(Color.parseColor("#339999"));

            // The heading row uses bold italic for all twelve cells; its labels fix what each
            // index of a stream row means: 0 stream number, 1 pressure, 2 temperature, 3 vapour
            // fraction, 4 flow, 5 to 10 mole fractions of components A to F.
            if (i == 0) {
                tv_col1.setText("STREAM");
                tv_col1.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col2.setText("P (bar)");
                tv_col2.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col3.setText("T (ºC)");
                tv_col3.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col4.setText("V (Vapor/Total)");
                tv_col4.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col5.setText("F (kmol/h)");
                tv_col5.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col6.setText("A (mol/mol)");
                tv_col6.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col7.setText("B (mol/mol)");
                tv_col7.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col8.setText("C (mol/mol)");
                tv_col8.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col9.setText("D (mol/mol)");
                tv_col9.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col10.setText("E (mol/mol)");
                tv_col10.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col11.setText("F (mol/mol)");
                tv_col11.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col12.setText("STREAM");
                tv_col12.setTypeface(null, Typeface.BOLD_ITALIC);
            } else {
                // The stream number is printed with "%.0f" in the device's default locale, which
                // rounds to a whole number, e.g. 3.0 shows as "3".
                tv_col1.setText(String.format("%.0f", corrientes[i][0]));
                // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale;
                // the four state values get two decimals, e.g. 1.013 becomes "1.01".
                tv_col2.setText(String.format(Locale.ENGLISH, "%.2f", corrientes[i][1]));
                tv_col3.setText(String.format(Locale.ENGLISH, "%.2f", corrientes[i][2]));
                tv_col4.setText(String.format(Locale.ENGLISH, "%.2f", corrientes[i][3]));
                tv_col5.setText(String.format(Locale.ENGLISH, "%.2f", corrientes[i][4]));
                // Mole fractions get four decimals, e.g. 0.123456 shows as "0.1235"; a row with
                // fewer than 11 values throws ArrayIndexOutOfBoundsException in this block.
                tv_col6.setText(String.format(Locale.ENGLISH, "%.4f", corrientes[i][5]));
                tv_col7.setText(String.format(Locale.ENGLISH, "%.4f", corrientes[i][6]));
                tv_col8.setText(String.format(Locale.ENGLISH, "%.4f", corrientes[i][7]));
                tv_col9.setText(String.format(Locale.ENGLISH, "%.4f", corrientes[i][8]));
                tv_col10.setText(String.format(Locale.ENGLISH, "%.4f", corrientes[i][9]));
                tv_col11.setText(String.format(Locale.ENGLISH, "%.4f", corrientes[i][10]));
                // Repeats the stream number of column 1 at the right end of the row.
                tv_col12.setText(String.format("%.0f", corrientes[i][0]));

                // Data rows alternate style by i: even rows are bold and odd rows italic, so the
                // first stream (i = 1) is italic; the two stream-number columns are left out and
                // keep the normal typeface.
                if (i % 2 == 0) {
                    tv_col2.setTypeface(null, Typeface.BOLD);
                    tv_col3.setTypeface(null, Typeface.BOLD);
                    tv_col4.setTypeface(null, Typeface.BOLD);
                    tv_col5.setTypeface(null, Typeface.BOLD);
                    tv_col6.setTypeface(null, Typeface.BOLD);
                    tv_col7.setTypeface(null, Typeface.BOLD);
                    tv_col8.setTypeface(null, Typeface.BOLD);
                    tv_col9.setTypeface(null, Typeface.BOLD);
                    tv_col10.setTypeface(null, Typeface.BOLD);
                    tv_col11.setTypeface(null, Typeface.BOLD);
                } else {
                    tv_col2.setTypeface(null, Typeface.ITALIC);
                    tv_col3.setTypeface(null, Typeface.ITALIC);
                    tv_col4.setTypeface(null, Typeface.ITALIC);
                    tv_col5.setTypeface(null, Typeface.ITALIC);
                    tv_col6.setTypeface(null, Typeface.ITALIC);
                    tv_col7.setTypeface(null, Typeface.ITALIC);
                    tv_col8.setTypeface(null, Typeface.ITALIC);
                    tv_col9.setTypeface(null, Typeface.ITALIC);
                    tv_col10.setTypeface(null, Typeface.ITALIC);
                    tv_col11.setTypeface(null, Typeface.ITALIC);

                }

            }
            fila.addView(tv_col1);
            fila.addView(tv_col2);
            fila.addView(tv_col3);
            fila.addView(tv_col4);
            fila.addView(tv_col5);
            fila.addView(tv_col6);
            fila.addView(tv_col7);
            fila.addView(tv_col8);
            fila.addView(tv_col9);
            fila.addView(tv_col10);
            fila.addView(tv_col11);
            fila.addView(tv_col12);
            tabla.addView(fila);
        }
    }
}
