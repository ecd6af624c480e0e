/*
 * Backs a grid for choosing up to maxCount images. The path list may end in an asset path for an
 * "add" tile. Tapping that tile removes it from the list and opens PhotoPicker with request code
 * 233 and the current paths preselected. Tapping a chosen image opens PhotoPagerActivity at that
 * position. Deleting an image removes it and brings the add tile back. The list is shared with the
 * caller and changed in place.
 */
package com.selrerio.weilan.adapter;

import android.app.Activity;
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

public class SelectImagesAdapter extends BaseAdapter {
    private int maxCount;
    private Activity activity;
    private List<String> images;
    /**
     * May be null; each use checks for it first.
     */
    private ImageSelectListener listener;

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    public SelectImagesAdapter(Activity activity, List<String> images, int maxCount) {
        this.activity = activity;
        this.images = images;
        this.maxCount = maxCount;
    }

    /**
     * Adds the add tile only when there is room and it is not already present, so the list holds
     * at most one. For example, with maxCount 9 and 3 images the tile is appended and the count
     * becomes 4; with 9 images nothing changes.
     */
    public void addAddImage(){
        if(images.size() < maxCount && !images.contains("file:///android_asset/add_image.png")){
            this.images.add("file:///android_asset/add_image.png");
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list by reference. Below maxCount it adds the add tile, which notifies;
     * otherwise it notifies directly.
     */
    public void setImages(List<String> images){
        this.images = images;
        if(this.images.size() < maxCount){
            addAddImage();
        }else{
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Returns a copy without the add-tile path. remove(Object) drops only the first match, which
     * is enough because addAddImage never adds a second one.
     */
    public List<String> getSelectedImages(){
        List<String> selectImages = new ArrayList<>();
        selectImages.addAll(images);
        selectImages.remove("file:///android_asset/add_image.png");
        return selectImages;
    }

    public List<String> getImages() {
        return images;
    }

    public String getImage(int position){
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String imagePath = getImage(position);
        final ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = View.inflate(activity, R.layout.select_images_layout, null);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // On the add tile the delete button is hidden and its listener cleared, because a recycled
        // view may carry an image row's handler.
        if ("file:///android_asset/add_image.png".equals(imagePath)) {
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // images must be an ArrayList, or this cast throws. The add tile is removed
                    // from the shared list itself before it is passed as the preselected paths.
                    ArrayList selectImages = (ArrayList) images;
                    for(int i=0;i<selectImages.size();i++){
                        if("file:///android_asset/add_image.png".equals(selectImages.get(i))){
                            selectImages.remove("file:///android_asset/add_image.png");
                        }
                    }
                    me.iwf.photopicker.PhotoPicker.builder()
                            .setPhotoCount(maxCount)
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(false)
                            .setSelected(selectImages)
                            .start(activity, 233);
                }
            });
            holder.deleteButton.setVisibility(View.GONE);
            holder.deleteButton.setOnClickListener(null);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the add tile is present, the tapped entry is simply removed. Otherwise
                    // the list was full, so the add tile is appended after the removal. For
                    // example, maxCount 3 and three images leave two images plus the tile. The
                    // listener is told whether more than one entry remains.
                    if (images.contains("file:///android_asset/add_image.png")) {
                        images.remove(position);
                        if (listener != null) {
                            listener.onSelectionChanged(getCount()>1);
                        }
                        notifyDataSetChanged();
                    } else {
                        images.remove(position);
                        images.add("file:///android_asset/add_image.png");
                        if (listener != null) {
                            listener.onSelectionChanged(getCount()>1);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent skipIntent = new Intent(activity, PhotoPagerActivity.class);
                    // Works on a copy, so taking out the add tile here leaves the adapter's list
                    // unchanged. The viewer opens at position and has delete turned off.
                    ArrayList selectImages = new ArrayList<String>(images);
                    for(int i=0;i<selectImages.size();i++){
                        if("file:///android_asset/add_image.png".equals(selectImages.get(i))){
                            selectImages.remove("file:///android_asset/add_image.png");
                        }
                    }
                    skipIntent.putExtra("current_item", position);
                    skipIntent.putExtra("photos", selectImages);
                    skipIntent.putExtra("show_delete", false);
                    activity.startActivity(skipIntent);
                }
            });

        }
        ImageLoader.loadImage(imagePath, R.drawable.com_default_pic, holder.image);

        return convertView;
    }

    class ImageViewHolder {
        ImageView image;
        ImageView deleteButton;
    }

    public interface ImageSelectListener{
        void onSelectionChanged(boolean hasDeleteBtn);
    }
}
