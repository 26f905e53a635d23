package com.movie.heaven.ui.index_mine;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.mine.MineContenteen;
import com.movie.heaven.been.mine.MineDividerBeen;
import com.movie.heaven.util.DisplayUtil;
import com.movie.heaven.util.StringUtil;

import java.util.List;

/**
 * The Mine tab's menu: rows (type 1, MineContenteen) and the gaps between their groups (type 2,
 * MineDividerBeen).
 */
public class MineAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These type ids must match getItemType of the items: 1 for rows, 2 for dividers.
     */
    public MineAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_mine_content);
        addItemType(2, R.layout.item_mine_divider);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Any type other than 1 is handled as a divider and cast to MineDividerBeen.
        if (item.getItemType() == 1) {
            MineContenteen content = (MineContenteen) item;
            helper.setImageResource(R.id.iv_ico, content.getIcon())
                    .setText(R.id.tv_title, content.getTitle())
                    .setText(R.id.tv_hint, content.getHint())
                    .setGone(R.id.tv_hint, !StringUtil.isEmpty(content.getHint()));
        } else {
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
            // The divider height is given in dp and converted to pixels here. The params are set
            // back because a recycled holder keeps the height of its previous item.
            params.height = DisplayUtil.dp2px(((MineDividerBeen) item).getHeight());
            helper.itemView.setLayoutParams(params);
        }
    }
}
