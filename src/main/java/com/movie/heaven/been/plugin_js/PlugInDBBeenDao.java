package com.movie.heaven.been.plugin_js;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.movie.heaven.been.greendao.DaoSession;

import o.d.b.a_2;
import o.d.b.i_2;
import o.d.b.m.c_2;

/**
 * DAO mapping PlugInDBBeen to table PLUG_IN_DBBEEN with a Long primary key held in column _id.
 */
public class PlugInDBBeenDao extends a_2<PlugInDBBeen, Long> {

    public static final String TABLENAME = "PLUG_IN_DBBEEN";

    /**
     * Properties of entity PlugInDBBeen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column position in createTable and the cursor offset in
         * readEntity; all three must change together.
         */
        public final static i_2 Id = new i_2(0, Long.class, "id", true, "_id");
        public final static i_2 PluginId = new i_2(1, int.class, "pluginId", false, "PLUGIN_ID");
        public final static i_2 Version_code = new i_2(2, int.class, "version_code", false, "VERSION_CODE");
        public final static i_2 Title = new i_2(3, String.class, "title", false, "TITLE");
        public final static i_2 Host = new i_2(4, String.class, "host", false, "HOST");
        public final static i_2 Rule = new i_2(5, String.class, "rule", false, "RULE");
        public final static i_2 UserAgent = new i_2(6, String.class, "userAgent", false, "USER_AGENT");
    }

    public PlugInDBBeenDao(o.d.b.o.a_2 config) {
        super(config);
    }

    public PlugInDBBeenDao(o.d.b.o.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(o.d.b.m.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // pluginId and version_code are int fields, so their columns are NOT NULL; the text
        // columns allow NULL for null strings.
        db.b("CREATE TABLE " + constraint + "\"PLUG_IN_DBBEEN\" (" + //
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
    public static void dropTable(o.d.b.m.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUG_IN_DBBEEN\"";
        db.b(sql);
    }

    @Override
    public final void bindValues(c_2 stmt, PlugInDBBeen entity) {
        // Clearing first is needed because null strings are skipped; without it a reused statement
        // would keep the previous row's values.
        stmt.i();

        Long id = entity.getId();
        if (id != null) {
            // Bind index is the ordinal plus one. A null id leaves _id unbound, so SQLite assigns
            // the next row id.
            stmt.f(1, id);
        }
        // Ints are always bound, so these columns are never NULL.
        stmt.f(2, entity.getPluginId());
        stmt.f(3, entity.getVersion_code());

        String title = entity.getTitle();
        if (title != null) {
            stmt.e(4, title);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.e(5, host);
        }

        String rule = entity.getRule();
        if (rule != null) {
            stmt.e(6, rule);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.e(7, userAgent);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PlugInDBBeen entity) {
        // Same order and null handling as the other bindValues overload; keep them matching.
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
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlugInDBBeen readEntity(Cursor cursor, int offset) {
        // Reads columns from offset in property order; a NULL text column becomes a null field.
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
        // Fills an existing entity from the row, using the same offsets as the constructor path
        // above.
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
        // Copies the row id assigned on insert into the entity so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlugInDBBeen entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlugInDBBeen entity) {
        // The entity must not be null; a null id means it has not been inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
