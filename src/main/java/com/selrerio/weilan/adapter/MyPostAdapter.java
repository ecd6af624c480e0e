/*
 * Binds post entries to item_my_post_layout rows: a title prefixed by the car brand in brackets, a
 * comment count and a formatted creation time. The brand prefix and the title get two separate
 * color spans. addData and setNewData work on the list handed to the constructor and then refresh
 * every row.
 */
package com.selrerio.weilan.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.SelectedEntity;
import com.selrerio.weilan.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @function：我的帖子
 */

public class MyPostAdapter extends CustomLoadMoreAdapter<SelectedEntity> {

    private List<SelectedEntity> items;

    public MyPostAdapter(List<SelectedEntity> items) {
        super(R.layout.item_my_post_layout, items);
        this.items = items;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedEntity item) {
        String carBrandName = "[" + item.getCarBrandName() + "] ";
        // The span boundary sits right after the trailing space: brand "X" gives "[X] ", so cbn is
        // 4, and title "Hi" makes "[X] Hi" with text_color6 on 0–4 and text_color1 on 4–6.
        int cbn = carBrandName.length();
        String titleText = carBrandName + item.getTitle();

        SpannableStringBuilder builder = new SpannableStringBuilder(titleText);

        ForegroundColorSpan blue = new ForegroundColorSpan(
                ContextCompat.getColor(mContext, R.color.text_color6));
        ForegroundColorSpan black = new ForegroundColorSpan(
                ContextCompat.getColor(mContext, R.color.text_color1));
        builder.setSpan(blue, 0, cbn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(black, cbn, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.title, builder).setText(R.id.comment_count, "评论：" + item.getCommentNum())
                .setText(R.id.time, DateUtils.formatDate("" + item.getCreateTime()));
    }

    @Override
    public void addData(List<SelectedEntity> datas) {
        for (int i = 0; i < datas.size(); i++) {
            items.add(datas.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<SelectedEntity> datas) {
        // Replaces the contents in place, keeping the same list object; the null branch runs only
        // when the constructor was given null.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

}
