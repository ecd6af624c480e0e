/*
 * A vertical list of tappable text rows built from a list of strings; each tap flips a row between
 * selected and not selected. setList builds the rows and clears the selection. Each row's click
 * calls toggle, which updates the selection, recolours the row through showState and then calls
 * both DataBack methods.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrerio.weilan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项列表：点一项选中，再点取消，可以选多项；每次变化通过 DataBack 告诉页面
 */
public class SingleSelectView extends LinearLayout {
    /**
     * A copy of the last list passed to setList. Rows index into it by position.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Selected items in the order they were picked. Items are matched by text, so equal strings
     * share one entry.
     */
    private List<String> selected = new ArrayList<>();
    private DataBack back;

    public interface DataBack {
        /**
         * 点了第 position 项，positions 为当前选中的个数
         */
        void positionData(int position, int positions, String data);

        /**
         * 当前选中的全部项
         */
        void positionDatas(int position, int positionx, List<String> list);
    }

    public SingleSelectView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SingleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBack(DataBack back) {
        this.back = back;
    }

    public void setList(List<String> data) {
        list = new ArrayList<>(data);
        selected.clear();
        removeAllViews();
        // Rows are 44 dp tall, converted to pixels for this screen. The side padding is a third of
        // that height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        for (int i = 0; i < list.size(); i++) {
            // A final copy, so each click listener keeps its own row's index.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(height / 3, 0, height / 3, 0);
            textView.setText(list.get(i));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, (TextView) v);
                }
            });
            addView(textView);
            // Every row starts unselected, which matches the cleared selection.
            showState(textView, false);
        }
    }

    private void toggle(int position, TextView textView) {
        String item = list.get(position);
        boolean select = !selected.contains(item);
        if (select) {
            selected.add(item);
        } else {
            selected.remove(item);
        }
        showState(textView, select);
        if (back != null) {
            // positionData comes first and gets the count after this tap. positionDatas then gets
            // a copy of the selection, so the receiver can keep it without seeing later changes.
            back.positionData(position, selected.size(), item);
            back.positionDatas(position, selected.size(), new ArrayList<>(selected));
        }
    }

    private void showState(TextView textView, boolean select) {
        // Sets the selected state as well as the colours, so state-based drawables on the row
        // follow the selection too.
        textView.setSelected(select);
        textView.setTextColor(ContextCompat.getColor(getContext(), select ? R.color.white : R.color.text_color3));
        textView.setBackgroundColor(ContextCompat.getColor(getContext(), select ? R.color.main_color : R.color.white));
    }
}
