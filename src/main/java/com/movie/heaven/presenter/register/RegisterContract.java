package com.movie.heaven.presenter.register;

/**
 * The register screen: a request starts and stops, then the account is open or the server's
 * refusal (code 400) or a network failure (code 0) comes back.
 */
public interface RegisterContract {

    interface RegisterView {

        void onStartLoad();

        void onStopLoad();

        void registerSuccess();

        /**
         * errorCode is the ApiException's code, and 0 for any other failure.
         */
        void onError(int errorCode, String msg);
    }
}
