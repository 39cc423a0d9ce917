/*
 * Checks MainActivity against the app's database. The first launch shows an empty list and leaves
 * the database file on disk. A row inserted afterwards appears once a new activity is set up, with
 * its name, number and note as text and an image chosen by semester. A second activity is built
 * after the insert, so that its list is loaded fresh from the table.
 */
package com.example.vorllistviewstudenten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Starts the app: MainActivity creates database1.db through DBSOpenHandler and lists table STUDENT.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithEmptyListAndShowsInsertedRow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ListView listview = activity.findViewById(R.id.listview);
        assertEquals(0, listview.getCount());
        assertTrue(activity.getDatabasePath("database1.db").exists());

        // DBSQueries can insert here because the earlier setup ran MainActivity.onCreate, which
        // created the handler instance.
        DBSQueries.insertStudent(new Student(-1, "Meier, Antonia", 12345, 3, 2.3));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        listview = activity.findViewById(R.id.listview);
        // populateItems makes the ListView create its child rows; without it getChildAt returns
        // null.
        shadowOf(listview).populateItems();
        assertEquals(1, listview.getCount());
        View row = listview.getChildAt(0);
        assertEquals("Meier, Antonia", ((TextView) row.findViewById(R.id.tvname)).getText().toString());
        assertEquals("12345", ((TextView) row.findViewById(R.id.tvmatrnr)).getText().toString());
        // The note 2.3 is expected back as the text 2.3, with no extra digits.
        assertEquals("2.3", ((TextView) row.findViewById(R.id.tvnote)).getText().toString());
        // Semester 3 must select drawable sem3 for the row image.
        assertEquals(R.drawable.sem3, shadowOf(((ImageView) row.findViewById(R.id.ivsemester)).getDrawable()).getCreatedFromResId());
    }
}
