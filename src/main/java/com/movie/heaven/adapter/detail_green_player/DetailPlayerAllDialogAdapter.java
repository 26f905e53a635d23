/*
 * Lists player items in a dialog, one title per row, and colours each title by the item's own
 * click flag. A selected index can also be stored and read back through the adapter.
 */
package com.movie.heaven.adapter.detail_green_player;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;

import java.util.List;

public class DetailPlayerAllDialogAdapter extends BaseQuickAdapter<PlayerItemBean, BaseViewHolder> {

    /**
     * Starts at -1, which no list index takes, until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public DetailPlayerAllDialogAdapter(@Nullable List<PlayerItemBean> data) {
        super(R.layout.green_item_live_left_play_content_dialog,data);
    }

    public void setSelectedPosition(int index){
        selectedPosition=index;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, PlayerItemBean item) {
        helper.setText(R.id.tv_content_title,item.getTitle());
        TextView tvTitle=helper.getView(R.id.tv_content_title);
        // The colour comes from the item's isClick flag, not from selectedPosition, so the caller
        // marks an item by changing its flag and rebinding.
        if(item.isClick()){
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_background_c6));
        }else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_gray_6));
        }
    }
}
