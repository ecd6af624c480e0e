/*
 * Lists video reviews. Each row shows the title, a formatted play count and the comment count, and
 * sets up an inline video player with the cover as its thumbnail. Starting a new playback goes to
 * the update callback, a tap on the more icon goes to the more listener, and a tap on the info
 * area goes to the selection callback. updateCollect changes an entity's collect flag in place and
 * redraws just that row.
 */
package com.selrerio.weilan.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.EvaluationCallback;
import com.selrerio.weilan.callback.EvaluationUpdateCallback;
import com.selrerio.weilan.entity.EvaluationEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 测评（视频）列表
 */
public class EvaluationAdapter extends BaseQuickAdapter<EvaluationEntity, BaseViewHolder> {
    private EvaluationCallback callback;
    /**
     * Optional and set after construction. Without it, playback starts report nothing.
     */
    private EvaluationUpdateCallback updateCallback;
    /**
     * Also decides whether the more icon is shown at all.
     */
    private OnMoreClickListener onMoreClickListener;
    private Activity activity;

    public interface OnMoreClickListener {
        void onMoreClick(EvaluationEntity evaluationEntity, ImageView ivMore);
    }

    public EvaluationAdapter(List<EvaluationEntity> data, EvaluationCallback callback, Activity activity) {
        super(R.layout.item_evaluation_layout, data);
        this.callback = callback;
        this.activity = activity;
    }

    public void setUpdateCallback(EvaluationUpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * 收藏或取消收藏后更新这一条
     */
    public void updateCollect(EvaluationEntity entity, boolean isCollect) {
        for (int i = 0; i < getData().size(); i++) {
            // Matches by id, not by object, so an entity from another screen works. Every matching
            // row is updated.
            if (getData().get(i).getEvaluationId() == entity.getEvaluationId()) {
                getData().get(i).setIsCollect(isCollect ? 1 : 0);
                // Adapter positions count header views first, so data index 2 with one header is
                // row 3.
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final EvaluationEntity item) {
        helper.setText(R.id.eva_title, item.getTitle())
                .setText(R.id.eva_play_count, ErrorUtils.formatCount(item.getPlayNum()))
                .setText(R.id.eva_comment_count, "" + item.getCommentNum());

        JCVideoPlayerStandard videoPlayer = helper.getView(R.id.eva_videoplayer);
        videoPlayer.setUp(item.getVideo(), 1, item.getTitle());
        ImageLoader.loadImage(item.getCover(), R.color.gray1, videoPlayer.thumbImageView);
        //开始一次新的播放时上报播放次数
        videoPlayer.setClickStart(new JCVideoPlayerStandard.b_2() {
            @Override
            public void c(boolean newPlay) {
                // The flag is false for starts that are not new, and those starts are ignored.
                if (newPlay && updateCallback != null) {
                    updateCallback.onEvaluationUpdated(item);
                }
            }
        });

        final ImageView ivMore = helper.getView(R.id.eva_more);
        // Set on every bind because rows are recycled and the listener may be set later.
        ivMore.setVisibility(onMoreClickListener == null ? View.GONE : View.VISIBLE);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is rechecked at click time, and the icon view is passed along with
                // the entity.
                if (onMoreClickListener != null) {
                    onMoreClickListener.onMoreClick(item, ivMore);
                }
            }
        });
        helper.getView(R.id.eva_layout_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEvaluationSelected(item);
                }
            }
        });
    }
}
