/*
 * Maps PluginCmsCloseBean objects to rows of the PLUGIN_CMS_CLOSE_BEAN SQLite table for greenDAO.
 * createTable and dropTable manage the schema, bindValues copies an entity into a prepared
 * statement, readKey and readEntity rebuild entities from cursor rows, and updateKeyAfterInsert
 * writes the generated row id back. One column order is shared by the Properties ordinals 0 to 2,
 * the CREATE TABLE columns, the 1-based bind indexes and the cursor offsets +0 to +2, so a column
 * added or reordered in one place must be changed in all of them.
 */
package com.movie.heaven.been.plugin_cms;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.movie.heaven.been.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PluginCmsCloseBeanDao extends AbstractDao<PluginCmsCloseBean, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "PLUGIN_CMS_CLOSE_BEAN";

    /**
     * Properties of entity PluginCmsCloseBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position; the true flag marks id as the primary key,
         * stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
    }


    public PluginCmsCloseBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PluginCmsCloseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so
        // calling it again does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE is NOT NULL because it maps a primitive int, while _id and KEY may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PLUGIN_CMS_CLOSE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"KEY\" TEXT);"); // 2: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUGIN_CMS_CLOSE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, PluginCmsCloseBean entity) {
        // The statement is reused, and a null id or key leaves its slot unbound, so without
        // clearing, the previous entity's value would be inserted; after clearing, unbound slots
        // are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays NULL, so AUTOINCREMENT assigns a new row id on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, PluginCmsCloseBean entity) {
        // Same binding as the DatabaseStatement variant, for a raw Android statement; keep both in
        // step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column index of this entity's first column in the row, so with offset 0
        // the key is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PluginCmsCloseBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; type skips the null check because its column is NOT
        // NULL.
        PluginCmsCloseBean entity = new PluginCmsCloseBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // key
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PluginCmsCloseBean entity, int offset) {
        // Fills an existing instance in place instead of creating one, using the same column
        // offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PluginCmsCloseBean entity, long rowId) {
        // Copies the id SQLite assigned back into the entity, e.g. an entity inserted with a null
        // id gets id 5 when the insert returns row 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PluginCmsCloseBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PluginCmsCloseBean entity) {
        // Unlike getKey, this reads entity directly, so entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that rows of this entity may be updated in place.
        return true;
    }
    
}
