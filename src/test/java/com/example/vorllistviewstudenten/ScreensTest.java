/*
 * Drives the list screen and the edit screen as a user would. A menu item or a row gesture makes
 * MainActivity start EditDeleteNewActivity for a result with request code 1. The test builds that
 * screen from the started intent, fills its widgets and clicks a button, then passes the screen's
 * result back to MainActivity by hand. The fields main and started carry state between the
 * helpers, so start must run before screen, and screen before click.
 */
package com.example.vorllistviewstudenten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

// Each job as a user runs it: from the list, through EditDeleteNewActivity, back to the list.
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity main;

    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the queued main-looper tasks lets anything posted during setup finish before the
        // test reads the list or the menu.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private ListView list() {
        ListView listview = main.findViewById(R.id.listview);
        // Called on every use, so the rows reflect the adapter's current data after a result or a
        // menu action.
        shadowOf(listview).populateItems();
        return listview;
    }

    private String nameInRow(int position) {
        return ((TextView) list().getChildAt(position).findViewById(R.id.tvname)).getText().toString();
    }

    private void menu(int id) {
        shadowOf(main).clickMenuItem(id);
    }

    private ShadowActivity.IntentForResult started;

    // The screen that MainActivity has just started for a result.
    private EditDeleteNewActivity screen() {
        // Returns null if nothing was started, so the next line then fails on the null.
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // The screen gets its action and its data only from the intent MainActivity sent.
        return Robolectric.buildActivity(EditDeleteNewActivity.class, started.intent).setup().get();
    }

    private EditDeleteNewActivity startNew() {
        start();
        menu(R.id.menu_new_item);
        return screen();
    }

    // Two rows in the table before MainActivity starts.
    private void startWithTwoRows() {
        // The first start creates the handler instance that DBSQueries needs for the inserts; the
        // second start lists the two rows now in the table.
        start();
        DBSQueries.insertStudent(new Student(-1, "Meier, Antonia", 12345, 8, 1.0));
        DBSQueries.insertStudent(new Student(-1, "Schulze, Susanne", 12365, 6, 2.3));
        start();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Spinner positions start at 0, so semester 4 selects position 3; noteIndex is used as a raw
     * position in the note spinner.
     */
    private void fill(EditDeleteNewActivity screen, String name, String matrnr, int semester, int noteIndex) {
        ((EditText) screen.findViewById(R.id.tname)).setText(name);
        ((EditText) screen.findViewById(R.id.tmatrnr)).setText(matrnr);
        ((Spinner) screen.findViewById(R.id.spsemester)).setSelection(semester - 1);
        ((Spinner) screen.findViewById(R.id.spnote)).setSelection(noteIndex);
    }

    private void click(EditDeleteNewActivity screen, int id, int expectedResult) {
        screen.findViewById(id).performClick();
        // The click must finish the screen before its result code and intent are read.
        assertTrue(screen.isFinishing());
        assertEquals(expectedResult, shadowOf(screen).getResultCode());
        // Robolectric does not carry results between activities, so the screen's result code and
        // intent are handed to MainActivity's result handling here.
        shadowOf(main).receiveResult(started.intent, expectedResult, shadowOf(screen).getResultIntent());
    }

    private int selected(Activity activity, int id) {
        return ((Spinner) activity.findViewById(id)).getSelectedItemPosition();
    }

    private void assertShows(EditDeleteNewActivity screen, int title, int button, String name, String matrnr,
                             int semesterPosition, int notePosition) {
        assertEquals(screen.getString(title), text(screen, R.id.tvtitle));
        assertEquals(screen.getString(button), text(screen, R.id.bnok));
        assertEquals(name, text(screen, R.id.tname));
        assertEquals(matrnr, text(screen, R.id.tmatrnr));
        assertEquals(semesterPosition, selected(screen, R.id.spsemester));
        assertEquals(notePosition, selected(screen, R.id.spnote));
    }

    @Test
    public void sampleDataFillsOnlyAnEmptyTable() {
        start();
        // The sample-data item is expected to be enabled only while the table is empty.
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.menu_adddatas).isEnabled());
        menu(R.id.menu_adddatas);
        // 19 rows are expected, with the first sample row at position 0.
        assertEquals(19, list().getCount());
        assertEquals("Meier, Antonia", nameInRow(0));
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.menu_adddatas).isEnabled());
        // A second click on the now disabled item must leave the table at 19 rows.
        menu(R.id.menu_adddatas);
        assertEquals(19, DBSQueries.getStudentItems().size());
    }

    @Test
    public void newStudentIsInsertedAndListed() {
        EditDeleteNewActivity screen = startNew();
        // A new entry starts with the name "-", the number "1" and both spinners at position 0.
        assertShows(screen, R.string.actiontitle_new, R.string.bnnew, "-", "1", 0, 0);

        // Semester 4 becomes spinner position 3, and note position 2 is expected to be stored as
        // 1.7.
        fill(screen, "Neu, Nina", "4711", 4, 2);
        click(screen, R.id.bnok, Activity.RESULT_OK);
        assertEquals(1, list().getCount());
        assertEquals("Neu, Nina", nameInRow(0));
        Student s = DBSQueries.getStudentItems().get(0);
        assertEquals(4711, s.matrnr);
        assertEquals(4, s.semester);
        assertEquals(1.7, s.note, 0.0);
    }

    @Test
    public void newStudentChecksItsInputs() {
        EditDeleteNewActivity screen = startNew();
        String[][] cases = {
                {"", "4711", "Der Namen muss mindestens einen Buchstaben"},
                {"Neu, Nina", "", "Die Matrikelnummer muss numerisch sein (ganzzahlig, >0)"},
                {"Neu, Nina", "0", "Die Matrikelnummer muss größer 0 sein!"}};
        // The same screen is reused for every case; each invalid input must show its own toast and
        // keep the screen open.
        for (String[] c : cases) {
            fill(screen, c[0], c[1], 1, 0);
            screen.findViewById(R.id.bnok).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        assertTrue(DBSQueries.getStudentItems().isEmpty());
    }

    @Test
    public void tappedRowIsEdited() {
        startWithTwoRows();
        View row = list().getChildAt(1);
        // A click on position 1 must open the edit screen for the second row, whose semester 6
        // shows at position 5 and whose note 2.3 shows at position 4.
        list().performItemClick(row, 1, list().getItemIdAtPosition(1));
        EditDeleteNewActivity screen = screen();
        assertShows(screen, R.string.actiontitle_edit, R.string.bnsavechanges, "Schulze, Susanne", "12365", 5, 4);

        ((EditText) screen.findViewById(R.id.tname)).setText("Schulze-Brandt, Susanne");
        click(screen, R.id.bnok, Activity.RESULT_OK);
        assertEquals("Schulze-Brandt, Susanne", nameInRow(1));
        ArrayList<Student> items = DBSQueries.getStudentItems();
        assertEquals("Meier, Antonia", items.get(0).name);
        assertEquals("Schulze-Brandt, Susanne", items.get(1).name);
        // Only the name was changed, so the semester must stay 6 and the first row must be
        // untouched.
        assertEquals(6, items.get(1).semester);
    }

    @Test
    public void longPressedRowIsDeleted() {
        startWithTwoRows();
        ListView listview = list();
        // The long-click listener is called directly with the first row, which must open the
        // delete screen for it.
        listview.getOnItemLongClickListener().onItemLongClick(listview, listview.getChildAt(0), 0,
                listview.getItemIdAtPosition(0));
        EditDeleteNewActivity screen = screen();
        // Semester 8 shows at spinner position 7, and note 1.0 shows at position 0.
        assertShows(screen, R.string.actiontitle_delete, R.string.bndelete, "Meier, Antonia", "12345", 7, 0);

        click(screen, R.id.bnok, Activity.RESULT_OK);
        assertEquals(1, list().getCount());
        assertEquals("Schulze, Susanne", nameInRow(0));
        assertEquals(1, DBSQueries.getStudentItems().size());
    }

    @Test
    public void cancelChangesNothing() {
        EditDeleteNewActivity screen = startNew();
        fill(screen, "Neu, Nina", "4711", 4, 2);
        // Cancel must finish with RESULT_CANCELED, show its toast and leave the table empty.
        click(screen, R.id.bnesc, Activity.RESULT_CANCELED);
        assertEquals("cancel gedrückt", ShadowToast.getTextOfLatestToast());
        assertTrue(DBSQueries.getStudentItems().isEmpty());
    }

    @Test
    public void screenWithoutActionSaysSo() {
        // An intent with no action must still set up the screen and report the error by a toast.
        Robolectric.buildActivity(EditDeleteNewActivity.class, new Intent()).setup();
        assertEquals("Fehlerhafte Action", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sampleDataAfterANewStudentInsertsNothing() {
        EditDeleteNewActivity screen = startNew();
        fill(screen, "Neu, Nina", "4711", 4, 2);
        click(screen, R.id.bnok, Activity.RESULT_OK);
        // Sample data is added only to an empty table, so the single new row is all that remains.
        menu(R.id.menu_adddatas);
        assertEquals(1, DBSQueries.getStudentItems().size());
        assertEquals(1, list().getCount());
    }
}
