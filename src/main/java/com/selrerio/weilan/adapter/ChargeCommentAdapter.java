/*
 * Binds charging-station comments to rows of one styled text. The text is either "sender：content"
 * or the sender, the sayback string and the receiver followed by "：content". The name part and the
 * content part get two different colors. Taps and long presses on the text go to a
 * CommentActionListener. setCurrentUserId decides which form is shown, and addItem and removeItem
 * change the list only after checking ids.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.ChargeCommentDetailEntity;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.mNoUnderlineSpan;
import com.selrerio.weilan.utils.mNoUnderlineSpan1;

import java.util.List;

public class ChargeCommentAdapter extends CustomLoadMoreAdapter<ChargeCommentDetailEntity.CommentsEntity> {

    /**
     * Stays 0 until setCurrentUserId is called. It is compared with the receiver's user id to
     * choose the short form.
     */
    private int currentUserId;
    private Context context;
    private ChargeCommentAdapter.CommentActionListener listener;
    private mNoUnderlineSpan noUnderlineSpan;
    private mNoUnderlineSpan1 noUnderlineSpan1;

    public ChargeCommentAdapter(Context context, List<ChargeCommentDetailEntity.CommentsEntity> data) {
        super(R.layout.list_commen_item2, data);
        this.context = context;
        noUnderlineSpan = new mNoUnderlineSpan();
        noUnderlineSpan.setContext(context);

        noUnderlineSpan1 = new mNoUnderlineSpan1();
        noUnderlineSpan1.setContext(context);
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChargeCommentDetailEntity.CommentsEntity comment) {

        final TextView view = helper.getView(R.id.content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Sets a 60dp left margin on the text's existing layout params on every bind.
        layoutParams.setMargins(DensityUtils.dp2px(mContext, 60), 0, 0, 0);

        // The short form is used when the current user is the receiver, or when the sender replies
        // to themselves. Otherwise the receiver's nickname follows the sayback string.
        if (currentUserId == comment.getReceiver().getUserId() || comment.getReceiver().getUserId() == comment.getSender().getUserId()) {
            SpannableStringBuilder builder = new SpannableStringBuilder(comment.getSender().getNickName() + "：");
            // builder.length() is taken before the content is appended, so it marks where the name
            // prefix ends and the color changes.
            setCommentText(comment, view, builder, builder.length());
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(comment.getSender().getNickName());
            builder.append(mContext.getString(R.string.sayback));
            builder.append(comment.getReceiver().getNickName() + "：");
            setCommentText(comment, view, builder, builder.length());
        }


        // listener is used here with no null check, so setListener must be called before rows can
        // be tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(comment);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press.
                listener.onItemLongClick(comment);
                return true;
            }
        });
    }

    /**
     * Appends the content after the prefix, then colors the range from 0 to nameEnd with
     * text_color2 and the rest with text_color1. For prefix "A：" and content "ok", nameEnd is 2,
     * the first span covers 0–2 and the second covers 2–4.
     */
    private void setCommentText(ChargeCommentDetailEntity.CommentsEntity comment, TextView view, SpannableStringBuilder builder, int nameEnd) {
        builder.append(comment.getContent());
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color2)), 0, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color1)), nameEnd, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets clickable spans inside the text receive touches.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(builder);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Scans for an existing item with the same id. Only then does it remove the given object from
     * the list and refresh, so an unknown id causes no redraw.
     */
    public void removeItem(ChargeCommentDetailEntity.CommentsEntity commentsBean) {
        boolean flag = false;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getId() == commentsBean.getId())
                flag = true;
        }
        if (flag) {
            getData().remove(commentsBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends and refreshes only when no listed item has the same id, so a repeated comment is
     * dropped without notice.
     */
    public void addItem(ChargeCommentDetailEntity.CommentsEntity commentsBean) {
        boolean flag = true;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getId() == commentsBean.getId())
                flag = false;
        }
        if (flag) {
            getData().add(commentsBean);
            notifyDataSetChanged();
        }
    }

    public interface CommentActionListener {
        void onItemClick(ChargeCommentDetailEntity.CommentsEntity comment);

        void onItemLongClick(ChargeCommentDetailEntity.CommentsEntity comment);
    }
}
