package com.movie.heaven.been.detail_js;

import com.movie.heaven.adapter.detail_player.DetailAdapter;
import com.movie.heaven.been.base.BaseMultiSort;

/**
 * The "last watched" row at the top of the normal-mode detail list (item type 0); a null tip
 * hides it.
 */
public class DetailTipBeen extends BaseMultiSort {

    private String tip;

    public DetailTipBeen(String tip) {
        // The sort key equals the item type, 0, so the tip sorts before the other rows unless one
        // has a negative key.
        setSort(getItemType());
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    @Override
    public int getItemType() {
        return DetailAdapter.TYPE_TIP;
    }
}
