/*
 * Binds reply entries to item_my_reply_layout rows and passes taps on the user area and on the
 * whole row to an optional OnReplyActionListener. The name and avatar come from the values SpUtils
 * returns for nickName and headPic, not from the entry, so every row shows the same ones. showType
 * and type choose a label that prefixes the entry's title. addData and setNewData work on the list
 * handed to the constructor and refresh every row.
 */
package com.selrerio.weilan.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.MyReplyEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyReplyAdapter2 extends CustomLoadMoreAdapter<MyReplyEntity> {

    private List<MyReplyEntity> items;
    /**
     * Optional and null until setOnReplyActionListener runs; each click reads it at that moment,
     * so setting it after binding still takes effect, and taps before that do nothing.
     */
    private OnReplyActionListener listener;

    public interface OnReplyActionListener {
        void onUserClick(MyReplyEntity entity);

        void onItemClick(MyReplyEntity entity);
    }

    public void setOnReplyActionListener(OnReplyActionListener listener) {
        this.listener = listener;
    }

    public MyReplyAdapter2(List<MyReplyEntity> items) {
        super(R.layout.item_my_reply_layout, items);
        this.items = items;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyReplyEntity item) {
        String nickname = SpUtils.getString("nickName", "");
        String headPic = SpUtils.getString("headPic", "");
        helper.setText(R.id.user_name, nickname).setText(R.id.content, item.getContent())
                .setText(R.id.time, DateUtils.formatDate("" + item.getCreateAt()));
        // An empty title is replaced on the entry itself with "[图片]", so the change stays on the
        // entity after this bind.
        if (TextUtils.isEmpty(item.getTitle())) {
            item.setTitle("[图片]");
        }
        // showType 1 labels types 1–4 as TA's post, topic, word-of-mouth and review; any other
        // showType labels types 1–4 as TA's comment. Type 5 is the charging station either way,
        // and a type outside 1–5 leaves type_text as it was.
        if (1 == item.getShowType()) {
            switch (item.getType()) {
                case 1:
                    helper.setText(R.id.type_text, "TA的帖子：" + item.getTitle());
                    break;
                case 2:
                    helper.setText(R.id.type_text, "TA的话题：" + item.getTitle());
                    break;
                case 3:
                    helper.setText(R.id.type_text, "TA的口碑：" + item.getTitle());
                    break;
                case 4:
                    helper.setText(R.id.type_text, "TA的测评：" + item.getTitle());
                    break;
                case 5:
                    helper.setText(R.id.type_text, "充电站：" + item.getTitle());
                    break;
            }
        } else {
            switch (item.getType()) {
                case 1:
                    helper.setText(R.id.type_text, "TA的评论：" + item.getTitle());
                    break;
                case 2:
                    helper.setText(R.id.type_text, "TA的评论：" + item.getTitle());
                    break;
                case 3:
                    helper.setText(R.id.type_text, "TA的评论：" + item.getTitle());
                    break;
                case 4:
                    helper.setText(R.id.type_text, "TA的评论：" + item.getTitle());
                    break;
                case 5:
                    helper.setText(R.id.type_text, "充电站：" + item.getTitle());
                    break;
            }
        }
        helper.getView(R.id.layout_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUserClick(item);
                }
            }
        });
        helper.getView(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        // The avatar uses the headPic value, with pic_head_default passed as the default drawable.
        ImageLoader.loadImage(headPic, R.drawable.pic_head_default, (CircleImageView) helper.getView(R.id.user_icon));
    }

    @Override
    public void addData(List<MyReplyEntity> datas) {
        for (int i = 0; i < datas.size(); i++) {
            items.add(datas.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<MyReplyEntity> datas) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

}
