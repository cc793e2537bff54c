/*
 * Edits one equipment entry. It reads an id and an equipment name from the launching intent,
 * enables only the input fields that name uses, and loads the matching row of the Top table into
 * the six fields. The save button writes the six field texts back to Top: it inserts a row for the
 * position, or updates that row when the insert breaks a constraint. The delete button removes
 * that Top row, and also removes the note with the same id through NotasDataSource. database and
 * data are opened in onCreate and onResume and closed in onPause, and both buttons close them
 * again before finish().
 */
package com.example.alvarocabezasanchez.simiq.Activities;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.alvarocabezasanchez.simiq.R;
import com.example.alvarocabezasanchez.simiq.ddbb.NotasDataSource;

public class MainActivity extends Activity {
    private EditText equipmentNameEdit;
    private Button saveButton;
    private Button deleteButton;
    private TextView parameter1Label;
    private TextView parameter2Label;
    private TextView equipmentLabel;
    private db admin;
    SQLiteDatabase database;
    /**
     * Cursor shared by onCreate and the delete listener; each use assigns it, reads at most one
     * row and closes it.
     */
    Cursor fila;
    private EditText userEdit;
    private EditText pointEdit;
    private EditText rEdit;
    private EditText sEdit;
    private EditText tEdit;
    private EditText uEdit;
    private NotasDataSource data;
    /**
     * Key of the Top row and of the note this screen works on, taken from the "id" extra; it stays
     * 0 if the extras are missing before it is read.
     */
    private long position;
    /**
     * Equipment name from the "text" extra; the if chain below compares it to choose which fields
     * stay editable.
     */
    private String text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        // Opens database "ranking" at version 1. Reads and writes to Top go through database.
        // NotasDataSource is used only by the delete button.
        this.admin = new db(this, "ranking", null, 1);
        // The listeners below read the database field when clicked, not at creation, so they use
        // whatever connection onResume last opened.
        database = admin.getWritableDatabase();
        data = new NotasDataSource(this);
        data.open();
        this.userEdit = findViewById(R.id.editText);
        this.pointEdit = findViewById(R.id.editText2);
        this.rEdit = findViewById(R.id.editText3);
        this.sEdit = findViewById(R.id.editText4);
        this.tEdit = findViewById(R.id.editText5);
        this.uEdit = findViewById(R.id.editText6);
        this.equipmentNameEdit = findViewById(R.id.editText7);
        this.saveButton = findViewById(R.id.button);
        this.deleteButton = findViewById(R.id.button2);
        // Both buttons start with a multiplied tint; each listener switches its own button to a
        // second tint when pressed.
        this.saveButton.getBackground().setColorFilter(Color.parseColor("#3399CC"), PorterDuff.Mode.MULTIPLY);
        this.deleteButton.getBackground().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
        this.parameter1Label = findViewById(R.id.textView5);
        this.parameter2Label = findViewById(R.id.textView6);
        this.equipmentLabel = findViewById(R.id.textView36);
        try  {
            // If getExtras() is null, the next line throws and the catch below runs with position
            // still 0. Bundle.getLong returns 0 for a missing "id" key.
            Bundle b = getIntent().getExtras();
            position = b.getLong("id");
            text = b.getString("text");
            this.equipmentNameEdit.setText(text);
            // Names must match the strings in equipos.elem exactly. Each type disables the fields
            // it does not use, gives them the same background value, and shows its name in
            // equipmentLabel.
            if (text.equals("FEED1")) {
                this.userEdit.setEnabled(false);
                this.pointEdit.setEnabled(false);
                this.sEdit.setEnabled(false);
                this.tEdit.setEnabled(false);
                this.uEdit.setEnabled(false);
                this.userEdit.setBackgroundColor(1090532351);
                this.pointEdit.setBackgroundColor(1090532351);
                this.sEdit.setBackgroundColor(1090532351);
                this.tEdit.setBackgroundColor(1090532351);
                this.uEdit.setBackgroundColor(1090532351);
                this.equipmentLabel.setText("FEED1");
            } else {
                if (text.equals("FEED2")) {
                    this.userEdit.setEnabled(false);
                    this.pointEdit.setEnabled(false);
                    this.sEdit.setEnabled(false);
                    this.tEdit.setEnabled(false);
                    this.uEdit.setEnabled(false);

                    this.userEdit.setBackgroundColor(1090532351);
                    this.pointEdit.setBackgroundColor(1090532351);
                    this.sEdit.setBackgroundColor(1090532351);
                    this.tEdit.setBackgroundColor(1090532351);
                    this.uEdit.setBackgroundColor(1090532351);
                    this.equipmentLabel.setText("FEED2");
                } else {
                    if (text.equals("FEED3")) {
                        this.userEdit.setEnabled(false);
                        this.pointEdit.setEnabled(false);
                        this.sEdit.setEnabled(false);
                        this.tEdit.setEnabled(false);
                        this.uEdit.setEnabled(false);
                        this.userEdit.setBackgroundColor(1090532351);
                        this.pointEdit.setBackgroundColor(1090532351);
                        this.sEdit.setBackgroundColor(1090532351);
                        this.tEdit.setBackgroundColor(1090532351);
                        this.uEdit.setBackgroundColor(1090532351);
                        this.equipmentLabel.setText("FEED3");
                    } else {
                        // MIXER keeps userEdit, pointEdit and rEdit editable and leaves both
                        // parameter labels as the layout set them.
                        if (text.equals("MIXER")) {
                            this.sEdit.setEnabled(false);
                            this.tEdit.setEnabled(false);
                            this.uEdit.setEnabled(false);
                            this.sEdit.setBackgroundColor(1090532351);
                            this.tEdit.setBackgroundColor(1090532351);
                            this.uEdit.setBackgroundColor(1090532351);
                            this.equipmentLabel.setText("MIXER");
                        } else {
                            // PUMP, COMPRESSOR, HEATER, REACTOR and VALVE all lock pointEdit,
                            // sEdit and tEdit, keeping userEdit, rEdit and uEdit. They differ only
                            // in the text of parameter2Label and, for HEATER, the input type of
                            // uEdit.
                            if (text.equals("PUMP")) {
                                this.pointEdit.setEnabled(false);
                                this.sEdit.setEnabled(false);
                                this.tEdit.setEnabled(false);
                                this.pointEdit.setBackgroundColor(1090532351);
                                this.sEdit.setBackgroundColor(1090532351);
                                this.tEdit.setBackgroundColor(1090532351);
                                this.parameter2Label.setText("Parameter 2: outlet pressure (bar)");
                                this.equipmentLabel.setText("PUMP");
                            } else {
                                if (text.equals("COMPRESSOR")) {
                                    this.pointEdit.setEnabled(false);
                                    this.sEdit.setEnabled(false);
                                    this.tEdit.setEnabled(false);
                                    this.pointEdit.setBackgroundColor(1090532351);
                                    this.sEdit.setBackgroundColor(1090532351);
                                    this.tEdit.setBackgroundColor(1090532351);
                                    this.parameter2Label.setText("Parameter 2: outlet pressure (bar)");
                                    this.equipmentLabel.setText("COMPRESSOR");
                                } else {
                                    if (text.equals("HEATER")) {
                                        this.pointEdit.setEnabled(false);
                                        this.sEdit.setEnabled(false);
                                        this.tEdit.setEnabled(false);
                                        this.pointEdit.setBackgroundColor(1090532351);
                                        this.sEdit.setBackgroundColor(1090532351);
                                        this.tEdit.setBackgroundColor(1090532351);
                                        // Signed numeric input lets uEdit take a minus sign, since
                                        // this type's parameter 2 is a temperature in ºC.
                                        this.uEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
                                        this.parameter2Label.setText("Parameter 2: outlet temperature (ºC)");
                                        this.equipmentLabel.setText("HEATER");
                                    } else {
                                        if (text.equals("REACTOR")) {
                                            this.pointEdit.setEnabled(false);
                                            this.sEdit.setEnabled(false);
                                            this.tEdit.setEnabled(false);
                                            this.pointEdit.setBackgroundColor(1090532351);
                                            this.sEdit.setBackgroundColor(1090532351);
                                            this.tEdit.setBackgroundColor(1090532351);
                                            this.parameter2Label.setText("Parameter 2: conversion (between 0 and 1)");
                                            this.equipmentLabel.setText("REACTOR");
                                        } else {
                                            if (text.equals("VALVE")) {
                                                this.pointEdit.setEnabled(false);
                                                this.sEdit.setEnabled(false);
                                                this.tEdit.setEnabled(false);
                                                this.pointEdit.setBackgroundColor(1090532351);
                                                this.sEdit.setBackgroundColor(1090532351);
                                                this.tEdit.setBackgroundColor(1090532351);
                                                this.parameter2Label.setText("Parameter 2: outlet pressure (bar)");
                                                this.equipmentLabel.setText("VALVE");
                                            } else {
                                                // PRODUCT leaves only userEdit editable.
                                                if (text.equals("PRODUCT")) {
                                                    this.pointEdit.setEnabled(false);
                                                    this.rEdit.setEnabled(false);
                                                    this.sEdit.setEnabled(false);
                                                    this.tEdit.setEnabled(false);
                                                    this.uEdit.setEnabled(false);
                                                    this.pointEdit.setBackgroundColor(1090532351);
                                                    this.rEdit.setBackgroundColor(1090532351);
                                                    this.sEdit.setBackgroundColor(1090532351);
                                                    this.tEdit.setBackgroundColor(1090532351);
                                                    this.uEdit.setBackgroundColor(1090532351);
                                                    this.equipmentLabel.setText("PRODUCT");
                                                } else {

                                                    // SEPARATOR is the only type that changes
                                                    // parameter1Label, and it locks only pointEdit, so
                                                    // five fields stay editable.
                                                    if (text.equals("SEPARATOR")) {
                                                        this.pointEdit.setEnabled(false);
                                                        this.parameter1Label.setText("Parameter 1: Key component (from 1 to 5)");
                                                        this.parameter2Label.setText("Parameter 2: separation efficiency (between 0 and 1)");
                                                        this.pointEdit.setBackgroundColor(1090532351);
                                                        this.equipmentLabel.setText("SEPARATOR");
                                                    }

                                                   else {
                                                        // The placeholder and any unrecognised name both
                                                        // lock all six fields. equipmentLabel keeps its layout
                                                        // text.
                                                        if (text.equals("PLEASE SELECT...")) {
                                                            this.userEdit.setEnabled(false);
                                                            this.pointEdit.setEnabled(false);
                                                            this.rEdit.setEnabled(false);
                                                            this.sEdit.setEnabled(false);
                                                            this.tEdit.setEnabled(false);
                                                            this.uEdit.setEnabled(false);
                                                            this.userEdit.setBackgroundColor(1090532351);
                                                            this.pointEdit.setBackgroundColor(1090532351);
                                                            this.rEdit.setBackgroundColor(1090532351);
                                                            this.sEdit.setBackgroundColor(1090532351);
                                                            this.tEdit.setBackgroundColor(1090532351);
                                                            this.uEdit.setBackgroundColor(1090532351);
                                                        }

                                                        else {
                                                            this.userEdit.setEnabled(false);
                                                            this.pointEdit.setEnabled(false);
                                                            this.rEdit.setEnabled(false);
                                                            this.sEdit.setEnabled(false);
                                                            this.tEdit.setEnabled(false);
                                                            this.uEdit.setEnabled(false);
                                                            this.userEdit.setBackgroundColor(1090532351);
                                                            this.pointEdit.setBackgroundColor(1090532351);
                                                            this.rEdit.setBackgroundColor(1090532351);
                                                            this.sEdit.setBackgroundColor(1090532351);
                                                            this.tEdit.setBackgroundColor(1090532351);
                                                            this.uEdit.setBackgroundColor(1090532351);
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (RuntimeException e) {
            // Reached when the extras or the "text" extra are missing. A null text makes the first
            // equals call throw, so no field is locked and equipmentNameEdit shows Error instead
            // of the name.
            equipmentNameEdit.setText("Error");
        }
        try  {

            // The position is concatenated into the SQL. For example, id 3 gives "where
            // position=3", and the first matching row fills the fields in column order: user,
            // point, r, s, t, u.
            fila = database.rawQuery("select user,point, r,s,t,u  from Top where position=" + position,null);
            // With no matching row, moveToFirst returns false and the first getString throws. The
            // catch then blanks every field, so a new position opens with empty fields.
            fila.moveToFirst();
            userEdit.setText(fila.getString(0));
            pointEdit.setText(fila.getString(1));
            rEdit.setText(fila.getString(2));
            sEdit.setText(fila.getString(3));
            tEdit.setText(fila.getString(4));
            uEdit.setText(fila.getString(5));


        }

        catch (RuntimeException e){

            userEdit.setText("");
            pointEdit.setText("");
            rEdit.setText("");
            sEdit.setText("");
            tEdit.setText("");
            uEdit.setText("");

        }
        // Closed outside the try, so the cursor is released whether the row was found or not.
        fila.close();


        // Deletes the entry, closes every connection and ends the activity; there is no
        // confirmation step.
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes every Top row whose position equals this id.
                database.delete("Top", "position=" + position, null);
                deleteButton.getBackground().setColorFilter(Color.parseColor("#CC3300"), PorterDuff.Mode.MULTIPLY);
                try  {

                    // Re-reads the position that was just deleted. The cursor normally comes back
                    // empty, so the catch blanks the fields before finish() runs.
                    fila = database.rawQuery("select user,point, r,s,t,u  from Top where position=" + position,null);
                    fila.moveToFirst();
                    userEdit.setText(fila.getString(0));
                    pointEdit.setText(fila.getString(1));
                    rEdit.setText(fila.getString(2));
                    sEdit.setText(fila.getString(3));
                    tEdit.setText(fila.getString(4));
                    uEdit.setText(fila.getString(5));


                }

                catch (RuntimeException e){

                    userEdit.setText("");
                    pointEdit.setText("");
                    rEdit.setText("");
                    sEdit.setText("");
                    tEdit.setText("");
                    uEdit.setText("");

                }
                fila.close();
                // Removes the note with the same id from NotasDataSource's store, so the entry
                // disappears from both tables.
                data.borrarNota(position);
                // All three are closed before finish(), and onPause closes them again as the
                // activity leaves.
                admin.close();
                database.close();
                data.close();


                finish();
            }
        });



        // Saves the six field texts under this position and ends the activity, closing every
        // connection first.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveButton.getBackground().setColorFilter(Color.parseColor("#339999"), PorterDuff.Mode.MULTIPLY);
                // Every field is written, including disabled ones. A locked field stores whatever
                // text it had, which is empty when no row was loaded.
                ContentValues register = new ContentValues();
                register.put("position", position);
                register.put("user", userEdit.getText().toString());
                register.put("point", pointEdit.getText().toString());
                register.put("r", rEdit.getText().toString());
                register.put("s", sEdit.getText().toString());
                register.put("t", tEdit.getText().toString());
                register.put("u", uEdit.getText().toString());
                try {
                    // insertOrThrow raises SQLiteConstraintException instead of returning -1 as
                    // insert does, which lets the catch turn the save into an update keyed on
                    // position.
                    database.insertOrThrow("Top", null, register);
                } catch (SQLiteConstraintException e) {
                    // la fila ya existe: se actualiza
                    database.update("Top", register, "position=" + position, null);
                }
                admin.close();
                database.close();
                data.close();

                finish();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed and does nothing; every other item goes to the default
        // handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first start getWritableDatabase and
        // data.open() are called a second time.
        super.onResume();
        // Reopens the Top connection and the note data source that onPause closed.
        database = admin.getWritableDatabase();
        data.open();
    }

    /**
     * Closes the Top connection and the note data source on every pause. onResume reopens them.
     */
    @Override
    protected void onPause() {
        database.close();
        admin.close();
        data.close();
        super.onPause();
    }
}
