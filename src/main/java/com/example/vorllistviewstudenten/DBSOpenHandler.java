/*
 * Keeps one SQLiteOpenHelper in a static field. createInstance must run before getInstance, which
 * otherwise returns null, and each later call replaces the held handler. The first time the
 * database is opened, onCreate runs the table statement from DBSQueries. Inserts go through the
 * writable connection and queries through the readable one.
 */
package com.example.vorllistviewstudenten;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Zugriff auf die Datenbank, als Singleton gehalten (createInstance / getInstance).
public class DBSOpenHandler extends SQLiteOpenHelper {
    private static DBSOpenHandler instance = null;

    private DBSOpenHandler(Context context, String name, int version) {
        super(context, name, null, version);
    }

    // Each call makes the handler for the given context and keeps it as the instance.
    public static void createInstance(Context context, String name, int version) {
        instance = new DBSOpenHandler(context, name, version);
    }

    public static DBSOpenHandler getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file does not exist yet, so the schema is never rebuilt
        // over existing rows.
        db.execSQL(DBSQueries.getCreateTables());
    }

    // Es gibt nur die Version 1.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row's id, or 0 when the insert fails (SQLiteDatabase.insert gives -1).
     */
    public long insertSQL(ContentValues values, String table) {
        long id = getWritableDatabase().insert(table, null, values);
        return id == -1 ? 0 : id;
    }

    // The caller owns the returned cursor.
    public Cursor getQuery(String table, String[] columns, String selection, String[] selectionArgs) {
        // No groupBy, having or orderBy is passed, and a null selection returns every row of the
        // table.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, null);
    }
}
