package com.movie.heaven.base.page.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.base.page.PageConfig;
import com.movie.heaven.base.page.widget.PageStateView;

import java.util.List;

/**
 * A screen showing one paged list of T, as BasePageingPresenterFragment: initView calls
 * setLayoutManager, which attaches getAdapter to getRecyclerView and wires pull-to-refresh and
 * load-more. A refresh resets page and calls loadData; the end of the list calls onLoadMore. The
 * answer goes to setPageData (appended after a load-more, otherwise replacing the list); a failure
 * (onError) shows an error page whose button calls onRetry.
 */
public abstract class BasePageingActivity<T> extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public int page;
    private PageConfig pageConfig;
    /**
     * True from a load-more request until its answer or failure. It decides whether that answer is
     * appended to the list and ends in the footer, or replaces the list.
     */
    private boolean loadingMore;

    public abstract BaseQuickAdapter getAdapter();

    public abstract RecyclerView getRecyclerView();

    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    public void loadData() {
    }

    /**
     * Loads the next page; it advances page itself.
     */
    public void onLoadMore() {
    }

    public int getFirstPage() {
        return 1;
    }

    public PageConfig getPageConfig() {
        return new PageConfig();
    }

    /**
     * getPageConfig is read only here, and getAdapter must already return the adapter the list
     * will keep.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        pageConfig = getPageConfig();
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getAdapter());
        if (pageConfig.isLoadMoreEnabled()) {
            // Without the listener, the adapter shows no load-more footer.
            getAdapter().setOnLoadMoreListener(this, recyclerView);
        }
        SwipeRefreshLayout swipe = getSwipeRefreshLayout();
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setEnabled(pageConfig.isRefreshEnabled());
        }
    }

    @Override
    public void onRefresh() {
        // Clearing loadingMore makes the answer replace the list, even if a load-more was still
        // running.
        page = getFirstPage();
        loadingMore = false;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        onLoadMore();
    }

    /**
     * The retry of the error page.
     */
    public void onRetry() {
        onRefresh();
    }

    @SuppressWarnings("unchecked")
    public void setPageData(List<T> data) {
        stopRefreshing();
        hideLoading();
        if (loadingMore) {
            loadingMore = false;
            // An empty or null page after a load-more ends paging, and the footer shows that there
            // is no more.
            if (data == null || data.isEmpty()) {
                getAdapter().loadMoreEnd();
            } else {
                getAdapter().addData(data);
                getAdapter().loadMoreComplete();
            }
        } else {
            // A refresh replaces the whole list. A null answer empties it.
            getAdapter().setNewData(data);
        }
    }

    /**
     * A page or a failure arrived: a loading dialog that the screen showed goes away.
     */
    public void hideLoading() {
        dismissLoadingDialog();
    }

    private void stopRefreshing() {
        SwipeRefreshLayout swipe = getSwipeRefreshLayout();
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onError(int code, String msg) {
        stopRefreshing();
        hideLoading();
        if (loadingMore) {
            loadingMore = false;
            // A failed load-more keeps the rows and lets the footer offer a retry.
            getAdapter().loadMoreFail();
            return;
        }
        // A new error page is built on every failure. The list is emptied first because the empty
        // view shows only when there are no rows.
        PageStateView errorView = new PageStateView(this, false, msg, getString(R.string.base_retry));
        errorView.getBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        getAdapter().setNewData(null);
        getAdapter().setEmptyView(errorView);
    }
}
