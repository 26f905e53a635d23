/*
 * Shows a web page inside SnifferProFragment and lists the video addresses that the fragment's
 * detector reports, and lets the user open any of them in a player-choice dialog. initExtra works
 * out the URL and two settings objects from an incoming intent. initView passes them to a new
 * fragment, and onNewIntent reuses that same fragment to load a new URL. The fragment writes into
 * the public mAdapter and mRecycler fields directly, so both must exist before detections arrive.
 * The back key first leaves landscape, then restores the fragment's hidden header, then walks web
 * history, and only then closes the screen.
 */
package com.movie.heaven.ui.browser.sniffer_pro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BrowserSnifferAdapter;
import com.movie.heaven.base.page.activity.BasePageingActivity;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.detail_player.utils.ChoicePlayerDialog;
import com.cylavex.xwebview.BaseWebViewFragment;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.lxj.xpopup.XPopup;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.ui.search.helper.SearchLoadMoreView;
import com.movie.heaven.util.StringUtil;

public class SnifferProActivity extends BasePageingActivity implements OnItemClickListener {

    private static final String TAG = "SnifferProActivity";

    /**
     * Bundle keys written by invoke and read back by initExtra; EXTRA_WEB_MY_SETTING is public
     * because the fragment reuses it as its own argument key.
     */
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_WEB_X_SETTING = "EXTRA_WEB_X_SETTING";

    //extra附加数据传递
    public static final String EXTRA_WEB_MY_SETTING = "EXTRA_WEB_MY_SETTING";


    @BindView(R.id.mRecycler)
    public RecyclerView mRecycler;

    /**
     * Filled by initExtra; after it runs, both settings fields are non-null.
     */
    private String url = "";
    private XWebSetting webSetting = null;
    private MyWebSetting myWebSetting = null;

    /**
     * Assigned in initView; read by back-key handling, item clicks, toolbar clicks and
     * onNewIntent.
     */
    public SnifferProFragment fragment;

    public BrowserSnifferAdapter mAdapter;

    /**
     * The URL comes from the intent's data URI first, then from EXTRA_TEXT such as a shared link.
     * Only when both are empty is the bundle from invoke read. Settings are read only on that last
     * path, so a data or share intent keeps the settings the fields already hold, or fresh
     * defaults on first launch.
     */
    private void initExtra(Intent intent){
        Bundle bundle = intent.getExtras();
        url = intent.getDataString();
        if (StringUtil.isEmpty(url)){
            url = intent.getStringExtra(Intent.EXTRA_TEXT);
        }

        if (StringUtil.isEmpty(url)){
            url = bundle.getString(EXTRA_URL);
            webSetting = bundle.getParcelable(EXTRA_WEB_X_SETTING);
            myWebSetting = bundle.getParcelable(EXTRA_WEB_MY_SETTING);
        }
        //处理url的token
        if (!StringUtil.isEmpty(url)){
            // Each literal {token} placeholder is replaced with the stored token, so "a?t={token}"
            // becomes "a?t=" followed by the token.
            url = url.replace("{token}", AppSettings.getToken());
        }
        //不能为空
        if (webSetting == null){
            webSetting = new XWebSetting();
        }
        if (myWebSetting == null){
            myWebSetting = new MyWebSetting();
        }

    }
    /**
     * Packs the URL and both settings under the same keys that initExtra reads.
     */
    public static void invoke(Context context, String url, XWebSetting webSetting, MyWebSetting myWebSetting) {
        Intent intent = new Intent(context, SnifferProActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putParcelable(EXTRA_WEB_X_SETTING, webSetting);
        bundle.putParcelable(EXTRA_WEB_MY_SETTING, myWebSetting);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Creates the adapter lazily with no data. initView dereferences mAdapter without calling
     * this, so the adapter must already exist through this method by then.
     */
    @Override
    public BaseQuickAdapter getAdapter() {
        if (mAdapter == null){
            mAdapter = new BrowserSnifferAdapter(null);
        }
        return mAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initExtra(getIntent());

        // Reverse layout draws item 0 at the bottom, and stacking from the end pins a short list
        // to that edge. Items appended by addData therefore appear toward the top.
        LinearLayoutManager mLayoutManager = new MyLinearLayoutManager(this);
        //双向对其
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.setReverseLayout(true);
        setLayoutManager(mLayoutManager);

        // This loading view stays until the first detection, or until the fragment's
        // onSnifferFinish swaps in a waiting message.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.recycler_sniffer_loading,null,false));
        mAdapter.getLoadMoreModule().setLoadMoreView(new SearchLoadMoreView());
        mAdapter.setOnItemClickListener(this);
        // The fragment is created with the resolved values and stored in the field in the same
        // expression.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_view_fragment, fragment = SnifferProFragment.newInstance(url,webSetting,myWebSetting)).commit();

    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sniffer_pro;
    }

    /**
     * Returning null means this screen supplies no pull-to-refresh layout.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    /**
     * Left empty because captured videos are pushed in by the fragment rather than fetched page by
     * page.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Titles the entry with its one-based position and the current page title, so position 0 on a
     * page titled X gives "1：X". It opens the player-choice dialog for the captured video URL,
     * then marks the item clicked and redraws only that row.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (adapter instanceof BrowserSnifferAdapter){
            SnifferVideoInfoBeen data = ((BrowserSnifferAdapter) adapter).getItem(position);
            String title = (position+1)+"："+fragment.getWebView().getTitle();
            new XPopup.Builder(this).isDestroyOnDismiss(true)
                    .asCustom(new ChoicePlayerDialog(this,new ChoicePlayerBean(0,title,null,data.getVideoUrl()),null)).show();
            data.setClick(true);
            mAdapter.notifyItemChanged(position);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Landscape is treated as fullscreen playback. Back restores portrait, the status bar
            // and normal screen timeout, shows the header again, and consumes the key.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//显示通知栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);/////清除屏幕常亮
                if (fragment != null){
                    fragment.headHintArea.setVisibility(View.VISIBLE);
                }
                return true;
            } else if (fragment!=null && fragment.headHintArea.getVisibility() == View.GONE) {
                fragment.headHintArea.setVisibility(View.VISIBLE);
                return true;
            } else if (fragment!=null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                return true;
            } else {
                // finish() does not return early, so the key event still reaches super.onKeyDown
                // below.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Re-parses the new intent into the same fields and loads its URL in the existing web view
     * instead of recreating the fragment. It calls webView.loadUrl directly, not the fragment's
     * loadTargetUrl, and the fragment's own stored settings stay as they were.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initExtra(intent);
        if (fragment != null){
            fragment.webView.loadUrl(url,true);
        }

    }
    @Override
    public void onRetry() {

    }

    @OnClick({R.id.tv_right,R.id.tv_help,R.id.tv_center,R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reloads the current page so the detector sees its requests again.
            case R.id.tv_right: //刷新
                fragment.webView.reload();
            break;
            case R.id.tv_help:///帮助
                new XPopup.Builder(this).isDestroyOnDismiss(true).dismissOnBackPressed(true).autoDismiss(true)
                        .asConfirm("说明","嗅探模式：某些网页需触发部分操作才能加载资源（例如点击播放器，使视频处于播放状态）\n" +
                                "功能说明：\n" +
                                "1：如果网页上有播放器(video视频流)，此功能可拦截播放地址，将会显示在上方列表，你可以选中改地址进行操作，列如投屏、下载、或分享\n" +
                                "2：该功能可拦截一切视频流，包括视频片头分段广告和正文，建议配合影视解析使用\n" +
                                "3：由于网页多样性和网络波动，不保证100%嗅探成功，建议多次尝试或在帮助中心反馈页面URL",null).show();
            break;
            case R.id.tv_center:
                // Empties the adapter's backing list in place, then redraws everything, because
                // the whole list changed at once.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            break;
            case R.id.tv_left:
                finish();
            break;
        }
    }

    /**
     * The status bar is hidden for the whole screen.
     */
    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).init();
        //隐藏状态栏
        ImmersionBar.hideStatusBar(getWindow());
    }
}
