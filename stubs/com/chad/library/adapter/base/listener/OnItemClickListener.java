// Stand-in for the library BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API plus the 3.x names the app calls), which no registry serves.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's 3.x item click listener.
 * The 2.x name BaseQuickAdapter.OnItemClickListener extends it, so
 * BaseQuickAdapter.setOnItemClickListener takes either form. position counts data items, headers
 * excluded.
 */
public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
