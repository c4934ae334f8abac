package app.export;

import android.content.Context;

/**
 * Returns a new AppSettings on every call. Its context field stays null until AppSettingsInjector
 * sets it.
 */
public final class AppSettingsFactory implements k7.c_2<AppSettings> {

    public static AppSettings create(Context context) {
        return new AppSettings(context);
    }
}
