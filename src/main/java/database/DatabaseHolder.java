package database;

import android.content.Context;

import app.db.session.DaoMaster;
import app.db.session.DaoSession;

/**
 * Holds the one DaoSession of the app's greenDAO database. data.DatabaseHolder is the same
 * class under another name.
 */
public class DatabaseHolder {
    private static final String DB_NAME = "geotag-db";
    private static DatabaseHolder instance;

    private final Context context;
    private DaoSession session;

    protected DatabaseHolder(Context context) {
        this.context = context;
    }

    /**
     * One holder per process.
     */
    public static synchronized DatabaseHolder getInstance(Context context) {
        if (instance == null)
            instance = new DatabaseHolder(context.getApplicationContext());
        return instance;
    }

    /**
     * Opens the database on first use.
     */
    public synchronized DaoSession getSession() {
        if (session == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            session = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return session;
    }

    /**
     * Called once the storage permissions are granted: opens the database if nothing has yet.
     */
    public void onPermissionGranted() {
        getSession();
    }
}
