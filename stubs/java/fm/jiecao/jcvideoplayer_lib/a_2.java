// A stand-in for the app's fork of JCVideoPlayer (fm.jiecao.jcvideoplayer_lib), video playback this
// build cannot have, written for this project from the app's callers (not the library's code).
package fm.jiecao.jcvideoplayer_lib;

/**
 * 播放状态回调 (JCVideoPlayer.setCallStatus). 名字保留反编译的字母: 这个分支的真名不详.
 */
public interface a_2 {
    /** 开始或继续播放 (true), 暂停 (false). */
    void a(boolean playing);

    /** 播放器被释放 (true). */
    void b(boolean released);
}
