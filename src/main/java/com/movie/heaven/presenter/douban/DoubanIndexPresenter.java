package com.movie.heaven.presenter.douban;

import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads one page of Douban subjects (type, tag, sort, page_limit, page_start). A failed request
 * reaches onError; a view that has gone away gets nothing.
 */
public class DoubanIndexPresenter extends BasePresenter<DoubanIndexContract.View> {

    public void loadSubjects(Map<String, String> params) {
        if (getView() != null) {
            getView().onStartLoad();
        }
        ApiClient.getInstance().getDoubanSubjects(params).subscribe(new HttpObserver<DoubanSubjectsBeen>(null) {
            @Override
            public void onNext(DoubanSubjectsBeen been) {
                // With no view the result is dropped, and onStopLoad is not called either.
                if (getView() == null) {
                    return;
                }
                // onStopLoad comes before the data here and before the error below.
                getView().onStopLoad();
                // A missing subjects list shows as an empty page, never as null.
                getView().showData(been.getSubjects() == null
                        ? new ArrayList<DoubanSubjectsBeen.SubjectsBean>() : been.getSubjects());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().onStopLoad();
                    // Every failure is reported with code 0.
                    getView().onError(0, e.getMessage());
                }
            }
        });
    }
}
