package com.movie.heaven.ui.other.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.other.OtherScreens;
import com.movie.heaven.ui.other.collect.CollectActivity;
import com.movie.heaven.ui.search.SearchCmsListActivity;
import com.movie.heaven.util.db.HistoryDao;
import com.movie.heaven.util.db.HistoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The history, one tab each: 0 watched videos (LiveHistoryDBBeen), 1 pages opened through a VIP
 * parse, 2 web pages, 3 search keywords (WebHistoryDBBeen types 4, 3 and 1). A tap opens the row
 * again.
 */
public class HistoryActivity extends BaseActivity {

    private static final String EXTRA_TAB = "EXTRA_TAB";
    /**
     * The order here must match WEB_TYPES and the tab indices that callers pass to invoke.
     */
    private static final String[] TABS = {"观看记录", "解析记录", "网页记录", "搜索记录"};
    /**
     * The WebHistoryDBBeen type of each tab, by index. Index 0 is never read, because tab 0 reads
     * HistoryDao instead.
     */
    private static final int[] WEB_TYPES = {0, 4, 3, 1};

    private BaseQuickAdapter<Object, BaseViewHolder> adapter;
    private TabLayout tabLayout;

    /**
     * tab must be 0 to 3. Any other value makes getTabAt return null, and initView fails on
     * select().
     */
    public static void invoke(Context context, int tab) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        OtherScreens.setToolbar(this, "历史记录");

        adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_other_row, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, Object item) {
                // Rows are either LiveHistoryDBBeen (tab 0) or WebHistoryDBBeen. Any other object
                // would fail the cast below.
                if (item instanceof LiveHistoryDBBeen) {
                    LiveHistoryDBBeen been = (LiveHistoryDBBeen) item;
                    helper.setText(R.id.tv_title, been.getTitle())
                            .setText(R.id.tv_info, been.getItemTitle() + " · " + been.getPlayTypeString())
                            .setText(R.id.tv_right, DateFormat.format("MM-dd HH:mm", been.getTime()));
                } else {
                    WebHistoryDBBeen been = (WebHistoryDBBeen) item;
                    helper.setText(R.id.tv_title, been.getTitle())
                            .setText(R.id.tv_info, been.getUrl())
                            .setText(R.id.tv_right, been.getVipApiTitle());
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                open(adapter.getItem(position));
            }
        });
        OtherScreens.setList(this, adapter);

        tabLayout = findViewById(R.id.tab_layout);
        for (String tab : TABS) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        // Added before the initial select below, so that selecting a tab loads it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                load(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tab 0 is already selected once it has been added, so selecting it reaches only
        // onTabReselected and loads nothing. The load in onResume covers that case.
        tabLayout.getTabAt(getIntent().getIntExtra(EXTRA_TAB, 0)).select();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the selected tab every time the screen returns, so changes made elsewhere show.
        load(tabLayout.getSelectedTabPosition());
    }

    private void load(int tab) {
        // Copied into a List<Object> so that both row types fit the one adapter.
        List<Object> rows = new ArrayList<Object>(tab == 0 ? HistoryDao.list() : HistoryManager.list(WEB_TYPES[tab]));
        adapter.setNewData(rows);
        findViewById(R.id.tv_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void open(Object item) {
        if (item instanceof LiveHistoryDBBeen) {
            LiveHistoryDBBeen been = (LiveHistoryDBBeen) item;
            CollectActivity.openVideo(this, been.getPluginKey(), been.getVideoId(), been.getLink(), been.getTitle());
            return;
        }
        WebHistoryDBBeen been = (WebHistoryDBBeen) item;
        // Type 1 is a search keyword held in the title, and the tap searches it again.
        if (been.getType() == 1) {
            SearchCmsListActivity.invoke(this, been.getTitle(), true);
            return;
        }
        MyWebSetting myWebSetting = new MyWebSetting();
        // Type 4 reopens through the same VIP parse API and titles. Type 3 opens as a plain page
        // with default settings.
        if (been.getType() == 4) {
            myWebSetting.setVipJiexi(true);
            myWebSetting.setVipApi(been.getVipApi());
            myWebSetting.setVipApiTitle(been.getVipApiTitle());
            myWebSetting.setWebViewTitle(been.getVipWebTitle());
        }
        BrowserActivity.invoke(this, been.getUrl(), null, myWebSetting);
    }
}
