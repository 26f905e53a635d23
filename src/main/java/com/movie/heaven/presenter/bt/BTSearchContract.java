package com.movie.heaven.presenter.bt;

import com.movie.heaven.been.nav.NavDetailBeen;

import java.util.List;

/**
 * The BT search screen: the list of BT sites to search comes from the app API.
 */
public interface BTSearchContract {

    interface View {

        void returnNavDetail(List<NavDetailBeen> list);

        /**
         * BTSearchPresenter passes -1 and the exception's message here.
         */
        void onError(int code, String msg);
    }
}
