/*
 * Maps FavoritesTableItem to the FAVORITES_TABLE_ITEM table: it creates and drops the table, binds
 * an entity into insert or update statements, and reads one back from a cursor. Positions follow
 * the Properties ordinals: row id, media id, file name, file path, favorite flag.
 * AppDatabaseHolder counts the rows whose FILE_PATH equals a file's path to decide whether a new
 * history row is a favorite. That match only works if the path is stored exactly as
 * File.getAbsolutePath gives it.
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
import app.db.session.FavoritesTableItem;

/**
 * DAO for table "FAVORITES_TABLE_ITEM". The entity keeps the file name in title and the file
 * path in description.
*/
public class FavoritesTableItemDao extends AbstractDao<FavoritesTableItem, Long> {

    public static final String TABLENAME = "FAVORITES_TABLE_ITEM";

    /**
     * Properties of entity FavoritesTableItem.
     */
    public static class Properties {
        /**
         * Only this property is the primary key; MediaId is a plain nullable column, and the table
         * declares no link for it.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property MediaId = new Property(1, Long.class, "mediaId", false, "MEDIA_ID");
        public final static Property FileName = new Property(2, String.class, "title", false, "FILE_NAME");
        public final static Property FilePath = new Property(3, String.class, "description", false, "FILE_PATH");
        /**
         * The flag is a primitive boolean, stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsFavorite = new Property(4, boolean.class, "favorite", false, "IS_FAVORITE");
    }


    public FavoritesTableItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement skips an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITES_TABLE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"MEDIA_ID\" INTEGER," + // 1: mediaId
                "\"FILE_NAME\" TEXT," + // 2: title
                "\"FILE_PATH\" TEXT," + // 3: description
                "\"IS_FAVORITE\" INTEGER NOT NULL );"); // 4: favorite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITES_TABLE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoritesTableItem entity) {
        // The statement is reused, so it is cleared first: each field skipped below for being null
        // becomes SQL NULL instead of the last entity's value.
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        // An unsaved favorite has a null row id; leaving it unbound lets AUTOINCREMENT choose one.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }

        Long mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindLong(2, mediaId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        // For example, a favorite entity binds 1 here and an unfavored one binds 0.
        stmt.bindLong(5, entity.isFavorite() ? 1L: 0L);
    }

    /**
     * Matches the DatabaseStatement overload; a change to one must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoritesTableItem entity) {
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }

        Long mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindLong(2, mediaId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        stmt.bindLong(5, entity.isFavorite() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FavoritesTableItem readEntity(Cursor cursor, int offset) {
        // The flag reads as true for any nonzero stored value, so 1 is a favorite and 0 is not.
        FavoritesTableItem entity = new FavoritesTableItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // mediaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.getShort(offset + 4) != 0 // favorite
        );
        return entity;
    }

    /**
     * The entity has no setter for favorite, so a refresh keeps the flag it was built with.
     */
    @Override
    public void readEntity(Cursor cursor, FavoritesTableItem entity, int offset) {
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMediaId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(FavoritesTableItem entity, long rowId) {
        // Writes the new row id onto the entity, so later updates or deletes of the same object
        // reach the row just inserted.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoritesTableItem entity) {
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoritesTableItem entity) {
        // True for rows read from the table or already inserted; a null row id marks an entity
        // that was never saved.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
