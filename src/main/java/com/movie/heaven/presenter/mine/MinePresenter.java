package com.movie.heaven.presenter.mine;

import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;

import java.util.Map;

/**
 * Reports the device (id, version) with the user's token and gets the user's account back. A
 * view that has gone away gets nothing.
 */
public class MinePresenter extends BasePresenter<MineContract.MineView> {

    public void loadUserInfo(Map<String, String> params) {
        // params go to the API as given; this presenter adds nothing to them.
        ApiClient.getInstance().getUserInfo(params).subscribe(new HttpObserver<UserBeen>(null) {
            @Override
            public void onNext(UserBeen userBeen) {
                if (getView() != null) {
                    getView().returnMineUserInfo(userBeen);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    // Every failure, an API refusal included, reaches the view as code 0.
                    getView().onError(0, e.getMessage());
                }
            }
        });
    }
}
