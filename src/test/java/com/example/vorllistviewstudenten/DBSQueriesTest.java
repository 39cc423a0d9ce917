/*
 * Runs DBSQueries against a real SQLite database under Robolectric and checks generated keys,
 * read-back of every field, and the row counts that update and delete return. The @Before step
 * must run first, because DBSQueries reaches the database only through DBSOpenHandler.getInstance.
 * Each test expects to start from an empty table, as its size and isEmpty checks show.
 */
package com.example.vorllistviewstudenten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBSQueriesTest {

    @Before
    public void createHandler() {
        // As MainActivity.onCreate does.
        DBSOpenHandler.createInstance(RuntimeEnvironment.getApplication(),
                DBSQueries.getDatabasename(), DBSQueries.getDatabaseVersion());
    }

    @Test
    public void insertGivesOwnKeysAndItemsGiveRowsBack() {
        long id1 = DBSQueries.insertStudent(new Student(33, "Meier, Antonia", 12345, 8, 1.0));
        long id2 = DBSQueries.insertStudent(new Student(33, "Brandt, Hugo", 22345, 6, 3.3));
        assertTrue(id1 > 0);
        assertNotEquals(id1, id2);
        // The key 33 passed in the Student is ignored: the table assigns its own key, so both
        // inserts with 33 succeed with different ids.
        assertNotEquals(33, id1);

        ArrayList<Student> items = DBSQueries.getStudentItems();
        assertEquals(2, items.size());
        // Position 1 holds the second insert, so the list is expected in insertion order.
        Student s = items.get(1);
        assertEquals(id2, s.pindex);
        assertEquals("Brandt, Hugo", s.name);
        assertEquals(22345, s.matrnr);
        assertEquals(6, s.semester);
        assertEquals(3.3, s.note, 0.0);

        // A failed insert gives 0, as the callers expect, not SQLite's -1.
        assertEquals(0, DBSOpenHandler.getInstance().insertSQL(new ContentValues(), "KEINE_TABELLE"));
    }

    @Test
    public void updateAndDeleteCountOnlyAnExistingKey() {
        int id = (int) DBSQueries.insertStudent(new Student(-1, "Wolff, Bernd", 39345, 1, 3.7));

        assertEquals(1, DBSQueries.updateStudent(new Student(id, "Wolff, Bernd", 39345, 2, 2.0)));
        // Key -1 matches no row, so update reports 0 rows instead of failing.
        assertEquals(0, DBSQueries.updateStudent(new Student(-1, "Niemand", 1, 1, 1.0)));
        Student s = DBSQueries.getStudentItems().get(0);
        assertEquals(2, s.semester);
        assertEquals(2.0, s.note, 0.0);

        assertEquals(1, DBSQueries.deleteStudent(id));
        // Deleting the same key again finds nothing and returns 0, which the caller can tell apart
        // from a real delete.
        assertEquals(0, DBSQueries.deleteStudent(id));
        assertTrue(DBSQueries.getStudentItems().isEmpty());
    }
}
