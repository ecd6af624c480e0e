/*
 * Shows every image string of a list in item_list_image2 grid cells, recycling cells through a
 * ViewHolder tag, and opens PhotoPagerActivity at the tapped position with the full list and
 * deletion turned off. Each getView loads the image and replaces the click listener, so a recycled
 * cell always opens its current position.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

public class PhotoGridAdapter extends BaseAdapter {

    private List<String> images;
    private Context context;

    public PhotoGridAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_list_image2, null);
            vh.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ImageLoader.loadImage(getItem(position), R.drawable.com_default_pic, vh.imageView, true);
        vh.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoPagerActivity.class);
                intent.putExtra("current_item", position);
                // The list is cast to ArrayList to travel as an extra, so the list given to the
                // constructor must be an ArrayList or the tap throws ClassCastException.
                intent.putExtra("photos", (ArrayList<String>) images);
                intent.putExtra("show_delete", false);
                parent.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }

}
