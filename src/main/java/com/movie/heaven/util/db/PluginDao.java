package com.movie.heaven.util.db;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.been.plugin_js.PlugInDBBeenDao;

import java.util.List;

/**
 * The JS plugins (PLUG_IN_DBBEEN).
 */
public class PluginDao {

    private static PlugInDBBeenDao dao() {
        return MyApp.getDaoSession().getPlugInDBBeenDao();
    }

    /**
     * The plugin whose host is the given one, or null.
     */
    public static PlugInDBBeen findByHost(String host) {
        // limit(1) keeps unique() from failing when two plugins share a host. Which of them comes
        // back is then not fixed.
        return dao().queryBuilder().where(PlugInDBBeenDao.Properties.Host.eq(host)).limit(1).unique();
    }

    /**
     * Every stored plugin, in the order they were stored.
     */
    public static List<PlugInDBBeen> getAll() {
        return dao().loadAll();
    }

    /**
     * Inserts only. Storing the same plugins again needs deleteAll first, as
     * PluginRepository.initPlugins does.
     */
    public static void save(PlugInDBBeen plugin) {
        dao().insert(plugin);
    }

    public static void deleteAll() {
        dao().deleteAll();
    }
}
