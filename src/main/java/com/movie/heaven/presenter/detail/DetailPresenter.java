package com.movie.heaven.presenter.detail;

import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;

/**
 * Fetches a page through ApiClient and hands its text to the view, or the failure to onError
 * (code -1 with the reason). A view that has gone away gets nothing.
 */
public class DetailPresenter extends BasePresenter<PageContract.PagingView> {

    public void loadHtml(String url) {
        // The same as calling with no plugin agent.
        loadHtml(url, null);
    }

    /**
     * @param userAgent sent as User-Agent when not empty (a plugin's own agent)
     */
    public void loadHtml(String url, String userAgent) {
        // Nothing can cancel this request. Text that arrives after the screen has gone is dropped
        // by the getView() checks.
        ApiClient.getInstance().getHtml(url, userAgent).subscribe(new HttpObserver<String>(null) {
            @Override
            public void onNext(String html) {
                if (getView() != null) {
                    getView().returnHtmlData(html);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    // Always -1, where the Douban presenters use 0.
                    getView().onError(-1, e.getMessage());
                }
            }
        });
    }
}
