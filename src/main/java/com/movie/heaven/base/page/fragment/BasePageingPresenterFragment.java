package com.movie.heaven.base.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseFragment;
import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.base.page.PageConfig;
import com.movie.heaven.base.page.widget.PageStateView;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;

import java.util.List;

/**
 * A fragment showing one paged list of T. initView calls initRecyclerView, which attaches the
 * adapter from createAdapter to getRecyclerView and wires pull-to-refresh and load-more. A refresh
 * resets page to getFirstPage and calls loadData; the end of the list calls loadMoreData, which
 * advances page itself. The answer goes to setPageData: after a load-more it is appended, any other
 * load replaces the list. Until data arrives the list shows stateView (loading); an empty answer
 * shows emptyView; a failure shows errorView, whose button calls onReload.
 */
public abstract class BasePageingPresenterFragment<P extends BasePresenter, T> extends BaseFragment<P>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public int page;
    public PageStateView stateView;
    public PageStateView emptyView;
    public PageStateView errorView;
    private BaseQuickAdapter mAdapter;
    private PageConfig pageConfig;
    /**
     * True from a load-more request until setPageData or finishLoad ends it.
     */
    private boolean loadingMore;

    public abstract BaseQuickAdapter createAdapter();

    public abstract RecyclerView getRecyclerView();

    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    /**
     * Loads the page in page (the first one after a refresh).
     */
    public void loadData() {
    }

    /**
     * Loads the next page; it advances page itself.
     */
    public void loadMoreData() {
    }

    public int getFirstPage() {
        return 1;
    }

    public PageConfig getPageConfig() {
        return new PageConfig();
    }

    /**
     * Whether a failed load also shows its message as a toast.
     */
    public boolean isDefaultToastEnabled() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The state views need the context and strings, so they are built after the base class has
        // inflated and bound the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        stateView = new PageStateView(getContext(), true, getString(R.string.base_loading), null);
        emptyView = new PageStateView(getContext(), false, getString(R.string.base_empty), null);
        errorView = new PageStateView(getContext(), false, getString(R.string.base_error), getString(R.string.base_retry));
        errorView.getBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReload();
            }
        });
        // page is reset each time the view is created, so a recreated view starts again from the
        // first page.
        page = getFirstPage();
        return view;
    }

    public void initRecyclerView(RecyclerView.LayoutManager layoutManager) {
        pageConfig = getPageConfig();
        mAdapter = createAdapter();
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // The list shows loading until the first setPageData or failure replaces it.
        mAdapter.setEmptyView(stateView);
        if (pageConfig.isLoadMoreEnabled()) {
            mAdapter.setOnLoadMoreListener(this, recyclerView);
        }
        SwipeRefreshLayout swipe = getSwipeRefreshLayout();
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setEnabled(pageConfig.isRefreshEnabled());
        }
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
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
        loadMoreData();
    }

    /**
     * The retry of errorView: shows the loading state and loads the first page again.
     */
    public void onReload() {
        // Shows loading in place of errorView before the first page is requested again.
        mAdapter.setEmptyView(stateView);
        onRefresh();
    }

    @SuppressWarnings("unchecked")
    public void setPageData(List<T> data) {
        if (loadingMore) {
            // A null load-more answer adds nothing but still reaches the end-of-paging check
            // below.
            if (data != null) {
                mAdapter.addData(data);
            }
        } else {
            mAdapter.setNewData(data);
        }
        // Checked after the data is applied, so an empty load-more over existing rows keeps them.
        // Only a list left empty shows emptyView.
        if (mAdapter.getData().isEmpty()) {
            showEmptyView();
        }
        // An empty load-more ends paging. Any other answer goes through finishLoad, which
        // completes the footer or only stops the refresh spinner.
        if (loadingMore && (data == null || data.isEmpty())) {
            loadingMore = false;
            stopRefreshing();
            mAdapter.loadMoreEnd();
        } else {
            finishLoad(true);
        }
    }

    /**
     * Ends the refresh or load-more that is running. A failure shows errorView when the list is
     * empty; rows already shown stay.
     */
    public void finishLoad(boolean success) {
        stopRefreshing();
        if (loadingMore) {
            loadingMore = false;
            if (success) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreFail();
            }
        } else if (!success && mAdapter.getData().isEmpty()) {
            showError(false);
        }
    }

    public void onLoadFailed(String msg) {
        if (isDefaultToastEnabled() && !StringUtil.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
        finishLoad(false);
    }

    @Override
    public void onError(int code, String msg) {
        onLoadFailed(msg);
    }

    /**
     * Shows stateView (loading) as the list's state until data or another state replaces it.
     */
    public void showLoading() {
        mAdapter.setEmptyView(stateView);
    }

    public void showEmptyView() {
        mAdapter.setEmptyView(emptyView);
        stopRefreshing();
    }

    /**
     * Shows errorView as the list's state; clear first empties the list so that it shows.
     */
    public void showError(boolean clear) {
        if (clear) {
            // The empty view shows only when the list has no rows, so without clear a list with
            // data hides errorView.
            mAdapter.setNewData(null);
        }
        mAdapter.setEmptyView(errorView);
        stopRefreshing();
    }

    private void stopRefreshing() {
        SwipeRefreshLayout swipe = getSwipeRefreshLayout();
        // setRefreshing is called only while refreshing, so the many callers can call this freely.
        if (swipe != null && swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }
}
