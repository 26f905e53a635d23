package com.movie.heaven.util.db;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.been.greendao.WebHistoryDBBeenDao;

import java.util.List;

/**
 * Web and search history (WebHistoryDBBeen): type 1 a search keyword, 3 a web page, 4 a page
 * opened through a VIP parse. Newest rows first.
 */
public class HistoryManager {

    private static WebHistoryDBBeenDao dao() {
        return MyApp.getDaoSession().getWebHistoryDBBeenDao();
    }

    /**
     * Adds the row as the newest one; an older row of the same keyword (type 1) or url goes.
     */
    public static void insert(WebHistoryDBBeen been) {
        // Keywords are matched by title and other types by url. A row without a url is added with
        // no older row removed.
        if (been.getType() == 1) {
            dao().queryBuilder().where(WebHistoryDBBeenDao.Properties.Type.eq(1),
                    WebHistoryDBBeenDao.Properties.Title.eq(been.getTitle())).buildDelete().executeDeleteWithoutDetachingEntities();
        } else if (been.getUrl() != null) {
            dao().queryBuilder().where(WebHistoryDBBeenDao.Properties.Type.eq(been.getType()),
                    WebHistoryDBBeenDao.Properties.Url.eq(been.getUrl())).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        dao().insert(been);
    }

    public static List<WebHistoryDBBeen> list(int type) {
        // Newest first by id. insert drops a repeated keyword or url and adds it again as a new
        // row, so it moves to the front.
        return dao().queryBuilder().where(WebHistoryDBBeenDao.Properties.Type.eq(type))
                .orderDesc(WebHistoryDBBeenDao.Properties.Id).list();
    }
}
