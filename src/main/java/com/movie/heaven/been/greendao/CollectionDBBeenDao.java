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
 * DAO mapping CollectionDBBeen (favourites) to table COLLECTION_DBBEEN with a Long primary key
 * held in column _id.
 */
public class CollectionDBBeenDao extends AbstractDao<CollectionDBBeen, Long> {

    public static final String TABLENAME = "COLLECTION_DBBEEN";

    /**
     * Properties of entity CollectionDBBeen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each index is both the cursor offset read in readEntity and, plus one, the bind position
         * in bindValues. For example, Title is index 4 and bind position 5. The three orders must
         * stay in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PluginKey = new Property(1, String.class, "pluginKey", false, "PLUGIN_KEY");
        public final static Property VideoId = new Property(2, String.class, "videoId", false, "VIDEO_ID");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property PluginTitle = new Property(5, String.class, "pluginTitle", false, "PLUGIN_TITLE");
        public final static Property ImgUrl = new Property(6, String.class, "imgUrl", false, "IMG_URL");
        /**
         * Declared as String because the column holds the converter's text form, not the List
         * itself.
         */
        public final static Property Data = new Property(7, String.class, "data", false, "DATA");
    }

    /**
     * Turns the data list into the DATA column text and back. A null list is neither converted nor
     * bound, so it stays SQL NULL.
     */
    private final StringConverter dataConverter = new StringConverter();

    public CollectionDBBeenDao(DaoConfig config) {
        super(config);
    }

    public CollectionDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted favourite. With ifNotExists
        // false, this throws if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_DBBEEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLUGIN_KEY\" TEXT," + // 1: pluginKey
                "\"VIDEO_ID\" TEXT," + // 2: videoId
                "\"LINK\" TEXT," + // 3: link
                "\"TITLE\" TEXT," + // 4: title
                "\"PLUGIN_TITLE\" TEXT," + // 5: pluginTitle
                "\"IMG_URL\" TEXT," + // 6: imgUrl
                "\"DATA\" TEXT);"); // 7: data
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CollectionDBBeen entity) {
        // The statement is reused across rows. Without clearing, a field that is null now would
        // keep the previous row's bound value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite bind positions start at 1, so property index 0 is bound at position 1.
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

        String pluginTitle = entity.getPluginTitle();
        if (pluginTitle != null) {
            stmt.bindString(6, pluginTitle);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(7, imgUrl);
        }

        List<String> data = entity.getData();
        if (data != null) {
            // Only a non-null list is converted, so the converter never sees null here.
            stmt.bindString(8, dataConverter.convertToDatabaseValue(data));
        }
    }

    /**
     * The same binding for the plain Android statement. Any column change must be made in both
     * overloads.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CollectionDBBeen entity) {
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

        String pluginTitle = entity.getPluginTitle();
        if (pluginTitle != null) {
            stmt.bindString(6, pluginTitle);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(7, imgUrl);
        }

        List<String> data = entity.getData();
        if (data != null) {
            stmt.bindString(8, dataConverter.convertToDatabaseValue(data));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor. It is nonzero when other
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectionDBBeen readEntity(Cursor cursor, int offset) {
        // The arguments are positional and must follow the column order of the eight-argument
        // constructor.
        CollectionDBBeen entity = new CollectionDBBeen( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pluginKey
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pluginTitle
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imgUrl
                cursor.isNull(offset + 7) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 7)) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectionDBBeen entity, int offset) {
        // Refills an existing instance in place. A NULL column sets the field to null rather than
        // keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPluginKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPluginTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setData(cursor.isNull(offset + 7) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 7)));
    }

    @Override
    public final Long updateKeyAfterInsert(CollectionDBBeen entity, long rowId) {
        // The row id returned by the insert becomes the entity's key. With an INTEGER PRIMARY KEY
        // this is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionDBBeen entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionDBBeen entity) {
        // A null id means the entity has not been inserted yet. Unlike getKey, this throws on a
        // null entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Lets update() write changes to an already inserted favourite back to its row.
        return true;
    }

}
