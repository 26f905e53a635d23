package com.movie.heaven.adapter.detail_player;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;

import java.util.List;

/**
 * The episodes of one line in a detail row; an episode already chosen is greyed.
 */
public class DetailPlayerAllAdapter extends BaseQuickAdapter<PlayerItemBean, BaseViewHolder> {

    public DetailPlayerAllAdapter(@Nullable List<PlayerItemBean> data) {
        super(R.layout.green_item_live_left_play_content_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayerItemBean item) {
        helper.setText(R.id.tv_content_title, item.getTitle());
        TextView title = helper.getView(R.id.tv_content_title);
        // The colour is set in both states on every bind because a recycled row keeps its last
        // colour.
        title.setTextColor(mContext.getResources().getColor(item.isClick() ? R.color.color_background_c6 : R.color.color_gray_6));
    }
}
