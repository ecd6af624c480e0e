/*
 * Feeds a list of image strings to an adapter-backed view, showing at most the first three, each
 * in an item_list_image cell loaded through ImageLoader with com_default_pic as the default. Cells
 * are recycled: a new view is inflated only when none is passed in, and its ViewHolder is kept as
 * the view's tag for later reuse.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.List;

public class ImagePreviewAdapter extends BaseAdapter {

    private List<String> images;
    private Context context;

    public ImagePreviewAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // Caps the count at three: five images give 3 cells and two images give 2, so getItem is
        // only asked for the first three indexes.
        return images.size() <= 3 ? images.size() : 3;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_list_image, null);
            vh.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ImageLoader.loadImage(getItem(position), R.drawable.com_default_pic, vh.imageView, true);
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
