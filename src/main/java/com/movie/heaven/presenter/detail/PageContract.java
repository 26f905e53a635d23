package com.movie.heaven.presenter.detail;

/**
 * A screen that loads one page (a detail page or a plugin's page) and gets its text back.
 */
public interface PageContract {

    interface PagingView {

        void returnHtmlData(String html);

        /**
         * DetailPresenter passes -1 and the exception's message, which may be null.
         */
        void onError(int code, String msg);
    }
}
