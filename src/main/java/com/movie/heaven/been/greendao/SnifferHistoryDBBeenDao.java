package com.movie.heaven.been.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping SnifferHistoryDBBeen (history of Douban titles played by sniffing) to table
 * SNIFFER_HISTORY_DBBEEN with a Long primary key held in column _id.
 */
public class SnifferHistoryDBBeenDao extends AbstractDao<SnifferHistoryDBBeen, Long> {

    public static final String TABLENAME = "SNIFFER_HISTORY_DBBEEN";

    /**
     * Properties of entity SnifferHistoryDBBeen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity and is one less than the bind
         * index in bindValues. Moving a property means changing those methods and createTable in
         * step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DoubanId = new Property(1, String.class, "doubanId", false, "DOUBAN_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(4, String.class, "subtitle", false, "SUBTITLE");
        public final static Property ImgUrl = new Property(5, String.class, "imgUrl", false, "IMG_URL");
        public final static Property GroupId = new Property(6, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupTitle = new Property(7, String.class, "groupTitle", false, "GROUP_TITLE");
        public final static Property ItemTitle = new Property(8, String.class, "itemTitle", false, "ITEM_TITLE");
        public final static Property SourceUrl = new Property(9, String.class, "sourceUrl", false, "SOURCE_URL");
        public final static Property PlayTypeString = new Property(10, String.class, "playTypeString", false, "PLAY_TYPE_STRING");
        public final static Property Time = new Property(11, long.class, "time", false, "TIME");
        public final static Property Duration = new Property(12, int.class, "duration", false, "DURATION");
        public final static Property Progress = new Property(13, int.class, "progress", false, "PROGRESS");
    }

    public SnifferHistoryDBBeenDao(DaoConfig config) {
        super(config);
    }

    public SnifferHistoryDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this again on an existing table does nothing. With false
        // it fails with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SNIFFER_HISTORY_DBBEEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOUBAN_ID\" TEXT," + // 1: doubanId
                "\"TYPE\" TEXT," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"SUBTITLE\" TEXT," + // 4: subtitle
                "\"IMG_URL\" TEXT," + // 5: imgUrl
                "\"GROUP_ID\" TEXT," + // 6: groupId
                "\"GROUP_TITLE\" TEXT," + // 7: groupTitle
                "\"ITEM_TITLE\" TEXT," + // 8: itemTitle
                "\"SOURCE_URL\" TEXT," + // 9: sourceUrl
                "\"PLAY_TYPE_STRING\" TEXT," + // 10: playTypeString
                "\"TIME\" INTEGER NOT NULL ," + // 11: time
                "\"DURATION\" INTEGER NOT NULL ," + // 12: duration
                "\"PROGRESS\" INTEGER NOT NULL );"); // 13: progress
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table deletes every stored history row. createTable has to run before the
        // DAO is used again.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SNIFFER_HISTORY_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SnifferHistoryDBBeen entity) {
        // The statement may be reused, and null fields are skipped below. Clearing first makes a
        // skipped parameter go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, so the insert writes NULL into _id and SQLite picks the next
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String doubanId = entity.getDoubanId();
        if (doubanId != null) {
            stmt.bindString(2, doubanId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(5, subtitle);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }

        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(8, groupTitle);
        }

        String itemTitle = entity.getItemTitle();
        if (itemTitle != null) {
            stmt.bindString(9, itemTitle);
        }

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(10, sourceUrl);
        }

        String playTypeString = entity.getPlayTypeString();
        if (playTypeString != null) {
            stmt.bindString(11, playTypeString);
        }
        // Primitives are always bound, so a value of 0 is stored as 0. Bind indexes are 1-based,
        // one above the property ordinal.
        stmt.bindLong(12, entity.getTime());
        stmt.bindLong(13, entity.getDuration());
        stmt.bindLong(14, entity.getProgress());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw SQLiteStatement. A change to one
     * overload has to be made in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SnifferHistoryDBBeen entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String doubanId = entity.getDoubanId();
        if (doubanId != null) {
            stmt.bindString(2, doubanId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(5, subtitle);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }

        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(8, groupTitle);
        }

        String itemTitle = entity.getItemTitle();
        if (itemTitle != null) {
            stmt.bindString(9, itemTitle);
        }

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(10, sourceUrl);
        }

        String playTypeString = entity.getPlayTypeString();
        if (playTypeString != null) {
            stmt.bindString(11, playTypeString);
        }
        stmt.bindLong(12, entity.getTime());
        stmt.bindLong(13, entity.getDuration());
        stmt.bindLong(14, entity.getProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. The key sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SnifferHistoryDBBeen readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, so a NULL comes back as null rather than as a
        // converted value. Argument order must match the constructor's parameter order.
        SnifferHistoryDBBeen entity = new SnifferHistoryDBBeen( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // doubanId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subtitle
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupTitle
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // itemTitle
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sourceUrl
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // playTypeString
                cursor.getLong(offset + 11), // time
                cursor.getInt(offset + 12), // duration
                cursor.getInt(offset + 13) // progress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SnifferHistoryDBBeen entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDoubanId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubtitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setItemTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSourceUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPlayTypeString(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTime(cursor.getLong(offset + 11));
        entity.setDuration(cursor.getInt(offset + 12));
        entity.setProgress(cursor.getInt(offset + 13));
    }

    @Override
    public final Long updateKeyAfterInsert(SnifferHistoryDBBeen entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which equals _id for an INTEGER PRIMARY KEY
        // column. Storing it lets later update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SnifferHistoryDBBeen entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SnifferHistoryDBBeen entity) {
        // Unlike getKey, this dereferences entity, so passing null throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls and the key write-back after insert to modify
        // entities of this type.
        return true;
    }

}
