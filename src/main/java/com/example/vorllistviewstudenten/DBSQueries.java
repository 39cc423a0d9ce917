/*
 * Holds the STUDENT table's column names, the database name and version, and every read and write
 * on that table. MainActivity passes the name and version to DBSOpenHandler.createInstance before
 * any query here runs, because every method below fetches that singleton through getInstance.
 * Reads come back either as a list of Student objects or as an open Cursor for MyCursorAdapter.
 * Writes take a Student and map its four data fields onto columns, and the row key appears only in
 * the WHERE clause of update and delete. getInitListe supplies fixed sample rows that the main
 * screen inserts into an empty table.
 */
package com.example.vorllistviewstudenten;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

// Klasse, um die statischen Tabellendef mit den Queries gebündelt zu halten.
public class DBSQueries {
    private static final String TAG = DBSQueries.class.getSimpleName();

    public static String getDatabasename() {
        return DBSQueries.DATABASE_NAME;
    }

    public static int getDatabaseVersion() {
        return DBSQueries.DATABASE_VERSION;
    }

    /**
     * Because of "if not exists", the statement does nothing when the table is already there. The
     * column defaults apply to any column an insert leaves out.
     */
    public static String getCreateTables() {
        String tab1 =
                "CREATE TABLE  if not exists " + DBSQueries.TABLE1 + " (" +
                        DBSQueries.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        DBSQueries.NAME + " VARCHAR(30) DEFAULT '', " +
                        DBSQueries.MATRNR + "  INTEGER DEFAULT 0, " +
                        DBSQueries.SEMESTER + "  INTEGER DEFAULT 0, " +
                        DBSQueries.NOTE + " DOUBLE DEFAULT 0.0 " +
                        ");";
        Log.i(TAG, "**********\n" + tab1);
        return tab1;
    }

    /**
     * The ID column is never put, so SQLite's AUTOINCREMENT assigns a fresh _id and std.pindex is
     * ignored. The result of insertSQL is passed through unchanged, and EditDeleteNewActivity
     * treats 0 as a failed insert.
     */
    public static long insertStudent(Student std) {
        DBSOpenHandler dbshandler = DBSOpenHandler.getInstance();
        ContentValues values = new ContentValues();
        values.put(DBSQueries.NAME, std.name);
        values.put(DBSQueries.MATRNR, std.matrnr);
        values.put(DBSQueries.SEMESTER, std.semester);
        values.put(DBSQueries.NOTE, std.note);
        return dbshandler.insertSQL(values, DBSQueries.TABLE1);
    }

    /**
     * Selects every row with no filter and builds one Student per row through the Cursor
     * constructor. It closes the cursor before returning, so an empty table yields an empty list.
     */
    public static ArrayList<Student> getStudentItems() {
        String[] columns = {DBSQueries.ID, DBSQueries.NAME, DBSQueries.MATRNR, DBSQueries.SEMESTER, DBSQueries.NOTE};
        Cursor cursor = DBSOpenHandler.getInstance().getQuery(DBSQueries.TABLE1, columns, null, null);

        ArrayList<Student> arraylist = new ArrayList<>();
        while (cursor.moveToNext()) {
            arraylist.add(new Student(cursor));
        }
        cursor.close();
        return arraylist;
    }

    /**
     * The returned cursor is left open, and the caller owns it. MainActivity either closes it or
     * hands it to the adapter, whose changeCursor closes the cursor it replaces.
     */
    public static Cursor getStudentCursor() {

        String[] columns = {DBSQueries.ID, DBSQueries.NAME, DBSQueries.MATRNR, DBSQueries.SEMESTER, DBSQueries.NOTE};
        Cursor cursor = DBSOpenHandler.getInstance().getQuery(DBSQueries.TABLE1, columns, null, null);


        if (cursor == null) {
            Log.e(TAG, "Der cursor (getStudentCursor) ist null");
            return null;
        } else {
            int anz = cursor.getCount();
            Log.e(TAG, "(getStudentCursor)  Anzahl der Zeilen: " + anz);
            return cursor;
        }
    }

    /**
     * Wraps the text in single quotes, so Meier becomes 'Meier'.
     */
    private static String quoted(String s) {
        return "'" + s + "'";
    }

    // Die Daten des Studenten wurden im Dialog geändert. Der Datensatz in der
    // Tabelle STUDENT muss aktualisiert werden.
    public static int updateStudent(Student std) {
        // The row is chosen by std.pindex, so it must already hold the _id read from the cursor.
        // The values from checkInputs alone carry 0.
        DBSOpenHandler dbshandler = DBSOpenHandler.getInstance();
        SQLiteDatabase db = dbshandler.getWritableDatabase();

        ContentValues cVals = new ContentValues();
        cVals.put(DBSQueries.NAME, std.name);
        cVals.put(DBSQueries.MATRNR, std.matrnr);
        cVals.put(DBSQueries.SEMESTER, std.semester);
        cVals.put(DBSQueries.NOTE, std.note);

        // The id is bound through the ? placeholder. For pindex 4, the query runs "_id = ?" with
        // {"4"}. The count is the number of rows changed, which is 0 when no row has that _id.
        int count = db.update(DBSQueries.TABLE1, cVals,
                DBSQueries.ID + " = ?", new String[]{String.valueOf(std.pindex)});

        Log.i(TAG, "Update: Anzahl der betroffenen Datensätze: " + count + "     pindex: " + std.pindex);
        return count;
    }

    public static int deleteStudent(int pindex) {
        DBSOpenHandler dbshandler = DBSOpenHandler.getInstance();
        SQLiteDatabase db = dbshandler.getWritableDatabase();

        // Returns the number of rows removed: 1 for an existing _id, 0 otherwise.
        return db.delete(DBSQueries.TABLE1,
                DBSQueries.ID + " = ?", new String[] {String.valueOf(pindex)});
    }

    /**
     * The first constructor argument is not stored on insert, because insertStudent skips the ID
     * column. The table numbers the rows itself.
     */
    public static ArrayList<Student> getInitListe() {
        ArrayList<Student> liste = new ArrayList<>();
        Log.i(TAG, "########################################################  in initListe ");
        liste.clear();

        liste.add(new Student(1, "Meier, Antonia", 12345, 8, 1.0));
        liste.add(new Student(3, "Schulze, Susanne", 12365, 6, 2.3));
        liste.add(new Student(4, "Brandt, Hugo", 22345, 6, 3.3));
        liste.add(new Student(6, "Binder, Gabi", 22365, 6, 4.0));
        liste.add(new Student(8, "Märtens, Friedrich", 22845, 5, 1.7));
        liste.add(new Student(9, "Müller, Andreas", 22349, 5, 1.3));
        liste.add(new Student(10, ",Baumann, Herbert", 20445, 7, 2.7));
        liste.add(new Student(11, "Künneth, Thomas", 324455, 4, 3.3));
        liste.add(new Student(13, "Unbereit, Peter", 324355, 7, 2.7));
        liste.add(new Student(15, "Meyer, Hubert ", 324355, 3, 2.0));
        liste.add(new Student(18, "Altmeier, Jutta", 324355, 3, 3.3));
        liste.add(new Student(19, "Gisin, Nicoletta", 33445, 2, 2.7));
        liste.add(new Student(22, "Telemann, Dieter", 34645, 2, 5.0));
        liste.add(new Student(23, "Wagner, Hans", 38345, 2, 4.0));
        liste.add(new Student(24, "Wolff, Bernd", 39345, 1, 3.7));
        liste.add(new Student(25, "Prandtl, Daria", 40345, 1, 1.3));
        liste.add(new Student(26, "Burton, Michael", 41445, 1, 3.0));
        liste.add(new Student(27, "Fehr, Hauke", 42445, 1, 2.0));
        liste.add(new Student(33, "Klenke, Mario", 44445, 1, 3.7));
        Log.i(TAG, "******************************** Modul Studenteliste,anzahl Studierende: " + liste.size());
        return liste;
    }

    public static final String ID = "_id"; //  _id ist notwendig wegen Cursor
    public static final String NAME = "NAME";
    public static final String MATRNR = "MATRNR";
    public static final String SEMESTER = "SEMESTER";
    public static final String NOTE = "NOTE";


    /**
     * MainActivity passes these two values to DBSOpenHandler.createInstance when the app starts.
     */
    private static final String DATABASE_NAME = "database1.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE1 = "STUDENT";     // Name der Tabelle

}
