/*
 * Maps FrequentlyTableItem to FREQUENTLY_TABLE_ITEM: it creates and drops the table and its unique
 * index, binds an entity's eight fields into statements, and rebuilds entities from cursor rows.
 * Throughout, the entity's mediaId field serves as the row key: it is bound to _id, read back from
 * it, and set from the new row id after an insert. Every bind position and cursor offset follows
 * the Properties ordinals. A new column therefore means changing the ordinals, the CREATE
 * statement, both bind overloads and both readers together.
 */
package travel.minskguide.geotag.repository.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.db.session.DaoSession;

/**
 * DAO for table "FREQUENTLY_TABLE_ITEM".
*/
public class FrequentlyTableItemDao extends AbstractDao<FrequentlyTableItem, Long> {

    public static final String TABLENAME = "FREQUENTLY_TABLE_ITEM";

    /**
     * Properties of entity FrequentlyTableItem.
     */
    public static class Properties {
        /**
         * Named id here, but backed by the entity's mediaId field through getKey and
         * updateKeyAfterInsert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property Comment = new Property(3, String.class, "comment", false, "COMMENT");
        public final static Property LastDateModified = new Property(4, long.class, "lastDateModified", false, "LAST_DATE_MODIFIED");
        public final static Property Count = new Property(5, long.class, "count", false, "COUNT");
        public final static Property IsVideo = new Property(6, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property IsFavorite = new Property(7, boolean.class, "isFavorite", false, "IS_FAVORITE");
    }


    public FrequentlyTableItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the index too, so a repeated call with ifNotExists skips
        // both the table and the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // File name and path are NOT NULL, so every stored row names a file, and only the comment
        // may be missing. The unique index on path and modification time rejects a second row for
        // the same file with the same time, so a repeat view must update the existing row rather
        // than insert one. A file changed on disk has a new time and can get a row of its own.
        db.execSQL("CREATE TABLE " + constraint + "\"FREQUENTLY_TABLE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT NOT NULL ," + // 1: fileName
                "\"FILE_PATH\" TEXT NOT NULL ," + // 2: filePath
                "\"COMMENT\" TEXT," + // 3: comment
                "\"LAST_DATE_MODIFIED\" INTEGER NOT NULL ," + // 4: lastDateModified
                "\"COUNT\" INTEGER NOT NULL ," + // 5: count
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 6: isVideo
                "\"IS_FAVORITE\" INTEGER NOT NULL );"); // 7: isFavorite
        // Index: FILE_PATH, LAST_DATE_MODIFIED DESC
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FREQUENTLY_TABLE_ITEM_FILE_PATH_LAST_DATE_MODIFIED_DESC ON \"FREQUENTLY_TABLE_ITEM\"" +
                " (\"FILE_PATH\" ASC,\"LAST_DATE_MODIFIED\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREQUENTLY_TABLE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FrequentlyTableItem entity) {
        stmt.clearBindings();

        // mediaId is the row key; a null value leaves _id unbound for AUTOINCREMENT.
        Long id = entity.getMediaId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check, so name and path must be set: the columns are NOT NULL, and
        // Android's bindString rejects null.
        stmt.bindString(2, entity.getFileName());
        stmt.bindString(3, entity.getFilePath());

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
        stmt.bindLong(5, entity.getLastDateModified());
        // The count and both flags are primitives and are always bound; each flag becomes 1 or 0.
        stmt.bindLong(6, entity.getCount());
        stmt.bindLong(7, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(8, entity.isFavorite() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload line for line.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FrequentlyTableItem entity) {
        stmt.clearBindings();

        Long id = entity.getMediaId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getFileName());
        stmt.bindString(3, entity.getFilePath());

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
        stmt.bindLong(5, entity.getLastDateModified());
        stmt.bindLong(6, entity.getCount());
        stmt.bindLong(7, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(8, entity.isFavorite() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FrequentlyTableItem readEntity(Cursor cursor, int offset) {
        // Name and path are read without null checks, which the NOT NULL columns allow; each flag
        // is true for any nonzero stored value.
        FrequentlyTableItem entity = new FrequentlyTableItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // fileName
            cursor.getString(offset + 2), // filePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comment
            cursor.getLong(offset + 4), // lastDateModified
            cursor.getLong(offset + 5), // count
            cursor.getShort(offset + 6) != 0, // isVideo
            cursor.getShort(offset + 7) != 0 // isFavorite
        );
        return entity;
    }

    /**
     * Refreshes every field of an existing object in place, including the favorite flag, unlike
     * the favorites DAO's reader.
     */
    @Override
    public void readEntity(Cursor cursor, FrequentlyTableItem entity, int offset) {
        entity.setMediaId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.getString(offset + 1));
        entity.setFilePath(cursor.getString(offset + 2));
        entity.setComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastDateModified(cursor.getLong(offset + 4));
        entity.setCount(cursor.getLong(offset + 5));
        entity.setVideo(cursor.getShort(offset + 6) != 0);
        entity.setFavorite(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(FrequentlyTableItem entity, long rowId) {
        // For example, if SQLite assigns row 42, mediaId becomes 42 and greenDAO keys the entity
        // by 42 from then on.
        entity.setMediaId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FrequentlyTableItem entity) {
        if(entity != null) {
            return entity.getMediaId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FrequentlyTableItem entity) {
        // A null mediaId marks an entity that has not been inserted yet.
        return entity.getMediaId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
