package com.movie.heaven.ui.browser.vip_dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.lxj.xpopup.core.BottomPopupView;
import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.util.JsonParser;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The VIP parse sheet: lists the parse APIs of the server config (flag "vip_jiexi", a JSON list of
 * {title, url}); the chosen API reopens the page in the browser through it (vipApi + page url).
 */
public class VipJiexiBottomDialog extends BottomPopupView implements OnItemClickListener {

    public static final String CONFIG_FLAG = "vip_jiexi";

    private final Activity activity;
    private final String url;
    private final String title;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BaseQuickAdapter<JiexiApi, BaseViewHolder> adapter;
    private TextView tvTip;

    /**
     * One parse API: the page url is appended to url.
     */
    public static class JiexiApi {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public VipJiexiBottomDialog(@NonNull Activity activity, String url, String title) {
        super(activity);
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_vip_jiexi;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTip = findViewById(R.id.tv_tip);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<JiexiApi, BaseViewHolder>(R.layout.item_vip_jiexi, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, JiexiApi item) {
                helper.setText(R.id.tv_name, item.getTitle());
            }
        };
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
        ApiClient.getInstance().getConfig(CONFIG_FLAG).subscribe(new HttpObserver<List<BaseConfigBeen>>(disposables) {
            @Override
            public void onNext(List<BaseConfigBeen> list) {
                List<JiexiApi> apis = list.isEmpty() ? null : JsonParser.fromJsonList(list.get(0).getValue(), JiexiApi.class);
                if (apis == null || apis.isEmpty()) {
                    tvTip.setText("暂无可用的解析接口");
                    return;
                }
                tvTip.setText("请选择解析接口：");
                adapter.setNewData(apis);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                tvTip.setText("解析接口加载失败");
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        disposables.clear();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JiexiApi api = (JiexiApi) adapter.getItem(position);
        XWebSetting xWebSetting = new XWebSetting();
        xWebSetting.setFilterDownLoad(true);
        xWebSetting.setFilterScheme(true);
        xWebSetting.setFilterJsAlert(true);

        MyWebSetting setting = new MyWebSetting();
        setting.setVipJiexi(true);
        setting.setVipApi(api.getUrl());
        setting.setVipApiTitle(api.getTitle());
        setting.setWebViewTitle(title);
        setting.setShowAd(true);
        BrowserActivity.invoke(activity, url, xWebSetting, setting);
        dismiss();
    }
}
