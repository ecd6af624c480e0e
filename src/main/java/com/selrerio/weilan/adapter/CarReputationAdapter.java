/*
 * Binds car reputation reviews to list rows. Each row shows the author's avatar and name, the
 * time, the car name, the review text, the first picture with a picture count, and a five-star row
 * drawn from the score. Taps on the user area and on the whole row go to an optional
 * ReputationClickListener set through setListener. addData appends a batch of reviews and drops
 * any whose id is already listed.
 */
package com.selrerio.weilan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CarReputationEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.List;

public class CarReputationAdapter extends CustomLoadMoreAdapter<CarReputationEntity.EntitiesBean> {

    // tolerance when matching the score against whole star counts
    private float epsilon = 0.00000001f;

    /**
     * May be null. Taps are then ignored, because both click handlers check it before use.
     */
    private ReputationClickListener listener;

    public CarReputationAdapter(List<CarReputationEntity.EntitiesBean> data) {
        super(R.layout.item_car_reputation_layout, data);
    }

    public void setListener(ReputationClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarReputationEntity.EntitiesBean entity) {

        ImageLoader.loadImage(entity.getUser().getHeadPic(), R.drawable.pic_head_default, (ImageView) helper.getView(R.id.user_icon));
        Float rating = entity.getScore();
        ImageView image1, image2, image3, image4, image5;
        //图片对象
        image1 = helper.getView(R.id.image1);
        image2 = helper.getView(R.id.image2);
        image3 = helper.getView(R.id.image3);
        image4 = helper.getView(R.id.image4);
        image5 = helper.getView(R.id.image5);

        helper.setText(R.id.user_name, entity.getUser().getNickName())
                .setText(R.id.time, DateUtils.formatTime(entity.getCreateTime() + ""))
                .setText(R.id.car_model, "车型：" + entity.getCarName())
                .setText(R.id.reputation, entity.getComment());

        // hasPic is false for both a null and an empty picture list, and in that case the picture
        // view and the count label are both hidden.
        boolean hasPic = entity.getPicList() != null && entity.getPicList().size() > 0;
        helper.setVisible(R.id.image, hasPic).setVisible(R.id.image_count, hasPic);
        if (hasPic) {
            // The label is the size followed by 图, so a review with three pictures shows "3图".
            helper.setText(R.id.image_count, entity.getPicList().size() + "图");
            ImageLoader.loadImage(entity.getPicList().get(0), R.drawable.com_default_pic, (ImageView) helper.getView(R.id.image), true);
        }

        // The listeners are set again on every bind, so a recycled row's handlers always refer to
        // the entity bound last.
        helper.getView(R.id.layout_user).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read when the tap happens, not when the row is bound, so a
                        // listener set after binding still gets the event.
                        if (listener != null)
                            listener.onUserClick(entity);
                    }
                }
        );
        helper.getView(R.id.layout_root).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onRootClick(entity);
                    }
                }
        );
        // Each branch tests the score against a whole star count within epsilon, and fills that
        // many leading images with com_pic_star1 and the rest with com_pic_star3. For a score of
        // 3.0, the tests against 1 and 2 fail, the test against 3 passes, and images 1 to 3 get
        // star1 while images 4 and 5 get star3.
        if (Math.abs(rating - 1) < epsilon) {
            image1.setImageResource(R.drawable.com_pic_star1);
            image2.setImageResource(R.drawable.com_pic_star3);
            image3.setImageResource(R.drawable.com_pic_star3);
            image4.setImageResource(R.drawable.com_pic_star3);
            image5.setImageResource(R.drawable.com_pic_star3);
        } else if (Math.abs(rating - 2) < epsilon) {
            image1.setImageResource(R.drawable.com_pic_star1);
            image2.setImageResource(R.drawable.com_pic_star1);
            image3.setImageResource(R.drawable.com_pic_star3);
            image4.setImageResource(R.drawable.com_pic_star3);
            image5.setImageResource(R.drawable.com_pic_star3);
        } else if (Math.abs(rating - 3) < epsilon) {
            image1.setImageResource(R.drawable.com_pic_star1);
            image2.setImageResource(R.drawable.com_pic_star1);
            image3.setImageResource(R.drawable.com_pic_star1);
            image4.setImageResource(R.drawable.com_pic_star3);
            image5.setImageResource(R.drawable.com_pic_star3);
        } else if (Math.abs(rating - 4) < epsilon) {
            image1.setImageResource(R.drawable.com_pic_star1);
            image2.setImageResource(R.drawable.com_pic_star1);
            image3.setImageResource(R.drawable.com_pic_star1);
            image4.setImageResource(R.drawable.com_pic_star1);
            image5.setImageResource(R.drawable.com_pic_star3);

        } else if (Math.abs(rating - 5) < epsilon) {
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

    // appends only the items whose id is not already in the list
    @Override
    public void addData(List<CarReputationEntity.EntitiesBean> items) {
        // Each incoming item is checked against the whole current list, including items this loop
        // has already added. If the batch repeats an id, only its first occurrence is kept. The
        // cost grows with batch size times list size.
        boolean unique;
        for (int i = 0; i < items.size(); i++) {
            unique = true;
            for (int j = 0; j < getData().size(); j++) {
                if (getData().get(j).getId() == items.get(i).getId()) {
                    unique = false;
                }
            }
            if (unique)
                getData().add(items.get(i));
        }
        // Refreshes once for the whole batch, even when nothing was added.
        notifyDataSetChanged();
    }

    /**
     * Receives the entity bound to the row for each of the two tappable areas.
     */
    public interface ReputationClickListener {
        void onUserClick(CarReputationEntity.EntitiesBean entity);
        void onRootClick(CarReputationEntity.EntitiesBean entity);
    }
}
