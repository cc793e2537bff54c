package com.example.alvarocabezasanchez.simiq.ddbb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.example.alvarocabezasanchez.simiq.Activities.db;

/**
 * The equipment of the flowsheet, in the order they were added. The position of each one is its
 * row id in table notas: it is never reused, and it keys the equipment's row in table Top.
 */
public class NotasDataSource {
    private db helper;
    private SQLiteDatabase database;

    public NotasDataSource(Context context) {
        helper = new db(context, "ranking", null, 1);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void crearNota(String texto) {
        ContentValues values = new ContentValues();
        values.put("texto", texto);
        database.insert("notas", null, values);
    }

    public int tot() {
        return (int) DatabaseUtils.queryNumEntries(database, "notas");
    }

    public String text(int i) {
        Cursor cursor = nota(i);
        String texto = cursor.getString(1);
        cursor.close();
        return texto;
    }

    public int pos(int i) {
        Cursor cursor = nota(i);
        int position = cursor.getInt(0);
        cursor.close();
        return position;
    }

    public void borrarNota(long position) {
        database.delete("notas", "_id = ?", new String[] {String.valueOf(position)});
    }

    // The i-th equipment (from 0) in the order they were added.
    private Cursor nota(int i) {
        Cursor cursor = database.rawQuery("select _id, texto from notas order by _id limit 1 offset ?",
                new String[] {String.valueOf(i)});
        cursor.moveToFirst();
        return cursor;
    }
}
