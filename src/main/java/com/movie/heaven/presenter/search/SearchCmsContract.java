package com.movie.heaven.presenter.search;

/**
 * The CMS search list: each engine's page comes back with the engine's kind, name and key.
 */
public interface SearchCmsContract {

    interface View {

        void returnHtmlData(String html, int pluginType, String pluginName, String pluginKey);

        void returnHtmlError(String msg, int pluginType, String pluginName, String pluginKey);
    }
}
