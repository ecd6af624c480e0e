// A small replacement of the BaseRecyclerViewAdapterHelper 2.x library, written for this project
// from the app's callers (not the library's code).
package com.chad.library.adapter.base.entity;

/**
 * 多种条目的数据: getItemType 决定用 BaseMultiItemQuickAdapter.addItemType 登记的哪个布局.
 */
public interface MultiItemEntity {
    int getItemType();
}
