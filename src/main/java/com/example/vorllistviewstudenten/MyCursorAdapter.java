/*
 * Binds each STUDENT cursor row to row_layout. newView inflates an empty row. bindView, called
 * with the cursor already on that row, fills in the semester icon, name, matrikel number and
 * grade. The flag 0 registers no content observer, so the list changes only when MainActivity
 * swaps the cursor.
 */
package com.example.vorllistviewstudenten;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MyCursorAdapter extends CursorAdapter {
    public MyCursorAdapter(Context context,Cursor cursor) {
        super(context,cursor,0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_layout, parent, false);
    }

    @Override
    public void bindView(View view,Context context, Cursor cursor) {

        ImageView ivsemester = (ImageView) view.findViewById(R.id.ivsemester);
        TextView tvname = (TextView) view.findViewById(R.id.tvname);
        TextView tvmatrnr = (TextView)view.findViewById(R.id.tvmatrnr);
        TextView tvnote = (TextView)view.findViewById(R.id.tvnote);

        int semester = cursor.getInt(cursor.getColumnIndexOrThrow(DBSQueries.SEMESTER));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(DBSQueries.NAME));
        int matrnr = cursor.getInt(cursor.getColumnIndexOrThrow(DBSQueries.MATRNR));
        double note = cursor.getDouble(cursor.getColumnIndexOrThrow(DBSQueries.NOTE));

        // The tag is the shared cursor, not a copy of this row. Listeners must move it to the
        // row's position before reading.
        view.setTag(cursor);
        ivsemester.setImageResource(Student.getIdForDrawable(semester));
        tvname.setText(name);
        tvmatrnr.setText(Integer.toString(matrnr));
        tvnote.setText(Double.toString(note));

    }

}
