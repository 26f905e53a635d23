package com.movie.heaven.been.detail_js;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.adapter.detail_player.DetailAdapter;
import com.movie.heaven.been.base.BaseMultiSort;

import com.movie.heaven.store.AppConfigManager;

public class DetailCopyRightBeen extends BaseMultiSort implements MultiItemEntity {

    private String hostTitle;
    private String host;

    public DetailCopyRightBeen() {
        // The sort is fixed to the type seen at construction, so a later change of green mode
        // alters what getItemType returns but not the stored sort.
        setSort(getItemType());
    }

    public DetailCopyRightBeen(String hostTitle, String host) {
        setSort(getItemType());
        this.hostTitle = hostTitle;
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public String getHostTitle() {
        return hostTitle;
    }

    @Override
    public int getItemType() {
        return AppConfigManager.isGreenMode() ? DetailAdapter.TYPE_GREEN_COPY_RIGHT : DetailAdapter.TYPE_COPY_RIGHT;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHostTitle(String hostTitle) {
        this.hostTitle = hostTitle;
    }
}
