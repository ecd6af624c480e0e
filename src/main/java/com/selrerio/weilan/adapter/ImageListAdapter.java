/*
 * Shows a list of image URLs in an AdapterView, one ImageView per item, each loaded through
 * ImageLoader with com_default_pic as the placeholder. Row views are reused through a ViewHolder
 * kept in each view's tag, so inflation and findViewById happen only when no recycled view is
 * passed in.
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

public class ImageListAdapter extends BaseAdapter {

    private List<String> imageUrls;
    private Context context;

    /**
     * The image list must not be null, because getCount reads its size directly.
     */
    public ImageListAdapter(Context context,List<String> images) {
        this.context=context;
        this.imageUrls = images;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return getUrl(position);
    }

    public String getUrl(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.image, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            // A recycled view already holds its ViewHolder in its tag, so only the image needs
            // rebinding.
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.loadImage(getUrl(position), R.drawable.com_default_pic, holder.imageView, true);
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
