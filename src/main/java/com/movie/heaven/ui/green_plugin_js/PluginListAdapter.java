/*
 * Binds each plugin to a row showing its title, icon, a status label and an install switch. Clicks
 * on the switch are passed to the fragment's child-click listener.
 */
package com.movie.heaven.ui.green_plugin_js;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin_js.PluginApiListBeen;
import com.movie.heaven.widget.RoundImageView;

import com.movie.heaven.util.ImageLoader;

import java.util.List;

public class PluginListAdapter extends BaseQuickAdapter<PluginApiListBeen, BaseViewHolder> {
    public PluginListAdapter(@Nullable List<PluginApiListBeen> data) {
        super(R.layout.item_plugin_list, data);
    }

    @Override public void convert(BaseViewHolder helper, PluginApiListBeen item) {
        helper.setText(R.id.tv_title, item.getTitle());
        RoundImageView mImageView = helper.getView(R.id.iv_pic);
        ImageLoader.load(mContext, item.getIcon(), mImageView);
        // The label is set first from public or price, then may be overwritten below. For example,
        // a cached paid plugin ends up showing "已安装", not "50金币".
        if (item.isIs_public()) {
            helper.setText(R.id.tv_jinbi, "默认插件");
        } else {
            helper.setText(R.id.tv_jinbi, item.getPoint_value() + "金币");
        }

        SwitchCompat view = helper.getView(R.id.mSwitch);
        if (item.isCache()) {
            view.setChecked(true);
            helper.setText(R.id.tv_jinbi, "已安装");
        } else {
            // An uncached plugin that was already exchanged shows "已兑换 请安装". Otherwise the public
            // or price label set above stays.
            if (item.isIs_role()) {
                helper.setText(R.id.tv_jinbi, "已兑换 请安装");
                view.setChecked(false);
            } else {
                view.setChecked(false);
            }
        }

        // Without this registration, switch taps would not reach onItemChildClick in the fragment.
        helper.addOnClickListener(R.id.mSwitch);

    }
}
