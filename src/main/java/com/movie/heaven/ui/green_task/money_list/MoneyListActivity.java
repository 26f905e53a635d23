package com.movie.heaven.ui.green_task.money_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.base.page.activity.BasePageingActivity;
import com.movie.heaven.been.mine.CoinRecordBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.ui.other.OtherScreens;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The user's coin records, newest first, a page at a time.
 */
public class MoneyListActivity extends BasePageingActivity<CoinRecordBeen> {

    /**
     * Each request's subscription is added here, so onDestroy can dispose of all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BaseQuickAdapter<CoinRecordBeen, BaseViewHolder> adapter;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, MoneyListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        OtherScreens.setToolbar(this, "金币明细");
        // The adapter starts with no data; setPageData fills it.
        adapter = new BaseQuickAdapter<CoinRecordBeen, BaseViewHolder>(R.layout.item_other_row, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CoinRecordBeen item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_info, item.getTime())
                        .setText(R.id.tv_right, (item.getCoins() > 0 ? "+" : "") + item.getCoins());
            }
        };
        setLayoutManager(new LinearLayoutManager(this));
        // initView requests the first page itself.
        onRefresh();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return findViewById(R.id.recycler);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return findViewById(R.id.swipe);
    }

    @Override
    public void loadData() {
        ApiClient.getInstance().getCoinRecords(AppSettings.getToken(), page).subscribe(new HttpObserver<List<CoinRecordBeen>>(disposables) {
            @Override
            public void onNext(List<CoinRecordBeen> list) {
                setPageData(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MoneyListActivity.this.onError(0, e.getMessage());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, so loadData fetches the next page.
        page++;
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The pending requests are disposed of before super.onDestroy, so none outlives the
        // activity.
        disposables.dispose();
        super.onDestroy();
    }
}
