// Stand-in for the library BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API plus the 3.x names the app calls), which no registry serves.
package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an
 * item of a BaseMultiItemQuickAdapter, whose type picks the row layout registered by addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
