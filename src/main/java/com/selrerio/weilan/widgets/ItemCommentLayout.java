/*
 * Builds one comment row: it inflates the row layout, binds its views through ViewHolder, and
 * exposes setters that fill name, time, floor, content, replies and like state. The same row
 * serves four kinds of comment. setType picks the kind, and the matching setListener1 to
 * setListener4 supplies that kind's callback and entity. The row object is the click and
 * long-click listener for its own child views. onClick and onLongClick switch on the view id, then
 * on type, and forward to the chosen callback with its entity. Long content is cut by
 * setContentMethod and ends in a clickable label that also reaches the callback.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.ChargeCommentCallback;
import com.selrerio.weilan.callback.EvaluationCommentCallback;
import com.selrerio.weilan.callback.PostCommentCallback;
import com.selrerio.weilan.callback.ReputationCommentCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.entity.ChargeCommentEntity;
import com.selrerio.weilan.entity.EvaluationCommentEntity;
import com.selrerio.weilan.entity.PostCommentEntity;
import com.selrerio.weilan.entity.ReputationCommentEntity;

/**
 * Click and long-click handlers for the child views are this object itself, registered in init.
 */
public class ItemCommentLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Each callback field pairs with the entity field below it. One pair per type value, 1 to 4,
     * filled by setListener1 to setListener4 in that order.
     */
    private EvaluationCommentCallback commentCallBack;
    private ReputationCommentCallback reputationCallBack;
    private PostCommentCallback postCallback;
    private ChargeCommentCallback commentBack;
    private SpannableStringBuilder ssb;
    private ViewHolder holder;
    private Context context;
    private EvaluationCommentEntity entity;
    private ReputationCommentEntity reptationRntity;
    private PostCommentEntity postCommentEntity;
    private ChargeCommentEntity commentEntity;

    /**
     * Selects which callback and entity pair the handlers use: 1 evaluation, 2 reputation, 3 post,
     * 4 charge. The default 0, or any other value, makes every type-dependent handler do nothing.
     */
    private int type = 0;

    /**
     * All three constructors end in init, so the views are inflated and bound whichever one the
     * framework or caller uses.
     */
    public ItemCommentLayout(Context context) {
        super(context);
        init(context);
    }

    public ItemCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Pair used when type is 4. Both values may be null, and the handlers then skip the call.
     */
    public void setListener4(ChargeCommentCallback commentCallback, ChargeCommentEntity commentEntity) {
        commentBack = commentCallback;
        this.commentEntity = commentEntity;
    }

    /**
     * Because inflate is called with attachToRoot true, this holds the root passed in, which is
     * this layout itself, with the row's children added under it.
     */
    private View view;


    /**
     * Runs once per instance. It must come before any setter, since every setter reads holder.
     */
    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_evaluation_comment_layout, this, true);
        holder = new ViewHolder(view);
        this.context = context;
        str = new SpannableStringBuilder();
        // Only layoutRoot, content and the two reply names get long-click handlers as well. see,
        // layoutLike and layoutUser react to plain clicks only.
        holder.see.setOnClickListener(this);
        holder.replyName1.setOnClickListener(this);
        holder.replyName2.setOnClickListener(this);
        holder.layoutRoot.setOnClickListener(this);
        holder.layoutLike.setOnClickListener(this);
        holder.content.setOnClickListener(this);
        holder.layoutUser.setOnClickListener(this);
        holder.replyName2.setOnLongClickListener(this);
        holder.replyName1.setOnLongClickListener(this);
        holder.layoutRoot.setOnLongClickListener(this);
        holder.content.setOnLongClickListener(this);

        // The listener is never removed, so it runs after every layout pass of the content view.
        // That is the first point where the view's Layout exists and its line count is known.
        holder.content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = holder.content.getLayout();

                // Shorten content that takes more than seven lines
                if (layout != null) {
                    // getLayout returns null before the view has been measured, hence the guard
                    // above.
                    int lines = layout.getLineCount();

                    if (lines > 7) {
                        if (layout.getLineCount() > 7) {
                            String text = holder.content.getText().toString();
                            // Estimates how many characters fit in seven lines from the average
                            // per line. For example, 630 characters over 9 lines gives 630/9 = 70,
                            // and 70*7 = 490, so the text is cut to 490 characters. Integer
                            // division rounds down: 100 characters over 8 lines gives 12*7 = 84.
                            int start = (text.length() / layout.getLineCount()) * 7;
                            // Passing start as both cut length and limit makes setContentMethod
                            // shorten the text again to those characters and add the ellipsis and
                            // label. If the result still wraps past seven lines, the next layout
                            // pass cuts it again.
                            setContentMethod(text.substring(0, start), start);
                        }
                    }
                }
            }
        });


    }

    /**
     * Receives the row view and the liked item's id as a string, built per type in onClick for
     * layout_like.
     */
    public interface LikeCallback {
        void onClick(View view, String id);
    }

    private LikeCallback likeCallback;

    public void setLikeCallback(LikeCallback callback) {
        likeCallback = callback;
    }

    /**
     * Pair used when type is 1. Later calls replace the previous callback and entity.
     */
    public void setListener1(EvaluationCommentCallback callback, EvaluationCommentEntity entity) {
        commentCallBack = callback;
        this.entity = entity;
    }

    public void setListener2(ReputationCommentCallback commentCallBack, ReputationCommentEntity entity) {
        reputationCallBack = commentCallBack;
        this.reptationRntity = entity;
    }

    public void setListener3(PostCommentCallback commentCallBack, PostCommentEntity entity) {
        postCallback = commentCallBack;
        this.postCommentEntity = entity;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, passed straight to the view. The
     * other set...Visible methods below follow the same rule.
     */
    public void setFlooerVisible(int visible) {
        holder.floor.setVisibility(visible);
    }

    public void setUserName(String userName) {
        holder.userName.setText(userName);
    }

    public void setTime(String time) {
        holder.time.setText(time);
    }

    /**
     * Content of 135 characters or more, counted after trimming, is cut to 135 characters. A
     * 150-character comment shows its first 135 characters, then "...", then the two-character
     * label.
     */
    public void setContent(String content) {
        setContentMethod(content, 135);
    }


    /**
     * Empty or null input shows "0", so appendLikeNum later always finds a number to increment.
     */
    public void setLikeNum(String likeNum) {
        if (TextUtils.isEmpty(likeNum)) {
            holder.tvLike.setText("0");
        } else {
            holder.tvLike.setText(likeNum);
        }
    }

    /**
     * Adds one to the count currently shown, without waiting for any outside data. An empty label
     * becomes "1".
     */
    public void appendLikeNum() {
        String likeNum = holder.tvLike.getText().toString();

        if (TextUtils.isEmpty(likeNum)) {
            holder.tvLike.setText("1");
        } else {
            // The label must hold a decimal integer; otherwise parseInt throws
            // NumberFormatException. A label of "12" becomes "13".
            int num = Integer.parseInt(likeNum) + 1;
            holder.tvLike.setText(num + "");
        }
    }

    /**
     * Only 1 means liked. A liked row gets the blue icon and has its like area made unclickable,
     * so a second like cannot be sent. Any other value restores the gray icon and clickability.
     */
    public void isLike(int like) {
        if (like == 1) {
            holder.ivLike.setImageResource(R.mipmap.btn_little_zan_blue);
            holder.layoutLike.setClickable(false);
            holder.tvLike.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            holder.ivLike.setImageResource(R.mipmap.btn_little_zan_gray);
            holder.layoutLike.setClickable(true);
            holder.tvLike.setTextColor(getResources().getColor(R.color.gray_like));
        }
    }

    private SpannableStringBuilder str;

    /**
     * Shows s in the content view. If its trimmed length reaches max, it cuts to max characters
     * and appends "..." plus a clickable label. Otherwise it shows s unchanged and clickable. The
     * builder is rebuilt on each call, so earlier spans never carry over.
     */
    private void setContentMethod(String s, int max) {
        // Trimming only affects this test. A trimmed length of max or more implies the raw string
        // is at least max long, so substring(0, max) below stays in range.
        if (s.trim().length() >= max) {
            // In the cut form, taps are meant for the label span rather than for the content's own
            // report handler. The short form sets clickable back in the else branch.
            holder.content.setClickable(false);
            String temp = s.substring(0, max);
            ssb = new SpannableStringBuilder();
            ssb.append(temp + "...");
            // Covers the cut text and the ellipsis. It keeps the normal content colour and removes
            // the link underline, and its onClick does nothing.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(holder.content.getPaint().getColor());
                    ds.setUnderlineText(false);
                }
            }, 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The span above was set with SPAN_INCLUSIVE_EXCLUSIVE, so text appended at its end is
            // not covered by it, and the label can carry its own span.
            ssb.append("全部");

            // The span covers only the last two characters, the label just appended. With 135 kept
            // characters plus "..." the label sits at 138 to 140. A tap forwards the current
            // entity to onLike of the callback chosen by type.
            ssb.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (type == 1) {
                                    if (entity != null)
                                        commentCallBack.onLike(entity);
                                } else if (type == 2) {
                                    if (reptationRntity != null)
                                        if (reputationCallBack != null)
                                            reputationCallBack.onLike(reptationRntity);
                                } else if (type == 3) {
                                    if (postCallback != null && postCommentEntity != null)
                                        postCallback.onLike(postCommentEntity);
                                } else if (type == 4) {
                                    if (commentBack != null && commentEntity != null)
                                        commentBack.onLike(commentEntity);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Colours the label with the click_all resource, without
                                // underline, so it stands apart from the content text.
                                ds.setColor(context.getResources().getColor(R.color.click_all));
                                ds.setUnderlineText(false);
                            }
                        }, ssb.length() - 2, ssb.length()
                    , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what passes touches on the text to the ClickableSpan handlers.
            // Without it neither span would react.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.content.setText(ssb);
        } else {
            // Short content needs no label. The view is made clickable again, so a row that was
            // cut before and is now reused with short text gets its report handler back.
            holder.content.setClickable(true);
            holder.content.setText(s);
        }
    }

    public void setReplayOne(String replay) {
        holder.replyName1.setText(replay);
    }

    public void setReplayTwo(String replay) {
        holder.replyName2.setText(replay);
    }

    public void setFlooer(String flooer) {
        holder.floor.setText(flooer);
    }

    public void setSee(String see) {
        holder.see.setText(see);
    }

    public void setSeeVisible(int visible) {
        holder.see.setVisibility(visible);
    }

    public void setViewVisible(int visible) {
        holder.view.setVisibility(visible);
    }

    public void setLayoutOneVisible(int visible) {
        holder.layoutOne.setVisibility(visible);
    }

    public void setLayoutTwoVisible(int visible) {
        holder.layoutTwo.setVisibility(visible);
    }

    public void setLineVisible(int visible) {
        holder.line.setVisibility(visible);
    }

    public LinearLayout getLaytoutRoot() {
        return holder.layoutRoot;
    }

    public TextView getTvSee() {
        return holder.see;
    }

    public TextView getReplayOne() {
        return holder.replyName1;
    }

    public TextView getReplayTwo() {
        return holder.replyName2;
    }

    public CircleImageView getHeaderView() {
        return holder.userIcon;
    }

    /**
     * The text is set even when the view is hidden. A hidden tvEditor uses GONE, so it takes no
     * space in the row.
     */
    public void setTeEditor(boolean isvVisible, String editor) {
        holder.tvEditor.setText(editor);
        if (isvVisible) {
            holder.tvEditor.setVisibility(VISIBLE);
        } else {
            holder.tvEditor.setVisibility(GONE);
        }
    }

    /**
     * Dispatches on the clicked child's id and then on type, calling only the callback and entity
     * pair that type selects. Each branch checks that its entity, and in most branches also its
     * callback, is non-null before calling. With type 0 no callback or activity is reached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the row body or on the content both call onReport.
            case R.id.layout_root:
                if (type == 1) {
                    if (entity != null && commentCallBack != null)
                        commentCallBack.onReport(entity);
                } else if (type == 2) {
                    if (reptationRntity != null && reputationCallBack != null)
                        reputationCallBack.onReport(reptationRntity);
                } else if (type == 3) {
                    if (postCallback != null && postCommentEntity != null)
                        postCallback.onReport(postCommentEntity);
                } else if (type == 4) {
                    if (commentBack != null && commentEntity != null)
                        commentBack.onReport(commentEntity);
                }
                break;
            case R.id.content:
                switch (type) {
                    case 1:
                        if (entity != null && commentCallBack != null)
                            commentCallBack.onReport(entity);
                        break;
                    case 2:
                        if (reptationRntity != null && reputationCallBack != null)
                            reputationCallBack.onReport(reptationRntity);
                        break;
                    case 3:
                        if (postCallback != null && postCommentEntity != null)
                            postCallback.onReport(postCommentEntity);
                        break;
                    case 4:
                        if (commentBack != null && commentEntity != null)
                            commentBack.onReport(commentEntity);
                        break;
                }
                break;
            // see calls the same onLike callback as the label at the end of cut content, so both
            // reach the same action.
            case R.id.see:
                if (type == 1) {
                    if (entity != null) {
                        commentCallBack.onLike(entity);
                    }
                } else if (type == 2) {
                    if (reptationRntity != null)
                        if (reputationCallBack != null)
                            reputationCallBack.onLike(reptationRntity);
                } else if (type == 3) {
                    if (postCallback != null && postCommentEntity != null)
                        postCallback.onLike(postCommentEntity);
                } else if (type == 4) {
                    if (commentBack != null && commentEntity != null)
                        commentBack.onLike(commentEntity);
                }
                break;
            // Index 0 names the first reply. Type 1 reads it from getComments, the other types
            // from getReply, and that list must hold at least one item, or get(0) throws
            // IndexOutOfBoundsException. reply_name_2 below needs at least two items for get(1).
            case R.id.reply_name_1:
                if (type == 1) {
                    if (entity != null) {
                        commentCallBack.onReply(0, entity.getComments().get(0).getSender(), entity);
                    }
                } else if (type == 2) {
                    if (reptationRntity != null)
                        if (reputationCallBack != null)
                            reputationCallBack.onReply(0, reptationRntity.getReply().get(0).getSender(), reptationRntity);
                } else if (type == 3) {
                    if (postCallback != null && postCommentEntity != null)
                        postCallback.onReply(0, postCommentEntity.getReply().get(0).getSender(), postCommentEntity);

                } else if (type == 4) {
                    if (commentBack != null && commentEntity != null)
                        commentBack.onReply(0, commentEntity.getReply().get(0).getSender(), commentEntity);
                }
                break;
            case R.id.reply_name_2:
                if (type == 1) {
                    if (entity != null) {
                        commentCallBack.onReply(1, entity.getComments().get(1).getSender(), entity);
                    }
                } else if (type == 2) {
                    if (reptationRntity != null)
                        if (reputationCallBack != null)
                            reputationCallBack.onReply(1, reptationRntity.getReply().get(1).getSender(), reptationRntity);
                } else if (type == 3) {
                    if (postCallback != null && postCommentEntity != null)
                        postCallback.onReply(1, postCommentEntity.getReply().get(1).getSender(), postCommentEntity);
                } else if (type == 4) {
                    if (commentBack != null && commentEntity != null)
                        commentBack.onReply(1, commentEntity.getReply().get(1).getSender(), commentEntity);
                }
                break;
            // Nothing happens until setLikeCallback has supplied a callback. The id comes from
            // getEvaluationCommeintId for type 1 and from getId for the other types.
            case R.id.layout_like:
                if (likeCallback != null) {
                    if (type == 1) {
                        if (entity != null) {
                            likeCallback.onClick(this, entity.getEvaluationCommeintId() + "");
                            // Disabling the like area right after the callback blocks repeated
                            // taps. isLike with a value other than 1 is what makes it clickable
                            // again.
                            holder.layoutLike.setClickable(false);
                        }
                    } else if (type == 2) {
                        if (reptationRntity != null) {
                            likeCallback.onClick(this, reptationRntity.getId() + "");
                            holder.layoutLike.setClickable(false);
                        }
                    } else if (type == 3) {
                        if (postCommentEntity != null) {
                            likeCallback.onClick(this, postCommentEntity.getId() + "");
                            holder.layoutLike.setClickable(false);
                        }
                    } else if (type == 4) {
                        if (commentEntity != null) {
                            likeCallback.onClick(this, commentEntity.getId() + "");
                            holder.layoutLike.setClickable(false);
                        }
                    }
                }
                break;
            // Opens UserDetail2Activity with the author's id under the extra key "userId", as a
            // string. Types 1 and 2 take the id from getSender, types 3 and 4 from getUser. No
            // activity starts when the entity for the current type is null.
            case R.id.layout_user:
                if (context != null) {
                    Intent intent = new Intent(context, UserDetail2Activity.class);
                    if (type == 1) {
                        if (entity != null) {
                            intent.putExtra("userId", "" + entity.getSender().getUserId());
                            context.startActivity(intent);
                        }
                    } else if (type == 2) {
                        if (reptationRntity != null) {
                            intent.putExtra("userId", "" + reptationRntity.getSender().getUserId());
                            context.startActivity(intent);
                        }
                    } else if (type == 3) {
                        if (postCommentEntity != null) {
                            intent.putExtra("userId", "" + postCommentEntity.getUser().getUserId());
                            context.startActivity(intent);
                        }
                    } else if (type == 4) {
                        if (commentEntity != null) {
                            intent.putExtra("userId", "" + commentEntity.getUser().getUserId());
                            context.startActivity(intent);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Mirrors onClick for the same views. The row body and content call onDelete instead of
     * onReport, and the reply names call onQuoteReply with index 0 or 1 instead of onReply. The
     * reply list must hold as many items as the index needs.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.layout_root:
                if (type == 1) {
                    if (entity != null && commentCallBack != null)
                        commentCallBack.onDelete(entity);
                } else if (type == 2) {
                    if (reptationRntity != null && reputationCallBack != null)
                        reputationCallBack.onDelete(reptationRntity);
                } else if (type == 3) {
                    if (postCallback != null && postCommentEntity != null)
                        postCallback.onDelete(postCommentEntity);
                } else if (type == 4) {
                    if (commentBack != null && commentEntity != null)
                        commentBack.onDelete(commentEntity);
                }
                break;
            case R.id.content:
                switch (type) {
                    case 1:
                        if (entity != null && commentCallBack != null)
                            commentCallBack.onDelete(entity);
                        break;
                    case 2:
                        if (reptationRntity != null && reputationCallBack != null)
                            reputationCallBack.onDelete(reptationRntity);
                        break;
                    case 3:
                        if (postCallback != null && postCommentEntity != null)
                            postCallback.onDelete(postCommentEntity);
                        break;
                    case 4:
                        if (commentBack != null && commentEntity != null)
                            commentBack.onDelete(commentEntity);
                        break;
                }
                break;
            case R.id.reply_name_1:
                if (type == 1) {
                    if (entity != null) {
                        commentCallBack.onQuoteReply(0, entity.getComments().get(0).getSender(), entity);
                    }
                } else if (type == 2) {
                    if (reptationRntity != null)
                        if (reputationCallBack != null)
                            reputationCallBack.onQuoteReply(0, reptationRntity.getReply().get(0).getSender(), reptationRntity);
                } else if (type == 3) {
                    if (postCallback != null && postCommentEntity != null)
                        postCallback.onQuoteReply(0, postCommentEntity.getReply().get(0).getSender(), postCommentEntity);
                } else if (type == 4) {
                    if (commentBack != null && commentEntity != null)
                        commentBack.onQuoteReply(0, commentEntity.getReply().get(0).getSender(), commentEntity);
                }
                break;
            case R.id.reply_name_2:
                if (type == 1) {
                    if (entity != null) {
                        commentCallBack.onQuoteReply(1, entity.getComments().get(1).getSender(), entity);
                    }
                } else if (type == 2) {
                    if (reptationRntity != null)
                        if (reputationCallBack != null)
                            reputationCallBack.onQuoteReply(1, reptationRntity.getReply().get(1).getSender(), reptationRntity);
                } else if (type == 3) {
                    if (postCallback != null && postCommentEntity != null)
                        postCallback.onQuoteReply(1, postCommentEntity.getReply().get(1).getSender(), postCommentEntity);
                } else if (type == 4) {
                    if (commentBack != null && commentEntity != null)
                        commentBack.onQuoteReply(1, commentEntity.getReply().get(1).getSender(), commentEntity);
                }
                break;

        }
        // Returning true for every id marks each long press as consumed, so Android does not also
        // deliver a click to the same view afterwards.
        return true;
    }

    /**
     * Each annotated field is filled by id when ButterKnife.bind runs in the constructor, so every
     * listed id must exist in item_evaluation_comment_layout. The fields are package-private so
     * the binding class in this package can assign them.
     */
    public static class ViewHolder {
        @BindView(R.id.user_icon)
        CircleImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.tvEditor)
        TextView tvEditor;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.floor)
        TextView floor;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.layout_root)
        LinearLayout layoutRoot;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.reply_name_1)
        TextView replyName1;
        @BindView(R.id.reply_content_1)
        TextView replyContent1;
        @BindView(R.id.layout_one)
        LinearLayout layoutOne;
        @BindView(R.id.reply_name_2)
        TextView replyName2;
        @BindView(R.id.reply_content_2)
        TextView replyContent2;
        @BindView(R.id.layout_two)
        LinearLayout layoutTwo;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.see)
        TextView see;
        @BindView(R.id.tv_like)
        TextView tvLike;

        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.layout_user)
        LinearLayout layoutUser;
        @BindView(R.id.layout_like)
        LinearLayout layoutLike;

        /**
         * Binds against the given view, here the row itself, right after it has been inflated.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
