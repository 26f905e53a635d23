package com.movie.heaven.presenter.mine;

import com.movie.heaven.been.UserBeen;

/**
 * The Mine tab: the user's account from the app API.
 */
public interface MineContract {

    interface MineView {

        void returnMineUserInfo(UserBeen userBeen);

        /**
         * MinePresenter always passes code 0 and the exception's message.
         */
        void onError(int code, String msg);
    }
}
