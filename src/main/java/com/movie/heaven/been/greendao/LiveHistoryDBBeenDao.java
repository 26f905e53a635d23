package com.movie.heaven.been.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.movie.heaven.been.greendao.converter.StringConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO mapping LiveHistoryDBBeen (watch history) to table LIVE_HISTORY_DBBEEN with a Long primary
 * key held in column _id.
 */
public class LiveHistoryDBBeenDao extends AbstractDao<LiveHistoryDBBeen, Long> {

    public static final String TABLENAME = "LIVE_HISTORY_DBBEEN";

    /**
     * Properties of entity LiveHistoryDBBeen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each index is the cursor offset in readEntity and, plus one, the bind position. For
         * example, Time is index 13 and bind position 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PluginKey = new Property(1, String.class, "pluginKey", false, "PLUGIN_KEY");
        public final static Property VideoId = new Property(2, String.class, "videoId", false, "VIDEO_ID");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property ImgUrl = new Property(5, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Data = new Property(6, String.class, "data", false, "DATA");
        public final static Property PluginTitle = new Property(7, String.class, "pluginTitle", false, "PLUGIN_TITLE");
        /**
         * int properties map to NOT NULL INTEGER columns and are read without an isNull check.
         */
        public final static Property GroupType = new Property(8, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property GroupTitle = new Property(9, String.class, "groupTitle", false, "GROUP_TITLE");
        public final static Property ItemTitle = new Property(10, String.class, "itemTitle", false, "ITEM_TITLE");
        public final static Property ItemUrl = new Property(11, String.class, "itemUrl", false, "ITEM_URL");
        public final static Property PlayTypeString = new Property(12, String.class, "playTypeString", false, "PLAY_TYPE_STRING");
        public final static Property Time = new Property(13, long.class, "time", false, "TIME");
        public final static Property Duration = new Property(14, int.class, "duration", false, "DURATION");
        public final static Property Progress = new Property(15, int.class, "progress", false, "PROGRESS");
    }

    /**
     * Turns the data list into the DATA column text and back. A null list stays SQL NULL.
     */
    private final StringConverter dataConverter = new StringConverter();

    public LiveHistoryDBBeenDao(DaoConfig config) {
        super(config);
    }

    public LiveHistoryDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns, so a row can never hold NULL for groupType, time,
        // duration or progress.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_HISTORY_DBBEEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLUGIN_KEY\" TEXT," + // 1: pluginKey
                "\"VIDEO_ID\" TEXT," + // 2: videoId
                "\"LINK\" TEXT," + // 3: link
                "\"TITLE\" TEXT," + // 4: title
                "\"IMG_URL\" TEXT," + // 5: imgUrl
                "\"DATA\" TEXT," + // 6: data
                "\"PLUGIN_TITLE\" TEXT," + // 7: pluginTitle
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 8: groupType
                "\"GROUP_TITLE\" TEXT," + // 9: groupTitle
                "\"ITEM_TITLE\" TEXT," + // 10: itemTitle
                "\"ITEM_URL\" TEXT," + // 11: itemUrl
                "\"PLAY_TYPE_STRING\" TEXT," + // 12: playTypeString
                "\"TIME\" INTEGER NOT NULL ," + // 13: time
                "\"DURATION\" INTEGER NOT NULL ," + // 14: duration
                "\"PROGRESS\" INTEGER NOT NULL );"); // 15: progress
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_HISTORY_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LiveHistoryDBBeen entity) {
        // The statement is reused across rows. Clearing keeps a null field from inheriting the
        // previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pluginKey = entity.getPluginKey();
        if (pluginKey != null) {
            stmt.bindString(2, pluginKey);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }

        List<String> data = entity.getData();
        if (data != null) {
            // Only a non-null list is converted and bound. Otherwise position 7 stays NULL.
            stmt.bindString(7, dataConverter.convertToDatabaseValue(data));
        }

        String pluginTitle = entity.getPluginTitle();
        if (pluginTitle != null) {
            stmt.bindString(8, pluginTitle);
        }
        // Primitives are bound unconditionally, so the NOT NULL constraint always holds.
        stmt.bindLong(9, entity.getGroupType());

        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(10, groupTitle);
        }

        String itemTitle = entity.getItemTitle();
        if (itemTitle != null) {
            stmt.bindString(11, itemTitle);
        }

        String itemUrl = entity.getItemUrl();
        if (itemUrl != null) {
            stmt.bindString(12, itemUrl);
        }

        String playTypeString = entity.getPlayTypeString();
        if (playTypeString != null) {
            stmt.bindString(13, playTypeString);
        }
        // Positions 14 to 16 are property indices 13 to 15 plus one.
        stmt.bindLong(14, entity.getTime());
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getProgress());
    }

    /**
     * The same binding for the plain Android statement. Any column change must be made in both
     * overloads.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LiveHistoryDBBeen entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pluginKey = entity.getPluginKey();
        if (pluginKey != null) {
            stmt.bindString(2, pluginKey);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(6, imgUrl);
        }

        List<String> data = entity.getData();
        if (data != null) {
            stmt.bindString(7, dataConverter.convertToDatabaseValue(data));
        }

        String pluginTitle = entity.getPluginTitle();
        if (pluginTitle != null) {
            stmt.bindString(8, pluginTitle);
        }
        stmt.bindLong(9, entity.getGroupType());

        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(10, groupTitle);
        }

        String itemTitle = entity.getItemTitle();
        if (itemTitle != null) {
            stmt.bindString(11, itemTitle);
        }

        String itemUrl = entity.getItemUrl();
        if (itemUrl != null) {
            stmt.bindString(12, itemUrl);
        }

        String playTypeString = entity.getPlayTypeString();
        if (playTypeString != null) {
            stmt.bindString(13, playTypeString);
        }
        stmt.bindLong(14, entity.getTime());
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor. It is nonzero when other
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LiveHistoryDBBeen readEntity(Cursor cursor, int offset) {
        // The arguments are positional and must follow the sixteen-argument constructor. The
        // primitive columns at offsets 8 and 13 to 15 are read directly, because they are NOT
        // NULL.
        LiveHistoryDBBeen entity = new LiveHistoryDBBeen( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pluginKey
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgUrl
                cursor.isNull(offset + 6) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 6)), // data
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pluginTitle
                cursor.getInt(offset + 8), // groupType
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // groupTitle
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // itemTitle
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // itemUrl
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // playTypeString
                cursor.getLong(offset + 13), // time
                cursor.getInt(offset + 14), // duration
                cursor.getInt(offset + 15) // progress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveHistoryDBBeen entity, int offset) {
        // Refills an existing instance in place. A NULL text column sets the field to null rather
        // than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPluginKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setData(cursor.isNull(offset + 6) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setPluginTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupType(cursor.getInt(offset + 8));
        entity.setGroupTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setItemTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setItemUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPlayTypeString(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTime(cursor.getLong(offset + 13));
        entity.setDuration(cursor.getInt(offset + 14));
        entity.setProgress(cursor.getInt(offset + 15));
    }

    @Override
    public final Long updateKeyAfterInsert(LiveHistoryDBBeen entity, long rowId) {
        // The row id returned by the insert becomes the entity's key, equal to _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LiveHistoryDBBeen entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LiveHistoryDBBeen entity) {
        // A null id means the row has not been inserted yet. This throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Lets update() write new progress and time back to an existing history row.
        return true;
    }

}
