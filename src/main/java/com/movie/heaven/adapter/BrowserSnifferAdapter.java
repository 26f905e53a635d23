package com.movie.heaven.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.movie.heaven.R;

import java.util.List;

/**
 * The videos that the sniffer found on the page: number, format, size and address; a row already
 * opened is greyed.
 */
public class BrowserSnifferAdapter extends BaseQuickAdapter<SnifferVideoInfoBeen, BaseViewHolder> {

    public BrowserSnifferAdapter(List<SnifferVideoInfoBeen> data) {
        super(R.layout.item_browser_sniffer, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SnifferVideoInfoBeen item) {
        // The number is indexOf plus 1. indexOf scans the list on every bind and returns the first
        // equal item.
        helper.setText(R.id.tv_index, String.valueOf(getData().indexOf(item) + 1))
                .setText(R.id.tv_format, item.getVideoFormat())
                .setText(R.id.tv_size, item.getVideoSize())
                .setText(R.id.tv_url, item.getVideoUrl())
                .setTextColor(R.id.tv_url, ContextCompat.getColor(mContext, item.isClick() ? R.color.color_gray_c : R.color.app_text_424242));
    }
}
