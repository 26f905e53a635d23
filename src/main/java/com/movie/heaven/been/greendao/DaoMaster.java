package com.movie.heaven.been.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.movie.heaven.been.greendao.plugin_api.PluginConfigVipDBBeenDao;
import com.movie.heaven.been.plugin_cms.PluginCmsCloseBeanDao;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBeanDao;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBeanDao;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBeanDao;
import com.movie.heaven.been.plugin_js.PlugInDBBeenDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's database schema: knows every DAO, creates and drops every table, and opens
 * sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes the open helper run onUpgrade. With DevOpenHelper, that deletes all
     * stored data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Every DAO created here must also be dropped in dropAllTables and registered in the
        // constructor, or a schema reset leaves it out.
        PluginMxBeanDao.createTable(db, ifNotExists);
        PluginJxBeanDao.createTable(db, ifNotExists);
        PluginRxBeanDao.createTable(db, ifNotExists);
        PluginCmsCloseBeanDao.createTable(db, ifNotExists);
        PlugInDBBeenDao.createTable(db, ifNotExists);
        LiveHistoryDBBeenDao.createTable(db, ifNotExists);
        CollectionDBBeenDao.createTable(db, ifNotExists);
        WebHistoryDBBeenDao.createTable(db, ifNotExists);
        SnifferHistoryDBBeenDao.createTable(db, ifNotExists);
        PluginConfigVipDBBeenDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PluginMxBeanDao.dropTable(db, ifExists);
        PluginJxBeanDao.dropTable(db, ifExists);
        PluginRxBeanDao.dropTable(db, ifExists);
        PluginCmsCloseBeanDao.dropTable(db, ifExists);
        PlugInDBBeenDao.dropTable(db, ifExists);
        LiveHistoryDBBeenDao.dropTable(db, ifExists);
        CollectionDBBeenDao.dropTable(db, ifExists);
        WebHistoryDBBeenDao.dropTable(db, ifExists);
        SnifferHistoryDBBeenDao.dropTable(db, ifExists);
        PluginConfigVipDBBeenDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap. DaoSession clones each entry, so a DAO missing here
        // makes the session constructor fail with a NullPointerException.
        registerDaoClass(PluginMxBeanDao.class);
        registerDaoClass(PluginJxBeanDao.class);
        registerDaoClass(PluginRxBeanDao.class);
        registerDaoClass(PluginCmsCloseBeanDao.class);
        registerDaoClass(PlugInDBBeenDao.class);
        registerDaoClass(LiveHistoryDBBeenDao.class);
        registerDaoClass(CollectionDBBeenDao.class);
        registerDaoClass(WebHistoryDBBeenDao.class);
        registerDaoClass(SnifferHistoryDBBeenDao.class);
        registerDaoClass(PluginConfigVipDBBeenDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope hands back the same object for the same key while this session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only on an empty database, where no table exists
            // yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All favourites, histories and plugin rows are lost. The tables are then rebuilt
            // empty at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
