// A small replacement of the ConvenientBanner library, written for this project from the app's
// callers (not the library's code).
package com.bigkoo.convenientbanner.listener;

/**
 * 点击某一页时回调, position 为该页数据的下标.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
