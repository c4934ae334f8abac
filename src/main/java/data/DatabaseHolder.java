package data;

import android.content.Context;

/**
 * The name MainCameraActivity uses for database.DatabaseHolder; getInstance returns that class.
 */
public class DatabaseHolder extends database.DatabaseHolder {
    private DatabaseHolder(Context context) {
        super(context);
    }
}
