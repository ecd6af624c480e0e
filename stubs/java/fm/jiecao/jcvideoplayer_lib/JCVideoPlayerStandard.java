// A stand-in for the app's fork of JCVideoPlayer (fm.jiecao.jcvideoplayer_lib), video playback this
// build cannot have, written for this project from the app's callers (not the library's code).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带封面图的播放器.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;

    private b_2 clickStart;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClickStart(b_2 clickStart) {
        this.clickStart = clickStart;
    }

    @Override
    protected void onStateChanged(boolean started) {
        thumbImageView.setVisibility(started ? GONE : VISIBLE);
    }

    @Override
    protected void onStartClicked(boolean newPlay) {
        if (clickStart != null) {
            clickStart.c(newPlay);
        }
    }

    /**
     * 开始按钮的点击回调 (setClickStart). 名字保留反编译的字母: 这个分支的真名不详.
     */
    public interface b_2 {
        /** 点了开始; true 表示开始了一次新的播放 (播放数加一), 暂停或继续为 false. */
        void c(boolean newPlay);
    }
}
