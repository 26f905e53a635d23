package com.movie.heaven.presenter.douban;

import com.movie.heaven.been.douban.DoubanSubjectsBeen;

import java.util.List;

/**
 * A grid of Douban subjects of one type and tag, a page at a time.
 */
public interface DoubanIndexContract {

    interface View {

        void showData(List<DoubanSubjectsBeen.SubjectsBean> data);

        void onError(int errorCode, String errorMessage);

        /**
         * Each onStartLoad is followed by one onStopLoad, unless the view went away in between.
         */
        void onStartLoad();

        void onStopLoad();
    }
}
