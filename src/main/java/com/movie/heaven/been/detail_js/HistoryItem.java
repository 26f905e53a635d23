package com.movie.heaven.been.detail_js;

import com.movie.heaven.adapter.detail_player.DetailAdapter;
import com.movie.heaven.been.base.BaseMultiSort;

/**
 * The "last watched" row of the green-mode detail list (item type 4); a null text hides it.
 */
public class HistoryItem extends BaseMultiSort {

    private String lastWatched;

    public HistoryItem(String lastWatched) {
        // The sort key equals the item type, 4, which puts this row after the tip (0) and before
        // the intro (6).
        setSort(getItemType());
        this.lastWatched = lastWatched;
    }

    public String getLastWatched() {
        return lastWatched;
    }

    @Override
    public int getItemType() {
        return DetailAdapter.TYPE_HISTORY;
    }
}
