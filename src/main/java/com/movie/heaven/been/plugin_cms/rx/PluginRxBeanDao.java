/*
 * Maps PluginRxBean objects to rows of the PLUGIN_RX_BEAN SQLite table for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates, loads and caches entities. Writing goes
 * through bindValues, which puts each field into a statement parameter. Reading goes through
 * readEntity, which pulls the same fields back from a cursor starting at a column offset. The two
 * nested selector objects live in TEXT columns and are turned into strings and back by the two
 * converter fields, so both directions depend on those converters agreeing. Column order must stay
 * identical in Properties, createTable, bindValues and readEntity, because each addresses columns
 * by position.
 */
package com.movie.heaven.been.plugin_cms.rx;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.movie.heaven.been.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PluginRxBeanDao extends AbstractDao<PluginRxBean, Long> {

    /**
     * Kept equal to the table name written literally into createTable and dropTable, so a rename
     * must touch all three.
     */
    public static final String TABLENAME = "PLUGIN_RX_BEAN";

    /**
     * Properties of entity PluginRxBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Its boxed Long type lets an unsaved entity carry null so
         * that SQLite assigns the id. Each ordinal here is also the cursor offset that readEntity
         * adds to its base offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared boolean but stored as INTEGER 0 or 1; bindValues writes the number and
         * readEntity converts it back.
         */
        public final static Property IsClose = new Property(1, boolean.class, "isClose", false, "IS_CLOSE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Key = new Property(3, String.class, "key", false, "KEY");
        public final static Property Score = new Property(4, int.class, "score", false, "SCORE");
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        public final static Property Charset = new Property(6, String.class, "charset", false, "CHARSET");
        public final static Property NeedJump = new Property(7, boolean.class, "needJump", false, "NEED_JUMP");
        /**
         * These columns hold the converters' string output rather than separate tables, so a query
         * on them compares the whole serialized text.
         */
        public final static Property SearchSelector = new Property(8, String.class, "searchSelector", false, "SEARCH_SELECTOR");
        public final static Property DetailSelector = new Property(9, String.class, "detailSelector", false, "DETAIL_SELECTOR");
    }

    /**
     * One converter instance per DAO, reused for every row by both bindValues overloads and both
     * readEntity methods.
     */
    private final PluginRx_SearchSelector_Converter searchSelectorConverter = new PluginRx_SearchSelector_Converter();
    private final PluginRx_DetailSelector_Converter detailSelectorConverter = new PluginRx_DetailSelector_Converter();

    public PluginRxBeanDao(DaoConfig config) {
        super(config);
    }

    public PluginRxBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primitive fields isClose, score and needJump get NOT NULL because the entity can
        // never hold null for them. The reference fields stay nullable, matching the null checks
        // in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"PLUGIN_RX_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_CLOSE\" INTEGER NOT NULL ," + // 1: isClose
                "\"NAME\" TEXT," + // 2: name
                "\"KEY\" TEXT," + // 3: key
                "\"SCORE\" INTEGER NOT NULL ," + // 4: score
                "\"VERSION\" TEXT," + // 5: version
                "\"CHARSET\" TEXT," + // 6: charset
                "\"NEED_JUMP\" INTEGER NOT NULL ," + // 7: needJump
                "\"SEARCH_SELECTOR\" TEXT," + // 8: searchSelector
                "\"DETAIL_SELECTOR\" TEXT);"); // 9: detailSelector
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUGIN_RX_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PluginRxBean entity) {
        // The statement is reused from row to row, and a null field below is simply left unbound.
        // Clearing first makes that parameter NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT column picks the next rowid,
        // which updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters are 1-based, one more than the Properties ordinal; true binds 1 and
        // false binds 0.
        stmt.bindLong(2, entity.getIsClose() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
        stmt.bindLong(5, entity.getScore());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }

        String charset = entity.getCharset();
        if (charset != null) {
            stmt.bindString(7, charset);
        }
        stmt.bindLong(8, entity.getNeedJump() ? 1L : 0L);

        // The nested object is stored as the converter's string; a null selector leaves column 9
        // NULL.
        PluginRxBean.SearchSelectorBean searchSelector = entity.getSearchSelector();
        if (searchSelector != null) {
            stmt.bindString(9, searchSelectorConverter.convertToDatabaseValue(searchSelector));
        }

        PluginRxBean.DetailSelectorBean detailSelector = entity.getDetailSelector();
        if (detailSelector != null) {
            stmt.bindString(10, detailSelectorConverter.convertToDatabaseValue(detailSelector));
        }
    }

    /**
     * Performs the same bindings as the DatabaseStatement overload, but for the raw Android
     * statement type. When a column is added, both overloads must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PluginRxBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsClose() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
        stmt.bindLong(5, entity.getScore());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }

        String charset = entity.getCharset();
        if (charset != null) {
            stmt.bindString(7, charset);
        }
        stmt.bindLong(8, entity.getNeedJump() ? 1L : 0L);

        PluginRxBean.SearchSelectorBean searchSelector = entity.getSearchSelector();
        if (searchSelector != null) {
            stmt.bindString(9, searchSelectorConverter.convertToDatabaseValue(searchSelector));
        }

        PluginRxBean.DetailSelectorBean detailSelector = entity.getDetailSelector();
        if (detailSelector != null) {
            stmt.bindString(10, detailSelectorConverter.convertToDatabaseValue(detailSelector));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index where this entity's columns begin in the cursor row, so a row
        // holding several entities' columns can be read at different offsets.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PluginRxBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which is also the column order.
        // getShort(...) != 0 turns a stored 1 back into true and 0 into false. NULL selector
        // columns skip the converter and give a null selector.
        PluginRxBean entity = new PluginRxBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getShort(offset + 1) != 0, // isClose
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // key
                cursor.getInt(offset + 4), // score
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // charset
                cursor.getShort(offset + 7) != 0, // needJump
                cursor.isNull(offset + 8) ? null : searchSelectorConverter.convertToEntityProperty(cursor.getString(offset + 8)), // searchSelector
                cursor.isNull(offset + 9) ? null : detailSelectorConverter.convertToEntityProperty(cursor.getString(offset + 9)) // detailSelector
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PluginRxBean entity, int offset) {
        // Refills an existing object in place, field by field, using the same null, boolean and
        // converter rules as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsClose(cursor.getShort(offset + 1) != 0);
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScore(cursor.getInt(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCharset(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNeedJump(cursor.getShort(offset + 7) != 0);
        entity.setSearchSelector(cursor.isNull(offset + 8) ? null : searchSelectorConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setDetailSelector(cursor.isNull(offset + 9) ? null : detailSelectorConverter.convertToEntityProperty(cursor.getString(offset + 9)));
    }

    @Override
    public final Long updateKeyAfterInsert(PluginRxBean entity, long rowId) {
        // rowId is the SQLite rowid of the new row, and for an INTEGER PRIMARY KEY column that is
        // the _id value itself, so the entity's id now matches its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PluginRxBean entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PluginRxBean entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes to an existing entity back with an update.
        return true;
    }

}
