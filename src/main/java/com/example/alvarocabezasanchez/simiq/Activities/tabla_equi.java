/*
 * Builds an equipment table at runtime from intent extras and derives a profit and impact figure
 * for each unit from stream data. onCreate unpacks "pro" into String[][] and "corr" into
 * double[][] stream rows. It reads unit names from "equi" and the count from "n". It then fills
 * prof and imp by looking up each unit's outlet streams. A second pass adds a heading row and n
 * data rows of eleven TextViews to R.layout.table, showing number, name, six fields, profit
 * divided by 1000, and impact.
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

public class tabla_equi extends Activity {
    private TableLayout tabla;
    private Bundle bundle;
    private TextView text1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.table);

        tabla = findViewById(R.id.tabla);
        bundle = getIntent().getExtras();

        // Used only for non-integral profit and impact values: the US locale groups thousands with
        // ',' and keeps at most one decimal, dropping trailing zeros, e.g. 1234.56 becomes
        // "1,234.6".
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setMaximumFractionDigits(1);

        String[][] prop = null;
        // As with "corr", a serialized 2-D array arrives as Object[] and its rows are cast back
        // one at a time; prop and corrientes each stay null if their extra is absent.
        Object obj[] = (Object[]) bundle.getSerializable("pro");

        double[][] corrientes = null;
        Object obji[] = (Object[]) bundle.getSerializable("corr");
        if (obji != null) {
            corrientes = new double[obji.length][];
            for (int fil = 0; fil < obji.length; fil++) {
                corrientes[fil] = (double[]) obji[fil];
            }
        }

        if (obj != null) {
            prop = new String[obj.length][];
            for (int fil = 0; fil < obj.length; fil++) {
                prop[fil] = (String[]) obj[fil];
            }
        }

        // equi and prop are indexed by unit 0..n-1; each prop row needs at least six entries,
        // shown as inlet 1, inlet 2, outlet 1, outlet 2 and two parameters.
        String[] equi = bundle.getStringArray("equi");
        int n = bundle.getInt("n");
        // Java fills both arrays with 0.0, which is what a unit shows when it has no outlet-1
        // stream.
        double[] prof = new double[n];
        double[] imp = new double[n];
        for (int i = 0; i < n; i++) {
            try {
                // Profit and impact come from columns 11 and 12 of the corrientes rows whose
                // indices are the outlet stream numbers parsed from prop[i][2] and prop[i][3].
                // With only outlet 1 given, its row is used alone; with both given, the two rows
                // are summed, e.g. outlets "4" and "7" give prof[i] = corrientes[4][11] +
                // corrientes[7][11].
                if (!prop[i][2].isEmpty()) {
                    if (prop[i][3].isEmpty()) {
                        prof[i] = corrientes[Integer.valueOf(prop[i][2])][11];
                        imp[i] = corrientes[Integer.valueOf(prop[i][2])][12];
                    } else {
                        prof[i] = corrientes[Integer.valueOf(prop[i][2])][11] + corrientes[Integer.valueOf(prop[i][3])][11];
                        imp[i] = corrientes[Integer.valueOf(prop[i][2])][12] + corrientes[Integer.valueOf(prop[i][3])][12];
                    }
                }
            } catch (NullPointerException e){}
        }

        // textView14 comes from the layout also used by the stream table and is retitled here.
        text1 = findViewById(R.id.textView14);
        text1.setText("Equipment table");

        // Starts at -1 so the heading row is i == -1 and each data row can use i directly as the
        // 0-based unit index; the number shown is i + 1.
        for (int i = -1; i < n; i++) {
            TableRow fila = new TableRow(this);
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

            tv_col1.setId(i + 200);
            tv_col1.setPadding(25, 0, 10, 10);

            tv_col2.setId(i + 300);
            tv_col2.setPadding(25, 0, 10, 10);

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

            tv_col10.setId(i + 1000);
            tv_col10.setPadding(25, 0, 10, 10);

            tv_col11.setId(i + 1000);
            tv_col11.setPadding(25, 0, 10, 10);

            tv_col1.setGravity(Gravity.CENTER);
            tv_col2.setGravity(Gravity.CENTER);
            tv_col3.setGravity(Gravity.CENTER);
            tv_col4.setGravity(Gravity.CENTER);
            tv_col5.setGravity(Gravity.CENTER);
            tv_col6.setGravity(Gravity.CENTER);
            tv_col7.setGravity(Gravity.CENTER);
            tv_col8.setGravity(Gravity.CENTER);
            tv_col9.setGravity(Gravity.CENTER);
            tv_col10.setGravity(Gravity.CENTER);
            tv_col11.setGravity(Gravity.CENTER);

            // Columns 1 and 11 get no colour and keep the default; each value column has one fixed
            // colour in every row, heading included.
            tv_col2.setTextColor(Color.parseColor("#66CCFF"));
            tv_col3.setTextColor(Color.parseColor("#CC6600"));
            tv_col4.setTextColor(Color.parseColor("#666699"));
            tv_col5.setTextColor(Color.parseColor("#33CCFF"));
            tv_col6.setTextColor(Color.parseColor("#330066"));
            tv_col7.setTextColor(Color.parseColor("#333366"));
            tv_col8.setTextColor(Color.parseColor("#336666"));
            tv_col9.setTextColor(Color.parseColor("#00CC00"));
            tv_col10.setTextColor(Color.parseColor("#FF3300"));

            if(i==-1){
                tv_col1.setText("NUMBER");
                tv_col1.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col2.setText("EQUIPMENT");
                tv_col2.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col3.setText("INLET-1");
                tv_col3.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col4.setText("INLET-2");
                tv_col4.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col5.setText("OUTLET-1");
                tv_col5.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col6.setText("OUTLET-2");
                tv_col6.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col7.setText("PARAMETER-1");
                tv_col7.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col8.setText("PARAMETER-2");
                tv_col8.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col9.setText("PROFITS (M€)");
                tv_col9.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col10.setText("IMPACT (i.u.)");
                tv_col10.setTypeface(null, Typeface.BOLD_ITALIC);
                tv_col11.setText("NUMBER");
                tv_col11.setTypeface(null, Typeface.BOLD_ITALIC);
            } else {

                tv_col1.setText(String.valueOf(i + 1));
                tv_col2.setText(equi[i]);
                // prop[i][2] and prop[i][3] are shown exactly as given, the same strings that were
                // parsed as stream indices above.
                tv_col3.setText(prop[i][0]);
                tv_col4.setText(prop[i][1]);
                tv_col5.setText(prop[i][2]);
                tv_col6.setText(prop[i][3]);
                tv_col7.setText(prop[i][4]);
                tv_col8.setText(prop[i][5]);
                // The integer test is made on prof[i] before dividing, so the branches differ:
                // 1500 is integral and prints as "1.5" through "%.1f", while 2000.5 gives 2.0005,
                // which the formatter prints as "2" with no decimal.
                if(prof[i]==(int) prof[i]) {
                    tv_col9.setText(String.format(Locale.ENGLISH, "%.1f", prof[i]/1000));
                } else {
                    tv_col9.setText(formatter.format(prof[i]/1000));
                }
                // Impact is not scaled: 12.0 prints as "12.0" through "%.1f", and 12.34 prints as
                // "12.3" through the formatter.
                if(imp[i]==(int) imp[i]) {
                    tv_col10.setText(String.format(Locale.ENGLISH, "%.1f", imp[i]));
                } else {
                    tv_col10.setText(formatter.format(imp[i]));
                }
                // Repeats the unit number at the right end of the row, like column 1.
                tv_col11.setText(String.valueOf(i + 1));

                // i is 0-based here, so the first unit (i = 0) is bold and the second italic, the
                // reverse of the stream table, whose first data row has i = 1; the two number
                // columns keep the normal typeface.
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
            tabla.addView(fila);
        }
    }
}
