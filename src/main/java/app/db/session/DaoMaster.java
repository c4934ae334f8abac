/*
 * Defines the database entry point for a five-table schema at version 1. The constructor registers
 * the five DAO classes, the static helpers create or drop all their tables in a fixed order, and
 * newSession builds a DaoSession that shares this master's database and per-DAO config map.
 * BaseOpenHelper opens the database at SCHEMA_VERSION and creates the tables on first open.
 * DevOpenHelper handles an upgrade by dropping every table and recreating it, so stored rows are
 * lost.
 */
package app.db.session;

import android.content.Context;
import android.util.Log;

import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to the master; raising it makes DevOpenHelper.onUpgrade
     * run on an existing database and wipe its data.
     */
    public static final int SCHEMA_VERSION = 1;

    public static class DevOpenHelper extends BaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true keeps a table that is absent from the old database from
            // making the drop fail.
            DaoMaster.dropAllTables(db, true);
            // Calling onCreate without IF NOT EXISTS is fine here because every table was dropped
            // just above.
            onCreate(db);
        }
    }
    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name) {
            super(context, name, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // With ifNotExists false, the creation fails on a table that already exists instead of
            // skipping it; onCreate expects an empty database.
            DaoMaster.createAllTables(db, false);
        }
    }
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which the DaoSession constructor reads. Each of these
        // five classes must be registered, or building a session throws.
        registerDaoClass(AlbumTableItemDao.class);
        registerDaoClass(FavoritesTableItemDao.class);
        registerDaoClass(FrequentlyTableItemDao.class);
        registerDaoClass(MediaTableItemDao.class);
        registerDaoClass(RecentlyTableItemDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        AlbumTableItemDao.createTable(db, ifNotExists);
        FavoritesTableItemDao.createTable(db, ifNotExists);
        FrequentlyTableItemDao.createTable(db, ifNotExists);
        MediaTableItemDao.createTable(db, ifNotExists);
        RecentlyTableItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AlbumTableItemDao.dropTable(db, ifExists);
        FavoritesTableItemDao.dropTable(db, ifExists);
        FrequentlyTableItemDao.dropTable(db, ifExists);
        MediaTableItemDao.dropTable(db, ifExists);
        RecentlyTableItemDao.dropTable(db, ifExists);
    }

    public DaoSession newSession() {
        // The Session identity scope caches loaded entities by key inside that one session.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
