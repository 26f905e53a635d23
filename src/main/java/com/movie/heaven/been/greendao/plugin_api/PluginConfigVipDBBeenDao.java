package com.movie.heaven.been.greendao.plugin_api;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.movie.heaven.been.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping PluginConfigVipDBBeen to table PLUGIN_CONFIG_VIP_DBBEEN with a Long primary key held
 * in column _id.
 */
public class PluginConfigVipDBBeenDao extends AbstractDao<PluginConfigVipDBBeen, Long> {

    public static final String TABLENAME = "PLUGIN_CONFIG_VIP_DBBEEN";

    /**
     * Properties of entity PluginConfigVipDBBeen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 are the cursor offsets that readKey and readEntity add to offset;
         * the bind indexes in bindValues are one higher, 1 to 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DoubanId = new Property(1, String.class, "doubanId", false, "DOUBAN_ID");
        public final static Property ApiUrl = new Property(2, String.class, "apiUrl", false, "API_URL");
        public final static Property IsClose = new Property(3, boolean.class, "isClose", false, "IS_CLOSE");
    }

    public PluginConfigVipDBBeenDao(DaoConfig config) {
        super(config);
    }

    public PluginConfigVipDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without ifNotExists the statement fails when the table already exists. AUTOINCREMENT
        // keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PLUGIN_CONFIG_VIP_DBBEEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOUBAN_ID\" TEXT," + // 1: doubanId
                "\"API_URL\" TEXT," + // 2: apiUrl
                "\"IS_CLOSE\" INTEGER NOT NULL );"); // 3: isClose
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUGIN_CONFIG_VIP_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PluginConfigVipDBBeen entity) {
        // Clearing first makes a null field go in as NULL instead of a value left over from the
        // entity bound before.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns the next key itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String doubanId = entity.getDoubanId();
        if (doubanId != null) {
            stmt.bindString(2, doubanId);
        }

        String apiUrl = entity.getApiUrl();
        if (apiUrl != null) {
            stmt.bindString(3, apiUrl);
        }
        // IS_CLOSE is NOT NULL, so it is always bound, as 1 or 0.
        stmt.bindLong(4, entity.getIsClose() ? 1L : 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload; a change to one must be made to both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PluginConfigVipDBBeen entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String doubanId = entity.getDoubanId();
        if (doubanId != null) {
            stmt.bindString(2, doubanId);
        }

        String apiUrl = entity.getApiUrl();
        if (apiUrl != null) {
            stmt.bindString(3, apiUrl);
        }
        stmt.bindLong(4, entity.getIsClose() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PluginConfigVipDBBeen readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order, which is the column order of Properties.
        // offset moves all four columns at once.
        PluginConfigVipDBBeen entity = new PluginConfigVipDBBeen( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // doubanId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // apiUrl
                cursor.getShort(offset + 3) != 0 // isClose
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PluginConfigVipDBBeen entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDoubanId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApiUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any non-zero IS_CLOSE reads as true.
        entity.setIsClose(cursor.getShort(offset + 3) != 0);
    }

    @Override
    public final Long updateKeyAfterInsert(PluginConfigVipDBBeen entity, long rowId) {
        // Gives the entity the row id that SQLite assigned, so later updates and deletes find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PluginConfigVipDBBeen entity) {
        // A null entity has no key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PluginConfigVipDBBeen entity) {
        // The entity must not be null here. Only entities that have not been inserted, whose id is
        // null, give false.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Rows can be updated in place by id.
        return true;
    }

}
