package com.movie.heaven.been.detail_green_player;

import com.movie.heaven.adapter.detail_player.DetailAdapter;
import com.movie.heaven.been.base.BaseMultiSort;

/**
 * The intro row of the green-mode detail list (item type 6); an empty intro hides it.
 */
public class DetailIntroBeen extends BaseMultiSort {

    private String intro;

    public DetailIntroBeen(String intro) {
        // The sort key equals the item type, 6, so this row sorts after rows of lower types such
        // as the tip, which is 0.
        setSort(getItemType());
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }

    @Override
    public int getItemType() {
        return DetailAdapter.TYPE_INTRO;
    }
}
