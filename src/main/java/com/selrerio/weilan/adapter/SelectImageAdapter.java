/*
 * Shows a grid or list of chosen image paths, each with a delete button that removes its entry and
 * redraws. updateImages refills the existing list in place when there is one, so any other
 * reference to that list sees the change. A null list counts as empty, and getImages returns a
 * fresh empty ArrayList in that case.
 */
package com.selrerio.weilan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends BaseAdapter {

    private List<String> images;

    public SelectImageAdapter(List<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    public String getImage(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * When a list exists, its contents are replaced instead of the reference, so a list passed in
     * the constructor keeps being the one edited.
     */
    public void updateImages(List<String> paths) {
        if (images == null) {
            images = paths;
        } else {
            images.clear();
            images.addAll(paths);
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getImages() {
        // A non-null list must be an ArrayList, or this cast throws ClassCastException.
        return images == null ? new ArrayList<String>() : (ArrayList<String>) images;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.select_images_layout, null);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is reattached on each bind so a recycled view removes the position it now
        // shows, not the one it was first created for.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                images.remove(position);
                notifyDataSetChanged();
            }
        });
        ImageLoader.loadImage(getImage(position), R.drawable.com_default_pic, holder.imageView);
        holder.deleteButton.setVisibility(View.VISIBLE);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public ImageView deleteButton;
    }
}
