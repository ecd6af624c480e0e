// A small replacement of the ConvenientBanner library, written for this project from the app's
// callers (not the library's code).
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 一页的视图: createView 造出视图, UpdateUI 把第 position 条数据放进去.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
