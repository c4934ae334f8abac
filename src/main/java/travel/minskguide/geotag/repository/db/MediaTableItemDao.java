/*
 * Maps MediaTableItem to the MEDIA_TABLE_ITEM SQLite table for greenDAO. createTable and dropTable
 * manage the schema, bindValues turns an item into statement parameters for insert and update, and
 * readEntity turns a cursor row back into an item. All these steps share column positions:
 * property ordinal n is read at cursor offset+n and bound at parameter n+1. The Properties list,
 * the CREATE TABLE order and both bindValues methods must therefore change together. After an
 * insert the generated row id is written back into the item, which is how hasKey later tells
 * stored items from new ones.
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
 * DAO for table "MEDIA_TABLE_ITEM".
*/
public class MediaTableItemDao extends AbstractDao<MediaTableItem, Long> {

    public static final String TABLENAME = "MEDIA_TABLE_ITEM";

    /**
     * Properties of entity MediaTableItem.
     */
    public static class Properties {
        /**
         * Only Id is marked as primary key, through the fourth argument; it maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property Comment = new Property(3, String.class, "comment", false, "COMMENT");
        public final static Property LastDateModified = new Property(4, long.class, "lastDateModified", false, "LAST_DATE_MODIFIED");
        public final static Property IsVideo = new Property(5, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property IsFavorite = new Property(6, boolean.class, "isFavorite", false, "IS_FAVORITE");
    }


    public MediaTableItemDao(DaoConfig config,  DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so with ifNotExists true the method
        // runs without error on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on (FILE_PATH, LAST_DATE_MODIFIED) makes a second row with the same
        // path and modification time fail. SQLite treats NULLs as distinct in unique indexes, so
        // rows with a NULL FILE_PATH never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_TABLE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: fileName
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"COMMENT\" TEXT," + // 3: comment
                "\"LAST_DATE_MODIFIED\" INTEGER NOT NULL ," + // 4: lastDateModified
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 5: isVideo
                "\"IS_FAVORITE\" INTEGER NOT NULL );"); // 6: isFavorite
        // Index: FILE_PATH, LAST_DATE_MODIFIED DESC
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MEDIA_TABLE_ITEM_FILE_PATH_LAST_DATE_MODIFIED_DESC ON \"MEDIA_TABLE_ITEM\"" +
                " (\"FILE_PATH\" ASC,\"LAST_DATE_MODIFIED\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_TABLE_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaTableItem entity) {
        // Clearing first makes each skipped null field bind as NULL instead of a value left from
        // an earlier binding of the same statement.
        stmt.clearBindings();

        Long id = entity.getMediaId();
        if (id != null) {
            // An unbound id is NULL, so the AUTOINCREMENT column assigns a new one on insert.
            stmt.bindLong(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        // The COMMENT column gets getImageDescription, which reads the file's EXIF description
        // when the file exists and only otherwise the comment field, so every insert or update
        // opens the file.
        String comment = entity.getImageDescription();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
        stmt.bindLong(5, entity.getLastDateModifiedValue());
        // Booleans are stored as 1 or 0 and read back with getShort != 0.
        stmt.bindLong(6, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(7, entity.isFavorite() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaTableItem entity) {
        // Same binding as the DatabaseStatement overload, for raw Android statements; the two must
        // stay in step.
        stmt.clearBindings();

        Long id = entity.getMediaId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String comment = entity.getImageDescription();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
        stmt.bindLong(5, entity.getLastDateModifiedValue());
        stmt.bindLong(6, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(7, entity.isFavorite() ? 1L: 0L);
    }

    @Override
    public Long getKey(MediaTableItem entity) {
        if(entity != null) {
            return entity.getMediaId();
        } else {
            return null;
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(MediaTableItem entity, long rowId) {
        // Stores the SQLite row id in the item, so hasKey returns true from then on.
        entity.setMediaId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public MediaTableItem readEntity(android.database.Cursor cursor, int offset) {
        // Builds through the package-private constructor, which also passes the item to
        // ExifHelper.register; NULL text columns become null, not empty strings.
        MediaTableItem entity = new MediaTableItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comment
            cursor.getLong(offset + 4), // lastDateModified
            cursor.getShort(offset + 5) != 0, // isVideo
            cursor.getShort(offset + 6) != 0 // isFavorite
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(android.database.Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public void readEntity(android.database.Cursor cursor, MediaTableItem entity, int offset) {
        // Refills an existing item through setters, so unlike the other readEntity this makes no
        // ExifHelper.register call; setMediaIdBoxed lets a NULL id clear the field.
        entity.setMediaIdBoxed(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastDateModified(cursor.getLong(offset + 4));
        entity.setVideo(cursor.getShort(offset + 5) != 0);
        entity.setFavorite(cursor.getShort(offset + 6) != 0);
    }

    @Override
    public boolean hasKey(MediaTableItem entity) {
        // A null id marks an item that has not been inserted yet.
        return entity.getMediaId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }

}
