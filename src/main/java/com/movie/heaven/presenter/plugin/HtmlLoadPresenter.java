package com.movie.heaven.presenter.plugin;

import com.movie.heaven.base.mvp.BasePresenter;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.plugin_js.PluginApiListBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.store.AppSettings;

import java.util.List;
import java.util.Map;

/**
 * Loads the plugin market's list and exchanges coins for a plugin through the app API. A failed
 * list falls back to the view's built-in list; a done exchange reloads the user's account. A view
 * that has gone away gets nothing.
 */
public class HtmlLoadPresenter extends BasePresenter<PluginContract.PluginView> {

    /**
     * Status 2: the list shows its loading page until the answer replaces it.
     */
    public void showLoadStatus(int status) {
        // Any status other than 2 is ignored.
        if (status == 2 && getView() != null) {
            getView().showLoading();
        }
    }

    public void getPluginList(Map<String, String> params) {
        ApiClient.getInstance().getPluginList(params).subscribe(new HttpObserver<List<PluginApiListBeen>>(null) {
            @Override
            public void onNext(List<PluginApiListBeen> list) {
                if (getView() != null) {
                    getView().showPlugins(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    // The failure is reported first, then the built-in list replaces the loading
                    // page.
                    getView().onLoadFailed(e.getMessage());
                    getView().showFallbackPlugins();
                }
            }
        });
    }

    /**
     * On success the view gets the plugin's key back.
     */
    public void exchangePlugin(int id, final String key) {
        // The token is read from AppSettings at each call, so a fresh sign-in is picked up.
        ApiClient.getInstance().exchangePlugin(id, AppSettings.getToken()).subscribe(new HttpObserver<Integer>(null) {
            @Override
            public void onNext(Integer coins) {
                if (getView() != null) {
                    // key comes from the caller, not from the answer. The view hears of the
                    // success before the account reloads.
                    getView().onExchangeSuccess(key);
                    // Reloads the account so that the coins shown match the server's.
                    requestUserInfo();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().onExchangeFailed(e.getMessage());
                }
            }
        });
    }

    public void requestUserInfo() {
        // Not overriding onError means a failed reload is only logged and the view keeps the old
        // account.
        ApiClient.getInstance().getUserInfo(AppSettings.getToken()).subscribe(new HttpObserver<UserBeen>(null) {
            @Override
            public void onNext(UserBeen user) {
                if (getView() != null) {
                    getView().returnMineUserInfo(user);
                }
            }
        });
    }
}
