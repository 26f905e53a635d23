/*
 * Maps PluginMxBean to the PLUGIN_MX_BEAN SQLite table through greenDAO's AbstractDao, keyed by a
 * Long row id. createTable and dropTable manage the schema, bindValues writes an entity into a
 * prepared statement, and the two readEntity overloads rebuild or refill an entity from a cursor
 * row. Column order is shared by the Properties ordinals, the CREATE TABLE text, the 1-based bind
 * indices and the 0-based cursor offsets, so all four must change together. The flags list is
 * converted to and from text by a converter held per DAO instance.
 */
package com.movie.heaven.been.plugin_cms.mx;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.movie.heaven.been.greendao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PluginMxBeanDao extends AbstractDao<PluginMxBean, Long> {
public static final String TABLENAME = "PLUGIN_MX_BEAN";
/**
 * A single converter instance serves both the binding path and the reading path for flags.
 */
private final PluginMx_Flags_Converter flagsConverter = new PluginMx_Flags_Converter();
/**
 * Each ordinal gives the column's position; Id at ordinal 0 is the primary key and is stored in
 * "_id".
 */
public static class Properties {
public final static Property Id;
public final static Property IsClose = new Property(1, boolean.class, "isClose", false, "IS_CLOSE");
public final static Property Key = new Property(2, String.class, "key", false, "KEY");
public final static Property Name = new Property(3, String.class, "name", false, "NAME");
public final static Property SearchUrl = new Property(4, String.class, "searchUrl", false, "SEARCH_URL");
public final static Property DetailUrl = new Property(5, String.class, "detailUrl", false, "DETAIL_URL");
public final static Property Flags = new Property(6, String.class, "flags", false, "FLAGS");
    static {
        Id = new Property(0, Long.class, "id", true, "_id");

    }

};

public PluginMxBeanDao(DaoConfig config) {
        super(config);
    }
    
public PluginMxBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PLUGIN_MX_BEAN",
        // so running it on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_CLOSE is NOT NULL because the boolean is always bound as 0 or 1, while the text
        // columns accept NULL. "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it
        // when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"PLUGIN_MX_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_CLOSE\" INTEGER NOT NULL ," + // 1: isClose
                "\"KEY\" TEXT," + // 2: key
                "\"NAME\" TEXT," + // 3: name
                "\"SEARCH_URL\" TEXT," + // 4: searchUrl
                "\"DETAIL_URL\" TEXT," + // 5: detailUrl
                "\"FLAGS\" TEXT);"); // 6: flags
    }
    
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUGIN_MX_BEAN\"";
        db.execSQL(sql);
    }

    @Override
public final void bindValues(DatabaseStatement stmt, PluginMxBean entity) {
// The statement is reused, so clearing comes first. A field that is null now leaves its slot
// unbound, which SQLite reads as NULL, instead of keeping the previous entity's value.
stmt.clearBindings();
 
Long id = entity.getId();
if (id != null) {
// A null id leaves slot 1 empty, so SQLite generates the key on insert.
stmt.bindLong(1, id);
}
// true is stored as 1 and false as 0.
stmt.bindLong(2, entity.getIsClose() ? 1L: 0L);
 
String key = entity.getKey();
if (key != null) {
stmt.bindString(3, key);
}
 
String name = entity.getName();
if (name != null) {
stmt.bindString(4, name);
}
 
String searchUrl = entity.getSearchUrl();
if (searchUrl != null) {
stmt.bindString(5, searchUrl);
}
 
String detailUrl = entity.getDetailUrl();
if (detailUrl != null) {
stmt.bindString(6, detailUrl);
}
 
List<PluginMxBean.FlagsBean> flags = entity.getFlags();
if (flags != null) {
// A non-null list is stored as the converter's text, while a null list leaves the column NULL.
stmt.bindString(7, flagsConverter.convertToDatabaseValue(flags));
}
}
    /**
     * Binds the same values as the DatabaseStatement overload above, but for the platform
     * SQLiteStatement. Both overloads must be kept in step.
     */
    @Override
public final void bindValues(SQLiteStatement stmt, PluginMxBean entity) {
stmt.clearBindings();
 
Long id = entity.getId();
if (id != null) {
stmt.bindLong(1, id);
}
stmt.bindLong(2, entity.getIsClose() ? 1L: 0L);
 
String key = entity.getKey();
if (key != null) {
stmt.bindString(3, key);
}
 
String name = entity.getName();
if (name != null) {
stmt.bindString(4, name);
}
 
String searchUrl = entity.getSearchUrl();
if (searchUrl != null) {
stmt.bindString(5, searchUrl);
}
 
String detailUrl = entity.getDetailUrl();
if (detailUrl != null) {
stmt.bindString(6, detailUrl);
}
 
List<PluginMxBean.FlagsBean> flags = entity.getFlags();
if (flags != null) {
stmt.bindString(7, flagsConverter.convertToDatabaseValue(flags));
}
}

    @Override
public Long readKey(Cursor cursor, int offset) {
    // offset is where this entity's columns start in the cursor row; with offset 0, the id is
    // column 0 and flags is column 6.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
}

    @Override
    public PluginMxBean readEntity(Cursor cursor, int offset) {
PluginMxBean entity = new PluginMxBean( //
cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
cursor.getShort(offset + 1) != 0, // isClose
cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // searchUrl
cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // detailUrl
cursor.isNull(offset + 6) ? null : flagsConverter.convertToEntityProperty(cursor.getString(offset + 6)) // flags
);
return entity;
}
     
    @Override
public void readEntity(Cursor cursor, PluginMxBean entity, int offset) {
// Refills an existing instance in place, using the same column order as the constructor-based
// readEntity.
entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
entity.setIsClose(cursor.getShort(offset + 1) != 0);
entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
entity.setSearchUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
entity.setDetailUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
entity.setFlags(cursor.isNull(offset + 6) ? null : flagsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
 }
    
    @Override
public final Long updateKeyAfterInsert(PluginMxBean entity, long rowId) {
// Copies the row id returned by SQLite into the entity, so later updates and deletes target the
// same row.
entity.setId(rowId);
 return rowId;
    }
    
    @Override
public Long getKey(PluginMxBean entity) {
// A null entity yields a null key instead of throwing.
if(entity != null) {
return entity.getId();
} else {
return null;
}
 }
    
    @Override
    public boolean hasKey(PluginMxBean entity) {
        // An entity with a null id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true permits update operations for this entity type.
        return true;
    }
    
}
