/*
 * Lists every STUDENT row through MyCursorAdapter and opens EditDeleteNewActivity to change,
 * remove or add rows. onCreate must create the DBSOpenHandler singleton first, because the cursor
 * query right after it, and every other DBSQueries call, goes through that instance. anfangscursor
 * is the adapter's current cursor. It is replaced after the sample data is inserted and after the
 * edit screen reports RESULT_OK. A tap opens editing and a long press opens deletion. The menu
 * adds a new row or, only while the table is empty, inserts the sample list.
 */
package com.example.vorllistviewstudenten;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

        private static final String TAG = MainActivity.class.getSimpleName();

        private MyCursorAdapter adapter = null;
        private ListView listview = null;
        private MenuItem menu_insertdummydatas = null;
        /**
         * The cursor currently backing the list. It is also read by the menu to decide whether
         * sample data may be added.
         */
        private Cursor anfangscursor = null;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            // DBSOpenHandler als Singleton anlegen
            DBSOpenHandler.createInstance(this, DBSQueries.getDatabasename(), DBSQueries.getDatabaseVersion());

            anfangscursor = DBSQueries.getStudentCursor();
            listview = (ListView) findViewById(R.id.listview);
            adapter = new MyCursorAdapter(this, anfangscursor);

            listview.setAdapter(adapter);
            listview.setLongClickable(true);

            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent,View view,int position,long id) {
                    // The tag is the adapter's cursor, stored on each row view in
                    // MyCursorAdapter.bindView.
                    Cursor rowcursor = (Cursor) view.getTag();
                    // Der Cursor wird von allen Zeilen geteilt, daher auf die angeklickte Zeile setzen
                    rowcursor.moveToPosition(position);
                    Student std = new Student(rowcursor);
                    showEditDeleteNew(EditDeleteNewActivity.ACTION_DELETE, std, position);
                    // Returning true marks the long press as consumed, so the item click listener
                    // does not also open the edit screen.
                    return true;
                }
            });
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Cursor rowcursor = (Cursor)view.getTag();
                    // Moves the shared cursor to the tapped row, as in the long-click handler.
                    // Without this, Student would read whichever row was bound last.
                    rowcursor.moveToPosition(position);
                    Student std = new Student(rowcursor);
                    Log.i("******************* clicked","position: " + position);
                    showEditDeleteNew(EditDeleteNewActivity.ACTION_EDIT, std, position);
                }
            });
        }

        @Override
        protected void onStart() {
            super.onStart();
            ActionBar ab = getSupportActionBar();
            if (ab != null)
                ab.setDisplayHomeAsUpEnabled(true);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu, menu);
            menu_insertdummydatas = menu.findItem(R.id.menu_adddatas);
            // Sample data is offered only while the table has no rows.
            menu_insertdummydatas.setEnabled(anfangscursor.getCount() <= 0);
            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem mnItem) {
            int id_selectedmenuitem = mnItem.getItemId();
            switch (id_selectedmenuitem) {
                case R.id.menu_adddatas:
                    // Checked again here so the sample rows are never inserted twice. After
                    // inserting, the old cursor is closed, a fresh cursor and adapter replace the
                    // old ones, and the menu item is disabled.
                    if (anfangscursor.getCount() == 0) {
                        ArrayList<Student> liste = DBSQueries.getInitListe();
                        for (Student std : liste) {
                            DBSQueries.insertStudent(std);
                        }
                        // Closed here because the new adapter below takes over a new cursor, and
                        // nothing else would release the old one.
                        anfangscursor.close();
                        anfangscursor = DBSQueries.getStudentCursor();
                        adapter = new MyCursorAdapter(this, anfangscursor);
                        listview.setAdapter(adapter);
                        // After the 19 sample rows are inserted the count is above 0, so the item
                        // is disabled.
                        menu_insertdummydatas.setEnabled(anfangscursor.getCount() <= 0);
                    }
                    break;

                case R.id.menu_new_item:
                    // A default Student supplies the initial field values: name "-", number 1,
                    // semester 1, grade 1.0.
                    Student stdNew = new Student();
                    showEditDeleteNew(EditDeleteNewActivity.ACTION_NEW, stdNew, -1);
                    break;

                default:
            }
            return true;
        }

        /**
         * Request code 1 is the value onActivityResult checks for. EditDeleteNewActivity reads
         * only the ACTION and STD extras, so the row is identified by std.pindex, not by position.
         */
        private void showEditDeleteNew(int action, Student std, int position) {
            Intent intent = new Intent(this, EditDeleteNewActivity.class);
            Log.i("******************* in showEditDeleteNew","position: " + position);
            intent.putExtra(EditDeleteNewActivity.ACTION, action);
            intent.putExtra(Student.STDINDEX, position);
            intent.putExtra(Student.STD, std);
            startActivityForResult(intent, 1);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 1:
                    switch (resultCode) {
                        case RESULT_OK:
                            // changeCursor closes the previous cursor, so the old anfangscursor
                            // needs no explicit close here.
                            anfangscursor = DBSQueries.getStudentCursor();
                            adapter.changeCursor(anfangscursor);
                            break;
                        case RESULT_CANCELED:
                            Basis.showToast(this, "cancel gedrückt");
                            break;
                    }
                    break;
                default:
                    Basis.showToast(this, "falscher resultCode:" + resultCode);
            }
        }

    }
