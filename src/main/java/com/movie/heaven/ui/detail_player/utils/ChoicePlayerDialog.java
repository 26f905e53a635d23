/*
 * Shows a bottom popup grid of ways to play, cast, download or copy the current video, and carries
 * out whichever one the user taps. onCreate picks the entries from TBS availability, the
 * configured player mode, the bean's play type and whether player groups were supplied, then sizes
 * the grid from how many entries there are. onItemClick dispatches on the tapped entry's icon
 * resource id and reports a label to the optional OnChoiceListener. It then launches the matching
 * activity, popup or helper, and for several options it also shows an ad. Login and VIP checks
 * gate the extra-menu actions and MX Player. A download helper is created on the first download
 * tap, reused afterwards and released in onDismiss.
 */
package com.movie.heaven.ui.detail_player.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.movie.heaven.R;
import com.movie.heaven.adapter.ChoiceDialogAdapter;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.ChoiceDialogBeen;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.ui.and_service.AndServiceDialog;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player.js_dyld.dialog.QQBrowserDownloadDialog;
import com.movie.heaven.ui.dlan.DlanDialogActivity;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.tencent.smtt.sdk.TbsVideo;

import com.movie.heaven.store.AppConfigManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.PlayerHelper;
import com.movie.heaven.util.NetworkUtils;
import com.movie.heaven.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries are identified by their icon id, not their text, so two entries that share an icon run
 * the same branch in onItemClick; a new entry needs its own icon and a matching case.
 */
public class ChoicePlayerDialog extends BottomPopupView implements BaseQuickAdapter.OnItemClickListener{
    private GlideRecyclerView recyclerView;
    private Activity activity;
    private ChoicePlayerBean playerBean;
    /**
     * When null, the built-in player entry and the copy-all menu item are not offered, and the MX,
     * DLNA and remote-PC entries appear whatever the play type.
     */
    private List<PlayerGroupBeen> playerGroups;//js播放器的集合

    /**
     * Only changes the wording of the logged-out toast in the non-exchange MX Player branch; it
     * stays false with the three-argument constructor.
     */
    private boolean vipNeedsRestart = false;//仅vip仅尊贵VIP会员的mx播放器

    private OnChoiceListener listener;

    /**
     * playerGroups may be null, which changes both the entries built in onCreate and the items in
     * the extra menu.
     */
    public ChoicePlayerDialog(@NonNull Activity activity, ChoicePlayerBean playerBean,List<PlayerGroupBeen> playerGroups) {
        super(activity);
        this.activity = activity;
        this.playerBean = playerBean;
        this.playerGroups = playerGroups;
    }

    /**
     * Same as the three-argument constructor, but also sets the flag that adds a restart hint to
     * the MX Player login toast.
     */
    public ChoicePlayerDialog(@NonNull Activity activity, ChoicePlayerBean playerBean,List<PlayerGroupBeen> playerGroups,boolean vipNeedsRestart) {
        super(activity);
        this.activity = activity;
        this.playerBean = playerBean;
        this.playerGroups = playerGroups;
        this.vipNeedsRestart = vipNeedsRestart;
    }

    /**
     * Receives a short action label that can differ from the button text: both entries using the
     * ico_choice_x5 icon report X5播放, and the cache entry reports QQ浏览器下载.
     */
    public interface OnChoiceListener{
        void onOptionSelected(String option);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_layout_bottom_choice;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The entries are built once here, so the grid does not follow later changes to the bean
        // or the groups; the order of the add calls below is the display order.
        recyclerView = findViewById(R.id.recycler);
        List<ChoiceDialogBeen> list = new ArrayList<>();
        //x5播放器2
        if (TbsVideo.canUseTbsPlayer(activity)
                && playerBean.getPlayType() != 2){//使用x5进行播放
            // Offered only when the TBS player can be used on this device and the play type is not
            // 2.
            list.add(new ChoiceDialogBeen("极速X5播放2",R.mipmap.ico_choice_x5_video));//极速x5官方播放2
        }
        //找出内置播放器
        if (AppConfigManager.getPlayerMode() == AppConfigManager.PLAYER_MODE_X5){
            // In either mode exactly one entry with the ico_choice_x5 icon is added; only its
            // label and its position relative to the built-in player differ.
            list.add(new ChoiceDialogBeen("极速X5播放1",R.mipmap.ico_choice_x5));//极速x5
            // The built-in player needs the player groups and is hidden for play type 2.
            if (playerGroups!=null
                    && playerBean.getPlayType() != 2)
                list.add(new ChoiceDialogBeen("内置播放器",R.mipmap.ico_choice_ijk));
        }else{
            if (playerGroups!=null
                    && playerBean.getPlayType() != 2)
                list.add(new ChoiceDialogBeen("内置播放器",R.mipmap.ico_choice_ijk));
            list.add(new ChoiceDialogBeen("X5播放",R.mipmap.ico_choice_x5));//x5内核

        }
        //找出是否支持下载功能
        if(playerBean.getPlayType() == 1){
            // Only play type 1 gets the Thunder download entry.
            list.add(new ChoiceDialogBeen("迅雷下载",R.mipmap.ico_choice_thunder));
        }
        //QQ浏览器下载
        list.add(new ChoiceDialogBeen("缓存",R.mipmap.ico_player_info_download));
        //如果是js得支持电视和mx播放
        if(playerBean.getPlayType() != 2 || playerGroups==null ) {
            // Shown unless the play type is 2 and groups were supplied, so with null groups these
            // three appear even for play type 2.
            list.add(new ChoiceDialogBeen("MxPlayer",R.mipmap.ico_choice_mxplay));
            list.add(new ChoiceDialogBeen("DLAN投屏",R.mipmap.ico_choice_dlan));
            list.add(new ChoiceDialogBeen("电脑远程播放",R.mipmap.ico_choice_pc_service));
        }
        //更多
        list.add(new ChoiceDialogBeen("更多",R.mipmap.ic_forward_share_more));
        BaseQuickAdapter<ChoiceDialogBeen, BaseViewHolder> adapter = new ChoiceDialogAdapter(list);
        // Four or fewer entries use three columns, more use four. For example, X5 mode with play
        // type 2 and groups gives X5, cache and more, three entries in three columns. Play type 1
        // with groups and TBS available gives nine entries in four columns.
        recyclerView.setLayoutManager(new MyGridLayoutManager(activity,list.size()<=4?3:4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * Created on the first non-m3u8 Thunder tap and kept for later taps until onDismiss releases
     * it.
     */
    private PlayerHelper thunderDownloader;

    @Override
    public void onDismiss() {
        // The download helper is released whether or not it was ever created.
        super.onDismiss();
        if (thunderDownloader!=null){
            thunderDownloader.release();
        }
    }

    /**
     * Optional: every call to the listener is null-checked, so leaving it unset only means no
     * labels are reported.
     */
    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChoiceDialogBeen item = (ChoiceDialogBeen) adapter.getItem(position);
        //用于点播使用的url
        String url = playerBean.getPlayUrl();
        //视频名称
        String videoTitle = playerBean.getVideoTitle();
        // For example, a title A with item title 第1集 becomes "A · 第1集"; an empty item title leaves
        // the video title unchanged.
        if (!StringUtil.isEmpty(playerBean.getItemTitle()))
            videoTitle = videoTitle+" · " + playerBean.getItemTitle();
        // Cases that return early on wifi, login or VIP failures skip the listener call, so the
        // listener hears only about actions that actually start.
        switch (item.getImg()){
            case R.mipmap.ico_choice_x5_video:{
                if (listener!=null)
                    listener.onOptionSelected("X5播放2");
                // Hands the raw URL to ClipboardUtil.playWithTbs; no in-app browser page is opened
                // on this path.
                ClipboardUtil.playWithTbs(activity,url);
                break;
            }
            case R.mipmap.ico_choice_x5:{//局内置的x5播放器
                if (listener!=null)
                    listener.onOptionSelected("X5播放");
                //开始使用内置的播放
                MyWebSetting webSetting = new MyWebSetting();
                //不要加入历史播放
                webSetting.setAddHistory(false);
                //设置使用内置x5播放
                webSetting.setX5Player(true);
                //设置视频标题
                webSetting.setWebViewTitle(videoTitle);
                // Ads stay enabled on this browser page even though its extra buttons are hidden.
                webSetting.setShowAd(true);
                //隐藏不需要的按钮
                webSetting.setHideSnifferBtn(true);

                webSetting.setHideFloatMenu(true);

                webSetting.setHideVipBtn(true);

                //直接使用x5进行播放
                BrowserActivity.invoke(activity, url,null, webSetting);
                break;
            }
            case R.mipmap.ico_player_info_download:{
                if (listener!=null)
                    listener.onOptionSelected("QQ浏览器下载");
                // The same dialog also handles m3u8 links tapped through the Thunder entry.
                new XPopup.Builder(activity)
                        .asCustom(new QQBrowserDownloadDialog(activity,url))
                        .show();
                break;
            }
            case R.mipmap.ico_choice_pc_service:{
                //这是投屏用的，检测wifi
                if (!NetworkUtils.isWifiConnected()){
                    // Both cast-style options stop here when wifi is off, so nothing is launched
                    // and the listener is not told.
                    ToastUtil.show("请先链接wifi");
                    return;
                }
                // The remote-service popup built next ignores back presses and outside taps, so
                // those gestures leave it open; an ad is shown right after it.
                if (listener!=null)
                    listener.onOptionSelected("电脑远程播放");
                //发送视频直链
                //开启远程服务
                new XPopup.Builder(activity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new AndServiceDialog(activity,url,videoTitle))
                        .show();
                //广告投喂
                AppConfigHolder.showAd(activity);
                break;
            }
            case R.mipmap.ico_choice_dlan:{
                //这是投屏用的，检测wifi
                if (!NetworkUtils.isWifiConnected()){
                    ToastUtil.show("请先链接wifi");
                    return;
                }
                // Casting runs in DlanDialogActivity with the URL and the combined title, followed
                // by an ad as in the remote-PC case.
                if (listener!=null)
                    listener.onOptionSelected("DLAN投屏");
                //发送视频直链
                //开启远程服务
                DlanDialogActivity.invoke(activity,url,videoTitle);
                AppConfigHolder.showAd(activity);
                break;
            }
            case R.mipmap.ico_choice_ijk:{
                // Only the listener is notified here; starting the built-in player is left to
                // whatever the caller does with the label, and without groups the tap does
                // nothing.
                if (playerGroups==null) return;
                if (listener!=null)
                    listener.onOptionSelected("内置播放器");
                break;
            }
            case R.mipmap.ico_choice_thunder:{
                // m3u8 URLs go to the same download dialog as the cache entry and report that
                // entry's label instead of 迅雷下载, with no ad.
                if (url.contains(".m3u8")){
                    if (listener!=null)
                        listener.onOptionSelected("QQ浏览器下载");
                    new XPopup.Builder(activity)
                            .asCustom(new QQBrowserDownloadDialog(activity,url))
                            .show();
                    return;
                }
                if (listener!=null)
                    listener.onOptionSelected("迅雷下载");
                // Created lazily so the helper exists only after a real download request; later
                // taps reuse the same instance.
                if (thunderDownloader==null)
                    thunderDownloader = PlayerHelper.create(activity);
                thunderDownloader.download(url);
                AppConfigHolder.showAd(activity);
                break;
            }
            case R.mipmap.ic_forward_share_more:{//更多操作
                String[] strings;
                // The array order must match the which index used in onSelect: 0 is the system
                // player, 1 copies the current link, 2 copies all links, and index 2 is listed
                // only when groups exist.
                if (playerGroups==null){
                    strings = new String[]{"系统播放器","复制当前链接"};
                }else{
                    strings = new String[]{"系统播放器","复制当前链接","复制全部链接"};
                }
                new XPopup.Builder(getContext())
                        .asCenterList("请选择：", strings,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int which, String itemTitle) {
                                        // Every menu choice, the system player included, requires
                                        // login. Confirming opens LoginActivity, cancelling just
                                        // closes the prompt, and in neither case is the chosen
                                        // action run.
                                        if(!MyApp.isLogin()){
                                            AlertDialog.Builder dialog =  new AlertDialog.Builder(activity);
                                            dialog.setTitle("提示");
                                            dialog.setCancelable(false);
                                            dialog.setMessage("请先登录账号");
                                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LoginActivity.invoke(activity);
                                                }
                                            });
                                            dialog.setNegativeButton("取消",null);
                                            dialog.create().show();
                                            return;
                                        }
                                        switch (which){
                                            case 2:{//复制所有的链接
                                                if (playerGroups==null) return;
                                                // For example, title T with two groups gives
                                                // 《T》共有2条线路, then 线路1： followed by one title：url
                                                // line per item, then 线路2： with its items, and
                                                // finally the download footer.
                                                String msg = "《"+playerBean.getVideoTitle()+"》共有"+playerGroups.size()+"条线路"+"\n";
                                                for (int i = 0; i < playerGroups.size(); i++) {
                                                    PlayerGroupBeen groupBeen = playerGroups.get(i);
                                                    msg +="线路"+(i+1)+"："+"\n";
                                                    for (PlayerItemBean itemBeen:groupBeen.getList()
                                                    ) {
                                                        msg += itemBeen.getTitle()+"："+itemBeen.getPlayUrl()+"\n";
                                                    }
                                                }
                                                // The footer matches the copy-current case, and its
                                                // download URL is read from the app config each time
                                                // a copy is made.
                                                msg+=("=========================\n"+
                                                        "获取更多内容请下载APP "+ AppConfigManager.getConfig().getDownload_url()+"\n"+
                                                        "(链接请复制到浏览器打开)");
                                                ClipboardUtil.copy(activity,msg);
                                                AlertDialog.Builder dialog =  new AlertDialog.Builder(activity);
                                                dialog.setTitle("提示");
                                                dialog.setCancelable(false);
                                                dialog.setMessage("剧集已全部复制");
                                                dialog.setPositiveButton("确定",null);
                                                dialog.create().show();
                                                break;
                                            }
                                            case 1:{//复制当前的链接
                                                if (listener!=null)
                                                    listener.onOptionSelected("复制链接");
                                                // Copies the bean's play URL, the same value held in
                                                // url above, followed by the same footer as
                                                // copy-all.
                                                ClipboardUtil.copy(activity,playerBean.getPlayUrl()+"\n"+
                                                        "=========================\n"+
                                                        "获取更多内容请下载APP "+ AppConfigManager.getConfig().getDownload_url()+"\n"+
                                                        "(链接请复制到浏览器打开)");
                                                AlertDialog.Builder dialog =  new AlertDialog.Builder(activity);
                                                dialog.setTitle("提示");
                                                dialog.setCancelable(false);
                                                dialog.setMessage("当前播放直链已经复制");
                                                dialog.setPositiveButton("确定",null);
                                                dialog.create().show();
                                                break;
                                            }
                                            case 0:{
                                                if (listener!=null)
                                                    listener.onOptionSelected("系统播放器");
                                                // Of the three menu choices, only this one also
                                                // shows an ad.
                                                ClipboardUtil.openSystemPlayer(activity,playerBean.getPlayUrl());
                                                AppConfigHolder.showAd(activity);
                                                break;
                                            }
                                        }
                                    }
                                })
                        .show();
                // return and break end the click the same way here, since nothing runs after the
                // switch.
                return;
            }
            case R.mipmap.ico_choice_mxplay:{
                //开始新的模式
                if (AppConfigManager.isExchangeMode()){
                    // In exchange mode a logged-out user is sent to login, and a user without VIP
                    // rights is sent to the exchange home page instead of the reward alert used
                    // further down.
                    if (!MyApp.isLogin()){
                        LoginActivity.invoke(getContext());
                        ToastUtil.show("请先登录后使用");
                        return;
                    }
                    if (!AppConfigHolder.hasVipRights()){
                        ToastUtil.show("会员特权：请先兑换权益");
                        ExchangeHomeActivity.invoke(getContext());
                        break;
                    }else{
                        if (listener!=null)
                            listener.onOptionSelected("MxPlayer");
                        ClipboardUtil.openMxPlayer(activity,url,videoTitle);
                    }
                    return;
                }
                // Outside exchange mode the login toast also mentions re-entering the app when
                // vipNeedsRestart is set.
                if (!MyApp.isLogin()){
                    LoginActivity.invoke(getContext());
                    ToastUtil.show(vipNeedsRestart?"此功能仅开放至尊VIP请先登录(重新进入APP生效)":"此功能仅开放至尊VIP请先登录");
                    return;
                }
                // Shows both a toast and a non-cancelable alert; its positive button opens
                // RewardActivity, and Cancel only closes it.
                if (!AppConfigHolder.hasVipRights()){
                    ToastUtil.show("MX Player仅开放至尊VIP");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setCancelable(false);
                    builder.setMessage("MX Player仅开放至尊VIP");
                    builder.setPositiveButton("去打赏开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //打赏开通
                            RewardActivity.invoke(getContext());
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.create().show();
                    return;
                }else{
                    if (listener!=null)
                        listener.onOptionSelected("MxPlayer");
                    // Same launch as the exchange-mode branch, reached once the login and VIP
                    // checks pass.
                    ClipboardUtil.openMxPlayer(activity,url,videoTitle);
                }
                break;
            }
        }
    }
}
