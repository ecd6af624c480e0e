/*
 * Bridges a WebView page to a native photo viewer. A script calls openImage with an image address.
 * The method takes the last "/" segment of that address and looks for the first entry in the list
 * given to the constructor that contains it. If one is found, it opens PhotoPagerActivity on the
 * whole list, positioned at that entry. The list and context are shared with the caller and read
 * each time openImage runs.
 */
package com.selrerio.weilan.entity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

public class JavascriptInterface {
    private Context context;
    /**
     * This is held by reference, so changes the caller makes to the list after construction affect
     * later lookups.
     */
    private ArrayList<String> list;

    public JavascriptInterface(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The annotation is what lets a WebView script call this method once the object is registered
     * with the WebView. Methods without it are not exposed.
     */
    @android.webkit.JavascriptInterface
    public void openImage(String img) {
        if (TextUtils.isEmpty(img)) {
            return;
        }
        // String.split drops trailing empty parts. So "a/b/c.jpg" gives c.jpg as the last element,
        // while an input made only of slashes gives an empty array.
        String[] src = img.split("/");
        // This guard covers inputs like "/" or "//", whose split result has no elements. Without
        // it, the index below would be -1 and throw.
        if (src.length == 0) {
            return;
        }
        String img_src = "" + src[src.length - 1];
        for (int i = 0; i < list.size(); i++) {
            // The match is a substring test, so "c.jpg" also matches an entry ending in "abc.jpg".
            // Only the first matching index is used.
            if (list.get(i).contains(img_src)) {
                Intent intent = new Intent(context, PhotoPagerActivity.class);
                // 默认选择的
                intent.putExtra("current_item", i);
                // 全部的照片
                intent.putExtra("photos", (ArrayList<String>) list);
                // The viewer is opened in view-only mode, with deleting turned off.
                intent.putExtra("show_delete", false);
                context.startActivity(intent);
                // The loop stops after the first hit, so only one viewer is started. If nothing
                // matches, the call just returns.
                break;
            }
        }
    }
}
