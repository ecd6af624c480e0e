/*
 * Binds each ReplyEntity to item_my_reply_layout through CustomLoadMoreAdapter. It hands view ids
 * with the user's name, content, formatted time and a caption built from the entity's type to
 * helper.a, and loads the avatar as a circle image. Three views are tied to the ReplyCallback
 * given to the constructor: type_text calls onReport, layout_root calls onLike and layout_user
 * calls onDelete.
 */
package com.selrerio.weilan.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.a.a.c_2;
import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.ReplyCallback;
import com.selrerio.weilan.entity.ReplyEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.List;

public class ReplyAdapter extends CustomLoadMoreAdapter<ReplyEntity> {
    /**
     * The handlers call this without a null check, so the constructor needs a non-null callback.
     */
    private ReplyCallback listener;

    public ReplyAdapter(List<ReplyEntity> list, ReplyCallback listener) {
        super(R.layout.item_my_reply_layout, list);
        this.listener = listener;
    }


    @Override
    protected void a(c_2 helper, final ReplyEntity entity) {

        // getUser is read here and again for the avatar without a null check, so every entity must
        // have a user.
        helper.a(R.id.user_name, entity.getUser().getNickName())
                .a(R.id.content, entity.getContent())
                .a(R.id.time, DateUtils.formatTime(entity.getCreateAt() + ""));
        // An empty title is replaced on the entity itself, so the change persists and later binds
        // see "[图片]" too.
        if (TextUtils.isEmpty(entity.getTitle())) {
            entity.setTitle("[图片]");
        }

        // When showType is 1, the caption prefix depends on type; type 3, for example, gives
        // "我的口碑：" plus the title. Any other showType uses "我的评论：" for types 1 to 4 and "充电站：" for
        // type 5. Types outside 1 to 5 get no caption in either branch.
        if (1 == entity.getShowType()) {
            switch (entity.getType()) {
                case 1:
                    helper.a(R.id.type_text, "我的帖子：" + entity.getTitle());
                    break;
                case 2:
                    helper.a(R.id.type_text, "我的话题：" + entity.getTitle());
                    break;
                case 3:
                    helper.a(R.id.type_text, "我的口碑：" + entity.getTitle());
                    break;
                case 4:
                    helper.a(R.id.type_text, "我的测评：" + entity.getTitle());
                    break;
                case 5:
                    helper.a(R.id.type_text, "我的充电站：" + entity.getTitle());
                    break;
            }
        } else {
            switch (entity.getType()) {
                case 1:
                    helper.a(R.id.type_text, "我的评论：" + entity.getTitle());
                    break;
                case 2:
                    helper.a(R.id.type_text, "我的评论：" + entity.getTitle());
                    break;
                case 3:
                    helper.a(R.id.type_text, "我的评论：" + entity.getTitle());
                    break;
                case 4:
                    helper.a(R.id.type_text, "我的评论：" + entity.getTitle());
                    break;
                case 5:
                    helper.a(R.id.type_text, "充电站：" + entity.getTitle());
                    break;
            }
        }


        ImageLoader.loadCircleImage(entity.getUser().getHeadPic(), R.drawable.pic_head_default, (CircleImageView) helper.a(R.id.user_icon));

        helper.a(R.id.type_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReport(entity);

            }
        });
        helper.a(R.id.layout_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLike(entity);

            }
        });
        helper.a(R.id.layout_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(entity);
            }
        });

    }


}
