/*
 * Holds one student record: pindex is the table's _id, alongside name, matrikel number, semester
 * and grade. It can be built from explicit values, from the current row of a cursor holding all
 * five columns, or with defaults for a new entry. It is Serializable, so MainActivity can pass it
 * to EditDeleteNewActivity as an intent extra under STD.
 */
package com.example.vorllistviewstudenten;

import android.database.Cursor;

import java.io.Serializable;

// Klasse für den Inhalt eines Listviewfelds
public class Student implements Serializable {

    public static final String STD = "STUDENT";
    public static final String STDINDEX = "STDINDEX";
    public static final String STDNAME = "STDNAME";
    public static final String STDMATRNR = "STDMATRNR";
    public static final String STDSEMESTER = "STDSEMESTER";
    public static final String STDNOTE = "STDNOTE";


    public Student() {
    }

    public Student(int pindex, String name, int matrnr, int semester, double note) {
        this.pindex = pindex;
        this.name = name;
        this.matrnr = matrnr;
        this.semester = semester;
        this.note = note;
    }

    /**
     * Reads the row the cursor currently points at. getColumnIndexOrThrow throws
     * IllegalArgumentException if any of the five columns is missing from the query.
     */
    public Student(Cursor rowcursor) {
        this.pindex = rowcursor.getInt(rowcursor.getColumnIndexOrThrow(DBSQueries.ID));
        this.semester = rowcursor.getInt(rowcursor.getColumnIndexOrThrow(DBSQueries.SEMESTER));
        this.name = rowcursor.getString(rowcursor.getColumnIndexOrThrow(DBSQueries.NAME));
        this.matrnr = rowcursor.getInt(rowcursor.getColumnIndexOrThrow(DBSQueries.MATRNR));
        this.note = rowcursor.getDouble(rowcursor.getColumnIndexOrThrow(DBSQueries.NOTE));
    }

    /**
     * Semesters 2 to 8 have their own icons. 1, and any value outside 2 to 8 such as 0 or 9, falls
     * back to sem1.
     */
    public static int getIdForDrawable(int semester) {
        switch (semester) {
            case 2:
                return R.drawable.sem2;
            case 3:
                return R.drawable.sem3;
            case 4:
                return R.drawable.sem4;
            case 5:
                return R.drawable.sem5;
            case 6:
                return R.drawable.sem6;
            case 7:
                return R.drawable.bachelor;
            case 8:
                return R.drawable.semx;
            default:
                return R.drawable.sem1;
        }
    }

    public int pindex = -1;
    public String name = "-";
    public int matrnr = 1;
    public int semester = 1;
    public double note = 1.0;

}
