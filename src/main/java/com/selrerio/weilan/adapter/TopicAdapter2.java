/*
 * Binds CofListEntity posts into a two-type RecyclerView list: type 0 rows show a picture grid and
 * type 1 rows a single image. convert fills the views both types share (avatar, like state,
 * counts, time, text). It routes taps either to TopicClickListener callbacks or straight to
 * TopicDetailsActivity, TopicActivity and PhotoPagerActivity. setTopicContent builds topic-linked
 * text and shortens long posts behind a clickable tail. Both addData overloads skip posts whose
 * msgId is already listed, and markLiked updates like state in place.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.circle.TopicActivity;
import com.selrerio.weilan.activity.navigation.circle.TopicDetailsActivity;
import com.selrerio.weilan.entity.CofListEntity;
import com.selrerio.weilan.topic.Topic;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.utils.TopicSpanUtils;
import com.selrerio.weilan.widgets.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

public class TopicAdapter2 extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<CofListEntity, BaseViewHolder> {
    private List<CofListEntity> topics;
    /**
     * Passed to TopicSpanUtils.getTopicSpan on every bind; it stays false until setShowTopicLink
     * is called, and a change only shows on rows bound afterwards.
     */
    private boolean showTopicLink;

    /**
     * Optional; each handler that uses it checks for null, so those taps do nothing until
     * setOnTopicClickListener runs.
     */
    private TopicClickListener topicClickListener;

    /**
     * Callbacks for taps on a post row; onMoreClick also receives the iv_more view that was
     * tapped.
     */
    public interface TopicClickListener {
        void onUserIconClick(CofListEntity topic);

        void onItemClick(CofListEntity topic);

        void onMoreClick(CofListEntity topic, View view);

        void onLikeClick(CofListEntity topic);
    }

    /**
     * convert only handles item types 0 and 1, the two layouts registered here; mContext is set
     * from the given context.
     */
    public TopicAdapter2(Context context, List<CofListEntity> topics) {
        super(topics);

        this.mContext = context;
        addItemType(0, R.layout.item_topic_vertical_type1_layout);
        addItemType(1, R.layout.item_topic_vertical_type2_layout);
        this.topics = topics;
    }


    public void setOnTopicClickListener(TopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    public void setShowTopicLink(boolean showTopicLink) {
        this.showTopicLink = showTopicLink;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CofListEntity topic) {
        // Type 0 shows every picture in a grid, while type 1 shows only the first picture or hides
        // the image view when the post has none.
        switch (topic.getItemType()) {
            case 0:
                ScrollGridView gridView = (ScrollGridView) holder.getView(R.id.mGrid);
                // Visibility, adapter and touch callback are set on every bind because row views
                // are reused between posts.
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new PhotoGridAdapter(mContext, topic.getPicList()));
                gridView.setOnTouchInvalidPositionListener(new ScrollGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                        intent.putExtra("msgId", topic.getMsgId());
                        mContext.startActivity(intent);
                        return true;
                    }
                });
                break;
            case 1:
                if (topic.getPicList() != null && topic.getPicList().size() > 0) {
                    holder.setVisible(R.id.image, true);
                    ImageLoader.loadImage(topic.getPicList().get(0), R.drawable.com_default_pic, ((ImageView) holder.getView(R.id.image)));
                    holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                            intent.putExtra("current_item", 0); // 当前点击位置
                            // The cast needs getPicList to return an ArrayList, otherwise it
                            // throws ClassCastException; the pager opens on the first picture with
                            // deleting turned off.
                            intent.putExtra("photos", (ArrayList<String>) topic.getPicList());
                            intent.putExtra("show_delete", false);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Hidden so that a reused row doesn't keep showing the previous post's
                    // picture.
                    holder.setVisible(R.id.image, false);
                }
                break;
        }
        //用户
        holder.getView(R.id.user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicClickListener != null)
                    topicClickListener.onUserIconClick(topic);
            }
        });

        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicClickListener != null)
                    topicClickListener.onItemClick(topic);
            }
        });


        // The avatar is loaded only when both the user and its headPic are present.
        if (topic.getUser() != null && topic.getUser().getHeadPic() != null) {

            ImageLoader.loadImage(topic.getUser().getHeadPic(), R.drawable.pic_head_default, ((ImageView) holder.getView(R.id.user_icon)));
        }

        Drawable drawable = null;
        TextView textView = (TextView) holder.getView(R.id.tv_like);
        // isLike 0 gives the gray icon and text_color2, and 1 gives the blue icon and main_color3.
        // Any other value leaves drawable null, which clears the icon below.
        if (topic.getIsLike() == 0) {
            drawable = mContext.getResources().getDrawable(R.mipmap.btn_little_zan_gray);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set to
            // its size or the icon is drawn at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color2));
            textView.setClickable(true);
        } else if (topic.getIsLike() == 1) {
            drawable = mContext.getResources().getDrawable(R.mipmap.btn_little_zan_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color3));
            textView.setClickable(false);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicClickListener != null) {
                    topicClickListener.onLikeClick(topic);
                }
            }
        });

        holder.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicClickListener != null) {
                    // The iv_more view is fetched from the holder at tap time and handed to the
                    // listener along with the post.
                    topicClickListener.onMoreClick(topic, holder.getView(R.id.iv_more));
                }
            }
        });
        textView.setCompoundDrawables(drawable, null, null, null);
        // likeNum is a String, so this is the text overload of setText rather than a resource id;
        // markLiked parses and rewrites the same string.
        textView.setText(topic.getLikeNum());
        // Name, comment count and formatted creation time fill the row, and tapping anywhere on
        // root_view opens TopicDetailsActivity for this msgId.
        holder.setText(R.id.user_name, topic.getUser().getNickName())
                .setText(R.id.comment, topic.getCommentNum() + "")
                .setText(R.id.time, DateUtils.formatTime(topic.getCreateTime()))
                .setOnClickListener(R.id.root_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                        intent.putExtra("msgId", topic.getMsgId());
                        mContext.startActivity(intent);
                    }
                });
        // The topic title goes in front between # marks, and this whole string, title included, is
        // what setTopicContent measures and shortens.
        setTopicContent(topic, (TextView) holder.getView(R.id.content), "#" + topic.getTopicTitle() + "#" + topic.getContent());
    }

    /**
     * Fills textView with styled post text from TopicSpanUtils, whose topic link opens
     * TopicActivity for that topic's id. Text of 110 characters or more is cut to its first 110,
     * followed by ... and 全部. For example, a 150-character string becomes 110 + 3 + 2 = 115
     * characters, and the clickable span covers indices 113 to 115, the two characters of 全部. A
     * string of exactly 110 characters is also cut, showing all of it plus the tail.
     */
    private void setTopicContent(final CofListEntity entity, TextView textView, String substring) {

        if (substring.length() >= 110) {
            try {
                SpannableString topString = TopicSpanUtils.getTopicSpan(
                        ContextCompat.getColor(mContext, R.color.text_color6),
                        substring.substring(0, 110) + "..." + "全部", showTopicLink,
                        new TopicSpanUtils.OnTopicClickListener<Topic>() {
                            @Override
                            public void onTopicClick(Topic topic) {
                                Intent intent = new Intent(mContext, TopicActivity.class);
                                intent.putExtra("topicId", topic.getId());
                                mContext.startActivity(intent);
                            }
                        },
                        new Topic(
                                entity.getTopicId(),
                                entity.getTopicTitle()));

                // The tail span opens TopicDetailsActivity and is drawn in click_all with no
                // underline.
                topString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                        intent.putExtra("msgId", entity.getMsgId());
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.click_all));
                        ds.setUnderlineText(false);
                    }
                }, topString.length() - 2, topString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.setText(topString);
                // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the
                // topic link and 全部 would be plain text.
                textView.setMovementMethod(LinkMovementMethod.getInstance());

            } catch (Exception e) {
                // Any exception while building the spans is only logged, so the TextView keeps
                // whatever text it had before.
                e.printStackTrace();
            }

        } else {
            try {
                textView.setText(
                        TopicSpanUtils.getTopicSpan(ContextCompat.getColor(mContext, R.color.text_color6),
                                substring,
                                showTopicLink,
                                new TopicSpanUtils.OnTopicClickListener<Topic>() {
                                    @Override
                                    public void onTopicClick(Topic topic) {
                                        Intent intent = new Intent(mContext, TopicActivity.class);
                                        intent.putExtra("topicId", topic.getId());
                                        mContext.startActivity(intent);
                                    }
                                },
                                new Topic(
                                        entity.getTopicId(),
                                        entity.getTopicTitle())));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Clicking the text view itself also opens TopicDetailsActivity for this msgId.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                intent.putExtra("msgId", entity.getMsgId());
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Replaces the whole list as the base adapter does, without the msgId duplicate check that
     * addData applies.
     */
    @Override
    public void setNewData(List<CofListEntity> data) {
        super.setNewData(data);
    }

    /**
     * Appends the post at the end only if no current entry has the same msgId; the whole list is
     * redrawn even when nothing was added.
     */
    @Override
    public void addData(CofListEntity topic) {

        boolean add = true;
        for (int i = 0; i < getData().size(); i++) {
            if (topic.getMsgId() == getData().get(i).getMsgId())
                add = false;
        }
        if (add) {
            getData().add(topic);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends each new post whose msgId is not yet present. Entries added earlier in this call
     * count too, so repeats inside newData are dropped: with current msgIds 1 and 2 and newData 2,
     * 3, 3, only one 3 is appended.
     */
    @Override
    public void addData(List<CofListEntity> newData) {

        for (int i = 0; i < newData.size(); i++) {
            boolean add = true;
            for (int j = 0; j < getData().size(); j++) {
                if (newData.get(i).getMsgId() == getData().get(j).getMsgId()) {
                    add = false;
                }
            }

            if (add) {
                getData().add(newData.get(i));
            }

        }

        notifyDataSetChanged();


    }

    /**
     * Marks every entry with toPraise's msgId as liked and adds one to its likeNum text, e.g. 12 →
     * 13; a non-numeric likeNum throws NumberFormatException. isLike isn't checked first, so each
     * call adds one more.
     */
    public void markLiked(CofListEntity toPraise, boolean hasHeader) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getMsgId() == toPraise.getMsgId()) {

                //设置点赞为TRUE
                getData().get(i).setIsLike(1);

                int likeNum = Integer.parseInt(getData().get(i).getLikeNum());
                getData().get(i).setLikeNum((likeNum + 1) + "");
                // With a header view in front, adapter positions are one higher than data indices,
                // so entry i is row i + 1.
                if (hasHeader) {
                    notifyItemChanged(i + 1);
                } else {
                    notifyItemChanged(i);
                }

            }
        }
    }
}
