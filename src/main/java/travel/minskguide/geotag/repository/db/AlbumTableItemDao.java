/*
 * Maps AlbumTableItem to the ALBUM_TABLE_ITEM table for greenDAO. The static methods create and
 * drop the table, the bind methods write an entity's fields into an insert or update statement,
 * and the read methods rebuild an entity from a cursor row. Every bind position and cursor offset
 * follows the Properties ordinals: id, path, name, modification time. After an insert, greenDAO
 * passes the new row id to updateKeyAfterInsert, which stores it on the entity so later updates
 * and deletes find the row.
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
 * DAO for table "ALBUM_TABLE_ITEM".
*/
public class AlbumTableItemDao extends AbstractDao<AlbumTableItem, Long> {

    public static final String TABLENAME = "ALBUM_TABLE_ITEM";

    /**
     * Properties of entity AlbumTableItem.
     */
    public static class Properties {
        /**
         * The primary key is a nullable Long, so an unsaved album has no key yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlbumPath = new Property(1, String.class, "albumPath", false, "ALBUM_PATH");
        public final static Property AlbumName = new Property(2, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property LastModified = new Property(3, long.class, "lastModified", false, "LAST_MODIFIED");
    }


    public AlbumTableItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
        // existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_TABLE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALBUM_PATH\" TEXT," + // 1: albumPath
                "\"ALBUM_NAME\" TEXT," + // 2: albumName
                "\"LAST_MODIFIED\" INTEGER NOT NULL );"); // 3: lastModified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_TABLE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumTableItem entity) {
        // The statement is reused, so it is cleared first: a field that is null now is skipped
        // below and goes in as SQL NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the key unbound, and SQLite's AUTOINCREMENT assigns the next one on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String albumPath = entity.getAlbumPath();
        if (albumPath != null) {
            stmt.bindString(2, albumPath);
        }

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }
        // The modification time is a primitive and is always bound, which matches the NOT NULL
        // column.
        stmt.bindLong(4, entity.getLastModified());
    }

    /**
     * Makes the same bindings as the overload above for a plain Android statement; the two must
     * stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumTableItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String albumPath = entity.getAlbumPath();
        if (albumPath != null) {
            stmt.bindString(2, albumPath);
        }

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }
        stmt.bindLong(4, entity.getLastModified());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlbumTableItem readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so the row can start anywhere in a wider
        // cursor, such as one that joins other tables.
        AlbumTableItem entity = new AlbumTableItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // albumName
            cursor.getLong(offset + 3) // lastModified
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlbumTableItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlbumName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastModified(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlbumTableItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlbumTableItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumTableItem entity) {
        // True once the album has been saved or loaded; a fresh createAlbumItem row has a null id
        // and counts as unsaved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
