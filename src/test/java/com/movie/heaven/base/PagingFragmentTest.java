package com.movie.heaven.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The paging base through a small list of strings: a refresh replaces the rows, a load-more
 * appends, and a failure shows the error page whose retry loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingFragmentTest {

    /**
     * Paging fragment with no data source: loadData only counts its calls and loadMoreData only
     * advances page. The tests then feed each page's result through setPageData.
     */
    public static class ListFragment extends BasePageingPresenterFragment<BasePresenter, String> {
        int loads;
        private BaseQuickAdapter<String, BaseViewHolder> adapter;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_base_recyclerview_swipe;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            initRecyclerView(new MyLinearLayoutManager(getContext()));
            // initView triggers the first refresh, so a started fragment has already made one load
            // (loads == 1).
            onRefresh();
        }

        @Override
        public BaseQuickAdapter createAdapter() {
            // Returns the same adapter on every call, so rows that setPageData put into it are
            // what getAdapter() shows.
            if (adapter == null) {
                adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(android.R.id.text1, item);
                    }
                };
            }
            return adapter;
        }

        @Override
        public RecyclerView getRecyclerView() {
            return getView().findViewById(R.id.recycler);
        }

        @Override
        public SwipeRefreshLayout getSwipeRefreshLayout() {
            return getView().findViewById(R.id.swipe);
        }

        @Override
        public void loadData() {
            loads++;
        }

        @Override
        public void loadMoreData() {
            // Only load-more advances the page. A refresh must bring it back to 1.
            page++;
        }
    }

    private ListFragment start() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        // commitNow runs the fragment up to initView before start() returns, so the first load has
        // already happened.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void firstPageReplacesAndNextPageAppends() {
        ListFragment fragment = start();
        assertEquals(1, fragment.loads);
        // Before any data arrives, the loading state view is attached.
        assertNotNull(fragment.stateView.getParent());
        // The first page is passed as an ArrayList because the next page is appended to the list
        // it leaves in the adapter. Later pages may be immutable.
        fragment.setPageData(new ArrayList<>(Arrays.asList("a", "b")));
        fragment.onLoadMoreRequested();
        // onLoadMoreRequested goes through loadMoreData, so page moves from 1 to 2.
        assertEquals(2, fragment.page);
        fragment.setPageData(Collections.singletonList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), fragment.getAdapter().getData());

        fragment.onRefresh();
        assertEquals(1, fragment.page);
        fragment.setPageData(new ArrayList<>(Collections.singletonList("d")));
        assertEquals(Collections.singletonList("d"), fragment.getAdapter().getData());
        // After the refresh, page is still 1, so an empty result replaces the rows and shows the
        // empty view.
        fragment.setPageData(Collections.<String>emptyList());
        assertNotNull(fragment.emptyView.getParent());
    }

    @Test
    public void errorShowsErrorViewAndRetryReloads() {
        ListFragment fragment = start();
        fragment.onError(500, "boom");
        assertNotNull(fragment.errorView.getParent());

        // Retry removes the error view, puts the loading view back and calls loadData again (loads
        // goes from 1 to 2).
        fragment.errorView.getBtn().performClick();
        assertEquals(2, fragment.loads);
        assertNull(fragment.errorView.getParent());
        assertNotNull(fragment.stateView.getParent());
    }
}
