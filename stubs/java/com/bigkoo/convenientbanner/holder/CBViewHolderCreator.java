// A small replacement of the ConvenientBanner library, written for this project from the app's
// callers (not the library's code).
package com.bigkoo.convenientbanner.holder;

/**
 * 每一页调用一次 createHolder, 返回一个新的 Holder.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
