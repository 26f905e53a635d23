/*
 * Shows a detail page for a video whose content is scraped from a web page by a site plugin.
 * initView reads the link, picks the stored plugin by the link's host, parses its rule JSON,
 * prepares two JavaScript snippets and asks the presenter for the page HTML. returnHtmlData then
 * loads that HTML into the X5 web view together with the snippets. The parsed video arrives as a
 * sticky EventBus event that fills the header. A fragment placed in R.id.frame holds the player
 * line groups and receives errors. The menu adds or removes a collection record and, for logged-in
 * users, copies every line and episode to the clipboard.
 */
package com.movie.heaven.ui.detail_player.js_green;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.jsbride.EventJsDetailInfo;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.been.plugin_js.PluginJsBeen;
import com.movie.heaven.been.plugin_js.PluginJsVideoBeen;
import com.movie.heaven.ui.green_plugin_js.PluginListActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.widget.RoundImageView;
import com.cylavex.xwebview.JSBrideX5Util_Ready;
import com.cylavex.xwebview.base.x5webview.X5WebView;

import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.web.JsBridge;
import com.movie.heaven.presenter.detail.DetailPresenter;
import com.movie.heaven.presenter.detail.PageContract;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.ImageLoader;
import com.movie.heaven.util.JsonParser;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.SnackbarUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.DateUtils;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.db.CollectionDao;
import com.movie.heaven.util.db.HistoryDao;
import com.movie.heaven.util.db.PluginDao;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailJsGreenPlayerActivity extends BaseActivity<DetailPresenter> implements PageContract.PagingView, Toolbar.OnMenuItemClickListener {
    /**
     * Intent extra key under which invoke stores the page link and readLinkFromIntent reads it
     * back.
     */
    private static final String EXTRA_LINK = "EXTRA_LINK";
    private static final String TAG = "DetailJsGreenPlayerActivity";
    @BindView(R.id.webview)
    public X5WebView webView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img_content)
    public RoundImageView imageView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_card_info)
    public TextView tvCardInfo;
    @BindView(R.id.ll_top)
    public RelativeLayout ll_top;
    @BindView(R.id.rl_ad)
    public FrameLayout rlAd;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    /**
     * Page URL. It is also the key for history and collection lookups, and its host selects the
     * plugin.
     */
    public String link = "";
    /**
     * Mirrors whether a collection record exists for link. It is set when the menu is built and
     * flipped on each collect click.
     */
    private boolean collected;
    /**
     * Stays null until the first EventJsDetailInfo is parsed. The 3-second timeout check,
     * addHistory and the copy action all depend on it.
     */
    private PluginJsVideoBeen videoBean;
    public PluginJsBeen plugin;
    /**
     * Maps event names to the plugin's JavaScript snippets, which are handed to the web view along
     * with the page HTML.
     */
    private Map<String, String> eventParams;
    private DetailJsGreenPlayerFragment fragment;

    /**
     * Callers must start the page through this method so the EXTRA_LINK extra is present for
     * readLinkFromIntent.
     */
    public static void invoke(Context context, String link) {
        Intent intent = new Intent(context, DetailJsGreenPlayerActivity.class);
        intent.putExtra(EXTRA_LINK, link);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_js_green_player;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void setStatusBar() {
        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_black)
                .init();
    }

    private void readLinkFromIntent() {
        link = getIntent().getStringExtra(EXTRA_LINK);
    }

    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Assigns the fragment field inside the call. Because commit is asynchronous, the
        // fragment's own view is not ready when this returns.
        transaction.replace(R.id.frame, fragment = DetailJsGreenPlayerFragment.newInstance());
        transaction.commit();
    }


    private void bindListeners() {
        setSupportActionBar(toolbar);
        // Set after setSupportActionBar so this listener replaces the one the support action bar
        // installs on the toolbar; menu clicks then reach onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().removeAd(rlAd);
                iv_ad_close.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 添加历史记录
     */
    public void addHistory(String groupTitle, String itemTitle, String playTypeString) {
        try {
            // Nothing is recorded before the video details have been parsed.
            if (null == videoBean) return;
            // A record found by link is updated in place rather than duplicated.
            LiveHistoryDBBeen liveHistoryDBBeen = HistoryDao.findByLink(link);
            if (null == liveHistoryDBBeen) {
                liveHistoryDBBeen = new LiveHistoryDBBeen(
                        link,
                        videoBean.getVideoTitle(),
                        videoBean.getImgUrl(),
                        videoBean.getData(),
                        plugin.getTitle(), groupTitle, itemTitle, playTypeString,
                        0,0);
                HistoryDao.insert(liveHistoryDBBeen);
            }else{
                // The stored title and plugin name are kept. Only the picture, info lines, chosen
                // episode, play type and time are refreshed.
                liveHistoryDBBeen.setImgUrl(videoBean.getImgUrl());
                liveHistoryDBBeen.setData(videoBean.getData());
                liveHistoryDBBeen.setGroupTitle(groupTitle);
                liveHistoryDBBeen.setItemTitle(itemTitle);
                liveHistoryDBBeen.setPlayTypeString(playTypeString);
                liveHistoryDBBeen.setTime(DateUtils.getCurrentTime());
                HistoryDao.update(liveHistoryDBBeen);
            }
            LogUtil.log(TAG, "addHistory: " + liveHistoryDBBeen.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("添加到历史记录出错");
        }
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Order matters: link must be read before initPluginModule looks up the plugin by its
        // host, and listeners are bound before the toolbar menu is used.
        readLinkFromIntent();
        bindListeners();
        initPluginModule();
        addFragment();

        //显示视频广告
        if(AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().showFeedAd(this, rlAd, iv_ad_close);
        }
    }

    public void initPluginModule() {
        try {
            //JsBridge初始化
            JSBrideX5Util_Ready.initWebView(webView, new JsBridge());
            //获取插件
            PlugInDBBeen plugInDBBeen = PluginDao.findByHost(StringUtil.parseUrl(link).getHost());
            //根据插件JSON字符串生成插件对象
            plugin = JsonParser.fromJson(plugInDBBeen.getRule(), PluginJsBeen.class);
            //设置js注入的参数事件
            eventParams = new HashMap<>();
            // Both snippets come from the plugin's video-info section and are passed with the HTML
            // in returnHtmlData.
            eventParams.put("EVENT_DETAIL_INFO", plugin.getVideoInfoPlugin().getVideoInfoJS());
            PluginJsBeen.VideoInfoPluginBean videoInfoPluginBean = plugin.getVideoInfoPlugin();
            eventParams.put("EVENT_DETAIL_PLAYER", videoInfoPluginBean.getPlayersJS());
            //获取网页源码
            mPresenter.loadHtml(link, plugInDBBeen.getUserAgent());
        } catch (Exception e) {
            // Any failure during setup closes this page and opens the plugin list so another
            // source can be picked. In that case loadHtml is never requested.
            e.printStackTrace();
            LogUtil.log(TAG, "当前资源已失效或此插件已下架，请使用其他资源：" + e.getMessage());
            ToastUtil.show("当前资源已失效或此插件已下架，请使用其他资源");
            finish();
            intent2Activity(PluginListActivity.class);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.green_menu_detail_player, menu);
            // The first menu item's icon and the collected flag are set from the database, so that
            // item must be the collect entry in the menu resource.
            CollectionDBBeen collectionDBBeen = CollectionDao.findByLink(link);
            if (null == collectionDBBeen) {
                menu.getItem(0).setIcon(R.drawable.menu_collect_default_icon);
                collected = false;
            } else {
                menu.getItem(0).setIcon(R.drawable.menu_collect_select_icon);
                collected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even if the lookup fails, so the menu is still shown.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁广告
        if(AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().removeAd(rlAd);
            iv_ad_close.setVisibility(View.GONE);
        }
        // Once fragment is dropped here, onError must not be called any more, because it
        // dereferences fragment.
        JSBrideX5Util_Ready.stopWebView(webView);
        fragment = null;
    }

    @Override
    public void onError(int code, String message) {
        // Presenter errors are handled by the fragment, which addFragment sets during initView.
        fragment.onError(code, message);
    }

    /**
     * Sticky delivery lets a detail event posted before registration in onStart, or while the page
     * was stopped, still reach this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventJsDetailInfo event) {
        if (null == event) return;
        // Only the first event is used. Once videoBean is set, later events return here without
        // being removed from the sticky store.
        if (null != videoBean) return;
        // Removing the sticky event keeps it from being delivered again to the next subscriber
        // that registers for it.
        EventBus.getDefault().removeStickyEvent(event);
        videoBean = JsonParser.fromJson(event.getJson(), PluginJsVideoBeen.class);
        // The poster is loaded twice: once as a bitmap to derive header colours, and once by
        // ImageLoader into the round image view.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(videoBean.getImgUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        //读取图片中的关键颜色...
                        Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                if (null == palette) return;
                                // 0 serves as the "no swatch" marker: a getter that returns the
                                // default means the palette found no such swatch.
                                int default_color = 0;
                                int[] color = new int[2];
                                // Picks the first family present: dark vibrant over vibrant, else
                                // dark muted over muted, else light muted over light vibrant. In
                                // the last case a missing swatch leaves 0, which is a fully
                                // transparent colour.
                                if (palette.getDarkVibrantColor(default_color) != default_color) {
                                    color[0] = palette.getDarkVibrantColor(0);
                                    color[1] = palette.getVibrantColor(0);
                                } else if (palette.getDarkMutedColor(default_color) != default_color) {
                                    color[0] = palette.getDarkMutedColor(0);
                                    color[1] = palette.getMutedColor(0);
                                } else {
                                    color[0] = palette.getLightMutedColor(0);
                                    color[1] = palette.getLightVibrantColor(0);
                                }
                                // The first colour fills the top of ll_top and fades into the
                                // second at the bottom.
                                GradientDrawable drawable = new GradientDrawable(
                                        GradientDrawable.Orientation.TOP_BOTTOM,
                                        color);
                                ll_top.setBackground(drawable);
                            }
                        });
                    }
                });
        ImageLoader.load(this, videoBean.getImgUrl(), imageView);
        tvTitle.setText(videoBean.getVideoTitle());
        // Each info line is appended with a trailing newline, so lines "a" and "b" on an empty
        // view give a, newline, b, newline.
        for (String info : videoBean.getData()) {
            tvCardInfo.setText(tvCardInfo.getText() + info + "\n");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.menu_collect:
                    // Uncollecting deletes by link alone and needs no parsed details.
                    if (collected) {//删除已收藏的
                        CollectionDao.deleteByLink(link);
                        item.setIcon(R.drawable.menu_collect_default_icon);
                        collected = false;
                    } else {/*收藏*/
                        // Fails with a null videoBean before parsing finishes; the catch below
                        // then tells the user and the icon stays unchanged.
                        CollectionDao.insert(new CollectionDBBeen(
                                link,
                                videoBean.getVideoTitle(),
                                plugin.getTitle(),
                                videoBean.getImgUrl(),
                                videoBean.getData()));
                        item.setIcon(R.drawable.menu_collect_select_icon);
                        collected = true;
                    }
                    //弹出提示框
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), collected ? "已收藏" : "取消收藏", 2 * 1000);
                    SnackbarUtil.addLayout(snackbar, R.layout.snakerbar_add_layout, 1);
                    snackbar.show();
                    break;
                case R.id.menu_share:
                    //分享
                    ClipboardUtil.share(this);
                    break;
                case R.id.menu_copy:
                    // Copying the full episode list requires a login. Otherwise a dialog offers to
                    // open LoginActivity.
                    if (MyApp.isLogin()) {
                        // Builds the title and line count, then for each group a heading numbered
                        // from 1 and one line per item with its title and play URL. Two groups
                        // give the headings 线路1 and 线路2.
                        String allMsg = "《" + videoBean.getVideoTitle() + "》共有" + fragment.playerGroups.size() + "条线路\n";
                        for (int i = 0; i < fragment.playerGroups.size(); i++) {
                            PlayerGroupBeen playerGroupBeen = fragment.playerGroups.get(i);
                            allMsg += ("线路" + (i + 1) + "：\n");
                            for (PlayerItemBean itemBean : playerGroupBeen.getList()) {
                                allMsg += (itemBean.getTitle() + "：" + itemBean.getPlayUrl() + "\n");
                            }
                        }
                        allMsg += ("=========================\n获取更多内容请下载APP " + AppConfigManager.getConfig().getDownload_url() + "\n(链接请复制到浏览器打开)");
                        ClipboardUtil.copy(this, allMsg);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setCancelable(false);
                        builder.setMessage("剧集已全部复制");
                        builder.setPositiveButton("确定", null);
                        builder.create().show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setCancelable(false);
                        builder.setMessage("请先登录账号");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoginActivity.invoke(DetailJsGreenPlayerActivity.this);
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("初始化失败 请重新加载");
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard keeps repeated onStart calls from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because of unregistering in onStop, events posted while the page is hidden are received
        // only if they are sticky, on the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void returnHtmlData(String html) {
        JSBrideX5Util_Ready.loadHtml(webView, eventParams, html);
        // The no-argument Handler posts to the calling thread's looper. After 3000 ms, a videoBean
        // that is still null means parsing did not finish in time, and
        // ClipboardUtil.onParseTimeout is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == getVideoBean(DetailJsGreenPlayerActivity.this)) {
                    ClipboardUtil.onParseTimeout(DetailJsGreenPlayerActivity.this);
                }
            }
        }, 3000);
    }

    /**
     * Static accessor used by the timeout check. It returns null until the detail event has been
     * handled.
     */
    public static PluginJsVideoBeen getVideoBean(DetailJsGreenPlayerActivity activity) {
        return activity.videoBean;
    }
}
