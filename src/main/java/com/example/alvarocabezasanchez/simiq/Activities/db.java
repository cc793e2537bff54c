package com.example.alvarocabezasanchez.simiq.Activities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database "ranking": table Top holds the six property fields of each equipment, keyed by its
 * position, and table notas holds the equipment of the flowsheet (NotasDataSource).
 */
public class db extends SQLiteOpenHelper {

    public db(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // position is unique, so MainActivity's insertOrThrow fails on an existing row and updates.
        database.execSQL("create table Top(position integer primary key, user text, point text, r text, s text, t text, u text)");
        database.execSQL("create table notas(_id integer primary key autoincrement, texto text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
