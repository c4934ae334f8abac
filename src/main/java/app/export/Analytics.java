package app.export;

import android.util.Log;

/**
 * Debug log lines and named events of the app. Both go to the Android log.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logEvent(String event, String value) {
        Log.i("Analytics", event + ": " + value);
    }
}
