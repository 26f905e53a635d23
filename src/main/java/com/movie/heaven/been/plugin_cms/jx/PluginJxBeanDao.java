/*
 * Maps PluginJxBean objects to rows of the PLUGIN_JX_BEAN SQLite table and back for greenDAO. The
 * column order in createTable, the Properties ordinals, the statement slots in both bindValues
 * methods (ordinal plus one) and the cursor columns in both readEntity methods (offset plus
 * ordinal) all describe one layout, so these places must change together. Three converter fields
 * turn the two selector objects and the sniff-rule list into TEXT on write and back into objects
 * on read. After an insert, greenDAO passes the new row id to updateKeyAfterInsert, which stores
 * it on the entity as its id.
 */
package com.movie.heaven.been.plugin_cms.jx;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.movie.heaven.been.greendao.DaoSession;
import com.movie.heaven.been.greendao.converter.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the _id column; a null key marks an entity that has not been inserted yet.
 */
public class PluginJxBeanDao extends AbstractDao<PluginJxBean, Long> {

    /**
     * createTable and dropTable repeat this quoted name literally instead of using the constant,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "PLUGIN_JX_BEAN";

    /**
     * Properties of entity PluginJxBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: a cursor reads it at offset plus this number
         * and a statement binds it at this number plus one. Only Id is flagged as the primary key,
         * and it maps to "_id".
         */
        public final static Property Id       = new Property(0, Long.class,    "id",true,"_id");
        /**
         * The boolean and int properties are NOT NULL columns and are always bound; every String
         * or object property is a nullable TEXT column.
         */
        public final static Property IsClose  = new Property(1, boolean.class, "isClose",false,"IS_CLOSE");
        public final static Property Name     = new Property(2, String.class,  "name",false,"NAME");
        public final static Property Key      = new Property(3, String.class,  "key",false,"KEY");
        public final static Property Score    = new Property(4, int.class,     "score",false,"SCORE");
        public final static Property Version  = new Property(5, String.class,  "version",false,"VERSION");
        public final static Property Charset  = new Property(6, String.class,  "charset",false,"CHARSET");
        /**
         * SearchSelector, DetailSelector and SniffRules are declared as String columns but hold
         * values turned into text by the converters below.
         */
        public final static Property SearchSelector = new Property(7, String.class,  "searchSelector",false,"SEARCH_SELECTOR");
        public final static Property DetailSelector = new Property(8, String.class, "detailSelector", false, "DETAIL_SELECTOR");
        public final static Property NeedJump       = new Property(9, boolean.class, "needJump", false, "NEED_JUMP");
        public final static Property JumpUrl        = new Property(10, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property UserAgent      = new Property(11, String.class, "userAgent", false, "USER_AGENT");
        public final static Property SniffRules     = new Property(12, String.class, "sniffRules", false, "SNIFF_RULES");
    }

    /**
     * Each DAO instance holds one of each converter, used by both bindValues and both readEntity
     * methods; any replacement must read back what it writes, because stored text is parsed again
     * on every load.
     */
    private final PluginJx_SearchSelector_Converter searchSelectorConverter = new PluginJx_SearchSelector_Converter();
    private final PluginJx_DetailSelector_Converter detailSelectorConverter = new PluginJx_DetailSelector_Converter();
    private final StringConverter sniffRulesConverter = new StringConverter();


    public PluginJxBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PluginJxBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it is the SQLite rowid, and AUTOINCREMENT keeps the ids
        // of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"PLUGIN_JX_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_CLOSE\" INTEGER NOT NULL ," + // 1: isClose
                "\"NAME\" TEXT," + // 2: name
                "\"KEY\" TEXT," + // 3: key
                "\"SCORE\" INTEGER NOT NULL ," + // 4: score
                "\"VERSION\" TEXT," + // 5: version
                "\"CHARSET\" TEXT," + // 6: charset
                "\"SEARCH_SELECTOR\" TEXT," + // 7: searchSelector
                "\"DETAIL_SELECTOR\" TEXT," + // 8: detailSelector
                "\"NEED_JUMP\" INTEGER NOT NULL ," + // 9: needJump
                "\"JUMP_URL\" TEXT," + // 10: jumpUrl
                "\"USER_AGENT\" TEXT," + // 11: userAgent
                "\"SNIFF_RULES\" TEXT);"); // 12: sniffRules
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUGIN_JX_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binding for greenDAO's Database wrapper; the slot layout must stay identical to the
     * SQLiteStatement overload below.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, PluginJxBean entity) {
        // Statements are reused across entities, so clearing first makes every slot skipped below
        // for a null field bind SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true is stored as 1 and false as 0, matching the nonzero test used when reading.
        stmt.bindLong(2, entity.getIsClose() ? 1L: 0L);
 
        String heaven_name = entity.getName();
        if (heaven_name != null) {
            stmt.bindString(3, heaven_name);
        }
     
        String heaven_key = entity.getKey();
        if (heaven_key != null) {
            stmt.bindString(4, heaven_key);
        }
        stmt.bindLong(5, entity.getScore());
     
        String heaven_version = entity.getVersion();
        if (heaven_version != null) {
            stmt.bindString(6, heaven_version);
        }
     
        String heaven_charset = entity.getCharset();
        if (heaven_charset != null) {
            stmt.bindString(7, heaven_charset);
        }
 
        // Example: SearchSelector has ordinal 7, so it is bound to slot 8 and read back from
        // cursor column offset + 7.
        PluginJxBean.SearchSelectorBean search_selector = entity.getSearchSelector();
        if (search_selector != null) {
            stmt.bindString(8, searchSelectorConverter.convertToDatabaseValue(search_selector));
        }
 
        PluginJxBean.DetailSelectorBean mDetailSelectorBean = entity.getDetailSelector();
        if (mDetailSelectorBean != null) {
            stmt.bindString(9, detailSelectorConverter.convertToDatabaseValue(mDetailSelectorBean));
        }

        stmt.bindLong(10, entity.getNeedJump() ? 1L: 0L);
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(11,jumpUrl);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(12,userAgent);
        }
        // A null list leaves the column NULL; an empty list still goes through the converter
        // rather than being stored as NULL.
        List<String> sniffRules = entity.getSniffRules();
        if (sniffRules!=null) {
            stmt.bindString(13,sniffRulesConverter.convertToDatabaseValue(sniffRules));
        }

    }

    /**
     * Same mapping for a raw Android SQLiteStatement; any change to one overload must be copied to
     * the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PluginJxBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsClose() ? 1L: 0L);
 
        String heaven_name = entity.getName();
        if (heaven_name != null) {
            stmt.bindString(3, heaven_name);
        }
     
        String heaven_key = entity.getKey();
        if (heaven_key != null) {
            stmt.bindString(4, heaven_key);
        }
        stmt.bindLong(5, entity.getScore());
     
        String heaven_version = entity.getVersion();
        if (heaven_version != null) {
            stmt.bindString(6, heaven_version);
        }
     
        String heaven_charset = entity.getCharset();
        if (heaven_charset != null) {
            stmt.bindString(7, heaven_charset);
        }
 
        PluginJxBean.SearchSelectorBean search_selector = entity.getSearchSelector();
        if (search_selector != null) {
            stmt.bindString(8, searchSelectorConverter.convertToDatabaseValue(search_selector));
        }
 
        PluginJxBean.DetailSelectorBean mDetailSelectorBean = entity.getDetailSelector();
        if (mDetailSelectorBean != null) {
            stmt.bindString(9, detailSelectorConverter.convertToDatabaseValue(mDetailSelectorBean));
        }

        stmt.bindLong(10, entity.getNeedJump() ? 1L: 0L);
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(11,jumpUrl);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(12,userAgent);
        }

        List<String> sniffRules = entity.getSniffRules();
        if (sniffRules!=null) {
            stmt.bindString(13,sniffRulesConverter.convertToDatabaseValue(sniffRules));
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column; the isNull check keeps a NULL id as null instead of turning it
        // into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public PluginJxBean readEntity(Cursor cursor, int offset) {
        // Arguments follow property ordinal order, and offset shifts every column: with offset 5,
        // name is read from column 7.
        PluginJxBean entity = new PluginJxBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isClose
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // key
            cursor.getInt(offset + 4), // score
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // charset
            cursor.isNull(offset + 7) ? null : searchSelectorConverter.convertToEntityProperty(cursor.getString(offset + 7)), // searchSelector
            cursor.isNull(offset + 8) ? null : detailSelectorConverter.convertToEntityProperty(cursor.getString(offset + 8)), // DetailSelector
            cursor.getShort(offset + 9) != 0, // NeedJump
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),// JumpUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),// UserAgent
            cursor.isNull(offset + 12) ? null : sniffRulesConverter.convertToEntityProperty(cursor.getString(offset + 12)) // SniffRules
           
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PluginJxBean entity, int offset) {
        // Refills an existing instance in place with the same column rules as the constructor path
        // above; every field is overwritten, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsClose(cursor.getShort(offset + 1) != 0);
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScore(cursor.getInt(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCharset(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSearchSelector(cursor.isNull(offset + 7) ? null : searchSelectorConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setDetailSelector(cursor.isNull(offset + 8) ? null : detailSelectorConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        // Same result as the != 0 test used for isClose.
        entity.setNeedJump(cursor.getShort(offset + 9) == 0? false : true);
        entity.setJumpUrl(cursor.isNull(offset + 10)?null:cursor.getString(offset + 10));//跳转链接
        entity.setUserAgent(cursor.isNull(offset + 11)?null:cursor.getString(offset + 11));//user-Agent
        entity.setSniffRules(cursor.isNull(offset + 12)?null:sniffRulesConverter.convertToEntityProperty(cursor.getString(offset + 12)));//嗅探规则
    }
    
    @Override
    public final Long updateKeyAfterInsert(PluginJxBean entity, long rowId) {
        // rowId equals the _id value because _id is the rowid alias; once it is set, hasKey
        // reports the entity as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PluginJxBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PluginJxBean entity) {
        // Unlike getKey there is no null check here, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
}
