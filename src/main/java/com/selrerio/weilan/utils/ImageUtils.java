/*
 * Prepares images for upload. compress downsamples a file to a JPEG in the app cache and reports
 * the result through a Luban OnCompressListener. getFileType reads the image type from the first
 * four bytes, and getUploadKey builds the storage key with that type as its extension, so a file
 * that is not a recognised image gets the extension "file".
 */
package com.selrerio.weilan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import top.zibin.luban.OnCompressListener;

/**
 * 图片工具：上传前压缩、识别图片类型、生成七牛上传的文件名
 */
public class ImageUtils {
    /*压缩后图片的最长边*/
    private static final int MAX_SIZE = 1280;

    /**
     * 把图片缩到最长边不超过 1280 像素、存成 JPEG，再回调压缩后的文件
     */
    public static void compress(Context context, String path, OnCompressListener listener) {
        // onStart fires before any decoding, so the listener sees it even when the call ends in
        // onError or hands back the original file.
        listener.onStart();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Doubles the sample size until the longest side divided by it is at most MAX_SIZE.
            // For a 4000 px side, 4000 and 2000 are still too big, so sampleSize ends at 4 and the
            // decoded side is about 1000 px. If the bounds could not be read, the sizes are not
            // positive and sampleSize stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                // 解不出图片时原文件交给调用者判断
                listener.onSuccess(new File(path));
                return;
            }
            // The output is named after the current time in milliseconds and written as JPEG at
            // quality 80. The bitmap is recycled once it is written, before the listener receives
            // the new file.
            File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
            bitmap.recycle();
            listener.onSuccess(out);
        } catch (IOException e) {
            listener.onError(e);
        }
    }

    /**
     * 按文件头识别图片类型：jpg、png、gif、bmp；不是图片时返回 "file"
     */
    public static String getFileType(File file) {
        // Four bytes cover the longest signature compared below. A file shorter than that, or one
        // that cannot be opened or read, counts as "file".
        byte[] head = new byte[4];
        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            if (stream.read(head) < 4) {
                return "file";
            }
        } catch (IOException e) {
            return "file";
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Bytes are masked with 0xFF because Java bytes are signed, so values above 0x7F compare
        // correctly with the int constants.
        if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
            return "jpg";
        } else if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        } else if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        } else if (head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        return "file";
    }

    /**
     * 七牛上传用的文件名：类型目录/日期/随机名.扩展名，每张图片都不同
     */
    public static String getUploadKey(File file, int type) {
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // Builds type/yyyyMMdd/random.ext. The UUID's 36-character form minus its four hyphens
        // leaves 32 hex characters, which keeps keys distinct even for the same type and day. For
        // example, type 2 with a PNG gives 2/<day>/<32 hex>.png.
        return type + "/" + date + "/" + UUID.randomUUID().toString().replace("-", "") + "." + getFileType(file);
    }
}
