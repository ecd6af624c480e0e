/*
 * Shows hot topics in a row, each with a hash-wrapped title, a participant count and a logo.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.TopicBean;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.List;

/**
 * 横向的热门话题列表
 */
public class HotTopicAdapter2 extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    public HotTopicAdapter2(Context context, List<TopicBean> data) {
        super(R.layout.item_hot_topic_layout, data);
        // mContext is the base adapter's context field, set here from the caller's context.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        // For example, title EV with 12 comments shows '#EV#' and '12人参与'.
        helper.setText(R.id.title, "#" + item.getTitle() + "#")
                .setText(R.id.count, item.getCommentNum() + "人参与");
        ImageLoader.loadImage(item.getLogo(), R.drawable.com_default_pic, (ImageView) helper.getView(R.id.logo));
    }
}
