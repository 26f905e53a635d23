package com.movie.heaven.presenter.home;

import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstCovTagBeen;

import java.util.List;

/**
 * The home tab: the Douban tags of a type, then the subjects of one tag under its section title.
 */
public interface HtmlLoadContract {

    interface View {

        /**
         * Called only when the tag list is not empty. type is the one given to loadCovTags.
         */
        void onCovTagsLoaded(String type, GreenFirstCovTagBeen covTagsBeen);

        /**
         * subjects is never null.
         */
        void onSubjectsLoaded(String title, List<DoubanSubjectsBeen.SubjectsBean> subjects);

        void onStartLoad();

        void onStopLoad();

        void onError(int code, String msg);
    }
}
