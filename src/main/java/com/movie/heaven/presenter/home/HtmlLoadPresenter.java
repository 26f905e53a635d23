package com.movie.heaven.presenter.home;

import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstCovTagBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads the home tab's Douban tags and subjects. A request that fails, or whose tags are empty,
 * reaches onError; a view that has gone away gets nothing.
 */
public class HtmlLoadPresenter extends BasePresenter<HtmlLoadContract.View> {

    /**
     * type goes back unchanged with the tags, so the view knows which request answered.
     */
    public void loadCovTags(final String type, String source) {
        if (getView() != null) {
            getView().onStartLoad();
        }
        ApiClient.getInstance().getDoubanTags(type, source).subscribe(new HttpObserver<GreenFirstCovTagBeen>(null) {
            @Override
            public void onNext(GreenFirstCovTagBeen been) {
                if (getView() == null) {
                    return;
                }
                // Loading stops before either outcome, including the empty-tag error.
                getView().onStopLoad();
                // A null or empty tag list counts as a failure: the view gets onError with code 0,
                // not onCovTagsLoaded.
                if (been.getTags() == null || been.getTags().isEmpty()) {
                    getView().onError(0, "没有标签");
                    return;
                }
                getView().onCovTagsLoaded(type, been);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().onStopLoad();
                    getView().onError(0, e.getMessage());
                }
            }
        });
    }

    /**
     * @param title the section title the subjects come under
     */
    public void loadSubjects(final String title, String type, Map<String, String> params) {
        // title is not sent. It only comes back with the subjects so the view can place them under
        // their section.
        if (getView() != null) {
            getView().onStartLoad();
        }
        ApiClient.getInstance().getDoubanSubjects(params).subscribe(new HttpObserver<DoubanSubjectsBeen>(null) {
            @Override
            public void onNext(DoubanSubjectsBeen been) {
                if (getView() == null) {
                    return;
                }
                getView().onStopLoad();
                // A null subjects list becomes an empty one.
                getView().onSubjectsLoaded(title, been.getSubjects() == null
                        ? new ArrayList<DoubanSubjectsBeen.SubjectsBean>() : been.getSubjects());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().onStopLoad();
                    // Both requests report failures with code 0.
                    getView().onError(0, e.getMessage());
                }
            }
        });
    }
}
