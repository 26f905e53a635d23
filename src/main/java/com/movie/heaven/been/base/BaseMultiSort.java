package com.movie.heaven.been.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a mixed list that is ordered by its sort key before display (Collections.sort keeps
 * rows with equal keys in the order they were added).
 */
public abstract class BaseMultiSort implements MultiItemEntity, Comparable<BaseMultiSort> {

    /**
     * Defaults to 0 for a row whose sort was never set.
     */
    private int sort;

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(BaseMultiSort other) {
        // Integer.compare cannot overflow, whereas subtracting keys of opposite sign far apart
        // can.
        return Integer.compare(sort, other.sort);
    }
}
