/*
 * Binds CommentsBean comments to rows of styled text. The text is "nickname：content", or the
 * nickname, the sayback string and the receiver's name followed by "：content", with the name part
 * and the content in two colors. Taps and long presses go to a CommentsCallback. The adapter keeps
 * its own reference to the list given at construction, and setNewData and addData edit that list
 * in place before refreshing. addData skips comments whose commentId is already present.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.CommentsCallback;
import com.selrerio.weilan.entity.CommentsBean;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.mNoUnderlineSpan;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter2 extends CustomLoadMoreAdapter {

    private Context context;
    /**
     * The same list object that was handed to the constructor. setNewData and addData change its
     * contents rather than replacing it.
     */
    private List<CommentsBean> comments;
    private CommentsCallback listener;
    private mNoUnderlineSpan noUnderlineSpan;

    public CommentAdapter2(List<CommentsBean> data, Context context) {
        super(R.layout.list_commen_item2, data);
        this.context = context;
        this.comments = data;
        noUnderlineSpan = new mNoUnderlineSpan();
        noUnderlineSpan.setContext(context);
    }

    public void setListener(CommentsCallback listener) {
        this.listener = listener;
    }

    protected void bindItem(final BaseViewHolder helper, final CommentsBean commentsBean) {
        final TextView view = helper.getView(R.id.content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Sets a 70dp left margin on the text's existing layout params on every bind.
        layoutParams.setMargins(DensityUtils.dp2px(mContext, 70), 0, 0, 0);
        // The short form is used when the receiver name is null or empty, or equals the sender's
        // nickname. getNickName must be non-null for the equals call.
        if (TextUtils.isEmpty(commentsBean.getReceiverName()) || commentsBean.getNickName().equals(commentsBean.getReceiverName())) {
            SpannableStringBuilder builder = new SpannableStringBuilder(commentsBean.getNickName() + "：");
            setCommentText(commentsBean, view, builder, builder.length());
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(commentsBean.getNickName());
            builder.append(mContext.getString(R.string.sayback));
            builder.append(commentsBean.getReceiverName() + "：");
            setCommentText(commentsBean, view, builder, builder.length());
        }


        // A tap reports onCollectChanged(true, bean) and a long press reports onLikeChanged(true,
        // bean). listener has no null check, so setListener must be called first.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCollectChanged(true, commentsBean);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLikeChanged(true, commentsBean);
                // Returning true consumes the long press.
                return true;
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to CommentsBean, so the data must hold only that type.
        bindItem(helper, (CommentsBean) item);
    }

    @Override
    public void addData(int i, Object o) {
        // Routes a positional insert to insertItem, which calls super.addData directly. Calling
        // this.addData(int, Object) there would call this method again without end.
        insertItem(i, (CommentsBean) o);
    }

    @Override
    public void setNewData(List comments) {
        // A null argument is ignored, so the current rows stay. Otherwise the list is cleared and
        // refilled with the new contents.
        if (comments == null)
            return;
        if (this.comments == null)
            this.comments = new ArrayList<>();
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }


    public void insertItem(int position, CommentsBean itemData) {
        super.addData(position, itemData);
    }


    // appends only the comments whose id is not already in the list
    @Override
    public void addData(List items) {
        if (items == null)
            return;
        if (comments == null) {
            comments = new ArrayList<>();
        }

        // An empty list takes the whole batch as it is, including any repeats within it. Otherwise
        // each incoming comment is checked against the current list, including comments added
        // earlier in this loop.
        if (comments.size() == 0) {
            comments.addAll(items);
        } else {
            boolean unique;
            for (int i = 0; i < items.size(); i++) {
                unique = true;
                for (int j = 0; j < comments.size(); j++) {
                    if (comments.get(j).getCommentId() == ((CommentsBean) items.get(i)).getCommentId()) {
                        unique = false;
                    }
                }
                if (unique)
                    comments.add((CommentsBean) items.get(i));
            }
        }
        // Refreshes once after the batch, even when every item was a duplicate.
        notifyDataSetChanged();
    }


    /**
     * A null bean leaves the view untouched. Otherwise the content follows the prefix, the range
     * from 0 to nameEnd gets text_color2 and the rest gets text_color1. For prefix "A：" and
     * content "hi", the spans are 0–2 and 2–4.
     */
    private void setCommentText(CommentsBean commentsBean, TextView view, SpannableStringBuilder builder, int nameEnd) {
        if (commentsBean == null)
            return;
        builder.append(commentsBean.getContent());
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color2)), 0, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color1)), nameEnd, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(builder);
        view.setVisibility(View.VISIBLE);

    }
}
