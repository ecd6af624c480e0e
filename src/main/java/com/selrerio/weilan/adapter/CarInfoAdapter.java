/*
 * Lists car forum posts in a ListView with three row layouts chosen by each entity's item type:
 * type 0 shows one large picture, type 1 a grid of pictures, and type 2 text only. getItemViewType
 * and getViewTypeCount let the ListView recycle rows by layout, so getView can trust that a
 * recycled view's tag holds the holder for that type. addNewItems and replaceItems both skip posts
 * whose carBbsId is already present, one appending and one starting from an empty list. Tapping
 * any row starts PostDetailActivity for that post and expects a result back in the hosting
 * activity.
 */
package com.selrerio.weilan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.entity.CarModelListEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;
import com.selrerio.weilan.widgets.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class CarInfoAdapter extends BaseAdapter {
    /**
     * May be the caller's own list: addNewItems, replaceItems and clearItems change it in place.
     */
    private List<CarModelListEntity> entities;
    private Activity activity;

    public CarInfoAdapter(List<CarModelListEntity> entities, Activity activity) {
        this.entities = entities;
        this.activity = activity;
    }

    /**
     * The ListView uses this value to pick which recycled views to offer, so every entity's item
     * type must lie from 0 to 2 to match getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return entities.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        // Three layouts: item types 0, 1 and 2.
        return 3;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Costs one scan of the current list per incoming post. Because accepted posts join
     * this.entities at once, repeats inside the incoming list are also dropped: current ids {1, 2}
     * with incoming {2, 3, 3} appends only the first 3.
     */
    public void addNewItems(List<CarModelListEntity> entities) {
        // only append posts whose carBbsId is not listed yet
        for (int i = 0; i < entities.size(); i++) {
            // Starts true and turns false on any id match; the inner loop does not stop early, so
            // it always scans the whole current list.
            boolean flag = true;
            for (int j = 0; j < this.entities.size(); j++) {
                if (this.entities.get(j).getCarBbsId() == entities.get(i).getCarBbsId()) {
                    flag = false;
                }
            }
            if (flag) {
                this.entities.add(entities.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is replaced with a new empty one before use. After clearing, the same duplicate
     * check runs against what has been added so far, so the result keeps only the first post of
     * each carBbsId: incoming ids {5, 5, 6} become {5, 6}.
     */
    public void replaceItems(List<CarModelListEntity> entities) {
        if (this.entities == null) {
            this.entities = new ArrayList<>();
        }
        if (this.entities.size() != 0) {
            this.entities.clear();
        }
        for (int i = 0; i < entities.size(); i++) {
            boolean flag = true;
            for (int j = 0; j < this.entities.size(); j++) {
                if (this.entities.get(j).getCarBbsId() == entities.get(i).getCarBbsId()) {
                    flag = false;
                }
            }
            if (flag) {
                this.entities.add(entities.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list and redraws, leaving a list with no rows.
     */
    public void clearItems() {
        entities.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Exactly one of these three holders is filled below, the one for this entity's item type.
        ViewHolderOne viewHolderOne = null;
        ViewHolderTwo viewHolderTwo = null;
        ViewHolderThree viewHolderThree = null;
        final CarModelListEntity entity = entities.get(position);
        // A recycled view comes from the same item type, so its tag can be cast to the matching
        // holder; an item type other than 0, 1 or 2 matches no case and leaves every holder null,
        // so nothing is bound below.
        if (convertView != null) {

            switch (entity.getItemType()) {
                case 0:
                    viewHolderOne = (ViewHolderOne) convertView.getTag();
                    break;
                case 1:
                    viewHolderTwo = (ViewHolderTwo) convertView.getTag();
                    break;
                case 2:
                    viewHolderThree = (ViewHolderThree) convertView.getTag();
                    break;
            }
        } else {
            switch (entity.getItemType()) {
                case 0:
                    // Each type inflates its own layout, builds the matching holder and stores it
                    // as the tag for later reuse.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_model_type1, parent, false);
                    viewHolderOne = new ViewHolderOne(convertView);
                    convertView.setTag(viewHolderOne);
                    break;
                case 1:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_model_type2, parent, false);
                    viewHolderTwo = new ViewHolderTwo(convertView);
                    convertView.setTag(viewHolderTwo);
                    break;
                case 2:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_model_type3, parent, false);
                    viewHolderThree = new ViewHolderThree(convertView);
                    convertView.setTag(viewHolderThree);
                    break;
            }
        }

        switch (entity.getItemType()) {
            case 0:
                if (viewHolderOne != null) {
                    viewHolderOne.userName.setText(entity.getUser().getNickName());
                    // Cleared on every bind so a recycled row never shows text left from an
                    // earlier post.
                    viewHolderOne.carModel.setText("");
                    viewHolderOne.content.setText(entity.getTitle());
                    viewHolderOne.comment.setText("评论：" + entity.getCommentNum());
                    // The creation time is turned into a string by concatenation with "" before
                    // DateUtils.formatTime formats it.
                    viewHolderOne.time.setText(DateUtils.formatTime(entity.getCreateTime() + ""));
                    ImageLoader.displayImage(entity.getUser().getHeadPic(), R.drawable.pic_head_default, viewHolderOne.userIcon);
                    // Type 0 shows only the first picture, so its picture list must hold at least
                    // one entry or get(0) throws.
                    ImageLoader.displayImage(entity.getPicList().get(0), R.drawable.com_default_pic, viewHolderOne.backImage);
                }
                break;
            case 1:
                if (viewHolderTwo != null) {
                    viewHolderTwo.userName.setText(entity.getUser().getNickName());
                    viewHolderTwo.carModel.setText("");
                    viewHolderTwo.content.setText(entity.getTitle());
                    viewHolderTwo.comment.setText("评论：" + entity.getCommentNum());
                    viewHolderTwo.time.setText(DateUtils.formatTime(entity.getCreateTime() + ""));
                    ImageLoader.displayImage(entity.getUser().getHeadPic(), R.drawable.pic_head_default, viewHolderTwo.userIcon);
                    // A new ImagePreviewAdapter over the whole picture list is set on every bind,
                    // replacing whatever the recycled grid showed.
                    viewHolderTwo.mGrid.setAdapter(new ImagePreviewAdapter(parent.getContext(), entity.getPicList()));
                }
                break;
            // Type 2 rows carry no picture views, so only the text fields and the avatar are set.
            case 2:
                if (viewHolderThree != null) {
                    viewHolderThree.userName.setText(entity.getUser().getNickName());
                    viewHolderThree.carModel.setText("");
                    viewHolderThree.content.setText(entity.getTitle());
                    viewHolderThree.comment.setText("评论：" + entity.getCommentNum());
                    viewHolderThree.time.setText(DateUtils.formatTime(entity.getCreateTime() + ""));
                    ImageLoader.displayImage(entity.getUser().getHeadPic(), R.drawable.pic_head_default, viewHolderThree.userIcon);
                }
                break;
        }

        if (convertView != null) {
            // The listener is replaced on every bind, so a recycled row opens the post it shows
            // now, not the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(parent.getContext(), PostDetailActivity.class);
                    // The post id goes as a string extra with isRefresh set to true; the hosting
                    // activity gets the result back in onActivityResult under request code 22.
                    intent.putExtra("carBbsId", entity.getCarBbsId() + "");
                    intent.putExtra("isRefresh", true);
                    activity.startActivityForResult(intent, 22);
                }
            });
        }
        return convertView;
    }


    /**
     * Holder for type 0 rows with the large backImage; views are filled by ButterKnife in the
     * constructor.
     */
    static class ViewHolderOne {
        @BindView
        CircleImageView userIcon;
        @BindView
        TextView userName;
        @BindView
        TextView carModel;
        @BindView
        TextView content;
        @BindView
        ImageView backImage;
        @BindView
        TextView comment;
        @BindView
        TextView time;
        @BindView
        LinearLayout userLayout;

        ViewHolderOne(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for type 1 rows, where mGrid shows the picture list.
     */
    static class ViewHolderTwo {
        @BindView
        CircleImageView userIcon;
        @BindView
        TextView userName;
        @BindView
        TextView carModel;
        @BindView
        TextView content;
        @BindView
        ScrollGridView mGrid;
        @BindView
        TextView comment;
        @BindView
        TextView time;
        @BindView
        LinearLayout userLayout;

        ViewHolderTwo(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for type 2 rows, which have no picture views.
     */
    static class ViewHolderThree {
        @BindView
        CircleImageView userIcon;
        @BindView
        TextView userName;
        @BindView
        TextView carModel;
        @BindView
        TextView content;
        @BindView
        TextView comment;
        @BindView
        TextView time;
        @BindView
        LinearLayout userLayout;

        ViewHolderThree(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
