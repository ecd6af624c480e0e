/*
 * Renders each reply as one styled line of text and forwards taps and long presses on it to a
 * comment callback. Each row joins the sender name, an optional reply marker with the receiver
 * name, a full-width colon and the content, and colors the name part. The callback is read at
 * click time, so it can be set after rows bind. addComment and removeItem edit the backing list
 * and redraw all rows.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.CommentCallback;
import com.selrerio.weilan.entity.CommentBean;

import java.util.List;

/**
 * 评论详情里的回复列表："A 回复 B：内容"；点击回复/删除，长按回复/举报
 */
public class CommentAdapter3 extends CustomLoadMoreAdapter<CommentBean> {
    private Context context;
    private CommentCallback listener;
    /*1 评测  2 口碑  3 帖子*/
    private int mode;
    private int currentUserId;

    public CommentAdapter3(List<CommentBean> data, Context context) {
        super(R.layout.list_commen_item2, data);
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setCommentListener(CommentCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean item) {
        TextView view = helper.getView(R.id.content);
        String sender = item.getSender() == null ? "" : item.getSender().getNickName();
        SpannableStringBuilder builder = new SpannableStringBuilder(sender);
        // The receiver is shown only when both users exist and differ, so a reply to oneself shows
        // only the sender's name.
        if (item.getReceiver() != null && item.getSender() != null
                && item.getReceiver().getUserId() != item.getSender().getUserId()) {
            builder.append(context.getString(R.string.sayback));
            builder.append(item.getReceiver().getNickName());
        }
        builder.append("：");
        // Taken after the colon, so the colored span covers the names and colon but not the
        // content. With no sender, the span covers the colon alone.
        int nameEnd = builder.length();
        builder.append(item.getContent());
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color6)), 0, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentLiked(true, item);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onCommentCollected(true, item);
                }
                // Returning true consumes the long press, so the tap listener does not fire as
                // well.
                return true;
            }
        });
    }

    public void addComment(CommentBean comment) {
        getData().add(comment);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Takes an index into the data list, not an adapter position.
        getData().remove(position);
        notifyDataSetChanged();
    }

    public void loadComplete() {
        loadMoreComplete();
    }
}
