package com.movie.heaven.presenter.login;

import com.movie.heaven.been.UserBeen;

/**
 * The login screen: a sign-in request starts and ends, and gives the user or the server's refusal.
 */
public interface LoginContract {

    interface View {

        void loginStart();

        void loginEnd();

        void getUserData(UserBeen user);

        /**
         * state is the API's code for a refusal, and 0 for a network failure.
         */
        void onError(int state, String msg);
    }
}
