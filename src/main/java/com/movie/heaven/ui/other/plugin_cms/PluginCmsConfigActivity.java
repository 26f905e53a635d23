/*
 * Shows the MX, JX and RX plugin entries from PluginRepository as one list, each group under a
 * title row, using the paging activity base. initView sets up the toolbar and listeners and then
 * calls onRefresh. loadData flattens the three repository lists into one list and passes it to
 * setPageData in a single call, which is why getPageConfig switches load-more off. The toolbar
 * menu enables all plugins in the repository and then refreshes the list, and tapping a row flips
 * the switch inside that row.
 */
package com.movie.heaven.ui.other.plugin_cms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.adapter.PluginCmsConfigAdapter;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.activity.BasePageingActivity;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.plugin_cms.PluginCmsTitleItem;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBean;

import com.movie.heaven.base.page.PageConfig;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.db.PluginRepository;
import com.movie.heaven.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PluginCmsConfigActivity extends BasePageingActivity<MultiItemEntity> implements Toolbar.OnMenuItemClickListener {
    private static final String TAG = "PluginConfigActivity";

    /**
     * Created lazily by getAdapter. initListeners reads this field directly, so getAdapter must
     * already have run before initView, or the listener setup throws a NullPointerException.
     */
    private PluginCmsConfigAdapter adapter;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The toolbar is made the action bar first, so getSupportActionBar can show the up button
        // and onCreateOptionsMenu inflates its menu into it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("影视引擎管理");
        toolbar.setOnMenuItemClickListener(this);
        setLayoutManager(new MyLinearLayoutManager(this));
        initListeners();
        onRefresh();
    }

    private void initListeners() {
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toolbar only logs the repository's status list, and only when
                // MyApp.getIsDebug is true.
                if (MyApp.getIsDebug())
                    LogUtil.log("调试", "状态列表: " + PluginRepository.getStatusList().toString());
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the switch in the tapped row's view. A row whose view has no R.id.mSwitch
                // is left as it is.
                Switch aSwitch = view.findViewById(R.id.mSwitch);
                if (aSwitch != null) {
                    if (aSwitch.isChecked())
                        aSwitch.setChecked(false);
                    else
                        aSwitch.setChecked(true);
                }
            }
        });
    }


    public static void invoke(Context context) {
        context.startActivity(new Intent(context, PluginCmsConfigActivity.class));
    }


    @Override
    public void loadData() {
        // This is a raw List because it mixes PluginCmsTitleItem rows with the three bean types. A
        // group is added only when its list is non-null and non-empty, so an empty group gets no
        // title. Example: two MX plugins, no JX plugins and one RX plugin give five rows: MX
        // title, mx1, mx2, RX title, rx1.
        List list = new ArrayList();
        List<PluginMxBean> mxList = PluginRepository.getMxPlugins(false, true);
        if (mxList != null && mxList.size() != 0) {
            list.add(new PluginCmsTitleItem("MX引擎"));
            list.addAll(mxList);
        }
        List<PluginJxBean> jxList = PluginRepository.getJxPlugins(false, true);
        if (jxList != null && jxList.size() != 0) {
            list.add(new PluginCmsTitleItem("JX引擎"));
            list.addAll(jxList);
        }
        List<PluginRxBean> rxList = PluginRepository.getRxPlugins(false, true);
        if (rxList != null && rxList.size() != 0) {
            list.add(new PluginCmsTitleItem("RX引擎"));
            list.addAll(rxList);
        }
        setPageData(list);
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null)
            adapter = new PluginCmsConfigAdapter(null);
        return adapter;
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plugin_cms_config;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_toolbar_menu_plugin, menu);
        return true;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_plugin) {
            // Enables every plugin in the repository, then reloads the list so the switches
            // reflect the new state. True is returned for any item, so every menu click counts as
            // handled.
            PluginRepository.enableAll();
            onRefresh();
            ToastUtil.show("已全部开启");
        }
        return true;
    }

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    @Override
    public PageConfig getPageConfig() {
        PageConfig pageConfig = super.getPageConfig();
        // All rows come from one setPageData call, so there is never another page to fetch.
        pageConfig.setLoadMoreEnabled(false);
        return pageConfig;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipe;
    }


}
