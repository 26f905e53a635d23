package com.movie.heaven.util.db;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.greendao.SnifferHistoryDBBeen;
import com.movie.heaven.been.greendao.SnifferHistoryDBBeenDao;

/**
 * Watch history of the sniffer-API detail: one row per Douban subject.
 */
public class SnifferHistoryDao {

    private static SnifferHistoryDBBeenDao dao() {
        return MyApp.getDaoSession().getSnifferHistoryDBBeenDao();
    }

    public static SnifferHistoryDBBeen findByDoubanId(String doubanId) {
        // limit(1) lets a repeated Douban id give one row rather than an error from unique(). Null
        // when none.
        return dao().queryBuilder().where(SnifferHistoryDBBeenDao.Properties.DoubanId.eq(doubanId)).limit(1).unique();
    }

    /**
     * Updates the row when it has an id, else inserts it.
     */
    public static void save(SnifferHistoryDBBeen been) {
        // A been loaded by findByDoubanId keeps its id, so saving it updates that row.
        dao().save(been);
    }
}
