/*
 * Shows one student's fields for editing, deleting or creating, chosen by the ACTION int extra,
 * and writes the result to the STUDENT table through DBSQueries. onCreate reads ACTION and the
 * serialized Student stored under Student.STD, sets the title and OK-button text for that action,
 * and fills the name, number, semester spinner and grade spinner from the Student. bnok_Click then
 * updates, deletes or inserts the row. Update and insert first pass checkInputs, while update and
 * delete use the pindex saved in onCreate as the row key. A completed action returns RESULT_OK so
 * the caller re-queries, and bnesc_Click returns RESULT_CANCELED.
 */
package com.example.vorllistviewstudenten;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EditDeleteNewActivity extends AppCompatActivity {
    private static final String TAG = EditDeleteNewActivity.class.getSimpleName();

    /**
     * The ACTION extra carries one of the three codes below. MainActivity sets it in
     * showEditDeleteNew.
     */
    public static final String ACTION = "ACTION";
    public static final int ACTION_EDIT = 1;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_NEW = 3;

    private int action = ACTION_EDIT;
    private TextView tvtitle = null;
    private EditText tname = null;
    private EditText tmatrnr = null;
    private Spinner spsemester = null;
    private Spinner spnote = null;
    private Button bnok = null;
    private Button bnesc = null;
    /**
     * Copied from the incoming Student in onCreate. For a new entry it stays -1, the default of
     * Student's no-arg constructor, and only edit and delete use it.
     */
    private int pindex = -1;

    private DecimalFormat df = new DecimalFormat("0.0");

    /**
     * Built in onCreate. The grade spinner's adapter and checkInputs both index this list, so a
     * spinner position maps straight to a grade.
     */
    private List<Double> notenliste = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_delete_new);

        Intent intent =  super.getIntent();
        if (intent != null) {

            // A missing extra yields -1, which ends setup after a toast.
            action = intent.getIntExtra(ACTION, -1);
            if (action == -1) {
                Basis.showToast(this, "Fehlerhafte Action");
                return;
            }
            tvtitle = (TextView) findViewById(R.id.tvtitle);
            tname = (EditText) findViewById(R.id.tname);
            tmatrnr = (EditText) findViewById(R.id.tmatrnr);
            spsemester = (Spinner) findViewById(R.id.spsemester);
            spnote = (Spinner) findViewById(R.id.spnote);
            bnok = (Button) findViewById(R.id.bnok);

            switch (action) {

                case ACTION_EDIT:
                    tvtitle.setText(getString(R.string.actiontitle_edit));
                    bnok.setText(getString(R.string.bnsavechanges));
                    break;

                case ACTION_DELETE:
                    tvtitle.setText(getString(R.string.actiontitle_delete));
                    bnok.setText(getString(R.string.bndelete));
                    break;

                case ACTION_NEW:
                    tvtitle.setText(getString(R.string.actiontitle_new));
                    bnok.setText(getString(R.string.bnnew));
                    break;

                default:
                    Basis.showToast( this, "Fehlerhafte Action: " + action);
                    return;
            }
            // The order of the grades below fixes the spinner positions: 1.0 is position 0 and 5.0
            // is position 10.
            notenliste = new ArrayList<>();
            notenliste.add(1.0);
            notenliste.add(1.3);
            notenliste.add(1.7);
            notenliste.add(2.0);
            notenliste.add(2.3);
            notenliste.add(2.7);
            notenliste.add(3.0);
            notenliste.add(3.3);
            notenliste.add(3.7);
            notenliste.add(4.0);
            notenliste.add(5.0);
            // MainActivity always puts a Student under STD, including a default one for
            // ACTION_NEW.
            Student std = (Student)intent.getSerializableExtra(Student.STD);
            pindex = std.pindex;
            tname.setText(std.name);
            tmatrnr.setText(Integer.toString(std.matrnr));
            // Semesters start at 1 and spinner positions at 0. checkInputs adds 1 back, so
            // semester 3 becomes position 2 and then 3 again.
            spsemester.setSelection(std.semester-1);


            ArrayAdapter<Double> notenAdapter = new ArrayAdapter<Double>(this,
                    android.R.layout.simple_spinner_item, notenliste);
            spnote.setAdapter(notenAdapter);
            // Finds the grade by exact numeric comparison. A grade of 2.3 selects index 4. A grade
            // not in the list leaves the spinner on its default position.
            for (int i = 0; i < notenliste.size(); i++) {
                if (std.note == notenliste.get(i)) {
                    spnote.setSelection(i);
                    break;
                }
            }
        }
        else
            tvtitle.setText("intent ist null");
    }

    /**
     * Each failed check shows a toast and returns null, and the caller then stays on the screen. A
     * null from Basis.getIntegerNumber is treated as unparsable input. The Student returned always
     * has pindex 0, so an edit must set the real key afterwards.
     */
    private Student checkInputs() {
        String name = tname.getText().toString();
        if (name.length() == 0) {
            Basis.showToast( this, "Der Namen muss mindestens einen Buchstaben");
            return null;
        }
        Integer matrnrNumber = Basis.getIntegerNumber(tmatrnr.getText().toString());
        if (matrnrNumber == null) {
            Basis.showToast( this, "Die Matrikelnummer muss numerisch sein (ganzzahlig, >0)");
            return null;
        }
        int matrnr = matrnrNumber.intValue();
        if (matrnr < 1) {
            Basis.showToast( this, "Die Matrikelnummer muss größer 0 sein!");
            return null;
        }
        // Converts the spinner positions back to values: semester position 2 gives 3, and grade
        // position 4 gives 2.3.
        int semester = spsemester.getSelectedItemPosition() + 1;
        int indexNote = spnote.getSelectedItemPosition();
        double note = notenliste.get(indexNote);

        return new Student(0, name, matrnr, semester, note);
    }

   
    /**
     * Every branch that reaches the end finishes with RESULT_OK, even when the database call
     * changed nothing. The toast reports success or failure.
     */
    public void bnok_Click(View view) {

        switch (action) {
            case ACTION_EDIT:
                Student std = checkInputs();
                if (std == null)
                    return;
                // Restores the row key that checkInputs left at 0. Without it the update would
                // target _id 0 and change nothing.
                std.pindex = pindex;
                if (DBSQueries.updateStudent(std) == 0)
                    Basis.showToast( this, "Der Datensatz konnte nicht geändert werden");
                else
                    Basis.showToast( this, "Der Datensatz wurde geändert.");
                break;

            case ACTION_DELETE:
                // Deletes by the stored key without reading the fields, so edits made on a delete
                // screen are ignored.
                if (DBSQueries.deleteStudent(pindex) == 0)
                    Basis.showToast( this, "Der Datensatz konnte nicht gelöscht werden");
                else
                    Basis.showToast( this, "Der Datensatz wurde gelöscht.");
                break;

            case ACTION_NEW:
                std = checkInputs();
                if (std == null)
                    return;
                if (DBSQueries.insertStudent(std) == 0)
                    Basis.showToast( this, "Der Datensatz konnte nicht eingefügt werden.");
                else
                    Basis.showToast( this, "Der Datensatz wurde eingefügt.");
                break;

            // Returns without setResult or finish, so the screen stays open.
            default:
                Basis.showToast( this, "Fehlerhafte Action: " + action);
                return;
        }
        // MainActivity reacts to RESULT_OK by querying the table again and swapping the adapter's
        // cursor.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Nothing is written. The caller only shows a toast for RESULT_CANCELED.
     */
    public void bnesc_Click(View view) {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

}
