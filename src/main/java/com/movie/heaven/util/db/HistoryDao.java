package com.movie.heaven.util.db;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeenDao;

import java.util.List;

/**
 * Watch history (the LIVE history table): one row per plugin key and video id (CMS details) or
 * per link (JS details).
 */
public class HistoryDao {

    /**
     * Each call asks the application's DaoSession, so every query goes through the shared session.
     */
    private static LiveHistoryDBBeenDao dao() {
        return MyApp.getDaoSession().getLiveHistoryDBBeenDao();
    }

    /**
     * The row of this plugin key and video id, or null. limit(1) keeps unique() from failing when
     * the pair was stored twice.
     */
    public static LiveHistoryDBBeen query(String pluginKey, String videoId) {
        return dao().queryBuilder().where(LiveHistoryDBBeenDao.Properties.PluginKey.eq(pluginKey),
                LiveHistoryDBBeenDao.Properties.VideoId.eq(videoId)).limit(1).unique();
    }

    /**
     * The row of this link, or null. A repeated link gives one of its rows.
     */
    public static LiveHistoryDBBeen findByLink(String link) {
        return dao().queryBuilder().where(LiveHistoryDBBeenDao.Properties.Link.eq(link)).limit(1).unique();
    }

    public static void insert(LiveHistoryDBBeen been) {
        dao().insert(been);
    }

    public static void update(LiveHistoryDBBeen been) {
        dao().update(been);
    }

    /**
     * Updates the row when it has an id, else inserts it.
     */
    public static void save(LiveHistoryDBBeen been) {
        dao().save(been);
    }

    /**
     * All rows, newest first.
     */
    public static List<LiveHistoryDBBeen> list() {
        return dao().queryBuilder().orderDesc(LiveHistoryDBBeenDao.Properties.Time).list();
    }
}
