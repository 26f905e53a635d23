/*
 * Shows the detail and player screen for one video from one plugin source. A static launcher puts
 * the plugin type, plugin key, video id and title into intent extras, and initView reads them
 * back, wires the toolbar and buttons, and places DeatilCmsGreenPlayerFragment in the frame
 * container. The activity then reads that fragment's selectedGroup, videoInfo, plugin and
 * playerGroups fields to write watch history, toggle a favourite and build a clipboard text of
 * every line and episode URL. The pair pluginKey and videoId is the key for both the history and
 * the collection lookups. The activity holds an EventBus registration only between onStart and
 * onStop.
 */
package com.movie.heaven.ui.detail_player.cms_green;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.DateUtils;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.db.CollectionDao;
import com.movie.heaven.util.db.HistoryDao;
import com.movie.heaven.util.SnackbarUtil;

/**
 * Implements Toolbar.OnMenuItemClickListener so that taps on the toolbar menu arrive in
 * onMenuItemClick.
 */
public class DeatilCmsGreenPlayerActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    private final static String TAG = "DeatilCmsGreenPlayerActivity";

    /**
     * Set from the intent extra in readIntentExtras. Bundle.getInt gives 0 when the key is absent.
     */
    public int pluginType;
    /**
     * 插件key
     */
    public String pluginKey = "";

    public String title;

    /**
     * These keys are shared by invoke and readIntentExtras. The two must use the same strings or
     * the values are lost on the way through the intent.
     */
    private static final String KEY_PLUGIN_TYPE = "EXTRA_PLUGIN_TYPE";
    private static final String KEY_PLUGIN_KEY = "EXTRA_PLUGIN_KEY";
    private static final String KEY_VIDEO_ID = "EXTRA_VIDEO_ID";
    private static final String KEY_VIDEO_TITLE = "EXTRA_VIDEO_TITLE";

    /**
     * 影视id
     */
    public String videoId = "";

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

    private DeatilCmsGreenPlayerFragment playerFragment;

    /**
     * Must run before anything that reads pluginKey or videoId. If a string key is missing,
     * Bundle.getString returns null, and that null replaces the empty-string default.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            pluginType = bundle.getInt(KEY_PLUGIN_TYPE);
            pluginKey = bundle.getString(KEY_PLUGIN_KEY);
            videoId = bundle.getString(KEY_VIDEO_ID);
            title = bundle.getString(KEY_VIDEO_TITLE);

        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity, such as the application context.
     */
    public static void invoke(Context context, int pluginType, String pluginKey, String videoId, String title) {

        Intent intent = new Intent(context, DeatilCmsGreenPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PLUGIN_TYPE, pluginType);
        bundle.putString(KEY_PLUGIN_KEY, pluginKey);
        bundle.putString(KEY_VIDEO_ID, videoId);
        bundle.putString(KEY_VIDEO_TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Each call creates a fresh fragment, and replace drops whatever fragment R.id.frame held
     * before. The field keeps the reference that the history, menu and error code read later. The
     * commit is scheduled, not run at once, so the fragment's views do not exist yet when this
     * method returns.
     */
    private void showPlayerFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        playerFragment = DeatilCmsGreenPlayerFragment.newInstance();
        fragmentTransaction.replace(R.id.frame, playerFragment);
        fragmentTransaction.commit();
    }

    /**
     * setSupportActionBar makes the toolbar host the menu that onCreateOptionsMenu inflates. The
     * listener then routes item taps to onMenuItemClick. The close icon removes the ad view from
     * rlAd and hides itself.
     */
    private void setupListeners() {

        setSupportActionBar(toolbar);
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
     * Inserts or updates one history record keyed by pluginKey and videoId. The method does
     * nothing until the fragment exists and has a selected group. A new record takes its title,
     * image, data and plugin name from the fragment, with two trailing zeros. An existing record
     * updates only the image, data, line, episode, play type and time, so its stored title and
     * plugin name stay as they were. For example, a first call for video "7" inserts a row, and a
     * later call with a different lineName rewrites that row's group title. Any exception is
     * caught, printed and reported with a toast.
     */
    public void addHistory(String lineName, String serialTitle, String playTypeString) {
        try {
            if (playerFragment == null || playerFragment.selectedGroup == null)
                return;
            LiveHistoryDBBeen bangumiHistoryDBBeen = HistoryDao.query(pluginKey, videoId);
            if (bangumiHistoryDBBeen == null) {
                bangumiHistoryDBBeen = new LiveHistoryDBBeen(pluginKey, videoId, playerFragment.videoInfo.getVideoTitle(), playerFragment.videoInfo.getImgUrl(), playerFragment.videoInfo.getData(),
                        playerFragment.plugin.getName(), lineName, serialTitle, playTypeString,
                        0, 0);
                HistoryDao.insert(bangumiHistoryDBBeen);
            } else {
                bangumiHistoryDBBeen.setImgUrl(playerFragment.videoInfo.getImgUrl());
                bangumiHistoryDBBeen.setData(playerFragment.videoInfo.getData());
                bangumiHistoryDBBeen.setGroupTitle(lineName);
                bangumiHistoryDBBeen.setItemTitle(serialTitle);
                bangumiHistoryDBBeen.setPlayTypeString(playTypeString);
                bangumiHistoryDBBeen.setTime(DateUtils.getCurrentTime());
                HistoryDao.update(bangumiHistoryDBBeen);
            }
            LogUtil.log(TAG, "addHistory: " + bangumiHistoryDBBeen.toString());

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("添加到历史记录出错");
        }
    }

    /**
     * The order matters: extras first so the keys are set, then listeners, then the fragment. The
     * feed ad loads only when ads are enabled globally and the config flag is also true.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        readIntentExtras();
        setupListeners();
        showPlayerFragment();
        if (AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().showFeedAd(this, rlAd, iv_ad_close);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_deatil_cms_green_player;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Mirrors whether a collection row exists for this video. It is set from the database when the
     * menu is built, and the collect item flips it. It decides whether a tap deletes or inserts.
     */
    private boolean isCollected;

    /**
     * Assumes item 0 of the inflated menu is the collect entry. Its icon is chosen by the database
     * lookup. The method returns true even if the lookup throws, so the menu is still displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {

            getMenuInflater().inflate(R.menu.green_menu_detail_player, menu);
            CollectionDBBeen collectionDBBeen = CollectionDao.query(pluginKey, videoId);
            if (collectionDBBeen == null) {
                menu.getItem(0).setIcon(R.drawable.menu_collect_default_icon);
                isCollected = false;
            } else {
                menu.getItem(0).setIcon(R.drawable.menu_collect_select_icon);
                isCollected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_black).init();
    }

    /**
     * The ad is torn down under the same condition it was shown under. Clearing playerFragment
     * makes any later addHistory call return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().removeAd(rlAd);
            iv_ad_close.setVisibility(View.GONE);
        }
        playerFragment = null;

    }

    /**
     * Forwards the error to the player fragment, which handles display.
     */
    @Override
    public void onError(int errorCode, String msg) {
        playerFragment.onError(errorCode, msg);
    }

    /**
     * Every branch is wrapped in one try block, and the method always returns true, marking the
     * click as consumed whether or not an exception occurred.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            switch (item.getItemId()) {

                case R.id.menu_share:
                    // 分享
                    ClipboardUtil.share(this);
                    break;
                // Toggles the favourite. The insert copies the title, plugin name, image and data
                // from the fragment. The icon and flag flip afterwards, and a Snackbar with a
                // custom 2000 ms duration confirms the new state.
                case R.id.menu_collect:
                    if (isCollected) {
                        CollectionDao.delete(pluginKey, videoId);
                        item.setIcon(R.drawable.menu_collect_default_icon);
                        isCollected = false;

                    } else {
                        CollectionDao.insert(new CollectionDBBeen(pluginKey, videoId, playerFragment.videoInfo.getVideoTitle(), playerFragment.plugin.getName(), playerFragment.videoInfo.getImgUrl(), playerFragment.videoInfo.getData()));
                        item.setIcon(R.drawable.menu_collect_select_icon);
                        isCollected = true;
                    }
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), isCollected ? "已收藏" : "取消收藏", 2000);
                    SnackbarUtil.addLayout(snackbar, R.layout.snakerbar_add_layout, 1);
                    snackbar.show();
                    break;
                case R.id.menu_copy:
                    // Copying requires a login. Without one, a non-cancelable dialog offers to
                    // open LoginActivity, and returning here skips the copy entirely.
                    if (!MyApp.isLogin()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setCancelable(false);
                        builder.setMessage("请先登录账号");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                LoginActivity.invoke(DeatilCmsGreenPlayerActivity.this);
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                        return true;
                    }
                    // Builds the text as a header with the title and group count, then a heading
                    // per group numbered from 1, then one "title：url" line per item. For example,
                    // two groups, the first with two episodes, yield the header with 2, the 线路1
                    // heading, two episode lines, then the 线路2 heading and its lines, followed by
                    // a footer with the download URL.
                    String links = "《" + playerFragment.videoInfo.getVideoTitle() + "》共有" + playerFragment.playerGroups.size() + "条线路\n";
                    for (int i = 0; i < playerFragment.playerGroups.size(); i++) {
                        PlayerGroupBeen groupBeen = playerFragment.playerGroups.get(i);
                        links += "线路" + (i + 1) + "：\n";

                        for (PlayerItemBean itemBean : groupBeen.getList()
                        ) {
                            links += itemBean.getTitle() + "：" + itemBean.getPlayUrl() + "\n";
                        }
                    }
                    links += "=========================\n" +
                            "获取更多内容请下载APP " + AppConfigManager.getConfig().getDownload_url() + "\n" +
                            "(链接请复制到浏览器打开)";
                    // The dialog is shown only after the copy call returns without throwing.
                    ClipboardUtil.copy(this, links);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setCancelable(false);
                    builder.setMessage("剧集已全部复制");
                    builder.setPositiveButton("确定", null);
                    builder.create().show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber registers
     * twice, which can happen when onStart runs again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Unregistering here pairs with onStart, so no events are delivered while the activity is
     * stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
