package com.movie.heaven.been.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping WebHistoryDBBeen (web and search history) to table WEB_HISTORY_DBBEEN with a Long
 * primary key held in column _id.
 */
public class WebHistoryDBBeenDao extends AbstractDao<WebHistoryDBBeen, Long> {

    public static final String TABLENAME = "WEB_HISTORY_DBBEEN";

    /**
     * Properties of entity WebHistoryDBBeen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset in readEntity and is one less than the bind index.
         * TYPE at ordinal 2 is the only non-null column after _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property UserAgent = new Property(4, String.class, "userAgent", false, "USER_AGENT");
        public final static Property VipApi = new Property(5, String.class, "vipApi", false, "VIP_API");
        public final static Property VipApiTitle = new Property(6, String.class, "vipApiTitle", false, "VIP_API_TITLE");
        public final static Property VipWebTitle = new Property(7, String.class, "vipWebTitle", false, "VIP_WEB_TITLE");
    }

    public WebHistoryDBBeenDao(DaoConfig config) {
        super(config);
    }

    public WebHistoryDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated creation does nothing. With false, creating an existing
        // table throws an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_HISTORY_DBBEEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"URL\" TEXT," + // 3: url
                "\"USER_AGENT\" TEXT," + // 4: userAgent
                "\"VIP_API\" TEXT," + // 5: vipApi
                "\"VIP_API_TITLE\" TEXT," + // 6: vipApiTitle
                "\"VIP_WEB_TITLE\" TEXT);"); // 7: vipWebTitle
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_HISTORY_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WebHistoryDBBeen entity) {
        // The statement may be reused, and null fields are skipped below. Clearing first binds
        // skipped parameters as NULL instead of leftovers from the previous entity.
        stmt.clearBindings();

        // A null id is left unbound, so SQLite assigns the AUTOINCREMENT key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // Always bound, even when type is 0, because the column is NOT NULL.
        stmt.bindLong(3, entity.getType());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(5, userAgent);
        }

        String vipApi = entity.getVipApi();
        if (vipApi != null) {
            stmt.bindString(6, vipApi);
        }

        String vipApiTitle = entity.getVipApiTitle();
        if (vipApiTitle != null) {
            stmt.bindString(7, vipApiTitle);
        }

        String vipWebTitle = entity.getVipWebTitle();
        if (vipWebTitle != null) {
            stmt.bindString(8, vipWebTitle);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement. The bind indexes of the
     * two must stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, WebHistoryDBBeen entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getType());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(5, userAgent);
        }

        String vipApi = entity.getVipApi();
        if (vipApi != null) {
            stmt.bindString(6, vipApi);
        }

        String vipApiTitle = entity.getVipApiTitle();
        if (vipApiTitle != null) {
            stmt.bindString(7, vipApiTitle);
        }

        String vipWebTitle = entity.getVipWebTitle();
        if (vipWebTitle != null) {
            stmt.bindString(8, vipWebTitle);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WebHistoryDBBeen readEntity(Cursor cursor, int offset) {
        // Argument order must follow the 8-argument constructor. Only type is read without an
        // isNull check.
        WebHistoryDBBeen entity = new WebHistoryDBBeen( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userAgent
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vipApi
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vipApiTitle
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // vipWebTitle
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WebHistoryDBBeen entity, int offset) {
        // Refills an existing instance in place, with the same offsets as the constructing
        // variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserAgent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVipApi(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVipApiTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVipWebTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public final Long updateKeyAfterInsert(WebHistoryDBBeen entity, long rowId) {
        // rowId equals _id for an INTEGER PRIMARY KEY table. Writing it back lets update and
        // delete target the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WebHistoryDBBeen entity) {
        // A null entity returns a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WebHistoryDBBeen entity) {
        // Dereferences entity, so a null entity throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
