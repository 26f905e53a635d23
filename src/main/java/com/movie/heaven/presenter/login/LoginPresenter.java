package com.movie.heaven.presenter.login;

import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;

import java.util.Map;

/**
 * Signs the user in through the app API. A refusal reaches the view with the API's code and
 * message, a network failure with code 0.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> {

    public void login(Map<String, String> params) {
        // Needs an attached view, since getView() is not checked before the request starts.
        getView().loginStart();
        ApiClient.getInstance().login(params).subscribe(new HttpObserver<UserBeen>(null) {
            @Override
            public void onNext(UserBeen user) {
                if (getView() != null) {
                    getView().loginEnd();
                    getView().getUserData(user);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    // loginEnd always comes before the user or the error.
                    getView().loginEnd();
                    // An ApiException carries the server's own code. Any other throwable gets 0.
                    getView().onError(e instanceof ApiClient.ApiException ? ((ApiClient.ApiException) e).getCode() : 0, e.getMessage());
                }
            }
        });
    }
}
