/*
 * Turns a picture Uri into a file path. A file Uri gives its path directly. Other Uris are looked
 * up in the media store's DATA column. The Uri's own path is the fallback when the query finds
 * nothing or throws.
 */
package com.selrerio.weilan.richtext;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 编辑器用到的工具
 */
public class RichTextUtils {

    /**
     * 拍照或相册返回的 Uri 转成文件路径
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first row is read; a null or empty cursor falls through to uri.getPath().
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            return uri.getPath();
        } finally {
            // Runs on every exit, including the early returns above, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
