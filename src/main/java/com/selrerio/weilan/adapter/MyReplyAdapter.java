/*
 * Lists a user's reply and like records, each row showing the record's user avatar and name, a
 * formatted time and a text labelled by record kind. Tapping the user area opens
 * UserDetail2Activity for that user. Tapping the text opens a detail screen chosen by getType(): 1
 * post, 2 reputation, 3 topic, 4 evaluation and 5 charging station; any other type does nothing.
 * An evaluation is first fetched over the network and then passed whole to its screen. The
 * Activity given to the constructor is handed to that request's ActivityDialogCallback.
 */
package com.selrerio.weilan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.charge.ChargingStationDetailsActivity;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.activity.navigation.chooseCar.EvaluationDetailsActivity;
import com.selrerio.weilan.activity.navigation.chooseCar.ReputationDetailsActivity;
import com.selrerio.weilan.activity.navigation.circle.TopicDetailsActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.EvaluationEntity;
import com.selrerio.weilan.entity.UserLikeEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyReplyAdapter extends BaseRecyclerAdapter<UserLikeEntity> {
    /**
     * Passed to ActivityDialogCallback when an evaluation is fetched.
     */
    Activity activity;

    public MyReplyAdapter(List<UserLikeEntity> data, Activity activity) {
        super(R.layout.item_my_reply_layout, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserLikeEntity entity) {
        // Avatar and name are set only when the record has a user with a non-null head picture.
        if (entity.getUser() != null && entity.getUser().getHeadPic() != null) {
            ImageLoader.loadImage(entity.getUser().getHeadPic(), R.drawable.back1, (ImageView) helper.getView(R.id.user_icon));
            helper.setText(R.id.user_name, entity.getUser().getNickName());
        }
        helper.setText(R.id.time, DateUtils.formatTime(entity.getCreateAt()));
        // showType 0 labels the content with the post, reputation, topic or evaluation prefix for
        // types 1 to 4, and leaves other types unprefixed. Any other showType uses the comment
        // prefix whatever the type.
        if (entity.getShowType() == 0) {
            switch (entity.getType()) {
                case 1:
                    helper.setText(R.id.type_text, "我的帖子：" + entity.getContent());
                    break;
                case 2:
                    helper.setText(R.id.type_text, "我的口碑：" + entity.getContent());
                    break;
                case 3:
                    helper.setText(R.id.type_text, "我的话题：" + entity.getContent());
                    break;
                case 4:
                    helper.setText(R.id.type_text, "我的测评：" + entity.getContent());
                    break;
                default:
                    helper.setText(R.id.type_text, entity.getContent());
                    break;
            }
        } else {
            helper.setText(R.id.type_text, "我的评论：" + entity.getContent());
        }
        helper.setOnClickListener(R.id.layout_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserDetail(entity);
            }
        });
        helper.setOnClickListener(R.id.type_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEntityDetail(entity);
            }
        });
    }

    /**
     * Does nothing for a record without a user; otherwise passes the user id as a string extra.
     */
    private void openUserDetail(UserLikeEntity entity) {
        if (entity.getUser() == null) {
            return;
        }
        Intent intent = new Intent(b, UserDetail2Activity.class);
        intent.putExtra("userId", entity.getUser().getUserId() + "");
        b.startActivity(intent);
    }

    /**
     * Each detail screen reads its own extra key and type. The post screen gets carBbsId as a
     * string with empty title and carName. Reputation and topic get the raw id under id and msgId,
     * and the charging station gets chargingStationId as a string.
     */
    private void openEntityDetail(UserLikeEntity entity) {
        switch (entity.getType()) {
            case 1:
                Intent intent = new Intent(b, PostDetailActivity.class);
                intent.putExtra("carBbsId", "" + entity.getEntityId());
                intent.putExtra("title", "");
                intent.putExtra("carName", "");
                b.startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(b, ReputationDetailsActivity.class);
                intent2.putExtra("id", entity.getEntityId());
                b.startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(b, TopicDetailsActivity.class);
                intent3.putExtra("msgId", entity.getEntityId());
                b.startActivity(intent3);
                break;
            case 4:
                // Posts evaluationId and opens EvaluationDetailsActivity only after the response
                // arrives, because that screen receives the whole entity as the data extra.
                // Tagging the request with this adapter lets OkGo cancel it by tag.
                OkGo.post("https://m.evcharge.example/api/2.0/chooseCar/getEvaDetail")
                        .tag(this)
                        .params("evaluationId", entity.getEntityId())
                        .execute(new ActivityDialogCallback<BaseEntity<EvaluationEntity>>(activity) {
                            @Override
                            public void onSuccess(BaseEntity<EvaluationEntity> stringBaseEntity, Call call, Response response) {
                                // The parent's onAfter runs with an empty-message exception before
                                // the status is read.
                                super.onAfter(stringBaseEntity, new Exception(""));
                                // Only the status code string 200 counts as success. Any other
                                // code shows the status message as a toast instead of opening the
                                // screen.
                                if ("200".equals(stringBaseEntity.getStatus().getCode())) {
                                    Intent intent1 = new Intent(MyReplyAdapter.this.b, EvaluationDetailsActivity.class);
                                    intent1.putExtra("data", stringBaseEntity.getData());
                                    MyReplyAdapter.this.b.startActivity(intent1);
                                } else {
                                    org.wordpress.android.util.ToastUtils.showToast(MyReplyAdapter.this.b, stringBaseEntity.getStatus().getMessage());
                                }

                            }

                            // Errors go straight to the parent callback, and no screen is opened.
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                            }
                        });

                break;
            case 5:
                Intent intent5 = new Intent(b, ChargingStationDetailsActivity.class);
                intent5.putExtra("chargingStationId", "" + entity.getEntityId());
                b.startActivity(intent5);
                break;
        }
    }
}
