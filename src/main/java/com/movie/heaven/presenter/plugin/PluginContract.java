package com.movie.heaven.presenter.plugin;

import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.plugin_js.PluginApiListBeen;

import java.util.List;

/**
 * The CMS plugin market: the server's plugin list (or the built-in one when it cannot be had),
 * the exchange of coins for a plugin, and the user's fresh account after it.
 */
public interface PluginContract {

    interface PluginView {

        void showPlugins(List<PluginApiListBeen> result);

        void showFallbackPlugins();

        /**
         * Receives the key given to exchangePlugin.
         */
        void onExchangeSuccess(String title);

        void onExchangeFailed(String msg);

        /**
         * Sent after a done exchange. A failed reload sends nothing.
         */
        void returnMineUserInfo(UserBeen model);

        void onLoadFailed(String msg);

        void onEmpty();

        void showLoading();
    }
}
