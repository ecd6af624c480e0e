package com.selrerio.weilan.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.chad.library.a.a.c_2;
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

public class RecommendAdapter extends com.chad.library.a.a.a_2 {


    private OnRecommendClickListener listener;
    private List<RecommendEntity> items;

    public RecommendAdapter(List items) {
        super(items);
        this.a(1, R.layout.item_selected_type1);
        this.a(2, R.layout.item_selected_type2);
        this.a(3, R.layout.item_selected_type3);
        this.a(4, R.layout.head_topic);
        this.a(5, R.layout.item_recomment_topic);
        this.a(6, R.layout.item_recomment_more);
        this.a(7, R.layout.item_recomend_word);
        this.a(8, R.layout.item_recomment_word_top);
        this.items = items;
    }

    // 父类为原始类型，转发到具体类型的方法
    @Override
    protected void a(c_2 holder, Object item) {
        a(holder, (RecommendEntity) item);
    }

    @Override
    public void a(Object item) {
        a((RecommendEntity) item);
    }

    public void clearItems() {
        this.items.clear();
    }

    public void setOnRecommendClickListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    public void a(RecommendEntity entity) {

        boolean isAdd = true;
        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).getCarBbsId() == entity.getCarBbsId()) isAdd = false;
        }

        if (isAdd) items.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public c_2 b(ViewGroup parent, int viewType) {
        c_2 holder = super.b(parent, viewType);
        return holder;
    }

    protected void a(final c_2 holder, final RecommendEntity entity) {
        switch (entity.getItemType()) {
            case 1:
                bindCommonItem(holder, entity);
                ImageLoader.loadImage((String) entity.getPicList().get(0), R.drawable.com_default_pic, (ImageView) holder.a(R.id.back_image), false);


                break;
            case 2:
                bindCommonItem(holder, entity);

                ScrollGridView gridView = (ScrollGridView) holder.a(R.id.mGrid);
                gridView.setAdapter(new ImagePreviewAdapter(b, entity.getPicList()));

                gridView.setOnTouchInvalidPositionListener(new ScrollGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {

                        if (listener != null)
                            listener.onItemClick2(entity, holder.getPosition());
                        return true;
                    }
                });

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

    private void bindMoreItem(final c_2 holder, final RecommendEntity entity) {
        holder.a(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick2(entity, holder.getPosition());

            }
        });
    }

    private void bindTopicItem(final c_2 holder, final RecommendEntity entity) {
        holder.a(R.id.topic_rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick2(entity, holder.getPosition());

            }
        });
        holder.a(R.id.name, entity.getTitle())
                .a(R.id.count, entity.getCommentNum() + "人参与");
    }


    private void bindCommonItem(final c_2 holder, final RecommendEntity entity) {

        holder.a(R.id.car_model, entity.getCarBrandName())
                .a(R.id.content, entity.getTitle())
                .a(R.id.comment, entity.getCommentNum() + "")
                .a(R.id.tv_see, entity.getReadNum())
                .a(R.id.time, DateUtils.formatTime(entity.getCreateTime() + ""));


        if (entity.getUser() != null) {
            holder.a(R.id.user_name, entity.getUser().getNickName());
            ImageLoader.loadCircleImage(entity.getUser().getHeadPic(), R.drawable.pic_head_default, (CircleImageView) holder.a(R.id.user_icon));
        }




        holder.a(R.id.layout_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onUserClick(entity, holder.getItemViewType());

            }
        });

        holder.a(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick2(entity, holder.getPosition());

            }
        });
    }


    // 横向话题列表的分割线只添加一次
    private boolean decorationPending = true;

    private void bindTopicListItem(c_2 holder, final RecommendEntity entity) {
        Log.e("recommend", "initRecycleView.....");

        DividerItemDecoration dividerItemDecoration;
        dividerItemDecoration = new DividerItemDecoration(b, 0);
        dividerItemDecoration.setColor(b.getResources().getColor(R.color.transparent));
        dividerItemDecoration.setItemSize(10);
        RecyclerView mPastRv = (RecyclerView) holder.a(R.id.mHorizontalList);

        mPastRv.setLayoutManager(new LinearLayoutManager(b, LinearLayoutManager.HORIZONTAL, false));

        if (decorationPending) {
            decorationPending = false;
            mPastRv.addItemDecoration(dividerItemDecoration);
        }
        mPastRv.addOnItemTouchListener(new com.chad.library.a.a.c.a_2() {
            @Override
            public void e(com.chad.library.a.a.b_2 adapter, View view, int position) {
                HotTopicAdapter2 adapter1 = (HotTopicAdapter2) adapter;
                Intent i = new Intent(RecommendAdapter.this.b, TopicActivity.class);
                i.putExtra("topicId", "" + ((TopicBean) adapter1.c(position)).getId());
                RecommendAdapter.this.b.startActivity(i);

            }
        });
        holder.a(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(b, SelectedTopicActivity.class);
                b.startActivity(i);
            }
        });

        mPastRv.setAdapter(new HotTopicAdapter2(b, entity.getHotTopicEntityList()));

    }

    // 口碑评分与星级比较时的误差
    private float EPSILON = 0.00000001f;

    private void bindWordItem(final c_2 holder, final RecommendEntity entity) {

        if (entity.getUser() != null) {
            ImageLoader.loadHeadImage(entity.getUser().getHeadPic(), R.drawable.pic_head_default, (ImageView) holder.a(R.id.user_icon));
            holder.a(R.id.user_name, entity.getUser().getNickName());
        }
        Float score = Float.valueOf(entity.getScore());

        ImageView image1 = (ImageView) holder.a(R.id.image1);
        ImageView image2 = (ImageView) holder.a(R.id.image2);
        ImageView image3 = (ImageView) holder.a(R.id.image3);
        ImageView image4 = (ImageView) holder.a(R.id.image4);
        ImageView image5 = (ImageView) holder.a(R.id.image5);

        holder.a(R.id.time, DateUtils.formatTime(entity.getCreateTime() + ""))
                .a(R.id.car_model, "车型：" + entity.getCarName())
                .a(R.id.reputation, entity.getComment());

        if (entity.getPicList() != null && entity.getPicList().size() > 0) {
            holder.a(R.id.image_count, entity.getPicList().size() + "图");
            ImageLoader.loadImage((String) entity.getPicList().get(0), R.drawable.com_default_pic, (ImageView) holder.a(R.id.image), true);
        }

        holder.a(R.id.word_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onUserClick(entity, holder.getPosition());
            }
        });
        holder.a(R.id.word_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick2(entity, holder.getPosition());
            }
        });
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

    public interface OnRecommendClickListener {
        void onUserClick(RecommendEntity entity, int position);

        void onItemClick2(RecommendEntity entity, int position);
    }
}
