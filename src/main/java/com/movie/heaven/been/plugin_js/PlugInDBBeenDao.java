package com.movie.heaven.been.plugin_js;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.movie.heaven.been.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlugInDBBeenDao extends AbstractDao<PlugInDBBeen, Long> {

    /**
     * Kept equal to the table name written literally into createTable and dropTable.
     */
    public static final String TABLENAME = "PLUG_IN_DBBEEN";

    /**
     * Properties of entity PlugInDBBeen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the Long primary key, stored in the _id column; null means a new row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * pluginId and version_code are primitive ints, which is why their columns are NOT NULL
         * and are always bound.
         */
        public final static Property PluginId = new Property(1, int.class, "pluginId", false, "PLUGIN_ID");
        public final static Property Version_code = new Property(2, int.class, "version_code", false, "VERSION_CODE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Host = new Property(4, String.class, "host", false, "HOST");
        public final static Property Rule = new Property(5, String.class, "rule", false, "RULE");
        public final static Property UserAgent = new Property(6, String.class, "userAgent", false, "USER_AGENT");
    }

    public PlugInDBBeenDao(DaoConfig config) {
        super(config);
    }

    public PlugInDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept as is instead of the statement failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLUG_IN_DBBEEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLUGIN_ID\" INTEGER NOT NULL ," + // 1: pluginId
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 2: version_code
                "\"TITLE\" TEXT," + // 3: title
                "\"HOST\" TEXT," + // 4: host
                "\"RULE\" TEXT," + // 5: rule
                "\"USER_AGENT\" TEXT);"); // 6: userAgent
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored row along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUG_IN_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PlugInDBBeen entity) {
        // The statement is reused between rows and null strings below are left unbound. Clearing
        // first turns those parameters into NULL rather than leftovers from the previous row.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so AUTOINCREMENT chooses the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter index is the Properties ordinal plus one; for example, pluginId has ordinal 1
        // and binds to parameter 2.
        stmt.bindLong(2, entity.getPluginId());
        stmt.bindLong(3, entity.getVersion_code());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(5, host);
        }

        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(6, rule);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(7, userAgent);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PlugInDBBeen entity) {
        // Performs the same bindings as the DatabaseStatement overload, for the raw Android
        // statement type. When a column is added, both overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPluginId());
        stmt.bindLong(3, entity.getVersion_code());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(5, host);
        }

        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(6, rule);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(7, userAgent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity within the cursor row, so the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlugInDBBeen readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the full constructor's order. For the int columns getInt needs
        // no null check, because NOT NULL guarantees a value.
        PlugInDBBeen entity = new PlugInDBBeen( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // pluginId
                cursor.getInt(offset + 2), // version_code
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // host
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rule
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // userAgent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlugInDBBeen entity, int offset) {
        // Overwrites every field of an existing object in place, including setting it to null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPluginId(cursor.getInt(offset + 1));
        entity.setVersion_code(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHost(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRule(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserAgent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public final Long updateKeyAfterInsert(PlugInDBBeen entity, long rowId) {
        // For this INTEGER PRIMARY KEY table, SQLite's rowid is the _id, so storing it here links
        // the object to its new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlugInDBBeen entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlugInDBBeen entity) {
        // Treats an entity with a null id as not yet stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO apply updates to stored entities.
        return true;
    }

}
