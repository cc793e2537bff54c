/*
 * Checks a flowsheet of equipment and numbered streams read from a local database, orders the
 * units so each one runs after whatever feeds it, and simulates them on a background task to show
 * total profit and impact. onCreate does all loading and checking in one pass. It fills equ and
 * pro from the data source and the Top table, counts unit streams into ncorr, runs count,
 * duplicate, coherence and range checks, gives each unit a position in ord, and only then executes
 * tarea. The task reads equ, pro and ord and writes stream rows into corrientes, which
 * onPostExecute sums and the three buttons pass on. A failed check or unit error cancels the task,
 * and onCancelled turns the shared flags into one message.
 */
package com.example.alvarocabezasanchez.simiq.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.alvarocabezasanchez.simiq.R;
import com.example.alvarocabezasanchez.simiq.ddbb.NotasDataSource;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Keeps all state in fields because onCreate, the three click listeners and the inner task all
 * work on the same arrays; the task writes corrientes from its worker thread while the listeners
 * read it on the main thread.
 */
public class calc extends Activity {

    /**
     * Supplies the equipment list: tot() gives the count, text(i) the type and pos(i) the key of
     * the matching Top row. It is opened in onCreate and onResume and closed in onPause, so it
     * must be open before those three calls.
     */
    private NotasDataSource dataSource;
    /**
     * Number of equipment units from dataSource.tot(); it sizes equ, pro and ord and bounds every
     * per-equipment loop, including the position walk in doInBackground.
     */
    private int equipmentCount;
    /**
     * Count of PRODUCT units. Their outlets take stream numbers ncorr+1 to ncorr+npro, which is
     * why onPostExecute sums rows up to ncorr+npro and corrientes gets npro extra rows.
     */
    private int npro;
    /**
     * Type string per equipment index, such as FEED1, MIXER or PRODUCT; every switch and equals
     * test in the class branches on it, and it stays null for all entries when loading stops
     * early.
     */
    private String[] equ;
    /**
     * Six text settings per equipment, in the order of the Top columns user, point, r, s, t and u:
     * [0] and [1] are inlet stream numbers, [2] and [3] outlet stream numbers, [4] and [5] numbers
     * handed to mod. An empty string means unset, which is why every stream check calls isEmpty
     * before Integer.valueOf.
     */
    private String [][] pro;
    /**
     * Unit calculations; each call returns an array whose entries 1 to 12 are copied into a stream
     * row and whose entry 13, where it is read, carries an error code.
     */
    private modulos mod;
    /**
     * Number of streams produced by units, accumulated in onCreate from the field default of 0:
     * two for a SEPARATOR, none for PRODUCT or an unknown type, one for every other type. It is
     * never reset, so it is valid only for a single onCreate on this instance.
     */
    private int ncorr;
    private Button streamTableButton;
    private Button equipmentTableButton;
    private Button emailButton;
    /**
     * Set to 1 when the user presses back on the progress dialog; onCancelled then throws away the
     * other messages and shows only the cancel text.
     */
    private int cancelled;
    private ImageView money;
    private ImageView pol;
    /**
     * Background simulation, built in onCreate before any check so that failing checks can call
     * cancel on it; execute is reached only after every check passes.
     */
    private MiTareaAsincronaDialog tarea;
    /**
     * Progress dialog created in onPreExecute; it is still null until that runs, which onCancelled
     * guards with a catch.
     */
    private ProgressDialog dialog;
    /**
     * text reports loading of equipment and properties, text2 the stream checks, text3 the
     * simulation result; text4 and text5 show profit and impact, and text6 is cleared and only
     * restyled.
     */
    private TextView text;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;

    /**
     * Helper for the ranking database that holds the Top table; both it and bd are closed inside
     * onCreate once the reads are done, on either branch.
     */
    private db admin;
    SQLiteDatabase bd;
    Cursor file;

    /**
     * Top key of the equipment being loaded, taken from dataSource.pos(i) and placed in the
     * per-equipment query.
     */
    private int position;
    /**
     * Formatted profit text set in onPostExecute for the email body; it is null until a run
     * finishes, and string concatenation then prints it as null.
     */
    private String pp;
    /**
     * Formatted impact text, set together with pp and with the same null case.
     */
    private String impp;

    /**
     * Stream table whose row index is the stream number. Column 0 holds that number, columns 1 to
     * 12 the values a unit returns; column 4 is tested for zero before a unit runs, column 11 is
     * summed as profit and column 12 as impact. Row 0 is never summed.
     */
    double[][] corrientes;
    /**
     * Per equipment: [i][0] is its 1-based position in calculation order, 0 while unplaced, and
     * [i][1] is set to i whenever [i][0] is set, so equ[ord[f][1]] and pro[f] describe the same
     * unit.
     */
    int[][] ord;
    /**
     * How many equipment have a position; the ordering loop stops once it reaches equipmentCount
     * or stops growing.
     */
    int orderedCount;
    /**
     * Offset above ncorr for the next product outlet, starting at 1, so the first product outlet
     * becomes ncorr+1.
     */
    int productIndex;

    /**
     * Error flags set by the background task before it cancels itself; onCancelled turns each
     * nonzero flag into a message. gerrec holds 1, 2 or 3, gerrecv holds 0 or 3, and the rest hold
     * 0 or 1. error is set to 1 by onCreate instead, when an equipment has no properties row.
     */
    int gerb;
    int gerbp;
    int gervalv;
    int gercomp;
    int gercompp;
    int germix;
    int gerrec;
    int gerrecv;
    int gerspli;
    int error;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // poner a full screen
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);

        System.out.println(NumberFormat.getNumberInstance(Locale.US).format(1000));

        mod=new modulos();

        // The data source has to be open here because tot(), text() and pos() are read a few lines
        // below.
        dataSource=new NotasDataSource(this);
        dataSource.open();

        // Abrir conexion con la base de datos
        admin=new db(this,"ranking",null,1);
        // Writable handle used only for the reads of Top in this method; it is closed on both the
        // mismatch path and the loading path before any stream check runs.
        bd= admin.getWritableDatabase();

        text=findViewById(R.id.textView7);
        text2=findViewById(R.id.textView8);
        text3=findViewById(R.id.textView9);
        text4=findViewById(R.id.textView33);
        text5=findViewById(R.id.textView34);
        text6=findViewById(R.id.textView35);
        // money and pol get background images only in onPostExecute; until then they keep the
        // layout's look.
        money=findViewById(R.id.surfaceView2);
        pol=findViewById(R.id.surfaceView3);
        // Created before any check so that the property and stream checks can call cancel on it
        // ahead of the single execute further down.
        tarea=new MiTareaAsincronaDialog();
        streamTableButton=findViewById(R.id.button4);
        equipmentTableButton=findViewById(R.id.button3);
        emailButton=findViewById(R.id.button6);

        // MULTIPLY tints each button background; a click switches its button to a darker tint
        // before leaving the screen, and onResume restores these three colours.
        streamTableButton.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
        equipmentTableButton.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
        emailButton.getBackground().setColorFilter(Color.parseColor("#55AABB"), PorterDuff.Mode.MULTIPLY);


        // Cargar el tipo y propiedades de cada equipo en un vector y una matriz
        equipmentCount=dataSource.tot();

        // Both arrays are sized by the equipment count; with 0 equipment they are empty and every
        // per-equipment loop below does nothing.
        equ=new String[equipmentCount];
        pro=new String[equipmentCount][6];

        // Iniciar errores (por defecto= a 0=no hay)
        cancelled=0;
        gerb=0;
        gercomp=0;
        germix=0;
        error=0;
        gercompp=0;
        gerbp=0;
        gervalv=0;
        gerrec=0;
        gerrecv=0;
        gerspli=0;


        // Comprueba que al menos un equipamiento tenga sus propiedades definidas (para mostrar error)
        String [] columns={"position","user","point","r","s","t","u"};
        // propertyRows counts rows in Top. Exactly one properties row per equipment is required.
        file=bd.query("Top", columns, null,null,null,null,null);
        file.moveToFirst();
        // Counted before the branch below so the mismatch test can compare it with equipmentCount;
        // the query only needs the row count here.
        int propertyRows = file.getCount();
        file.close();

        // Comprueba que no haya ninguna fila en DDBB(definicion de propiedades) para equipos inexistentes
        if (equipmentCount==0) {
            // da error
            text.setText("There are 0 equipments. I can not calculate anything...");
            // With zero equipment the method carries on: if Top is also empty, the loading branch
            // runs with ncorr 0, every count and match test passes with 0, and only the gh guard
            // keeps the task from starting.
            this.error();
        }

        // A mismatch skips all loading, so equ and pro keep null entries and corrientes is never
        // allocated; the email listener's NullPointerException catch is what copes with that
        // later.
        if (equipmentCount != propertyRows) {
            // da error
            text.setText("There are one or more equipments without properties. Please, go back and check it.");
            this.error();
            // Closed here because the loading branch, which closes them on its own path, is
            // skipped.
            bd.close();
            admin.close();
        }

        // Cargo la informacion del la BBDD en mis variables (exceptuando las propiedades)
        else  {
            int i;
            int j;

            // The six selected columns of the Top row whose position matches dataSource.pos(i) are
            // copied in order into pro[i][0] to pro[i][5].
            for (i=0; i<equipmentCount;i++) {
                equ[i]=dataSource.text(i);
                position=dataSource.pos(i);
                file = bd.rawQuery("select user,point, r,s,t,u  from Top where position="+position, null);
                file.moveToFirst();

                // Comprueba que cada equipo tenga sus propiedades definidas
                for (j=0; j<6;j++) {
                    // getString on a cursor with no matching row throws, so a missing properties
                    // row lands in the catch. Its fields are left empty, so the stream checks
                    // below stop the simulation.
                    try{
                        pro[i][j]=file.getString(j);
                    }
                    catch (RuntimeException e) {
                        text.setText("There are one or more properties undefined. Please, go back and check it the equipment."+j);
                        this.error();
                        pro[i][j]="";
                        error=1;
                        // Si no cuadran paro la simulacion.
                        tarea.cancel(true);
                    }
                    // Text goes back to Ok only while no property has failed; after one failure
                    // error stays 1 and the error text remains for the rest of the loop.
                    if (error==0) {
                        text.setText("Ok");
                    }
                }
                file.close();
            }
            bd.close();
            admin.close();


            // Si estan todos los equipos actualizo el nº corrientes y comienzo el resto de comprobaciones
            int k;
            // npro and productIndex are set fresh here, while ncorr keeps adding to its field
            // value.
            npro=0;
            int otherStream;
            int stream;
            int gg;
            productIndex=1;

            // Streams are counted by their producing unit. Example: FEED1, HEATER, SEPARATOR and
            // PRODUCT give ncorr = 1 + 1 + 2 + 0 = 4 and npro = 1, so corrientes gets 4 + 1 + 1 +
            // 1 = 7 rows.
            for (i=0; i<equipmentCount;i++)
            {
                switch (equ[i])
                {
                    case "FEED1":

                        ncorr=ncorr+1;
                        break;

                    case "VALVE":

                        ncorr=ncorr+1;
                        break;

                    case "COMPRESSOR":

                        ncorr=ncorr+1;
                        break;

                    case "FEED2":

                        ncorr=ncorr+1;
                        break;

                    case "FEED3":

                        ncorr=ncorr+1;
                        break;

                    case "MIXER":

                        ncorr=ncorr+1;
                        break;

                    case "SEPARATOR":

                        ncorr=ncorr+2;
                        break;

                    case "PUMP":

                        ncorr=ncorr+1;
                        break;

                    case "HEATER":

                        ncorr=ncorr+1;
                        break;

                    case "REACTOR":

                        ncorr=ncorr+1;
                        break;

                    case "PRODUCT":

                        ncorr=ncorr+0;
                        npro=npro+1;
                        break;

                    default:

                        // Unknown types, including an entry left unselected, add no stream and are
                        // later never placed by the ordering loop.
                        ncorr=ncorr+0;
                        break;

                }
            }

            // Resetear indices con nuevo con npro (aumentara en 1) (sumo una linea mas con producto a cero
            // para proteger al programa en ejecuciones con infinito como resultado (feed = producto), ya que
            // inicializare los flujos de salida de producto en ese valor.
            corrientes=new double[ncorr+1+npro+1][13];


            // Comprueba que todas las corrientes estan definidas (para mostrar error)

            nentr=0;
            nsal=0;

            // nentr ends as the number of filled inlet cells (columns 0 and 1) and nsal as the
            // number of filled outlet cells (columns 2 and 3), over all equipment.
            for (i=0; i<equipmentCount;i++)
            {
                if (pro[i][0].isEmpty() == false) {
                    nentr=nentr+1;
                }
            }

            for (i=0; i<equipmentCount;i++)
            {
                if (pro[i][1].isEmpty() == false) {
                    nentr=nentr+1;
                }
            }


            for (i=0; i<equipmentCount;i++)
            {
                if (pro[i][2].isEmpty() == false) {
                    nsal=nsal+1;
                }
            }


            for (i=0; i<equipmentCount;i++)
            {
                if (pro[i][3].isEmpty() == false) {
                    nsal=nsal+1;
                }
            }

            // Every unit stream needs one producer cell and one consumer cell, so a complete sheet
            // fills exactly 2*ncorr stream cells. Example: FEED1 into HEATER into PRODUCT gives
            // ncorr 2 and fills the feed outlet, the heater inlet and outlet, and the product
            // inlet: 4 = 2*2. A product outlet counts only if set in Top, since numbers are given
            // to product outlets only after this test.
            if (nsal+nentr != ncorr*2) {
                // da error
                text2.setText("There are one or more streams undefined. Please, go back and check it.");
                tarea.cancel(true);
                this.error();
            }

            // Si no hay error salgo de aqui!!!!!!!

            else {

                // Cuento el numero de productos, les asigno una corriente, y la sumo al total de corrientes
                // al lado, una vez lo haya hecho, sabre el numero total de corrientes. Ahora solo tengo que compro
                // No las mismas entradas (especialmente en las mezclas), y mas tarde determinar los flujos de salida
                // en funcion del calculo. Hay que repetir el bucle de datos por parejas (tal como s ees en el maracon
                // para evitar errores con respecto a las posiciones)

                // Asigno corriente de salida a productos
                for (i=0; i<equipmentCount;i++)
                {
                    // Product outlets get numbers above every unit stream: with ncorr 4 and two
                    // products they become 5 and 6, the extra rows of corrientes. This runs before
                    // the outlet duplicate checks so that those checks see the product numbers
                    // too.
                    if (equ[i].equals("PRODUCT") == true) {
                        pro[i][2]=String.valueOf(ncorr+productIndex);
                        productIndex=productIndex+1;
                    }
                }


                // Comprobar duplicidad de entradas: bucle for for para cada flujo

                int dup=0;

                // Each pairwise duplicate check visits every ordered pair, so one clash is found
                // twice, as (i,k) and as (k,i). break leaves only the inner loop, so text2 ends up
                // showing the last pair found. dup only decides whether the coherence step below
                // runs.
                for (i=0; i<equipmentCount;i++)
                {
                    for (k=0; k<equipmentCount;k++)
                    {
                        if (pro[i][0].isEmpty() == false)
                        { if (pro[k][0].isEmpty() == false)
                        {
                            if (i != k)
                            {
                                // Stream cells must hold integers: Integer.valueOf throws
                                // NumberFormatException on other text, and nothing in onCreate
                                // catches it.
                                stream=Integer.valueOf(pro[i][0]);
                                otherStream=Integer.valueOf(pro[k][0]);
                                if (stream==otherStream) {
                                    text2.setText("There are duplicated feeds. Please, go back and check it in equipments number: "+(i+1)+" and "+(k+1));
                                    dup=dup+1;
                                    this.error();
                                    break;
                                }
                            }
                        }}
                    }
                }


                // First inlet of one equipment against the second inlet of every other, so one
                // stream can feed only one inlet slot in the whole sheet.
                for (i=0; i<equipmentCount;i++)
                {
                    for (k=0; k<equipmentCount;k++)
                    {
                        if (pro[i][0].isEmpty() == false)
                        { if (pro[k][1].isEmpty() == false)
                        {
                            if (i != k)
                            {
                                stream=Integer.valueOf(pro[i][0]);
                                otherStream=Integer.valueOf(pro[k][1]);
                                if (stream==otherStream) {
                                    text2.setText("There are duplicated feeds. Please, go back and check it in equipments number: "+(i+1)+" and "+(k+1));
                                    this.error();
                                    dup=dup+1;

                                    break;
                                }
                            }
                        }  }
                    }
                }



                // Second inlets against each other; in doInBackground only a MIXER ever reads its
                // second inlet.
                for (i=0; i<equipmentCount;i++)
                {
                    for (k=0; k<equipmentCount;k++)
                    {
                        if (pro[i][1].isEmpty() == false)
                        { if (pro[k][1].isEmpty() == false)
                        {
                            if (i != k)
                            {
                                stream=Integer.valueOf(pro[i][1]);
                                otherStream=Integer.valueOf(pro[k][1]);
                                if (stream==otherStream) {
                                    text2.setText("There are duplicated feeds in a mixer. Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    dup=dup+1;

                                    break;
                                }
                            }
                        }  }
                    }
                }



                // The two inlets of one mixer must differ. Here break exits the only loop, so
                // mixers listed after the first clash are not checked.
                for (i=0; i<equipmentCount;i++)
                {

                    if (equ[i].equals("MIXER") == true) {
                        {
                            if (pro[i][0].isEmpty() == false)
                            {
                                if (pro[i][1].isEmpty() == false)
                                {
                                    stream=Integer.valueOf(pro[i][0]);
                                    otherStream=Integer.valueOf(pro[i][1]);
                                    if (stream==otherStream) {
                                        text2.setText("There are duplicated feeds in a mixer. Please, go back and check it in equipment "+(i+1));
                                        this.error();
                                        dup=dup+1;

                                        break;
                                    }
                                }
                            }
                        }
                    }

                }

                // First outlets must be unique across all equipment, product outlets included
                // since they were numbered just above.
                for (i=0; i<equipmentCount;i++)
                {
                    for (k=0; k<equipmentCount;k++)
                    {
                        if (pro[i][2].isEmpty() == false)
                        {
                            if (pro[k][2].isEmpty() == false)
                            {
                                if (i != k)
                                {
                                    stream=Integer.valueOf(pro[i][2]);
                                    otherStream=Integer.valueOf(pro[k][2]);
                                    if (stream==otherStream) {
                                        text2.setText("There are duplicated outlets. Please, go back and check it in equimpents numer: "+(i+1)+" and "+(k+1));
                                        this.error();
                                        dup=dup+1;

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }



                // Second outlets against each other; in doInBackground only a SEPARATOR writes to
                // its second outlet.
                for (i=0; i<equipmentCount;i++)
                {
                    for (k=0; k<equipmentCount;k++)
                    {
                        if (pro[i][3].isEmpty() == false)
                        { if (pro[k][3].isEmpty() == false)
                        {
                            if (i != k)
                            {
                                stream=Integer.valueOf(pro[i][3]);
                                otherStream=Integer.valueOf(pro[k][3]);
                                if (stream==otherStream) {
                                    text2.setText("There are duplicated outlets in a separator. Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    dup=dup+1;

                                    break;
                                }
                            }
                        }  }
                    }
                }



                // First outlet of one equipment against the second outlet of every other.
                for (i=0; i<equipmentCount;i++)
                {
                    for (k=0; k<equipmentCount;k++)
                    {
                        if (pro[i][2].isEmpty() == false)
                        { if (pro[k][3].isEmpty() == false)
                        {
                            if (i != k)
                            {
                                stream=Integer.valueOf(pro[i][2]);
                                otherStream=Integer.valueOf(pro[k][3]);
                                if (stream==otherStream) {
                                    text2.setText("There are duplicated outlets. Please, go back and check it equipments number: "+(i+1)+" and "+(k+1));
                                    this.error();
                                    dup=dup+1;

                                    break;
                                }
                            }
                        }  }
                    }
                }

                // The two outlets of one separator must differ; as with mixers, break ends the
                // scan at the first clash.
                for (i=0; i<equipmentCount;i++)
                {

                    if (equ[i].equals("SEPARATOR") == true) {
                        {
                            if (pro[i][2].isEmpty() == false)
                            {
                                if (pro[i][3].isEmpty() == false)
                                {
                                    stream=Integer.valueOf(pro[i][2]);
                                    otherStream=Integer.valueOf(pro[i][3]);
                                    if (stream==otherStream) {
                                        text2.setText("There are duplicated outlets in a separator. Please, go back and check it equipment "+(i+1));
                                        this.error();
                                        dup=dup+1;

                                        break;
                                    }
                                }
                            }
                        }
                    }

                }

                // Comprobar duplicidad de entradas de vuelta. Si se ve menos (salidas), es porque hay deplicados. Creo!
                // para ello comparo corrientes de entrada con las de salida
                if (dup<=0) {

                    // Runs only without duplicates, since a stream used twice would add extra
                    // matches and could offset a missing one.
                    int matches;
                    matches=0;

                    // matches counts every inlet/outlet pair carrying the same number, over all
                    // four column combinations. With no duplicates each unit stream matches exactly
                    // once, so matches must equal ncorr. Product outlets lie above ncorr and match
                    // nothing while inlets stay within 1..ncorr.
                    for (i=0; i<equipmentCount;i++)
                    {
                        for (k=0; k<equipmentCount;k++) {
                            if (pro[i][0].isEmpty() == false)
                            {
                                if (pro[k][2].isEmpty() == false)
                                {
                                    stream=Integer.valueOf(pro[i][0]);
                                    otherStream=Integer.valueOf(pro[k][2]);
                                    if (stream==otherStream)
                                    {
                                        matches=matches+1;
                                    }
                                }
                            }}
                    }

                    // Inlets in column 0 against second outlets, which covers streams leaving a
                    // separator.
                    for (i=0; i<equipmentCount;i++)
                    {
                        for (k=0; k<equipmentCount;k++){
                            if (pro[i][0].isEmpty() == false)
                            {
                                if (pro[k][3].isEmpty() == false)
                                {
                                    stream=Integer.valueOf(pro[i][0]);
                                    otherStream=Integer.valueOf(pro[k][3]);
                                    if (stream==otherStream)
                                    {
                                        matches=matches+1;
                                    }
                                }
                            }
                        }}

                    // Second inlets, which only mixers use, against first outlets.
                    for (i=0; i<equipmentCount;i++)
                    {
                        for (k=0; k<equipmentCount;k++) {
                            if (pro[i][1].isEmpty() == false)
                            {
                                if (pro[k][2].isEmpty() == false)
                                {
                                    stream=Integer.valueOf(pro[i][1]);
                                    otherStream=Integer.valueOf(pro[k][2]);
                                    if (stream==otherStream)
                                    {
                                        matches=matches+1;
                                    }
                                }
                            }}
                    }

                    // Second inlets against second outlets, the case of a separator feeding a
                    // mixer's second slot.
                    for (i=0; i<equipmentCount;i++)
                    {
                        for (k=0; k<equipmentCount;k++) {
                            if (pro[i][1].isEmpty() == false)
                            {
                                if (pro[k][3].isEmpty() == false)
                                {
                                    stream=Integer.valueOf(pro[i][1]);
                                    otherStream=Integer.valueOf(pro[k][3]);
                                    if (stream==otherStream)
                                    {
                                        matches=matches+1;
                                    }
                                }
                            }}
                    }

                    // Comprobar correntes con numeros mayores que la cantidad total de corrientes (error EPIC)

                    int gh=0;

                    // matches below ncorr means some stream has no matching producer or consumer.
                    if (matches != ncorr)
                    {

                        text2.setText("There is no coherence between the feeds and the outputs. Please, go back and check it.");
                        this.error();

                    }

                    else
                    {
                        // Range check: the stream numbers that matter for each type must not
                        // exceed ncorr. PRODUCT checks only its inlet, since its outlet lies above
                        // ncorr by construction; feeds check only their outlet; HEATER checks
                        // outlet then inlet; every other type checks each filled cell. gh counts
                        // equipment that pass and any failure zeroes it, so gh != 0 below means at
                        // least one equipment and none failed.
                        for (i=0; i<equipmentCount;i++)
                        {
                            if (equ[i].equals("PRODUCT") == true) {
                                if (Integer.valueOf(pro[i][0])> ncorr)
                                {
                                    text2.setText("There are streams with a number greater than the total amount of streams. Please, go back and check it.");
                                    this.error();
                                    gh=0;
                                    tarea.cancel(true);
                                    break;
                                }

                                else
                                {
                                    gh=gh+1;
                                }
                            }
                            else if (equ[i].equals("FEED1") == true) {
                                if (Integer.valueOf(pro[i][2])> ncorr)
                                {
                                    text2.setText("There are streams with a number greater than the total amount of streams. Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    gh=0;
                                    tarea.cancel(true);
                                    break;
                                }

                                else
                                {
                                    gh=gh+1;
                                }
                            }

                            else if (equ[i].equals("FEED2") == true) {
                                if (Integer.valueOf(pro[i][2])> ncorr)
                                {
                                    text2.setText("There are streams with a number greater than the total amount of streams.  Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    gh=0;
                                    tarea.cancel(true);
                                    break;
                                }

                                else
                                {
                                    gh=gh+1;
                                }
                            }

                            else if (equ[i].equals("FEED3") == true) {
                                if (Integer.valueOf(pro[i][2])> ncorr)
                                {
                                    text2.setText("There are streams with a number greater than the total amount of streams.  Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    gh=0;
                                    tarea.cancel(true);
                                    break;
                                }

                                else
                                {
                                    gh=gh+1;
                                }
                            }

                            else if (equ[i].equals("HEATER") == true) {
                                if (Integer.valueOf(pro[i][2])> ncorr)

                                {
                                    text2.setText("There are streams with a number greater than the total amount of streams.  Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    gh=0;
                                    tarea.cancel(true);
                                    break;
                                }

                                else if (Integer.valueOf(pro[i][0])> ncorr)
                                {
                                    text2.setText("There are streams with a number greater than the total amount of streams.  Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    gh=0;
                                    tarea.cancel(true);
                                    break;
                                }

                                else
                                {
                                    gh=gh+1;
                                }
                            }


                            else
                            {
                                // Cada corriente definida se comprueba por separado
                                if (pro[i][0].isEmpty() == false && Integer.valueOf(pro[i][0])> ncorr) {
                                    text2.setText("There are streams with a number greater than the total amount of streams.  Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    gh=0;
                                    tarea.cancel(true);
                                    break;
                                }
                                if (pro[i][1].isEmpty() == false && Integer.valueOf(pro[i][1])> ncorr) {
                                    text2.setText("There are streams with a number greater than the total amount of streams.  Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    gh=0;
                                    tarea.cancel(true);
                                    break;
                                }
                                if (pro[i][2].isEmpty() == false && Integer.valueOf(pro[i][2])> ncorr) {
                                    text2.setText("There are streams with a number greater than the total amount of streams.  Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    gh=0;
                                    tarea.cancel(true);
                                    break;
                                }
                                if (pro[i][3].isEmpty() == false && Integer.valueOf(pro[i][3])> ncorr) {
                                    text2.setText("There are streams with a number greater than the total amount of streams.  Please, go back and check it in equipment "+(i+1));
                                    this.error();
                                    gh=0;
                                    tarea.cancel(true);
                                    break;
                                }
                                gh=gh+1;
                            }
                        }

                        // Ponerle los numeros en orden a los equipos conectandolos a corrientes

                        if (gh!=0)
                        {
                            // ord starts with every position 0, which marks every equipment
                            // unplaced; gg is the last position handed out.
                            ord=new int[equipmentCount][2];
                            orderedCount=0;
                            gg=0;
                            // corri[s] becomes 1 once the producer of stream s is placed. Its
                            // indices run 1 to ncorr, so product outlets above ncorr are never
                            // marked here.
                            int[] corri=new int[ncorr+1];

                            for (i=1; i<=ncorr;i++)
                            {
                                corri[i]=0;
                            }


                            // Each pass places every unit whose inlet streams are already marked
                            // and gives it the next position gg. A producer therefore always gets
                            // a smaller position than its consumers, and feeds are placed in the
                            // first pass. The loop ends when every equipment has a position, or
                            // after a pass that places none: a recycle or an unknown equipment that
                            // no feed reaches. The task then is not started.
                            int placed;
                            do {
                                // placed keeps the count from before the pass so the loop
                                // condition can tell whether this pass placed anything.
                                placed=orderedCount;

                                // i=n corriente
                                for (i=0; i<equipmentCount;i++)
                                {
                                    // A feed has no inlet, so it is placed the first time it is
                                    // seen; its marked outlet is what keeps it from being placed
                                    // again in a later pass.
                                    if (equ[i].equals("FEED1") == true) {

                                        if (corri[Integer.valueOf(pro[i][2])] != 1)
                                        {
                                            corri[Integer.valueOf(pro[i][2])]=1;
                                            gg=gg+1;
                                            ord[i][0]=gg;
                                            ord[i][1]=i;

                                            orderedCount=orderedCount+1;
                                        }

                                    }
                                    else if (equ[i].equals("FEED2") == true) {
                                        if (corri[Integer.valueOf(pro[i][2])] !=1)
                                        {
                                            corri[Integer.valueOf(pro[i][2])]=1;
                                            gg=gg+1;

                                            ord[i][0]=gg;
                                            ord[i][1]=i;

                                            orderedCount=orderedCount+1;
                                        }

                                    }
                                    else if (equ[i].equals("FEED3") == true) {
                                        if (corri[Integer.valueOf(pro[i][2])] != 1)
                                        {
                                            corri[Integer.valueOf(pro[i][2])]=1;
                                            gg=gg+1;

                                            ord[i][0]=gg;
                                            ord[i][1]=i;

                                            orderedCount=orderedCount+1;
                                        }
                                    }

                                    else if (equ[i].equals("MIXER") == true)
                                    {
                                        // A mixer waits until both inlets are marked and is
                                        // skipped once its own outlet is marked.
                                        if (corri[Integer.valueOf(pro[i][2])] != 1)

                                        {
                                            if (corri[Integer.valueOf(pro[i][0])] != 0)
                                            {
                                                if (corri[Integer.valueOf(pro[i][1])] != 0)
                                                {
                                                    corri[Integer.valueOf(pro[i][2])]=1;
                                                    gg=gg+1;

                                                    ord[i][0]=gg;
                                                    ord[i][1]=i;

                                                    orderedCount=orderedCount+1;
                                                }
                                            }

                                        }
                                    }

                                    else if (equ[i].equals("SEPARATOR") == true)
                                    {
                                        // A separator waits for its inlet, then marks both outlets
                                        // at once; either outlet already marked blocks it.
                                        if (corri[Integer.valueOf(pro[i][2])] != 1)

                                        {
                                            if (corri[Integer.valueOf(pro[i][3])] != 1)
                                            {
                                                if (corri[Integer.valueOf(pro[i][0])] != 0)
                                                {
                                                    corri[Integer.valueOf(pro[i][2])]=1;
                                                    corri[Integer.valueOf(pro[i][3])]=1;
                                                    gg=gg+1;

                                                    ord[i][0]=gg;
                                                    ord[i][1]=i;

                                                    orderedCount=orderedCount+1;
                                                }
                                            }


                                        }
                                    }

                                    else if (equ[i].equals("HEATER") == true)
                                    {
                                        // HEATER, REACTOR, PUMP, COMPRESSOR and VALVE share one
                                        // rule: inlet marked, outlet not yet marked.
                                        if (corri[Integer.valueOf(pro[i][2])] != 1)

                                        {
                                            if (corri[Integer.valueOf(pro[i][0])] != 0)
                                            {
                                                corri[Integer.valueOf(pro[i][2])]=1;
                                                gg=gg+1;

                                                ord[i][0]=gg;
                                                ord[i][1]=i;

                                                orderedCount=orderedCount+1;
                                            }
                                        }
                                    }

                                    else if (equ[i].equals("REACTOR") == true)
                                    {
                                        if (corri[Integer.valueOf(pro[i][2])] != 1)

                                        {
                                            if (corri[Integer.valueOf(pro[i][0])] != 0)
                                            {
                                                corri[Integer.valueOf(pro[i][2])]=1;
                                                gg=gg+1;

                                                ord[i][0]=gg;
                                                ord[i][1]=i;

                                                orderedCount=orderedCount+1;
                                            }
                                        }
                                    }

                                    else if (equ[i].equals("PUMP") == true)
                                    {
                                        if (corri[Integer.valueOf(pro[i][2])] != 1)

                                        {
                                            if (corri[Integer.valueOf(pro[i][0])] != 0)
                                            {
                                                corri[Integer.valueOf(pro[i][2])]=1;
                                                gg=gg+1;

                                                ord[i][0]=gg;
                                                ord[i][1]=i;

                                                orderedCount=orderedCount+1;
                                            }
                                        }
                                    }

                                    else if (equ[i].equals("COMPRESSOR") == true)
                                    {
                                        if (corri[Integer.valueOf(pro[i][2])] != 1)

                                        {
                                            if (corri[Integer.valueOf(pro[i][0])] != 0)
                                            {
                                                corri[Integer.valueOf(pro[i][2])]=1;
                                                gg=gg+1;

                                                ord[i][0]=gg;
                                                ord[i][1]=i;

                                                orderedCount=orderedCount+1;
                                            }
                                        }
                                    }

                                    else if (equ[i].equals("VALVE") == true)
                                    {
                                        if (corri[Integer.valueOf(pro[i][2])] != 1)

                                        {
                                            if (corri[Integer.valueOf(pro[i][0])] != 0)
                                            {
                                                corri[Integer.valueOf(pro[i][2])]=1;
                                                gg=gg+1;

                                                ord[i][0]=gg;
                                                ord[i][1]=i;

                                                orderedCount=orderedCount+1;
                                            }
                                        }
                                    }

                                    else if (equ[i].equals("PRODUCT") == true)
                                    {
                                        // A product has no outlet to mark, so ord[i][0]==0 alone
                                        // stops a second placement; without braces it governs the
                                        // whole nested if below.
                                        if (ord[i][0]==0)

                                            if (corri[Integer.valueOf(pro[i][0])] != 0)
                                            {
                                                gg=gg+1;

                                                ord[i][0]=gg;
                                                ord[i][1]=i;

                                                orderedCount=orderedCount+1;
                                            }
                                    }

                                }
                            }

                            while (orderedCount < equipmentCount && orderedCount > placed);

                            // Example: listed as PRODUCT (inlet 2), HEATER (inlet 1, outlet 2),
                            // FEED1 (outlet 1), pass one places only the feed at 1, pass two the
                            // heater at 2, pass three the product at 3, and the loop stops because
                            // orderedCount reached 3. A short count means some pass placed
                            // nothing.
                            if (orderedCount < equipmentCount) {
                                text2.setText("There are equipments that no feed reaches. Please, go back and check it.");
                                this.error();
                            }
                            else {
                                text2.setText("Ok");
                                // The only execute call, reached after every check has passed and
                                // every equipment has a position; an AsyncTask instance can be
                                // executed once.
                                tarea.execute();
                            }

                        }
                    }

                }

            }


        }

        // Hands the stream table to tabla_corr; corrientes may be null when loading stopped early,
        // or hold zero rows for streams not yet computed.
        streamTableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cuando clicas, cambia el color del boton
                streamTableButton.getBackground().setColorFilter(Color.parseColor("#339999"), PorterDuff.Mode.MULTIPLY);

                Intent i = new Intent(calc.this,
                        tabla_corr.class);
                Bundle extras = new Bundle();
                // Both the 2-D double array and the String matrix further down go through
                // putSerializable, since Bundle has no typed method for 2-D arrays.
                extras.putSerializable("corr", corrientes);
                extras.putInt("n", ncorr);
                i.putExtras(extras);
                startActivityForResult(i, 0);
            }
        });




        // Hands types, settings, the stream table and both counts to tabla_equi.
        equipmentTableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                equipmentTableButton.getBackground().setColorFilter(Color.parseColor("#339999"), PorterDuff.Mode.MULTIPLY);
                Intent i = new Intent(calc.this,
                        tabla_equi.class);
                Bundle extras = new Bundle();
                extras.putSerializable("pro", pro);
                extras.putStringArray("equi", equ);
                extras.putInt("n", equipmentCount);
                extras.putSerializable("corr", corrientes);
                extras.putInt("ncorr", ncorr);
                i.putExtras(extras);
                startActivityForResult(i, 0);
            }
        });




        // Builds a plain-text report of totals and every equipment line, then opens a chooser to
        // send it by email.
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String tab;

                double[] prof;
                // prof and imp hold per equipment the column 11 and 12 totals of the rows it
                // writes: its first outlet, plus its second when column 3 is set. Equipment
                // without a first outlet keep 0.
                prof=new double[equipmentCount];

                double[] imp;
                imp=new double[equipmentCount];

                int i;

                for (i=0; i<equipmentCount;i++)
                {
                    // The catch covers corrientes or a pro cell still null when onCreate stopped
                    // before filling them; such equipment keep 0.
                    try{
                        if (pro[i][2].isEmpty() == false) {
                            if (pro[i][3].isEmpty() == true) {


                                prof[i]=corrientes[Integer.valueOf(pro[i][2])][11];
                                imp[i]=corrientes[Integer.valueOf(pro[i][2])][12];

                            }
                            else
                            {
                                prof[i]=corrientes[Integer.valueOf(pro[i][2])][11] +  corrientes[Integer.valueOf(pro[i][3])][11];
                                imp[i]=corrientes[Integer.valueOf(pro[i][2])][12] +   corrientes[Integer.valueOf(pro[i][3])][12];

                            }
                        }
                    }
                    catch (NullPointerException e){}
                }


                // Html.fromHtml("<br />") is appended as a line break between report lines.
                tab="Equipment Table"+ Html.fromHtml("<br />")+ " "+ Html.fromHtml("<br />");

                String m;
                String n;

                NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
                formatter.setMaximumFractionDigits(1);


                for (i=0; i<equipmentCount;i++)
                {
                    // Whole values use %.1f without grouping, fractional ones the US formatter
                    // with grouping and at most one decimal. Example: prof 12345000 gives 12345.0,
                    // prof 12345678.9 gives 12,345.7.
                    if (prof[i]==(int)prof[i]) {
                        m=String.format(Locale.ENGLISH, "%.1f", prof[i]/1000);
                    }
                    else {
                        m=formatter.format(prof[i]/1000);
                    }

                    // Impact uses the same choice of format but is not divided by 1000.
                    if (imp[i]==(int)imp[i]) {
                        n=String.format(Locale.ENGLISH, "%.1f", imp[i]);
                    }
                    else {
                        n=formatter.format(imp[i]);
                    }

                    // Each line lists the type, the six settings in column order, profit divided
                    // by 1000 and labelled M€, and impact labelled i.u.
                    tab=tab+equ[i]+": "+pro[i][0]+" , "+pro[i][1]+" , "+pro[i][2]+" , "+pro[i][3]+" , "+pro[i][4]+" , "+pro[i][5]+" , "+ m+"M\u20ac , "+n+"i.u."+ Html.fromHtml("<br />");
                }


                emailButton.getBackground().setColorFilter(Color.parseColor("#006600"), PorterDuff.Mode.MULTIPLY);
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_CC, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Final result");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Group: "+ Html.fromHtml("<br />")+"Profits: "+pp+ Html.fromHtml("<br />")+ "Impact: "+impp+ Html.fromHtml("<br />")+ Html.fromHtml("<br />")+tab);
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Email "));
            }
        });
    }



    /**
     * Reopens the data source that onPause closed and restores the three button tints that the
     * click handlers darkened before leaving.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        dataSource.open();
        streamTableButton.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
        equipmentTableButton.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
        emailButton.getBackground().setColorFilter(Color.parseColor("#55AABB"), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void onPause()
    {
        // Closes the data source that onResume reopens.
        dataSource.close();
        super.onPause();
    }

    /**
     * Runs the units on a worker thread in the order of their ord positions, writing each unit's
     * outlet rows into corrientes. Unit errors set the outer flags and call cancel, after which
     * AsyncTask calls onCancelled instead of onPostExecute.
     */
    class MiTareaAsincronaDialog extends AsyncTask<Void, Double, Boolean>
    {
        /**
         * Setting passed to Reactor from column 5 or to Separator from column 4; 0 when the cell
         * is blank.
         */
        double ilp;
        /**
         * Last array returned by mod; its entries 1 to 12 are copied into an outlet row, and entry
         * 13 is read as an error code for most unit types.
         */
        double res[];
        /**
         * These fields hold columns 1 to 10 of the current unit's first inlet row and are passed
         * unchanged to mod.
         */
        double P;
        double T;
        double V;
        double F;
        double x1;
        double x2;
        double x3;
        double x4;
        double x5;
        double x6;
        /**
         * The same ten columns read from a mixer's second inlet row.
         */
        double P4;
        double T4;
        double V4;
        double F4;
        double x14;
        double x24;
        double x34;
        double x44;
        double x54;
        double x64;
        /**
         * Setting from column 5 for pump, heater, compressor, valve and separator; when blank it
         * falls back to inlet column 1, inlet column 2 for a heater, or 0 for a separator.
         */
        double PP;


        /**
         * Walks positions nord = 1, 2, ... by rescanning all equipment for the one whose ord[f][0]
         * equals nord. Because ordering gave each producer a smaller position than its consumers,
         * every inlet row is already filled when its consumer runs. nord advances only inside a
         * branch that writes the unit's outlet. The loop never checks isCancelled, so after a
         * cancel it still runs to its end.
         */
        @Override
        protected Boolean doInBackground(Void... params)

        { int nord = 1;

            do {
                for (int f = 0; f < equipmentCount; f++) {
                    // A match later in the same scan is handled in that scan, since nord has
                    // already moved on.
                    if (nord == ord[f][0]) {
                        {

                            if (equ[ord[f][1]].equals("PLEASE SELECT...") == true) {

                            }

                            else if (equ[ord[f][1]].equals("FEED1") == true) {
                                // A feed runs only while column 4 of its outlet row is still 0, so
                                // a rescan never computes it twice; the row gets its own stream
                                // number in column 0 and mod's entries 1 to 12.
                                if (corrientes[Integer.valueOf(pro[f][2])][4] == 0) {
                                    res = mod.feed1();
                                    corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);
                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                    }
                                    nord=nord+1;
                                }
                            }

                            else if (equ[ord[f][1]].equals("FEED2") == true) {
                                if (corrientes[Integer.valueOf(pro[f][2])][4] == 0) {
                                    res = mod.feed2();
                                    corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);
                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                    }
                                    nord=nord+1;

                                }
                            }

                            else if (equ[ord[f][1]].equals("FEED3") == true) {
                                if (corrientes[Integer.valueOf(pro[f][2])][4] == 0) {
                                    res = mod.feed3();
                                    corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);
                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                    }

                                    nord=nord+1;

                                }
                            }



                            else if (equ[ord[f][1]].equals("PUMP") == true) {

                                // Copies the inlet row; it was written earlier because the
                                // ordering placed its producer at a smaller position.
                                P = corrientes[Integer.valueOf(pro[f][0])][1];
                                T = corrientes[Integer.valueOf(pro[f][0])][2];
                                V = corrientes[Integer.valueOf(pro[f][0])][3];
                                F = corrientes[Integer.valueOf(pro[f][0])][4];
                                x1 = corrientes[Integer.valueOf(pro[f][0])][5];
                                x2 = corrientes[Integer.valueOf(pro[f][0])][6];
                                x3 = corrientes[Integer.valueOf(pro[f][0])][7];
                                x4 = corrientes[Integer.valueOf(pro[f][0])][8];
                                x5 = corrientes[Integer.valueOf(pro[f][0])][9];
                                x6 = corrientes[Integer.valueOf(pro[f][0])][10];


                                // A blank column 5 passes the inlet's column 1 value on as PP.
                                if (pro[f][5].isEmpty()) {

                                    PP = P;
                                } else {
                                    PP = Double.valueOf(pro[f][5]);
                                }

                                // Only a nonzero column 4 on the inlet runs the unit and advances
                                // nord.
                                if (F != 0.) {

                                    // A column 3 above 0 sets gerb, reported as gas in a pump; the
                                    // calculation still runs and its row is still stored.
                                    if (V > 0.) {

                                        gerb = 1;
                                        tarea.cancel(true);
                                    }

                                    res = mod.Pump(P, T, V, F, x1, x2, x3, x4, x5, x6, PP);

                                    corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);

                                    // Error code 1 from Pump sets gerbp, reported as an outlet
                                    // pressure below the inlet pressure.
                                    if (res[13] == 1.) {

                                        gerbp = 1;
                                        tarea.cancel(true);
                                    }

                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                    }
                                    nord=nord+1;

                                }
                            }


                            else if (equ[ord[f][1]].equals("HEATER") == true) {

                                P = corrientes[Integer.valueOf(pro[f][0])][1];
                                T = corrientes[Integer.valueOf(pro[f][0])][2];
                                V = corrientes[Integer.valueOf(pro[f][0])][3];
                                F = corrientes[Integer.valueOf(pro[f][0])][4];
                                x1 = corrientes[Integer.valueOf(pro[f][0])][5];
                                x2 = corrientes[Integer.valueOf(pro[f][0])][6];
                                x3 = corrientes[Integer.valueOf(pro[f][0])][7];
                                x4 = corrientes[Integer.valueOf(pro[f][0])][8];
                                x5 = corrientes[Integer.valueOf(pro[f][0])][9];
                                x6 = corrientes[Integer.valueOf(pro[f][0])][10];


                                // The heater falls back to inlet column 2, not column 1.
                                if (pro[f][5].isEmpty()) {

                                    PP = T;
                                } else {
                                    PP = Double.valueOf(pro[f][5]);
                                }


                                if (F != 0.) {

                                    res = mod.Heatx(P, T, V, F, x1, x2, x3, x4, x5, x6, PP);
                                    corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);


                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                    }


                                    nord=nord+1;

                                }
                            }


                            else if (equ[ord[f][1]].equals("COMPRESSOR") == true) {

                                P = corrientes[Integer.valueOf(pro[f][0])][1];
                                T = corrientes[Integer.valueOf(pro[f][0])][2];
                                V = corrientes[Integer.valueOf(pro[f][0])][3];
                                F = corrientes[Integer.valueOf(pro[f][0])][4];
                                x1 = corrientes[Integer.valueOf(pro[f][0])][5];
                                x2 = corrientes[Integer.valueOf(pro[f][0])][6];
                                x3 = corrientes[Integer.valueOf(pro[f][0])][7];
                                x4 = corrientes[Integer.valueOf(pro[f][0])][8];
                                x5 = corrientes[Integer.valueOf(pro[f][0])][9];
                                x6 = corrientes[Integer.valueOf(pro[f][0])][10];


                                if (pro[f][5].isEmpty()) {

                                    PP = P;
                                } else {
                                    PP = Double.valueOf(pro[f][5]);
                                }


                                if (F != 0.) {

                                    // A column 3 below 1 sets gercomp, reported as liquid in a
                                    // compressor; Compr returning -1000 in entry 1 sets the same
                                    // flag.
                                    if (V < 1.) {

                                        gercomp = 1;
                                        tarea.cancel(true);
                                    }

                                    res = mod.Compr(P, T, V, F, x1, x2, x3, x4, x5, x6, PP);

                                    if (res[1] == -1000.) {

                                        gercomp = 1;
                                        tarea.cancel(true);
                                    }

                                    // Code 1 sets gercompp, reported as an outlet pressure below
                                    // the inlet pressure.
                                    if (res[13] == 1.) {

                                        gercompp = 1;
                                        tarea.cancel(true);
                                    }

                                    corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);


                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                    }
                                    nord=nord+1;

                                }
                            }


                            else if (equ[ord[f][1]].equals("MIXER") == true) {

                                P = corrientes[Integer.valueOf(pro[f][0])][1];
                                T = corrientes[Integer.valueOf(pro[f][0])][2];
                                V = corrientes[Integer.valueOf(pro[f][0])][3];
                                F = corrientes[Integer.valueOf(pro[f][0])][4];
                                x1 = corrientes[Integer.valueOf(pro[f][0])][5];
                                x2 = corrientes[Integer.valueOf(pro[f][0])][6];
                                x3 = corrientes[Integer.valueOf(pro[f][0])][7];
                                x4 = corrientes[Integer.valueOf(pro[f][0])][8];
                                x5 = corrientes[Integer.valueOf(pro[f][0])][9];
                                x6 = corrientes[Integer.valueOf(pro[f][0])][10];

                                // The second inlet is copied into the 4-suffixed fields; only the
                                // first inlet's flow decides whether the mixer runs.
                                P4 = corrientes[Integer.valueOf(pro[f][1])][1];
                                T4 = corrientes[Integer.valueOf(pro[f][1])][2];
                                V4 = corrientes[Integer.valueOf(pro[f][1])][3];
                                F4 = corrientes[Integer.valueOf(pro[f][1])][4];
                                x14 = corrientes[Integer.valueOf(pro[f][1])][5];
                                x24 = corrientes[Integer.valueOf(pro[f][1])][6];
                                x34 = corrientes[Integer.valueOf(pro[f][1])][7];
                                x44 = corrientes[Integer.valueOf(pro[f][1])][8];
                                x54 = corrientes[Integer.valueOf(pro[f][1])][9];
                                x64 = corrientes[Integer.valueOf(pro[f][1])][10];


                                if (F != 0.) {

                                    res = mod.Mixer(P, T, V, F, x1, x2, x3, x4, x5, x6, P4, T4, V4, F4, x14, x24, x34, x44, x54, x64);

                                    // Code 1 sets germix, reported as unequal inlet pressures and
                                    // counted twice in onCancelled's sum.
                                    if (res[13] == 1.) {

                                        germix = 1;
                                        tarea.cancel(true);
                                    }

                                    corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);


                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                    }


                                    nord=nord+1;

                                }
                            }


                            else if (equ[ord[f][1]].equals("REACTOR") == true) {

                                P = corrientes[Integer.valueOf(pro[f][0])][1];
                                T = corrientes[Integer.valueOf(pro[f][0])][2];
                                V = corrientes[Integer.valueOf(pro[f][0])][3];
                                F = corrientes[Integer.valueOf(pro[f][0])][4];
                                x1 = corrientes[Integer.valueOf(pro[f][0])][5];
                                x2 = corrientes[Integer.valueOf(pro[f][0])][6];
                                x3 = corrientes[Integer.valueOf(pro[f][0])][7];
                                x4 = corrientes[Integer.valueOf(pro[f][0])][8];
                                x5 = corrientes[Integer.valueOf(pro[f][0])][9];
                                x6 = corrientes[Integer.valueOf(pro[f][0])][10];


                                // The reactor's setting comes from column 5 and defaults to 0.
                                if (pro[f][5].isEmpty()) {
                                    ilp = 0;
                                } else {
                                    ilp = Double.valueOf(pro[f][5]);
                                }


                                if (F != 0.) {

                                    // gerrecv is set to 3, not 1, and is reported as liquid in the
                                    // reactor.
                                    if (V < 1.) {

                                        gerrecv = 3;
                                        tarea.cancel(true);
                                    }

                                    res = mod.Reactor(P, T, V, F, x1, x2, x3, x4, x5, x6, ilp);

                                    corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);

                                    // Codes 1, 2 and 3 map to gerrec values reported as conversion
                                    // above 1, conversion below 0 and inlet pressure below 6 bar.
                                    if (res[13] == 1.) {

                                        gerrec = 1;
                                        tarea.cancel(true);
                                    } else if (res[13] == 2.) {
                                        gerrec = 2;
                                        tarea.cancel(true);
                                    } else if (res[13] == 3.) {

                                        gerrec = 3;
                                        tarea.cancel(true);
                                    }


                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                    }
                                    nord=nord+1;

                                }
                            }

                            else if (equ[ord[f][1]].equals("PRODUCT") == true) {
                                {


                                    // A product passes its inlet through mod.Product into its own
                                    // row above ncorr, so the sum up to ncorr+npro in
                                    // onPostExecute includes it.
                                    P = corrientes[Integer.valueOf(pro[f][0])][1];
                                    T = corrientes[Integer.valueOf(pro[f][0])][2];
                                    V = corrientes[Integer.valueOf(pro[f][0])][3];
                                    F = corrientes[Integer.valueOf(pro[f][0])][4];
                                    x1 = corrientes[Integer.valueOf(pro[f][0])][5];
                                    x2 = corrientes[Integer.valueOf(pro[f][0])][6];
                                    x3 = corrientes[Integer.valueOf(pro[f][0])][7];
                                    x4 = corrientes[Integer.valueOf(pro[f][0])][8];
                                    x5 = corrientes[Integer.valueOf(pro[f][0])][9];
                                    x6 = corrientes[Integer.valueOf(pro[f][0])][10];



                                    if (F != 0.) {

                                        res = mod.Product(P, T, V, F, x1, x2, x3, x4, x5, x6);
                                        corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);


                                        for (int i = 1; i <= 12; i++) {
                                            corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                        }


                                        nord=nord+1;

                                    }
                                }
                            }
                            else if (equ[ord[f][1]].equals("VALVE") == true) {

                                P = corrientes[Integer.valueOf(pro[f][0])][1];
                                T = corrientes[Integer.valueOf(pro[f][0])][2];
                                V = corrientes[Integer.valueOf(pro[f][0])][3];
                                F = corrientes[Integer.valueOf(pro[f][0])][4];
                                x1 = corrientes[Integer.valueOf(pro[f][0])][5];
                                x2 = corrientes[Integer.valueOf(pro[f][0])][6];
                                x3 = corrientes[Integer.valueOf(pro[f][0])][7];
                                x4 = corrientes[Integer.valueOf(pro[f][0])][8];
                                x5 = corrientes[Integer.valueOf(pro[f][0])][9];
                                x6 = corrientes[Integer.valueOf(pro[f][0])][10];


                                if (pro[f][5].isEmpty()) {

                                    PP = P;
                                } else {
                                    PP = Double.valueOf(pro[f][5]);
                                }


                                if (F != 0.) {

                                    res = mod.Valve(P, T, V, F, x1, x2, x3, x4, x5, x6, PP);
                                    corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);

                                    // Code 1 sets gervalv, reported as an outlet pressure above
                                    // the inlet pressure.
                                    if (res[13] == 1.) {

                                        gervalv = 1;
                                        tarea.cancel(true);
                                    }


                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                    }


                                    nord=nord+1;

                                }
                            }



                            else if (equ[ord[f][1]].equals("SEPARATOR") == true) {

                                P = corrientes[Integer.valueOf(pro[f][0])][1];
                                T = corrientes[Integer.valueOf(pro[f][0])][2];
                                V = corrientes[Integer.valueOf(pro[f][0])][3];
                                F = corrientes[Integer.valueOf(pro[f][0])][4];
                                x1 = corrientes[Integer.valueOf(pro[f][0])][5];
                                x2 = corrientes[Integer.valueOf(pro[f][0])][6];
                                x3 = corrientes[Integer.valueOf(pro[f][0])][7];
                                x4 = corrientes[Integer.valueOf(pro[f][0])][8];
                                x5 = corrientes[Integer.valueOf(pro[f][0])][9];
                                x6 = corrientes[Integer.valueOf(pro[f][0])][10];



                                // Column 5 goes to PP and column 4 to ilp, both 0 when blank.
                                if (pro[f][5].isEmpty()) {

                                    PP = 0;

                                } else {
                                    PP = Double.valueOf(pro[f][5]);
                                }


                                if (pro[f][4].isEmpty()) {

                                    ilp = 0;

                                } else {
                                    ilp = Double.valueOf(pro[f][4]);
                                }





                                if (F != 0.) {
                                    // Separator is called once per outlet from the same inlet
                                    // values, with 1. for the first outlet row and 2. for the
                                    // second.
                                    res = mod.Separator(1., P, T, V, F, x1, x2, x3, x4, x5, x6, ilp, PP);
                                    corrientes[Integer.valueOf(pro[f][2])][0] = Double.valueOf(pro[f][2]);

                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][2])][i] = res[i];
                                    }

                                    // Code 1 or 2 sets gerspli; the second call may overwrite the
                                    // value left by the first.
                                    if (res[13] == 1.) {

                                        gerspli = 1;
                                        tarea.cancel(true);
                                    } else if (res[13] == 2.) {

                                        gerspli = 2;
                                        tarea.cancel(true);
                                    }


                                    res = mod.Separator(2., P, T, V, F, x1, x2, x3, x4, x5, x6, ilp, PP);

                                    corrientes[Integer.valueOf(pro[f][3])][0] = Double.valueOf(pro[f][3]);

                                    if (res[13] == 1.) {

                                        gerspli = 1;
                                        tarea.cancel(true);
                                    } else if (res[13] == 2.) {

                                        gerspli = 2;
                                        tarea.cancel(true);
                                    }


                                    for (int i = 1; i <= 12; i++) {
                                        corrientes[Integer.valueOf(pro[f][3])][i] = res[i];
                                    }
                                    nord=nord+1;

                                }
                            }

                        }

                    }




                }



            }


            while (nord <= equipmentCount);


// Always true, so onPostExecute always adds up profit.
return true;
        }



        @Override
        protected void onProgressUpdate(Double... values)
        {

        }

        /**
         * Runs on the main thread before doInBackground and shows an indeterminate dialog that
         * onPostExecute or onCancelled dismisses.
         */
        @Override
        protected void onPreExecute()
        {

            dialog = ProgressDialog.show(calc.this, "", "Calculating\u2026", true);
            dialog.setCancelable(true);



            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Back closes the dialog and cancels the task, and cancelled=1 makes
                    // onCancelled show only the cancel message.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        dialog.cancel();
                        cancelled=1;
                        tarea.cancel(true);
                        return true;
                    } else {
                        return false; // Not consumed
                    }
                }
            });

        }


        /**
         * Sums column 11 as profit and column 12 as impact and shows them, profit divided by 1000,
         * both with at most one decimal. It then picks the money image from profit against feed
         * cost and the pol image from profit against impact.
         */
        @Override
        protected void onPostExecute(Boolean result)
        {   int i;

            double profit;
            double impact;
            double inv;
            double ratio;
            double ratioi;
            profit=0;
            impact=0;
            inv=0;
            ratio=0;
            ratioi=0;

            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
            formatter.setMaximumFractionDigits(1);

            if (result==true) {

                // Rows 1 to ncorr+npro cover unit streams and product outlets; row 0 and the extra
                // last row are left out.
                for (i=1; i<=ncorr+npro;i++)
                {
                    profit=profit+corrientes[i][11];
                }

            }

            for (i=1; i<=ncorr+npro;i++)
            {
                impact=impact+corrientes[i][12];
            }

            dialog.cancel();

            text3.setText("Ok");


            // Profit is green above 0 and red at 0 or below; impact uses the reverse colours.
            if (profit>0) {

                text4.setTextColor(Color.parseColor("#006600"));

            }

            else {
                text4.setTextColor(Color.RED);
            }

            // Example: a profit of 12345.6 shows as 12.3 M€ after dividing by 1000 and keeping one
            // decimal.
            text4.setText(formatter.format(profit/1000)+" M\u20ac");
            pp=formatter.format(profit/1000)+" M\u20ac";

            if (impact>0) {

                text5.setTextColor(Color.RED);

            }

            else {
                text5.setTextColor(Color.parseColor("#006600"));
            }

            text5.setText(formatter.format(impact)+" i.u.");
            impp=formatter.format(impact)+" i.u.";

            // inv adds the absolute column 11 of a fresh feed result for each feed equipment, so
            // two FEED1 units count its value twice.
            for (i=0; i<equipmentCount;i++) {
                if (equ[i].equals("FEED1") == true) {

                    inv=inv+Math.abs(mod.feed1()[11]);

                }
                else if (equ[i].equals("FEED2") == true) {

                    inv=inv+Math.abs(mod.feed2()[11]);

                }
                else if (equ[i].equals("FEED3") == true) {

                    inv=inv+Math.abs(mod.feed3()[11]);
                }
            }

            // ratioi stays 0 when no feed gives a nonzero value, which selects the sd image below.
            if (inv>0) {ratioi=profit/inv;}

            text6.setText("");

            // Example: profit 500 against inv 20000 gives ratioi 0.025, above 0.01, so the money
            // image is shown and the impact ratio chooses pol.
            if (ratioi>0.01) {
                money.setBackgroundResource(R.drawable.money);
                // With impact 0 or below no ratio is computed and pol keeps whatever it showed
                // before.
                if (impact>0) {
                    ratio=profit/impact;

                    // Bands of profit/impact: below 0.1 gp, below 0.3 p, below 0.5 lp, up to 1.2
                    // ds, above that tf. Example: profit 600 and impact 1000 give 0.6, so ds.
                    if (ratio<0.1) {

                        pol.setBackgroundResource(R.drawable.gp);
                        text6.setTextSize(20);
                        text6.setTextColor(Color.parseColor("#CC6600"));

                    }
                    else if (ratio<0.3) {

                        pol.setBackgroundResource(R.drawable.p);
                        text6.setTextSize(20);
                        text6.setTextColor(Color.parseColor("#996699"));

                    }
                    else if (ratio<0.5) {

                        pol.setBackgroundResource(R.drawable.lp);
                        text6.setTextSize(20);
                        text6.setTextColor(Color.parseColor("#0033FF"));
                    }

                    else if (ratio <= 1.2) {
                        pol.setBackgroundResource(R.drawable.ds);
                        text6.setTextSize(20);
                        text6.setTextColor(Color.parseColor("#006666"));

                    }

                    else {
                        pol.setBackgroundResource(R.drawable.tf);
                        text6.setTextSize(20);
                        text6.setTextColor(Color.parseColor("#006600"));
                    }
                }
                else {
                    text6.setTextSize(20);
                    text6.setTextColor(Color.parseColor("#006600"));
                }
            }
            else {
                money.setBackgroundResource(R.drawable.sd);
                pol.setBackgroundResource(R.drawable.gp);
                text6.setTextSize(20);
                text6.setTextColor(Color.RED);
            }
            Toast.makeText(calc.this, "The simulation was finished!", Toast.LENGTH_LONG).show();
        }


        /**
         * Runs on the main thread instead of onPostExecute after any cancel; it joins the messages
         * of every set flag in a fixed order and shows the result in text3.
         */
        @Override
        protected void onCancelled()
        {

            String texti="";

            int flagSum;


            // flagSum sums the flags. germix is counted twice, and gerrec or gerrecv add 2 or 3.
            // Example: gas in a pump plus a mixer pressure mismatch gives 1 + 2 = 3.
            flagSum=gerb+gerbp+gercomp+gercompp+gervalv+gerrec+gerrecv+gerspli+germix+germix+cancelled;


            // The header appears only when some flag is set; with every flag 0, text3 ends up
            // empty.
            if (flagSum>0) {

                texti="The following errors were detected: ";
            }



            if (gerb==1) {
                texti=texti+"There is gas in a pump. Please, reduce the inlet temperature or change the feed stream. ";
            }



            if (gerbp==1) {
                texti=texti+"The specified outlet pressure of a pump is lower than its inlet pressure (Psal<Pin). It always must be greater. Please, check it. ";
            }

            if (gercomp==1) {
                texti=texti+"There is liquid in a compressor. Please, increase the inlet temperature, reduce the outlet pressure or change the feed stream. ";
            }

            if (gercompp==1) {
                texti=texti+"The specified outlet pressure of a compressor is lower than its inlet pressure (Psal<Pin). It always must be greater. Please, check it. ";
            }


            if (gervalv==1) {
                texti=texti+"The specified outlet pressure of a valve is greater than its inlet pressure (Psal>Pin). It always  must be lower. Please, check it. ";
            }



            // gerrec is reported once by its value; gerrecv is separate and can add its own line.
            if (gerrec==1) {
                texti=texti+"The specified conversion of a reactor is greater than 1 (x>1). Its maximum value is 1. Please, check it. ";
            }


            else if (gerrec==2) {
                texti=texti+"The specified conversion of a reactor is lower than 0 (x<0). Its minimum value is 0. Please, check it. ";
            }


            else if (gerrec==3) {
                texti=texti+"The inlet pressure in the reactor is lower than 6 bar. ";
            }

            if (gerrecv==3) {
                texti=texti+"There is liquid in the reactor. For this process, it can not be possible. ";
            }


            if (gerspli==1) {
                texti=texti+"The specified efficiency of a separator is greater than 1 (e>1). Its maximum value is 1. Please, check it. ";
            }

            else if (gerspli==2) {
                texti=texti+"The flow of one outlet in a separator is 0. Please, check its parameters or its input vapor fraction. ";
            }

            if (germix==1) {
                texti=texti+"Two different pressures were detected in the inlets of a mixer. They must be the same. Please, check it. ";
            }




            // A user cancel replaces the whole message rather than adding to it.
            if (cancelled==1) {
                texti="Cancelled by the user. ";
            }


            text3.setText(texti);


            // With a sum above 5 the text and text2 lines are cleared. Example: gerrec 3 plus
            // gerrecv 3 gives 6.
            if (flagSum>5) {

                text2.setText("");
                text.setText("");
            }

            // dialog is still null if onPreExecute never ran; the catch covers that case.
            try {
                dialog.cancel();
            }
            catch (NullPointerException ms){

            }
            Toast.makeText(calc.this, "Error!", Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Shows a generic error toast. onCreate calls it for each failed check, so one bad sheet can
     * show several toasts in a row.
     */
    public void error() {

        Toast.makeText(calc.this, "Error!", Toast.LENGTH_LONG).show();
    }

    /**
     * Counts of filled outlet and inlet cells, set in onCreate for the 2*ncorr check.
     */
    int nsal;
    int nentr;

}
