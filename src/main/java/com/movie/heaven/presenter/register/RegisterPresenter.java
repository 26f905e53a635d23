package com.movie.heaven.presenter.register;

import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;

import java.util.Map;

/**
 * Opens an account through the app API.
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView> {

    public void register(Map<String, String> params) {
        // Needs an attached view, since getView() is not checked before the request starts.
        getView().onStartLoad();
        ApiClient.getInstance().register(params).subscribe(new HttpObserver<UserBeen>(null) {
            @Override
            public void onNext(UserBeen user) {
                if (getView() != null) {
                    getView().onStopLoad();
                    // The returned user is not passed on; the view only learns that the account is
                    // open.
                    getView().registerSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().onStopLoad();
                    getView().onError(e instanceof ApiClient.ApiException ? ((ApiClient.ApiException) e).getCode() : 0, e.getMessage());
                }
            }
        });
    }
}
