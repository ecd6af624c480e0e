/*
 * Shows one reputation review by id: the author, time, car model, score, text, images and comment
 * count, loaded from the server. BaseStepActivity drives the setup through getLayoutId, initView
 * (toolbar, EventBus registration, reading the id) and initData (first load). Tapping the comment
 * count opens AllCommentsActivity for this review. A ReputationFreshEntity event that reports
 * added or removed comments loads the details again, so the count stays current. The EventBus
 * registration made in initView is released in onDestroy.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.activity.navigation.AllCommentsActivity;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ReputationDetailsEntity;
import com.selrerio.weilan.event.ReputationFreshEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 口碑详情
 */
public class ReputationDetailsActivity extends BaseStepActivity {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.car_model)
    TextView carModel;
    @BindView(R.id.reputation_score)
    RatingBar reputationScore;
    @BindView(R.id.reputation)
    TextView reputation;
    @BindView(R.id.layout_images)
    LinearLayout layoutImages;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;

    /**
     * Review id taken from the intent extra "id"; 0 when the extra is absent.
     */
    private int id;
    /**
     * Replaced on every successful reply, including with null, so readers must check it.
     */
    private ReputationDetailsEntity details;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reputation_details_layout;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, getString(R.string.reputation_details));
        EventBus.getDefault().register(this);
        // loadDetails sends this id, so it has to be read before initData triggers the first
        // request.
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void initData() {
        loadDetails();
    }

    private void loadDetails() {
        OkGo.post("https://m.service.example/api/2.0/chooseCar/getWordMouthDetail")
                .tag(this)
                .params("id", id)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .execute(new ActivityJsonCallback<BaseEntity<ReputationDetailsEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<ReputationDetailsEntity> entity, Call call, Response response) {
                        // Stored before the null check, so a reply without data clears the earlier
                        // details, and onClick then falls back to "0" comments.
                        details = entity.getData();
                        if (details != null) {
                            showDetails();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, context);
                        // Logs the message of the converted exception, then lets the base activity
                        // show the error.
                        Log.e(TAG, exception.getMessage());
                        handleError(exception);
                    }
                });
    }

    private void showDetails() {
        if (details.getUser() != null) {
            ImageLoader.loadImage(details.getUser().getHeadPic(), R.drawable.pic_head_default, userIcon);
            userName.setText(details.getUser().getNickName());
        }
        // createTime is turned into a String by concatenation before DateUtils formats it.
        time.setText(DateUtils.formatTime(details.getCreateTime() + ""));
        carModel.setText("车型：" + details.getCarName());
        reputationScore.setRating(details.getScore());
        reputation.setText(details.getComment());
        // Label is the all_comments string followed by the count in parentheses; for example a
        // count of 12 ends in "(12)".
        tvCommentCount.setText(getString(R.string.all_comments) + "(" + details.getCommentNum() + ")");
        // Cleared first, so a reload after a comment change does not add the same images again.
        layoutImages.removeAllViews();
        if (details.getPicList() != null) {
            for (int i = 0; i < details.getPicList().size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each image fills the width, is 200dp tall and sits 8dp below the previous one;
                // three URLs give three stacked ImageViews.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 200f));
                params.topMargin = DensityUtils.dp2px(context, 8f);
                layoutImages.addView(imageView, params);
                ImageLoader.loadImage(details.getPicList().get(i), R.color.gray1, imageView, true);
            }
        }
    }

    /**
     * 查看和发表评论
     */
    @OnClick(R.id.tv_comment_count)
    public void onClick() {
        Intent intent = new Intent(context, AllCommentsActivity.class);
        // The review id and the count travel as Strings, and type 1 is passed through unchanged. A
        // null details sends "0".
        intent.putExtra("evaluateId", "" + id);
        intent.putExtra("type", 1);
        intent.putExtra("commentsNum", details == null ? "0" : "" + details.getCommentNum());
        startActivity(intent);
    }

    /**
     * 评论有增删时重新加载（评论数）
     */
    @Subscribe
    public void onCommentsChanged(ReputationFreshEntity event) {
        // Reloads only when at least one comment was added or removed; for example 1 added and 0
        // removed triggers it, while two empty lists do not.
        if (event.getAddedComments().size() != 0 || event.getRemovedComments().size() != 0) {
            loadDetails();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
