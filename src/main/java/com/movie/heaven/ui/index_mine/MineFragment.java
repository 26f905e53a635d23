/*
 * Builds the "mine" screen: a RecyclerView menu whose rows depend on a remote config entry flagged
 * "fragment_mine", a header showing login state, VIP level and invite code, an agent-income panel,
 * and an optional feed ad in rlAd. initView sets up the list first, then the listeners. It then
 * fills the header, sends device details to the presenter, and starts the config request and the
 * ad load. refreshUserInfo redraws the header from AppSettings; it reruns after the config reply,
 * after the presenter returns user data, and after login or reset events from the event bus. The
 * parsed config is kept in agentConfig so later header redraws can decide whether the agent panel
 * shows.
 */
package com.movie.heaven.ui.index_mine;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.mvp.BaseFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.mine.MineContenteen;
import com.movie.heaven.been.mine.MineDividerBeen;
import com.movie.heaven.been.myconfig.AppMineConfig;
import com.movie.heaven.event.bus.EventPoster;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.AppUrls;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.presenter.mine.MineContract;
import com.movie.heaven.presenter.mine.MinePresenter;
import com.movie.heaven.store.AdStateManager;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.agent.AgentActivity;
import com.movie.heaven.ui.other.collect.CollectActivity;
import com.movie.heaven.ui.other.history.HistoryActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.movie.heaven.ui.search.SearchCmsListActivity;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.DateUtils;
import com.movie.heaven.util.DeviceUtil;
import com.movie.heaven.util.JsonParser;
import com.movie.heaven.util.NetworkUtils;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements two listener roles: the presenter's view contract, which delivers user data to
 * returnMineUserInfo, and the search dialog's listener, which delivers keywords to OnSearchClick.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.MineView, IOnSearchClickListener {

    private static final String TAG = "MineFragment";

    @BindView(R.id.iv_vip)
    public ImageView ivVip;

    @BindView(R.id.mine_recycler)
    public RecyclerView mineRecycler;

    @BindView(R.id.mine_user_name)
    public TextView mineUserName;

    @BindView(R.id.mine_go_ad)
    public TextView mineGoAd;

    @BindView(R.id.rl_ad)
    public FrameLayout rlAd;

    private MineAdapter adapter;

    /**
     * Created together with the fragment; bindListeners registers this fragment as its search
     * listener before the keyword box can open it.
     */
    private SearchFragmentDialog searchDialog = new SearchFragmentDialog();

    /**
     * Menu ids are stored in each MineContenteen row and the item click switch dispatches on them,
     * so a new row needs both an id here and a case there.
     */
    private static final int MENU_HISTORY = 1;
    private static final int MENU_COLLECTION = 2;
    private static final int MENU_REWARD = 3;
    private static final int MENU_DONATE = 4;
    private static final int MENU_HELP = 5;
    private static final int MENU_SHARE = 6;
    private static final int MENU_SETTING = 7;


    @BindView(R.id.rl_code)
    public View rlCode;
    @BindView(R.id.iv_search)
    public View ivSearch;

    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @BindView(R.id.ll_agent)
    public View llAgent;
    @BindView(R.id.tv_agent_text)
    public TextView tvAgentText;
    /**
     * Null until a config entry parses; refreshUserInfo checks for null before reading the agent
     * flag, so a logged-in redraw before the reply leaves the agent panel as it was.
     */
    private AppMineConfig agentConfig;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initRecycler must come first: it creates the adapter that bindListeners attaches a click
        // listener to and that loadConfig checks for existing rows.
        initRecycler();
        bindListeners();
        refreshUserInfo();
        reportDeviceInfo();
        loadConfig();
        loadFeedAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown uses the same ad-enabled and isTt_feed_video checks that gate loadFeedAd; the
        // proxy and id checks from loadFeedAd are not repeated, so destroy can run without a prior
        // load.
        if (AppConfigHolder.isAdEnabled() && AppConfigHolder.getConfig().isTt_feed_video()) {
            AdManager.getInstance().destroy();
        }
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * Runs from initView and again from onPreLoad; once any rows exist, later calls return at the
     * size check.
     */
    private void loadConfig() {
        // The menu is built only once
        if (this.adapter.getData().size() != 0) {
            return;
        }
        // The list starts with a divider of 15 and is shared by both callbacks, so whichever path
        // builds the menu appends after that divider.
        final ArrayList<MultiItemEntity> tempData = new ArrayList<>();
        tempData.add(new MineDividerBeen(15));

        // Only entries whose flag equals "fragment_mine" are used. If the request fails, onError
        // builds the default menu without a reward row and still redraws the header.
        ApiClient.getInstance().getConfig("fragment_mine").subscribe(new HttpObserver<List<BaseConfigBeen>>(null) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                buildMenu(tempData);
                refreshUserInfo();
            }

            @Override
            public void onNext(List<BaseConfigBeen> list) {
                super.onNext(list);
                for (BaseConfigBeen been : list) {
                    if (been.getFlag().equals("fragment_mine")) {
                        try {
                            // A parse failure lands in the catch below, which builds the menu
                            // as a failed request does.
                            agentConfig = JsonParser.fromJson(been.getValue(), AppMineConfig.class);

                            // The notice is rendered as HTML and LinkMovementMethod makes its
                            // links tappable; when the text is empty, tvTip keeps its layout
                            // visibility.
                            if (!StringUtil.isEmpty(agentConfig.getNotice_text())) {
                                tvTip.setVisibility(View.VISIBLE);
                                tvTip.setText(Html.fromHtml(agentConfig.getNotice_text()));
                                tvTip.setMovementMethod(LinkMovementMethod.getInstance());
                            }

                            if (agentConfig.isIs_agent_show()) {
                                llAgent.setVisibility(View.VISIBLE);
                            } else {
                                llAgent.setVisibility(View.GONE);
                            }

                            // With reward on, the remove-ads row goes right after the top divider,
                            // before buildMenu appends the rest. AdStateManager records the
                            // choice, and refreshUserInfo and the user-info click read it later.
                            // With reward off, the header button is hidden here.
                            if (agentConfig.isIs_reward_show()) {
                                tempData.add(new MineContenteen(MENU_REWARD, R.mipmap.mine_del_ad_ico, "去除广告", "感谢支持"));
                                AdStateManager.setRewardShow(true);
                            } else {
                                mineGoAd.setVisibility(View.GONE);
                                AdStateManager.setRewardShow(false);
                            }
                            // refreshUserInfo runs after agentConfig and the reward flag are
                            // stored, so its header redraw sees both.
                            buildMenu(tempData);
                            refreshUserInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The empty check keeps a failure that happens after buildMenu already
                            // ran, for example inside refreshUserInfo, from appending a second set
                            // of rows to tempData.
                            if (adapter.getData().isEmpty()) {
                                onError(e);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Appends the fixed rows and hands the list to the adapter. The order is history, collection,
     * donate when isTt_splash is set, help, share when a download URL is configured, setting, then
     * a closing divider of 45. Example: with reward shown, isTt_splash off and no download URL,
     * the list holds seven rows: divider 15, reward, history, collection, help, setting, divider
     * 45.
     */
    private void buildMenu(ArrayList<MultiItemEntity> tempData) {
        tempData.add(new MineContenteen(MENU_HISTORY, R.mipmap.mine_history_ico, "历史观看"));
        tempData.add(new MineContenteen(MENU_COLLECTION, R.mipmap.mine_collection_ico, "我的收藏"));
        if (AppConfigHolder.getConfig().isTt_splash()) {
            tempData.add(new MineContenteen(MENU_DONATE, R.mipmap.ico_player_info_share, "日行一善"));
        }
        tempData.add(new MineContenteen(MENU_HELP, R.mipmap.mine_help_ico, "帮助中心(必看)", "问题集锦"));
        if (!StringUtil.isEmpty(AppConfigManager.getConfig().getDownload_url())) {
            tempData.add(new MineContenteen(MENU_SHARE, R.mipmap.mine_share_ico, "分享" + DeviceUtil.getAppName(getContext())));
        }
        tempData.add(new MineContenteen(MENU_SETTING, R.mipmap.mine_setting_ico, "设置"));
        tempData.add(new MineDividerBeen(45));
        // Once the adapter holds these rows, later loadConfig calls find a non-empty list and
        // return.
        this.adapter.setNewInstance(tempData);
        this.adapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        searchDialog.setOnSearchClickListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's adapter parameter shadows the field; only rows of item type 1 are
                // cast to MineContenteen, and rows of any other type fall through without action.
                if (adapter instanceof MineAdapter) {
                    MineAdapter mineAdapter = (MineAdapter) adapter;
                    MultiItemEntity bean = mineAdapter.getItem(position);
                    if (bean.getItemType() == 1) {
                        MineContenteen content = (MineContenteen) bean;
                        switch (content.getId()) {
                            case MENU_HISTORY:
                                HistoryActivity.invoke(getContext(), 0);
                                break;
                            case MENU_COLLECTION:
                                CollectActivity.invoke(getContext());
                                break;
                            case MENU_HELP:
                                // The help page opens in the in-app browser with history saving,
                                // the title bar, the sniffer button and the float menu all turned
                                // off.
                                MyWebSetting myWebSetting = new MyWebSetting();
                                myWebSetting.setAddHistory(false);//本页不保存记录
                                myWebSetting.setHideTopTitle(true);
                                myWebSetting.setHideSnifferBtn(true);
                                myWebSetting.setHideFloatMenu(true);
                                BrowserActivity.invoke(getContext(), AppUrls.HELP_URL, null, myWebSetting);
                                break;
                            case MENU_REWARD:
                                RewardActivity.invoke(getContext());
                                break;
                            case MENU_DONATE:
                                ToastUtil.show("日行一善：如果你没啥事的话就点点广告吧，让我更有动力维护好软件~谢谢！！");
                                // Shows the toast first, then asks AdManager to show an ad on the
                                // host activity.
                                AdManager.getInstance().showAd(getActivity(), true);
                                break;
                            case MENU_SHARE:
                                ClipboardUtil.share(getActivity());
                                break;
                            case MENU_SETTING:
                                intent2Activity(SettingActivity.class);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Redraws the header from AppSettings. When logged in it shows the name, invite code and
     * income lines, then switches on the stored VIP level string, which also sets
     * AppConfigHolder.setShowAd. When logged out it shows placeholders and hides the code row and
     * agent panel.
     */
    private void refreshUserInfo() {
        if (MyApp.isLogin()) {
            if (mineUserName != null) {
                mineUserName.setText(AppSettings.getUserName());
            }
            tvCode.setText("邀请码：" + AppSettings.getInviteCode());
            rlCode.setVisibility(View.VISIBLE);

            tvAgentText.setText("今日收益：" + AppSettings.getTodayIncome() + "\n本月收益：" + AppSettings.getMonthIncome());

            // Only shows the panel; in the logged-in case, hiding is left to loadConfig.
            if (null != agentConfig && agentConfig.isIs_agent_show()) {
                llAgent.setVisibility(View.VISIBLE);
            }

            // A level string matched by no case leaves tvLevel, ivVip, the ad state and the button
            // as they were.
            switch (AppSettings.getVipLevel()) {
                case "0":
                    tvLevel.setText("普通用户");
                    ivVip.setImageResource(R.mipmap.vip_night_ico);
                    AppConfigHolder.setShowAd(true);
                    mineGoAd.setText("去除广告");
                    // For levels 0 to 2 the button is only made visible, and only when reward is
                    // on; hiding comes from loadConfig or from level 3.
                    if (AdStateManager.isRewardShow()) {
                        mineGoAd.setVisibility(View.VISIBLE);
                    }
                    break;
                case "1":
                case "-1":
                    // Levels 1 and -1 share expiry handling. When the current time is past the
                    // stored expiry date in millis, the user is shown as ordinary with ads on.
                    // Otherwise the remaining day count comes from DateUtils.daysUntil and ads are
                    // turned off.
                    if (DateUtils.getCurrentTime() > DateUtils.toMillis(AppSettings.getVipExpireDate())) {
                        tvLevel.setText("普通用户\n会员已" + AppSettings.getVipExpireDate() + "到期");
                        ivVip.setImageResource(R.mipmap.vip_night_ico);
                        AppConfigHolder.setShowAd(true);
                        mineGoAd.setText("去除广告");
                    } else {
                        tvLevel.setText("普通VIP 特权\n" + DateUtils.daysUntil(AppSettings.getVipExpireDate()) + "天后到期");
                        ivVip.setImageResource(R.mipmap.vip_light_ico);
                        AppConfigHolder.setShowAd(false);
                        mineGoAd.setText("升级永久去广告");
                    }
                    if (AdStateManager.isRewardShow()) {
                        mineGoAd.setVisibility(View.VISIBLE);
                    }
                    break;
                case "2":
                    tvLevel.setText("普通VIP特权\n到期时间：永久");
                    ivVip.setImageResource(R.mipmap.vip_light_ico);
                    AppConfigHolder.setShowAd(false);
                    mineGoAd.setText("升级永久至尊VIP");
                    if (AdStateManager.isRewardShow()) {
                        mineGoAd.setVisibility(View.VISIBLE);
                    }
                    break;
                case "3":
                    tvLevel.setText("至尊VIP特权\n到期时间：永久");
                    ivVip.setImageResource(R.mipmap.vip_light_ico);
                    AppConfigHolder.setShowAd(false);
                    mineGoAd.setVisibility(View.GONE);
                    break;
            }

        } else {
            if (mineUserName != null) {
                mineUserName.setText("立即登录");
            }
            ivVip.setImageResource(R.mipmap.vip_night_ico);
            tvLevel.setText("登陆即可获得部分特权");
            rlCode.setVisibility(View.GONE);

            tvAgentText.setText("今日收益：-\n本月收益：-");
            llAgent.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the DeviceUtil.getImei value under the key "emei", the version and the token to the
     * presenter. The version is the name followed by the code in parentheses, so name 1.2 and code
     * 12 give "1.2(12)". returnMineUserInfo handles the user data for this view.
     */
    private void reportDeviceInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("emei", DeviceUtil.getImei(getContext()));
        map.put("version", DeviceUtil.getVersionName(getContext()) + "(" + DeviceUtil.getVersionCode(getContext()) + ")");
        map.put("token", AppSettings.getToken());
        presenter.loadUserInfo(map);
    }

    private void initRecycler() {
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getContext());
        myLinearLayoutManager.setSmoothScrollbarEnabled(true);
        myLinearLayoutManager.setAutoMeasureEnabled(true);
        mineRecycler.setLayoutManager(myLinearLayoutManager);
        // The adapter starts with null data, so the first loadConfig call finds no rows and builds
        // the menu. Nested scrolling is turned off on the list below.
        adapter = new MineAdapter(null);
        mineRecycler.setAdapter(adapter);
        mineRecycler.setFocusable(false);
        mineRecycler.setLayoutManager(myLinearLayoutManager);
        mineRecycler.setHasFixedSize(true);
        mineRecycler.setNestedScrollingEnabled(false);

    }

    @Override
    public void onPreLoad(String className) {
        super.onPreLoad(className);
        loadConfig();
    }

    @Override
    public void OnSearchClick(String searchKey) {
        // Keywords from the search dialog open SearchCmsListActivity with its flag set to true.
        SearchCmsListActivity.invoke(getContext(), searchKey, true);
    }


    @Override
    public void onReceiveStickyEvent(EventMessage eventMessage) {
        // 1: login succeeded
        if (eventMessage.getMsgList().get(1) != null) {
            ToastUtil.show("登录成功！");
            reportDeviceInfo();
            refreshUserInfo();
            EventMessage.getInstance().removeMessage(1);
            // After handling, a non-empty game-center URL with the game center enabled is put into
            // slot 9, and the shared message is posted again.
            String url = AppConfigHolder.getConfig().getMain_game_center();
            if (!StringUtil.isEmpty(url) && AdStateManager.isGameCenterShow()) {
                EventMessage.getInstance().putMessage(9, url);
                EventPoster.post(EventMessage.getInstance());
            }
        }
        if (eventMessage.getMsgList().get(3) != null) {
            // Slot 3 resets AppSettings before the redraw, so refreshUserInfo reads the cleared
            // values.
            AppSettings.reset();
            refreshUserInfo();
            EventMessage.getInstance().removeMessage(3);
            String url = AppConfigHolder.getConfig().getMain_game_center();
            if (!StringUtil.isEmpty(url) && AdStateManager.isGameCenterShow()) {
                EventMessage.getInstance().putMessage(9, url);
                EventPoster.post(EventMessage.getInstance());
            }
        }

        if (eventMessage.getMsgList().get(4) != null) {
            reportDeviceInfo();
        }
        if (eventMessage.getMsgList().get(8) != null) {
            ivSearch.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Returns early, in this order, when a proxy is in use outside debug builds, ads are disabled,
     * the isTt_feed_video flag is off, or either the app key or the feed id is empty. Otherwise it
     * requests a feed ad through AdManager.
     */
    public void loadFeedAd() {
        if (!MyApp.getIsDebug() && NetworkUtils.isProxyUsed()) {
            return;
        }
        if (!AppConfigHolder.isAdEnabled()) {
            return;
        }
        if (!AppConfigHolder.getConfig().isTt_feed_video()) {
            return;
        }
        if (StringUtil.isEmpty(AppConfigHolder.getAdIdConfig().getTt_app_key()) || StringUtil.isEmpty(AppConfigHolder.getAdIdConfig().getTt_feed_id())) {
            return;
        }
        AdManager.getInstance().loadFeedAd(getActivity(), 1, new AdManager.FeedAdListener() {
            @Override
            public void onClose() {
                // The null checks skip view work when rlAd is not bound at callback time.
                if (rlAd != null) {
                    rlAd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFeedList(GMNativeAd nativeAd, int currentIndex) {
                // Each delivered ad replaces whatever rlAd held before, so only the newest express
                // view shows.
                View expressView = nativeAd.getExpressView();
                if (rlAd != null) {
                    rlAd.setVisibility(View.VISIBLE);
                    rlAd.removeAllViews();
                    rlAd.addView(expressView);
                }
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdError(String msg, int code) {

            }
        });
    }

    /**
     * One handler for all header clicks. The share bar and the invite-code row both open the share
     * flow, and the agent panel and tv_agent_tixian both require login before opening
     * AgentActivity.
     */
    @OnClick({R.id.rl_user_info, R.id.topbar_share, R.id.tv_code_copy, R.id.rl_code, R.id.ll_agent, R.id.tv_agent_tixian, R.id.mine_go_ad, R.id.et_search_keyword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_go_ad:
                RewardActivity.invoke(getContext());
                break;
            case R.id.et_search_keyword:
                searchDialog.show(getFragmentManager(), SearchFragmentDialog.TYPE_KEYWORD);
                break;
            case R.id.topbar_share:
            case R.id.rl_code:
                ClipboardUtil.share(getActivity());
                break;
            case R.id.tv_code_copy:
                String code = AppSettings.getInviteCode();
                ClipboardUtil.copy(getContext(), code);
                ToastUtil.show("邀请码：" + code + "复制成功");
                break;

            case R.id.ll_agent:
            case R.id.tv_agent_tixian:
                if (!MyApp.isLogin()) {
                    ToastUtil.show("请先登陆");
                    LoginActivity.invoke(getContext());
                    return;
                }
                AgentActivity.invoke(getContext());
                break;
            case R.id.rl_user_info:
                // Logged-in users reach the reward screen here only when reward is on; otherwise
                // the tap does nothing.
                if (MyApp.isLogin()) {
                    if (AdStateManager.isRewardShow()) {
                        RewardActivity.invoke(getContext());
                    }
                } else {
                    LoginActivity.invoke(getContext());
                }
                break;

        }
    }


    @Override
    public void returnMineUserInfo(UserBeen userBeen) {
        AppSettings.saveUser(userBeen);
        refreshUserInfo();
    }


}
