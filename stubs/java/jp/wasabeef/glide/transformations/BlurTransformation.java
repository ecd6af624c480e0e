// A small replacement of glide-transformations' BlurTransformation, written for this project from
// the app's callers (not the library's code).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 模糊变换: 横向一遍、纵向一遍的盒式模糊, 半径以像素计.
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        // A box blur of two passes, rows then columns; the library's class uses stack blur or
        // RenderScript instead, and can first shrink the bitmap by a sampling factor, which this
        // stub does not offer.
        blur(pixels, tmp, h, w, w, 1);
        blur(tmp, pixels, w, h, 1, w);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** 对 lines 条长 len 的像素线各做一次滑动窗口平均; 线首相隔 lineStride, 线内相隔 step. */
    private void blur(int[] src, int[] dst, int lines, int len, int lineStride, int step) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStride;
            int[] sum = new int[4];
            int n = 0;
            for (int i = 0; i <= Math.min(radius, len - 1); i++, n++) {
                add(sum, src[base + i * step], 1);
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
                int in = i + radius + 1;
                int out = i - radius;
                if (in < len) {
                    add(sum, src[base + in * step], 1);
                    n++;
                }
                if (out >= 0) {
                    add(sum, src[base + out * step], -1);
                    n--;
                }
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xff);
        sum[2] += sign * ((color >> 8) & 0xff);
        sum[3] += sign * (color & 0xff);
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
