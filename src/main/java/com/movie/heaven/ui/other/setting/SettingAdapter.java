package com.movie.heaven.ui.other.setting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.web.X5Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings rows with their current values, and the logout row while signed in; refresh() reads
 * the values again.
 */
public class SettingAdapter extends BaseQuickAdapter<SettingAdapter.SettingItem, BaseViewHolder> {

    public static final int ID_PLAYER_MODE = 1;
    public static final int ID_X5_KERNEL = 2;
    public static final int ID_LOGOUT = 3;

    public SettingAdapter() {
        super(R.layout.item_setting, null);
        // Filled at construction, so the list has rows before the first onResume.
        refresh();
    }

    /**
     * Rebuilds every row from the stored state. Rows are told apart by id, not position, because
     * the logout row comes and goes.
     */
    public void refresh() {
        List<SettingItem> items = new ArrayList<>();
        items.add(new SettingItem(ID_PLAYER_MODE, "播放器模式",
                AppConfigManager.getPlayerMode() == AppConfigManager.PLAYER_MODE_X5 ? "X5播放器优先" : "内置播放器优先"));
        items.add(new SettingItem(ID_X5_KERNEL, "X5内核", kernelText(X5Util.getKernelState())));
        // The logout row appears only while signed in. It is always last and shows the user name.
        if (MyApp.isLogin()) {
            items.add(new SettingItem(ID_LOGOUT, "退出登录", AppSettings.getUserName()));
        }
        setNewData(items);
    }

    private static String kernelText(int state) {
        switch (state) {
            case X5Util.KERNEL_LOADING:
                return "加载中";
            case X5Util.KERNEL_LOADED:
                return "已加载";
            case X5Util.KERNEL_FAILED:
                return "加载失败，使用系统内核（点击重试）";
            default:
                // Any state other than the three known ones reads as not loaded.
                return "未加载（点击加载）";
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingItem item) {
        helper.setText(R.id.tv_setting_title, item.title);
        helper.setText(R.id.tv_setting_value, item.value);
    }

    public static class SettingItem {
        /**
         * One of the ID_ constants. SettingFragment switches on it.
         */
        public final int id;
        public final String title;
        public final String value;

        SettingItem(int id, String title, String value) {
            this.id = id;
            this.title = title;
            this.value = value;
        }
    }
}
