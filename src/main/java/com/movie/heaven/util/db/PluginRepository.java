package com.movie.heaven.util.db;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.been.plugin_js.PluginApiListBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.been.plugin_cms.PluginCmsCloseBean;
import com.movie.heaven.been.plugin_cms.PluginCmsCloseBeanDao;
import com.movie.heaven.been.plugin_cms.PluginCmsJsonBean;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBeanDao;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The CMS engines of the three kinds (1 mx, 2 jx, 3 rx) and their switches. An engine that is
 * switched off has a row of its kind and key in the close list (PLUGIN_CMS_CLOSE_BEAN); searches
 * leave it out. The MX engines come from the plugin market: an uninstalled one is also removed
 * from its table until the market stores it again.
 */
public class PluginRepository {

    /**
     * With openOnly only the engines that are not switched off; with markClose each one's isClose
     * tells whether it is switched off.
     */
    public static List<PluginMxBean> getMxPlugins(boolean openOnly, boolean markClose) {
        // With both flags false every engine is returned unchanged. The close list is queried once
        // per engine.
        List<PluginMxBean> list = new ArrayList<>();
        for (PluginMxBean plugin : MyApp.getDaoSession().getPluginMxBeanDao().loadAll()) {
            // Kind 1 is the MX kind in the close list.
            boolean closed = find(1, plugin.getKey()) != null;
            if (markClose) {
                // setClose only marks the loaded object; nothing is written back here.
                plugin.setClose(closed);
            }
            if (!openOnly || !closed) {
                list.add(plugin);
            }
        }
        return list;
    }

    /**
     * Same as getMxPlugins for the JX engines (close-list kind 2).
     */
    public static List<PluginJxBean> getJxPlugins(boolean openOnly, boolean markClose) {
        List<PluginJxBean> list = new ArrayList<>();
        for (PluginJxBean plugin : MyApp.getDaoSession().getPluginJxBeanDao().loadAll()) {
            boolean closed = find(2, plugin.getKey()) != null;
            if (markClose) {
                plugin.setClose(closed);
            }
            if (!openOnly || !closed) {
                list.add(plugin);
            }
        }
        return list;
    }

    /**
     * Same as getMxPlugins for the RX engines (close-list kind 3).
     */
    public static List<PluginRxBean> getRxPlugins(boolean openOnly, boolean markClose) {
        List<PluginRxBean> list = new ArrayList<>();
        for (PluginRxBean plugin : MyApp.getDaoSession().getPluginRxBeanDao().loadAll()) {
            boolean closed = find(3, plugin.getKey()) != null;
            if (markClose) {
                plugin.setClose(closed);
            }
            if (!openOnly || !closed) {
                list.add(plugin);
            }
        }
        return list;
    }

    /**
     * The MX engine of this key, or null.
     */
    public static PluginMxBean getPlugin(String key) {
        // limit(1) keeps unique() from failing on a repeated key.
        return MyApp.getDaoSession().getPluginMxBeanDao().queryBuilder()
                .where(PluginMxBeanDao.Properties.Key.eq(key)).limit(1).unique();
    }

    /**
     * Replaces the stored MX engines by the given ones.
     */
    public static void initPlugins(PluginCmsJsonBean json) {
        // A json without list_mx leaves the stored engines as they are. An empty list clears them
        // all.
        if (json.getList_mx() != null) {
            MyApp.getDaoSession().getPluginMxBeanDao().deleteAll();
            // insertInTx writes all rows in one transaction.
            MyApp.getDaoSession().getPluginMxBeanDao().insertInTx(json.getList_mx());
        }
    }

    /**
     * Stores the given MX engines over the stored ones of the same key, and adds the others.
     */
    public static void refreshPlugins(PluginCmsJsonBean json) {
        if (json.getList_mx() == null) {
            return;
        }
        // Engines that are stored but not in the json stay. Their close-list rows are untouched.
        for (PluginMxBean plugin : json.getList_mx()) {
            PluginMxBean stored = getPlugin(plugin.getKey());
            // The stored row's id makes insertOrReplace overwrite that row. A null id adds a new
            // one.
            plugin.setId(stored == null ? null : stored.getId());
            MyApp.getDaoSession().getPluginMxBeanDao().insertOrReplace(plugin);
        }
    }

    /**
     * Loads the server config again (the content filters come with it).
     */
    public void loadConfig() {
        new AppConfigManager().load();
    }

    /**
     * The JS plugin store: replaces the stored JS plugins by the app API's list, each with the
     * text of its rule file (file_path) and its user agent (extend_2). A row without a rule file,
     * or whose rule file cannot be fetched, is left out.
     */
    public void initPlugins() {
        ApiClient.getInstance().getJsPluginList().subscribe(new HttpObserver<List<PluginApiListBeen>>(null) {
            @Override
            public void onNext(List<PluginApiListBeen> list) {
                // The table is emptied before any rule file is fetched. A plugin whose file fails
                // or is missing is therefore gone, not kept in its old form.
                PluginDao.deleteAll();
                // final, because the inner observer reads the row after this loop may have moved
                // on.
                for (final PluginApiListBeen row : list) {
                    if (StringUtil.isEmpty(row.getFile_path())) {
                        continue;
                    }
                    // Each rule file is fetched on its own. Its plugin is stored only when that
                    // answer comes back.
                    ApiClient.getInstance().getHtml(row.getFile_path()).subscribe(new HttpObserver<String>(null) {
                        @Override
                        public void onNext(String rule) {
                            PluginDao.save(new PlugInDBBeen(row.getId(), row.getVersion_code(), row.getTitle(),
                                    row.getHost(), rule, row.getExtend_2()));
                        }
                    });
                }
            }
        });
    }

    /**
     * The close list's row of this engine, or null when the engine is on.
     */
    public static PluginCmsCloseBean find(int type, String key) {
        // limit(1) keeps unique() from failing if a kind and key were closed twice.
        return MyApp.getDaoSession().getPluginCmsCloseBeanDao().queryBuilder()
                .where(PluginCmsCloseBeanDao.Properties.Type.eq(type), PluginCmsCloseBeanDao.Properties.Key.eq(key))
                .limit(1).unique();
    }

    public static void openPlugin(int type, String key) {
        // Switching on means deleting the close row. An engine that is already on is left alone.
        PluginCmsCloseBean close = find(type, key);
        if (close != null) {
            MyApp.getDaoSession().getPluginCmsCloseBeanDao().delete(close);
        }
    }

    public static void closePlugin(int type, String key) {
        // Checked first, so this path never adds a second row for one kind and key.
        if (find(type, key) == null) {
            // A null id lets the database assign one.
            MyApp.getDaoSession().getPluginCmsCloseBeanDao().insert(new PluginCmsCloseBean(null, type, key));
        }
    }

    /**
     * A market engine is on again; the market stores its descriptor with its next list.
     */
    public static void install(int type, String key) {
        // Only the switch changes here. The descriptor itself comes back through refreshPlugins or
        // initPlugins.
        openPlugin(type, key);
    }

    /**
     * A market engine goes off and, for MX, out of the engine table, so that neither the search nor
     * the engine switches offer it until the market installs it again.
     */
    public static void uninstall(int type, String key) {
        // Closed first, so the engine stays off even for kinds 2 and 3, which only get the close
        // row.
        closePlugin(type, key);
        // Only kind 1 has a row to remove here.
        PluginMxBean plugin = type == 1 ? getPlugin(key) : null;
        if (plugin != null) {
            MyApp.getDaoSession().getPluginMxBeanDao().delete(plugin);
        }
    }

    /**
     * Switches every engine on.
     */
    public static void enableAll() {
        // Being off means having a close row, so emptying the list switches everything on.
        MyApp.getDaoSession().getPluginCmsCloseBeanDao().deleteAll();
    }

    /**
     * The close list: the engines that are switched off.
     */
    public static List<PluginCmsCloseBean> getStatusList() {
        return MyApp.getDaoSession().getPluginCmsCloseBeanDao().loadAll();
    }
}
