package com.movie.heaven.been.index_banner;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The banner row of the home list, item type 0; its AdAPIBannerLayout loads its own content.
 */
public class IndexBannerDataBeen implements MultiItemEntity {

    @Override
    public int getItemType() {
        // Type 0 selects the banner layout; the home list's other rows need other types.
        return 0;
    }
}
