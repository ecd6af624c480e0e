/*
 * Binds a mixed feed of RecommendEntity rows to layouts registered per item type, and turns taps
 * into calls on one OnRecommendClickListener or into activity launches. The raw-typed convert and
 * addData overrides cast and forward to typed versions. The typed convert switches on the entity's
 * item type and hands each row to one or two bind helpers. The adapter keeps its own reference to
 * the constructor's list, which addEntityIfAbsent and clearItems edit. Listener calls read the
 * holder's position when the tap happens, not when the row was bound.
 */
package com.selrerio.weilan.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.circle.SelectedTopicActivity;
import com.selrerio.weilan.activity.navigation.circle.TopicActivity;
import com.selrerio.weilan.entity.RecommendEntity;
import com.selrerio.weilan.entity.TopicBean;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;
import com.selrerio.weilan.widgets.ScrollGridView;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.List;

public class RecommendAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter {


    /**
     * Null until setOnRecommendClickListener runs; every handler that calls it checks for null
     * first, so earlier taps are dropped.
     */
    private OnRecommendClickListener listener;
    /**
     * Same list reference passed to the constructor; duplicate checks and clearing act on it.
     */
    private List<RecommendEntity> items;

    /**
     * Registers one layout for each of item types 1 to 8; the typed convert later switches on the
     * same numbers to decide how each layout is filled.
     */
    public RecommendAdapter(List items) {
        super(items);
        this.addItemType(1, R.layout.item_selected_type1);
        this.addItemType(2, R.layout.item_selected_type2);
        this.addItemType(3, R.layout.item_selected_type3);
        this.addItemType(4, R.layout.head_topic);
        this.addItemType(5, R.layout.item_recomment_topic);
        this.addItemType(6, R.layout.item_recomment_more);
        this.addItemType(7, R.layout.item_recomend_word);
        this.addItemType(8, R.layout.item_recomment_word_top);
        this.items = items;
    }

    // 父类为原始类型，转发到具体类型的方法
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convert(holder, (RecommendEntity) item);
    }

    /**
     * Sends the base adapter's add through the duplicate check instead of appending directly.
     */
    @Override
    public void addData(Object item) {
        addEntityIfAbsent((RecommendEntity) item);
    }

    /**
     * Narrows the base return type so callers get a RecommendEntity without casting.
     */
    @Override
    public RecommendEntity getItem(int position) {
        return (RecommendEntity) super.getItem(position);
    }

    /**
     * Only empties the list; it does not call notifyDataSetChanged itself.
     */
    public void clearItems() {
        this.items.clear();
    }

    public void setOnRecommendClickListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the entity unless an existing entry has an equal getCarBbsId value, and the loop
     * scans the whole list even after a match. For example, ids [5, 9] plus an entity with id 9
     * leave the list unchanged, while id 7 gives [5, 9, 7]. notifyDataSetChanged runs in both
     * cases, so every row rebinds even when nothing was added.
     */
    public void addEntityIfAbsent(RecommendEntity entity) {

        boolean isAdd = true;
        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).getCarBbsId() == entity.getCarBbsId()) isAdd = false;
        }

        if (isAdd) items.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        return holder;
    }

    /**
     * Types 1, 2 and 3 share bindCommonItem, and types 1 and 2 then add their own picture
     * handling. Types 4 to 7 each go to a single helper.
     */
    protected void convert(final BaseViewHolder holder, final RecommendEntity entity) {
        switch (entity.getItemType()) {
            case 1:
                bindCommonItem(holder, entity);
                // The first picture path is read without a size check, so type 1 entities are
                // expected to carry at least one picture.
                ImageLoader.loadImage((String) entity.getPicList().get(0), R.drawable.com_default_pic, (ImageView) holder.getView(R.id.back_image), false);


                break;
            case 2:
                bindCommonItem(holder, entity);

                ScrollGridView gridView = (ScrollGridView) holder.getView(R.id.mGrid);
                // A new ImagePreviewAdapter is set on every bind, so a recycled grid shows this
                // entity's pictures rather than the previous row's.
                gridView.setAdapter(new ImagePreviewAdapter(mContext, entity.getPicList()));

                // Touches on the grid that fall outside any cell are forwarded as a row tap
                // through onItemClick2.
                gridView.setOnTouchInvalidPositionListener(new ScrollGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {

                        if (listener != null)
                            listener.onItemClick2(entity, holder.getPosition());
                        return true;
                    }
                });

                // Tapping a picture reports the same row tap as the rest of the card; the grid
                // position is not passed on.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null)
                            listener.onItemClick2(entity, holder.getPosition());
                    }
                });
                break;
            case 3:
                bindCommonItem(holder, entity);

                break;
            case 4:
                bindTopicListItem(holder, entity);
                break;


            case 5:
                bindTopicItem(holder, entity);
                break;

            case 6:
                bindMoreItem(holder, entity);
                break;


            case 7:
                bindWordItem(holder, entity);
                break;
        }
    }

    /**
     * In a type 6 row, only the more view is wired here, and it reports a row tap.
     */
    private void bindMoreItem(final BaseViewHolder holder, final RecommendEntity entity) {
        holder.setOnClickListener(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick2(entity, holder.getPosition());

            }
        });
    }

    /**
     * Topic rows report taps on their root view and show the comment count with a suffix, so 12
     * becomes "12人参与".
     */
    private void bindTopicItem(final BaseViewHolder holder, final RecommendEntity entity) {
        holder.setOnClickListener(R.id.topic_rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick2(entity, holder.getPosition());

            }
        });
        holder.setText(R.id.name, entity.getTitle())
                .setText(R.id.count, entity.getCommentNum() + "人参与");
    }


    /**
     * Fills the fields shared by types 1 to 3 and wires two click targets: layout_user calls
     * onUserClick and layout_root calls onItemClick2.
     */
    private void bindCommonItem(final BaseViewHolder holder, final RecommendEntity entity) {

        // The comment count and creation time are concatenated with an empty string, so a String
        // is passed to setText and to DateUtils.formatTime.
        holder.setText(R.id.car_model, entity.getCarBrandName())
                .setText(R.id.content, entity.getTitle())
                .setText(R.id.comment, entity.getCommentNum() + "")
                .setText(R.id.tv_see, entity.getReadNum())
                .setText(R.id.time, DateUtils.formatTime(entity.getCreateTime() + ""));


        // When getUser is null, the name and avatar views are not set here.
        if (entity.getUser() != null) {
            holder.setText(R.id.user_name, entity.getUser().getNickName());
            ImageLoader.loadImage(entity.getUser().getHeadPic(), R.drawable.pic_head_default, (CircleImageView) holder.getView(R.id.user_icon));
        }




        holder.getView(R.id.layout_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onUserClick(entity, holder.getPosition());

            }
        });

        holder.getView(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick2(entity, holder.getPosition());

            }
        });
    }


    /**
     * Configures the nested horizontal topic list on each bind. A tag on the RecyclerView marks
     * that its one-time setup has already run.
     */
    private void bindTopicListItem(BaseViewHolder holder, final RecommendEntity entity) {
        Log.e("recommend", "initRecycleView.....");

        DividerItemDecoration dividerItemDecoration;
        // The divider is built on every bind, but it is attached only on the first.
        dividerItemDecoration = new DividerItemDecoration(mContext, 0);
        dividerItemDecoration.setColor(mContext.getResources().getColor(R.color.transparent));
        dividerItemDecoration.setItemSize(10);
        RecyclerView mPastRv = (RecyclerView) holder.getView(R.id.mHorizontalList);

        mPastRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // Holders are recycled, and addItemDecoration and addOnItemTouchListener each add to a
        // list. Without this tag, every rebind would stack another gap and another listener, so
        // one tap would fire several launches.
        boolean firstBind = mPastRv.getTag(R.id.mHorizontalList) == null;
        if (firstBind) {
            mPastRv.setTag(R.id.mHorizontalList, Boolean.TRUE);
            mPastRv.addItemDecoration(dividerItemDecoration);
        }
        // A tap on a nested topic opens TopicActivity with the topic's id as a string extra. The
        // cast relies on the inner adapter being the HotTopicAdapter2 set below.
        if (firstBind) mPastRv.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                HotTopicAdapter2 adapter1 = (HotTopicAdapter2) adapter;
                Intent i = new Intent(RecommendAdapter.this.mContext, TopicActivity.class);
                i.putExtra("topicId", "" + ((TopicBean) adapter1.getItem(position)).getId());
                RecommendAdapter.this.mContext.startActivity(i);

            }
        });
        // The header's more view opens SelectedTopicActivity directly, without going through the
        // click listener.
        holder.setOnClickListener(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, SelectedTopicActivity.class);
                mContext.startActivity(i);
            }
        });

        // A new HotTopicAdapter2 is attached on every bind, so a recycled header shows this
        // entity's hot topics.
        mPastRv.setAdapter(new HotTopicAdapter2(mContext, entity.getHotTopicEntityList()));

    }

    // 口碑评分与星级比较时的误差
    private float EPSILON = 0.00000001f;

    /**
     * Binds a reputation row: user, time, car name, review text, an optional first picture with a
     * count, and five star images driven by the score.
     */
    private void bindWordItem(final BaseViewHolder holder, final RecommendEntity entity) {

        if (entity.getUser() != null) {
            ImageLoader.loadImage(entity.getUser().getHeadPic(), R.drawable.pic_head_default, (ImageView) holder.getView(R.id.user_icon));
            holder.setText(R.id.user_name, entity.getUser().getNickName());
        }
        // The score is converted once here, and each star branch below compares against it.
        Float score = Float.valueOf(entity.getScore());

        ImageView image1 = (ImageView) holder.getView(R.id.image1);
        ImageView image2 = (ImageView) holder.getView(R.id.image2);
        ImageView image3 = (ImageView) holder.getView(R.id.image3);
        ImageView image4 = (ImageView) holder.getView(R.id.image4);
        ImageView image5 = (ImageView) holder.getView(R.id.image5);

        holder.setText(R.id.time, DateUtils.formatTime(entity.getCreateTime() + ""))
                .setText(R.id.car_model, "车型：" + entity.getCarName())
                .setText(R.id.reputation, entity.getComment());

        // With a null or empty picture list, the count and the image view are left unset.
        if (entity.getPicList() != null && entity.getPicList().size() > 0) {
            holder.setText(R.id.image_count, entity.getPicList().size() + "图");
            ImageLoader.loadImage((String) entity.getPicList().get(0), R.drawable.com_default_pic, (ImageView) holder.getView(R.id.image), true);
        }

        // The outer word_root reports onUserClick, while taps inside word_layout reach that inner
        // view's own handler and report onItemClick2.
        holder.setOnClickListener(R.id.word_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onUserClick(entity, holder.getPosition());
            }
        });
        holder.setOnClickListener(R.id.word_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick2(entity, holder.getPosition());
            }
        });
        // Stars follow the score when it lies within EPSILON of a whole value from 1 to 5. For
        // example, a score of 3 sets image1 to image3 to com_pic_star1 and image4 and image5 to
        // com_pic_star3. Any other score, such as 3.5 or 0, reaches the last branch and sets all
        // five to com_pic_star1.
        if (Math.abs(score - 1) < EPSILON) {
            image1.setImageResource(R.drawable.com_pic_star1);
            image2.setImageResource(R.drawable.com_pic_star3);
            image3.setImageResource(R.drawable.com_pic_star3);
            image4.setImageResource(R.drawable.com_pic_star3);
            image5.setImageResource(R.drawable.com_pic_star3);
        } else if (Math.abs(score - 2) < EPSILON) {
            image1.setImageResource(R.drawable.com_pic_star1);
            image2.setImageResource(R.drawable.com_pic_star1);
            image3.setImageResource(R.drawable.com_pic_star3);
            image4.setImageResource(R.drawable.com_pic_star3);
            image5.setImageResource(R.drawable.com_pic_star3);
        } else if (Math.abs(score - 3) < EPSILON) {
            image1.setImageResource(R.drawable.com_pic_star1);
            image2.setImageResource(R.drawable.com_pic_star1);
            image3.setImageResource(R.drawable.com_pic_star1);
            image4.setImageResource(R.drawable.com_pic_star3);
            image5.setImageResource(R.drawable.com_pic_star3);
        } else if (Math.abs(score - 4) < EPSILON) {
            image1.setImageResource(R.drawable.com_pic_star1);
            image2.setImageResource(R.drawable.com_pic_star1);
            image3.setImageResource(R.drawable.com_pic_star1);
            image4.setImageResource(R.drawable.com_pic_star1);
            image5.setImageResource(R.drawable.com_pic_star3);
        } else if (Math.abs(score - 5) < EPSILON) {
            image1.setImageResource(R.drawable.com_pic_star1);
            image2.setImageResource(R.drawable.com_pic_star1);
            image3.setImageResource(R.drawable.com_pic_star1);
            image4.setImageResource(R.drawable.com_pic_star1);
            image5.setImageResource(R.drawable.com_pic_star1);
        } else {
            image1.setImageResource(R.drawable.com_pic_star1);
            image2.setImageResource(R.drawable.com_pic_star1);
            image3.setImageResource(R.drawable.com_pic_star1);
            image4.setImageResource(R.drawable.com_pic_star1);
            image5.setImageResource(R.drawable.com_pic_star1);
        }
    }

    /**
     * onUserClick is used for layout_user and word_root; onItemClick2 is used for post cards,
     * picture grids, topic rows, the type 6 more view and word_layout.
     */
    public interface OnRecommendClickListener {
        void onUserClick(RecommendEntity entity, int position);

        void onItemClick2(RecommendEntity entity, int position);
    }
}
