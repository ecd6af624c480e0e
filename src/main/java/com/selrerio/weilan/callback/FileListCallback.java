/*
 * Delivers a list of chosen files to a listener in one call.
 */
package com.selrerio.weilan.callback;

import java.io.File;
import java.util.List;

/**
 * 文件列表回调
 */
public interface FileListCallback {
    void onFilesSelected(List<File> files);
}
