package com.movie.heaven.been.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A gap between groups of the Mine tab's menu (item type 2), height in dp.
 */
public class MineDividerBeen implements MultiItemEntity {

    private final int height;

    public MineDividerBeen(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getItemType() {
        // Type 2 selects the gap layout; menu rows are type 1.
        return 2;
    }
}
