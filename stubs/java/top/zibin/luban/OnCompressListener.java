// A small replacement of Luban's OnCompressListener, written for this project from the app's
// callers (not the library's code).
package top.zibin.luban;

import java.io.File;

/**
 * 图片压缩的回调: 开始, 成功 (压缩后的文件), 失败.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
