package com.movie.heaven.ui.other.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.mine.PayOrderBeen;
import com.movie.heaven.been.mine.RewardBeen;
import com.movie.heaven.event.bus.EventPoster;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.OtherScreens;
import com.movie.heaven.util.ToastUtil;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The tips that unlock VIP (no ads, the super VIP features). A tip is paid through the payment
 * service; only a paid order changes the account, which is then read back from the app API.
 */
public class RewardActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private BaseQuickAdapter<RewardBeen, BaseViewHolder> adapter;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, RewardActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        OtherScreens.setToolbar(this, "打赏去广告");
        TextView header = findViewById(R.id.tv_header);
        header.setVisibility(View.VISIBLE);
        header.setText("感谢支持！打赏后即可开通对应会员特权");

        adapter = new BaseQuickAdapter<RewardBeen, BaseViewHolder>(R.layout.item_other_row, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, RewardBeen item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_right, "￥" + item.getPrice());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                pay(adapter.getItem(position));
            }
        });
        OtherScreens.setList(this, adapter);

        // Loaded on open without the loading dialog. A failure toasts through ToastObserver.
        ApiClient.getInstance().getRewardList(AppSettings.getToken()).subscribe(new OtherScreens.ToastObserver<List<RewardBeen>>(this, disposables) {
            @Override
            public void onNext(List<RewardBeen> list) {
                adapter.setNewData(list);
            }
        });
    }

    private void pay(RewardBeen item) {
        // A tip needs an account to unlock, so a signed-out user is sent to sign in and the tap is
        // dropped.
        if (!MyApp.isLogin()) {
            ToastUtil.show("请先登录");
            LoginActivity.invoke(this);
            return;
        }
        // The dialog stays up until the order answer or a failure hides it.
        showLoadingDialog();
        ApiClient.getInstance().payReward(AppSettings.getToken(), item.getId()).subscribe(new OtherScreens.ToastObserver<PayOrderBeen>(this, disposables) {
            @Override
            public void onNext(PayOrderBeen order) {
                dismissLoadingDialog();
                // Only a paid order reads the account back. An unpaid one toasts its order id and
                // changes nothing locally.
                if (order.isPaid()) {
                    refreshUser();
                } else {
                    ToastUtil.show("支付未完成，订单" + order.getOrder_id() + "未开通");
                }
            }
        });
    }

    /**
     * Reads the account after a paid tip; the Mine tab redraws it (message 4).
     */
    private void refreshUser() {
        // No loading dialog and no toast on failure here. An error goes to HttpObserver alone, and
        // the stored user stays as it was.
        ApiClient.getInstance().getUserInfo(AppSettings.getToken()).subscribe(new HttpObserver<UserBeen>(disposables) {
            @Override
            public void onNext(UserBeen user) {
                // Saved before the event is posted, so the Mine tab redraws from the new account.
                AppSettings.saveUser(user);
                ToastUtil.show("打赏成功，感谢支持！");
                // The shared EventMessage instance carries the message number.
                EventMessage.getInstance().putMessage(4);
                EventPoster.post(EventMessage.getInstance());
            }
        });
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
