/*
 * Turns each tag string into an item_tag TextView for a FlowLayout and reports a tap to an
 * optional OnTagClickListener with that tag's text. getTags returns the same list object passed to
 * the constructor.
 */
package com.selrerio.weilan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.view.FlowLayout;

import java.util.List;

public class TagAdapter extends BaseTagAdapter<String> {

    private List<String> tags;

    private OnTagClickListener listener;

    public TagAdapter(List<String> tags) {
        super(tags);
        this.tags = tags;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(FlowLayout fl, int position, final String s) {
        // Inflated against fl with attachToRoot false, so it gets fl's layout params but is
        // returned unattached.
        TextView tv = (TextView) LayoutInflater.from(fl.getContext()).inflate(R.layout.item_tag, fl, false);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after the views were created still
                // receives taps.
                if (listener != null) {
                    listener.onTagClick(s);
                }
            }
        });
        tv.setText(s);
        return tv;
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public List<String> getTags() {
        return tags;
    }

}
