package com.movie.heaven.been.green.first_fragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A section title row of the home list, item type 3.
 */
public class GreenFirstTitleBeen implements MultiItemEntity {

    private final String tag;

    public GreenFirstTitleBeen(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int getItemType() {
        // The adapter picks the row layout by this number, so it must stay equal to the type
        // registered for title rows.
        return 3;
    }
}
