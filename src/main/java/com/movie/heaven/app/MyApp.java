package com.movie.heaven.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.cylavex.xwebview.sniffer.SnifferAidlUtil;
import com.movie.heaven.been.greendao.DaoMaster;
import com.movie.heaven.been.greendao.DaoSession;
import com.movie.heaven.util.ActivityStateUtil;
import com.movie.heaven.util.StringUtil;

/**
 * The application: keeps the context for the static helpers and opens the database.
 */
public class MyApp extends Application {

    /**
     * The login token is kept in this preference file under KEY_TOKEN; an empty token means
     * logged out.
     */
    public static final String PREFS_USER = "user";
    public static final String KEY_TOKEN = "token";

    private static MyApp context;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getContext and the other static helpers already work for
        // the code below.
        context = this;
        // On a schema version change, DevOpenHelper drops and recreates every table.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "movie_heaven.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        SnifferAidlUtil.init(this);
        registerActivityLifecycleCallbacks(ActivityStateUtil.getInstance());
    }

    public static Context getContext() {
        return context;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static boolean isLogin() {
        // A missing token reads as null, which StringUtil.isEmpty treats like an empty one,
        // meaning logged out.
        return !StringUtil.isEmpty(context.getSharedPreferences(PREFS_USER, MODE_PRIVATE).getString(KEY_TOKEN, null));
    }

    /**
     * True when the app is built debuggable.
     */
    public static boolean getIsDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
