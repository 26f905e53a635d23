package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not served by any registry): an
 * item of a BaseMultiItemQuickAdapter, whose type picks the row layout registered by addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
