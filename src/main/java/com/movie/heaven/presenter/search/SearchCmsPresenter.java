package com.movie.heaven.presenter.search;

import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;

/**
 * Asks one engine for a page of the search and hands the answer, or its failure, back with the
 * engine it belongs to. A view that has gone away gets nothing.
 */
public class SearchCmsPresenter extends BasePresenter<SearchCmsContract.View> {

    public void requestHtml(String url, final int pluginType, final String pluginName, final String pluginKey) {
        ApiClient.getInstance().getHtml(url, null).subscribe(new HttpObserver<String>(null) {
            @Override
            public void onNext(String html) {
                if (getView() != null) {
                    getView().returnHtmlData(html, pluginType, pluginName, pluginKey);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().returnHtmlError(e.getMessage(), pluginType, pluginName, pluginKey);
                }
            }
        });
    }
}
