package com.movie.heaven.presenter.bt;

import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.been.nav.NavDetailBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;

import java.util.List;

/**
 * Loads the BT sites of the app API for the BT search screen; a failure reaches onError. A view
 * that has gone away gets nothing.
 */
public class BTSearchPresenter extends BasePresenter<BTSearchContract.View> {

    public void loadNavDetail() {
        // The disposables are null, so the request runs on after the screen closes. The getView()
        // checks below drop its answer.
        ApiClient.getInstance().getBtSites().subscribe(new HttpObserver<List<NavDetailBeen>>(null) {
            @Override
            public void onNext(List<NavDetailBeen> list) {
                if (getView() != null) {
                    getView().returnNavDetail(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    // Code -1 for any failure. The message may be null when the exception carries
                    // none.
                    getView().onError(-1, e.getMessage());
                }
            }
        });
    }
}
