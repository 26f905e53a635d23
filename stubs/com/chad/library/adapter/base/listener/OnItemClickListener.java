package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's 3.x item click listener (not served by any
 * registry). The 2.x name BaseQuickAdapter.OnItemClickListener extends it, so
 * BaseQuickAdapter.setOnItemClickListener takes either form. position counts data items, headers
 * excluded.
 */
public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
