/*
 * Supplies each page view for a ConvenientBanner carousel. createView builds one stretched
 * ImageView and keeps it in a field, and UpdateUI later loads that entry's cover into the same
 * view, so createView must run first on each holder.
 */
package com.selrerio.weilan.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.BannerEntity;
import com.selrerio.weilan.utils.ImageLoader;

/**
 * @描述 banner图片加载器
 */

public class BannerImageLoader implements Holder<BannerEntity> {
    /**
     * Shared by the two callbacks, so each holder instance owns and reuses exactly one ImageView.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        //设置全屏拉伸
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerEntity data) {
        ImageLoader.loadImage(data.getAdCover(), R.color.gray1, imageView);
    }

}
