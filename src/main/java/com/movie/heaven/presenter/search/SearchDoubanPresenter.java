package com.movie.heaven.presenter.search;

import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.been.search.SearchDoubanBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;

import java.util.List;

/**
 * Asks Douban for the subjects of a keyword. A view that has gone away gets nothing.
 */
public class SearchDoubanPresenter extends BasePresenter<SearchDoubanContract.View> {

    public void searchSubjects(String keyword) {
        ApiClient.getInstance().getDoubanSuggest(keyword).subscribe(new HttpObserver<List<SearchDoubanBeen>>(null) {
            @Override
            public void onNext(List<SearchDoubanBeen> subjects) {
                if (getView() != null) {
                    getView().returnSubjects(subjects);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().onError(-1, e.getMessage());
                }
            }
        });
    }
}
