/*
 * Shows saved search history from a database cursor, one row per record's "history" column.
 * Tapping the text sends that entry to the listener as a pick, and tapping the check box sends it
 * as a delete request; the listener decides what happens next.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.selrerio.weilan.R;

public class SearchHistoryAdapter extends CursorAdapter {

    private HistoryListener listener;

    public interface HistoryListener{
        void onHistoryClick(String name);
        void onDeleteClick(String name);
    }

    public SearchHistoryAdapter(Context context, Cursor c, HistoryListener listener) {
        super(context, c);
        this.listener = listener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_delete);
        // The cursor must have a "history" column. getColumnIndex returns -1 when the column is
        // absent, and reading at -1 throws.
        final String history = cursor.getString(cursor.getColumnIndex("history"));
        textView.setText(history);
        // Both click handlers are set again on each bind so they capture this row's value, not one
        // from an earlier row that used the recycled view.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHistoryClick(history);
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(history);
            }
        });


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // newView inflates with no parent, so the row has no list layout params. Each row is given
        // full width and wrap-content height here.
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_textview, null , false);
    }
}
