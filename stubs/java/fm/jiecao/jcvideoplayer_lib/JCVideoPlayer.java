// A stand-in for the app's fork of JCVideoPlayer (fm.jiecao.jcvideoplayer_lib), video playback this
// build cannot have, written for this project from the app's callers (not the library's code).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 视频播放器. 不真正播放: 开始按钮在 未开始 -> 播放 -> 暂停 -> 播放 之间切换, 并报告给监听者.
 * 位置不走, 停在 seekToInAdvance 给的地方.
 */
public class JCVideoPlayer extends FrameLayout {
    private static final int STATE_NORMAL = 0, STATE_PLAYING = 1, STATE_PAUSE = 2;
    private static JCVideoPlayer current;

    public ImageView startButton;
    public int seekToInAdvance;

    private String url;
    private int state = STATE_NORMAL;
    private int position;
    private a_2 callStatus;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
    }

    /**
     * The screen and objects arguments are ignored and true is always returned, so no screen mode
     * from the library's screen constants takes effect here.
     */
    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        return true;
    }

    public void setCallStatus(a_2 callStatus) {
        this.callStatus = callStatus;
    }

    public int getCurrentPositionWhenPlaying() {
        return state == STATE_NORMAL ? 0 : position;
    }

    /** 开始按钮被点; newPlay 为 true 表示从头开始一次新的播放. */
    protected void onStartClicked(boolean newPlay) {
    }

    /** 状态变了; started 为 false 表示回到未开始. */
    protected void onStateChanged(boolean started) {
    }

    private void clickStart() {
        if (url == null || url.length() == 0) {
            return;
        }
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSE);
            onStartClicked(false);
            return;
        }
        boolean newPlay = state == STATE_NORMAL;
        if (newPlay && current != null && current != this) {
            current.release();
        }
        current = this;
        if (newPlay) {
            position = 0;
        }
        if (seekToInAdvance > 0) {
            position = seekToInAdvance;
            seekToInAdvance = 0;
        }
        setState(STATE_PLAYING);
        onStartClicked(newPlay);
    }

    private void setState(int newState) {
        state = newState;
        startButton.setImageResource(newState == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (newState != STATE_NORMAL && callStatus != null) {
            callStatus.a(newState == STATE_PLAYING);
        }
        onStateChanged(newState != STATE_NORMAL);
    }

    private void release() {
        setState(STATE_NORMAL);
        position = 0;
        if (callStatus != null) {
            callStatus.b(true);
        }
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** 没有全屏窗口要退出, 总是 false. */
    public static boolean backPress() {
        return false;
    }
}
