/*
 * Maps RecentlyTableItem to the RECENTLY_TABLE_ITEM SQLite table for greenDAO: schema creation and
 * removal, binding an item into insert and update statements, and rebuilding items from cursor
 * rows. Property ordinal n is read at cursor offset+n and bound at parameter n+1 across eight
 * columns. The Properties list, the CREATE TABLE order and both bindValues methods must stay
 * aligned. File name and path are NOT NULL here and are bound without null checks, so items must
 * carry both before they are saved. The row id from an insert is written back into the item, which
 * hasKey then reads.
 */
package travel.minskguide.geotag.repository.db;

import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.db.session.DaoSession;

/**
 * DAO for table "RECENTLY_TABLE_ITEM".
*/
public class RecentlyTableItemDao extends AbstractDao<RecentlyTableItem, Long> {

    public static final String TABLENAME = "RECENTLY_TABLE_ITEM";

    /**
     * Properties of entity RecentlyTableItem.
     */
    public static class Properties {
        /**
         * For example, LastDateView has ordinal 5, so it is read at offset+5 and bound at
         * parameter 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property Comment = new Property(3, String.class, "comment", false, "COMMENT");
        public final static Property LastDateModified = new Property(4, long.class, "lastDateModified", false, "LAST_DATE_MODIFIED");
        public final static Property LastDateView = new Property(5, long.class, "lastDateView", false, "LAST_DATE_VIEW");
        public final static Property IsVideo = new Property(6, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property IsFavorite = new Property(7, boolean.class, "isFavorite", false, "IS_FAVORITE");
    }


    public RecentlyTableItemDao(DaoConfig config,  DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix guards both the table and its index, so with true the call runs without error
        // on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FILE_NAME and FILE_PATH are NOT NULL here, unlike the media table; the unique index then
        // makes a second row with the same path and modification time fail.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENTLY_TABLE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT NOT NULL ," + // 1: fileName
                "\"FILE_PATH\" TEXT NOT NULL ," + // 2: filePath
                "\"COMMENT\" TEXT," + // 3: comment
                "\"LAST_DATE_MODIFIED\" INTEGER NOT NULL ," + // 4: lastDateModified
                "\"LAST_DATE_VIEW\" INTEGER NOT NULL ," + // 5: lastDateView
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 6: isVideo
                "\"IS_FAVORITE\" INTEGER NOT NULL );"); // 7: isFavorite
        // Index: FILE_PATH, LAST_DATE_MODIFIED DESC
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RECENTLY_TABLE_ITEM_FILE_PATH_LAST_DATE_MODIFIED_DESC ON \"RECENTLY_TABLE_ITEM\"" +
                " (\"FILE_PATH\" ASC,\"LAST_DATE_MODIFIED\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENTLY_TABLE_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentlyTableItem entity) {
        // Clearing first makes an unbound id or comment NULL instead of a value left from an
        // earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getMediaId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL columns, so name and path must be set
        // before insert or update.
        stmt.bindString(2, entity.getFileName());
        stmt.bindString(3, entity.getFilePath());
 
        // getComment reads the file's EXIF description when the file exists, so the stored COMMENT
        // can differ from the comment field.
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
        stmt.bindLong(5, entity.getLastDateModified());
        // View time takes parameter 6, which shifts the two flags to 7 and 8 compared with the
        // media table.
        stmt.bindLong(6, entity.getLastDateView());
        stmt.bindLong(7, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(8, entity.isFavorite() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentlyTableItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getMediaId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLiteStatement.bindString throws IllegalArgumentException for null, so a null name or
        // path fails the save here.
        stmt.bindString(2, entity.getFileName());
        stmt.bindString(3, entity.getFilePath());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
        stmt.bindLong(5, entity.getLastDateModified());
        stmt.bindLong(6, entity.getLastDateView());
        stmt.bindLong(7, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(8, entity.isFavorite() ? 1L: 0L);
    }

    @Override
    public Long getKey(RecentlyTableItem entity) {
        if(entity != null) {
            return entity.getMediaId();
        } else {
            return null;
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(RecentlyTableItem entity, long rowId) {
        // Stores the SQLite row id in the item, so hasKey returns true from then on.
        entity.setMediaId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public RecentlyTableItem readEntity(android.database.Cursor cursor, int offset) {
        // Name and path are read without isNull checks because the schema forbids NULL in those
        // columns.
        RecentlyTableItem entity = new RecentlyTableItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // fileName
            cursor.getString(offset + 2), // filePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comment
            cursor.getLong(offset + 4), // lastDateModified
            cursor.getLong(offset + 5), // lastDateView
            cursor.getShort(offset + 6) != 0, // isVideo
            cursor.getShort(offset + 7) != 0 // isFavorite
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(android.database.Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public void readEntity(android.database.Cursor cursor, RecentlyTableItem entity, int offset) {
        // setMediaId takes a primitive, so a NULL id leaves the entity's earlier id in place
        // instead of clearing it.
        if (!cursor.isNull(offset + 0)) {
            entity.setMediaId(cursor.getLong(offset + 0));
        }
        entity.setFileName(cursor.getString(offset + 1));
        entity.setFilePath(cursor.getString(offset + 2));
        entity.setComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastDateModified(cursor.getLong(offset + 4));
        entity.setLastDateView(cursor.getLong(offset + 5));
        entity.setVideo(cursor.getShort(offset + 6) != 0);
        entity.setFavorite(cursor.getShort(offset + 7) != 0);
    }

    @Override
    public boolean hasKey(RecentlyTableItem entity) {
        // A null id marks an item that has not been inserted yet.
        return entity.getMediaId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }

}
