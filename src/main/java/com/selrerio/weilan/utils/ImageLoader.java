/*
 * Loads images into an ImageView with Glide, from a URL or a drawable resource id, with each
 * request built from the view's own context. The overloads that take a placeholder show that same
 * drawable both while loading and when the load fails.
 */
package com.selrerio.weilan.utils;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(String url, int placeholder, ImageView imageView) {
        // Passes centerCrop as false, so the image keeps Glide's default scaling for the view.
        loadImage(url, placeholder, imageView, false);
    }

    /**
     * @param centerCrop 是否裁剪填满
     */
    public static void loadImage(String url, int placeholder, ImageView imageView, boolean centerCrop) {
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url)
                .placeholder(placeholder).error(placeholder);
        // Center crop is added only when asked for, and the builder is reassigned because each
        // call returns the builder to use.
        if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(imageView);
    }

    public static void loadImage(int resId, int placeholder, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
