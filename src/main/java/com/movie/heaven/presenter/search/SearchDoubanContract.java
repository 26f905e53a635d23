package com.movie.heaven.presenter.search;

import com.movie.heaven.been.search.SearchDoubanBeen;

import java.util.List;

/**
 * The Douban tab of the search: the subjects that Douban suggests for the keyword.
 */
public interface SearchDoubanContract {

    interface View {

        void returnSubjects(List<SearchDoubanBeen> subjects);

        void onError(int code, String msg);
    }
}
