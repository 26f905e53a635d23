package com.movie.heaven.ui.green_task.exchange_home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.mine.ExchangeBeen;
import com.movie.heaven.event.bus.EventPoster;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.OtherScreens;
import com.movie.heaven.util.ToastUtil;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The rights (VIP levels) that the user's coins can be exchanged for. The app API spends the coins
 * and answers the user after it, whose VIP level AppConfigHolder.hasVipRights then reports.
 */
public class ExchangeHomeActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private BaseQuickAdapter<ExchangeBeen, BaseViewHolder> adapter;
    private TextView tvCoins;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, ExchangeHomeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        OtherScreens.setToolbar(this, "兑换权益");
        tvCoins = findViewById(R.id.tv_header);
        tvCoins.setVisibility(View.VISIBLE);
        // The coins come from stored settings and show before the list loads.
        showCoins();

        // The list starts with no data. The exchange list request fills it.
        adapter = new BaseQuickAdapter<ExchangeBeen, BaseViewHolder>(R.layout.item_other_row, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ExchangeBeen item) {
                // A day count of 0 is a permanent right. For example, 30 shows "30天".
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_info, item.getDays() == 0 ? "永久有效" : item.getDays() + "天")
                        .setText(R.id.tv_right, item.getCoins() + "金币");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                confirm(adapter.getItem(position));
            }
        });
        OtherScreens.setList(this, adapter);

        ApiClient.getInstance().getExchangeList(AppSettings.getToken()).subscribe(new OtherScreens.ToastObserver<List<ExchangeBeen>>(this, disposables) {
            @Override
            public void onNext(List<ExchangeBeen> list) {
                adapter.setNewData(list);
            }
        });
    }

    private void showCoins() {
        tvCoins.setText(MyApp.isLogin() ? "我的金币：" + AppSettings.getMoney() : "登录后可用金币兑换");
    }

    private void confirm(final ExchangeBeen item) {
        // Login is checked at tap time, so a user who logs in and returns can exchange. onResume
        // refreshes the coin line.
        if (!MyApp.isLogin()) {
            ToastUtil.show("请先登录");
            LoginActivity.invoke(this);
            return;
        }
        // Not cancellable, so only the two buttons close it. Only the confirm button spends coins.
        new AlertDialog.Builder(this)
                .setTitle("兑换权益")
                .setMessage("是否消耗" + item.getCoins() + "金币兑换" + item.getTitle() + "？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exchange(item);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void exchange(ExchangeBeen item) {
        showLoadingDialog();
        ApiClient.getInstance().exchange(AppSettings.getToken(), item.getId()).subscribe(new OtherScreens.ToastObserver<UserBeen>(this, disposables) {
            @Override
            public void onNext(UserBeen user) {
                dismissLoadingDialog();
                // The stored user is replaced by the answer, so showCoins reads the balance after
                // the spend.
                AppSettings.saveUser(user);
                showCoins();
                ToastUtil.show("兑换成功");
                // EventMessage 4 is posted after the user is saved, so receivers read the new
                // state.
                EventMessage.getInstance().putMessage(4);
                EventPoster.post(EventMessage.getInstance());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the coin line on return, for example from the login screen.
        showCoins();
    }

    @Override
    protected void onDestroy() {
        // dispose() drops pending requests, so no answer touches a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }
}
