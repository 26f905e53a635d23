package com.movie.heaven.util.db;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.greendao.plugin_api.PluginConfigVipDBBeen;
import com.movie.heaven.been.greendao.plugin_api.PluginConfigVipDBBeenDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP marks of the sniffer API's lines: a line (doubanId) at an API (apiUrl) whose sources
 * load through the VIP parse.
 */
public class PluginVipConfigDao {

    /**
     * The marks of this line at this API; none for a line or API without an id (a plugin's line).
     */
    public static List<PluginConfigVipDBBeen> query(String doubanId, String apiUrl, boolean isClose) {
        // A fresh empty list, so callers can iterate or add to it without a null check.
        if (doubanId == null || apiUrl == null) {
            return new ArrayList<>();
        }
        // Every matching row comes back, in no set order. Repeated marks of one line and API all
        // appear.
        return MyApp.getDaoSession().getPluginConfigVipDBBeenDao().queryBuilder()
                .where(PluginConfigVipDBBeenDao.Properties.DoubanId.eq(doubanId),
                        PluginConfigVipDBBeenDao.Properties.ApiUrl.eq(apiUrl),
                        PluginConfigVipDBBeenDao.Properties.IsClose.eq(isClose)).list();
    }
}
