/*
 * Shows one forum post. Title, car name and an optional picture are first filled from the intent
 * extras, then loadPost fetches the full post by carBbsId and overwrites them with the server's
 * title, brand name, HTML content, author and first picture. The loaded post is kept in a field
 * that both click handlers read, and until a load succeeds they fall back to defaults. Tapping the
 * comments row opens AllCommentsActivity, and tapping the author row opens UserDetail2Activity
 * only once an author is known.
 */
package com.selrerio.weilan.activity.currency;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.navigation.AllCommentsActivity;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.PostDetailEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 帖子详情：标题、作者、车型、正文，底部进入全部评论
 */
public class PostDetailActivity extends BaseActivity {
    private TextView titleView;
    private TextView userNameView;
    private TextView carNameView;
    private TextView contentView;
    private CircleImageView userIcon;
    private ImageView imageView;

    /**
     * Read from the intent once in onCreate; used as the request parameter and as the evaluateId
     * passed to the comments screen.
     */
    private String carBbsId;
    /**
     * Stays null until loadPost succeeds with data, so each reader checks it first.
     */
    private PostDetailEntity post;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail_layout);
        initToolbar((Toolbar) findViewById(R.id.toolbar), "帖子详情");
        titleView = (TextView) findViewById(R.id.title);
        userNameView = (TextView) findViewById(R.id.user_name);
        carNameView = (TextView) findViewById(R.id.car_name);
        contentView = (TextView) findViewById(R.id.content);
        userIcon = (CircleImageView) findViewById(R.id.user_icon);
        imageView = (ImageView) findViewById(R.id.image);

        // The intent values are placeholders shown at once, before the network reply arrives.
        carBbsId = getIntent().getStringExtra("carBbsId");
        titleView.setText(getIntent().getStringExtra("title"));
        carNameView.setText(getIntent().getStringExtra("carName"));
        String pic = getIntent().getStringExtra("pic");
        // The image view stays in its layout visibility unless a picture URL is given, here or
        // later in the loaded post's picture list.
        if (!TextUtils.isEmpty(pic)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(pic, R.drawable.com_default_pic, imageView, true);
        }
        findViewById(R.id.all_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllCommentsActivity.class);
                intent.putExtra("evaluateId", carBbsId);
                // type 2 and the post id tell AllCommentsActivity which kind of item's comments to
                // list.
                intent.putExtra("type", 2);
                // If the post has not loaded yet, the comment count sent is "0"; otherwise it is
                // the number turned into a string, for example 12 becomes "12".
                intent.putExtra("commentsNum", post == null ? "0" : post.getCommentNum() + "");
                // The author id is sent as an empty string when the post or its user is still
                // unknown.
                intent.putExtra("postUserid", post == null || post.getUser() == null ? "" : post.getUser().getUserId() + "");
                startActivity(intent);
            }
        });
        findViewById(R.id.layout_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the post loads, or on a post without a user, do nothing.
                if (post != null && post.getUser() != null) {
                    Intent intent = new Intent(context, UserDetail2Activity.class);
                    intent.putExtra("userId", "" + post.getUser().getUserId());
                    startActivity(intent);
                }
            }
        });
        loadPost();
    }

    private void loadPost() {
        // Tagged with the activity so OkGo requests can be found by this tag; the user id and
        // token go along with the post id.
        OkGo.post("https://m.carcircle.example/api/2.0/bbs/getPostDetail")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("carBbsId", carBbsId)
                .execute(new ActivityJsonCallback<BaseEntity<PostDetailEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<PostDetailEntity> entity, Call call, Response response) {
                        // Keeping the result in the field first lets the click handlers use it
                        // even if the UI updates below stop early.
                        post = entity.getData();
                        if (post == null) {
                            // A reply with no data keeps the intent placeholders on screen.
                            return;
                        }
                        titleView.setText(post.getTitle());
                        carNameView.setText(post.getCarBrandName());
                        if (post.getContent() != null) {
                            // The content is HTML and is rendered through Html.fromHtml; a null
                            // content leaves the text view unchanged.
                            contentView.setText(Html.fromHtml(post.getContent()));
                        }
                        if (post.getUser() != null) {
                            userNameView.setText(post.getUser().getNickName());
                            ImageLoader.loadImage(post.getUser().getHeadPic(), R.drawable.pic_head_default, userIcon);
                        }
                        // Only the first picture is shown; it replaces any picture loaded from the
                        // intent.
                        if (post.getPicList() != null && post.getPicList().size() > 0) {
                            imageView.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(post.getPicList().get(0), R.drawable.com_default_pic, imageView, true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors go through ErrorUtils and then the base activity's handleError.
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }
}
