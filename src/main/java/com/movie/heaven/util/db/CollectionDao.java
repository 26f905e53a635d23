package com.movie.heaven.util.db;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.been.greendao.CollectionDBBeenDao;

import java.util.List;

/**
 * Favourites: one row per plugin key and video id (CMS details) or per link (JS details).
 */
public class CollectionDao {

    private static CollectionDBBeenDao dao() {
        return MyApp.getDaoSession().getCollectionDBBeenDao();
    }

    public static CollectionDBBeen query(String pluginKey, String videoId) {
        return dao().queryBuilder().where(CollectionDBBeenDao.Properties.PluginKey.eq(pluginKey),
                CollectionDBBeenDao.Properties.VideoId.eq(videoId)).limit(1).unique();
    }

    public static CollectionDBBeen findByLink(String link) {
        return dao().queryBuilder().where(CollectionDBBeenDao.Properties.Link.eq(link)).limit(1).unique();
    }

    public static void insert(CollectionDBBeen been) {
        dao().insert(been);
    }

    public static void delete(String pluginKey, String videoId) {
        dao().queryBuilder().where(CollectionDBBeenDao.Properties.PluginKey.eq(pluginKey),
                CollectionDBBeenDao.Properties.VideoId.eq(videoId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteByLink(String link) {
        dao().queryBuilder().where(CollectionDBBeenDao.Properties.Link.eq(link)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * All rows, newest first.
     */
    public static List<CollectionDBBeen> list() {
        return dao().queryBuilder().orderDesc(CollectionDBBeenDao.Properties.Id).list();
    }
}
