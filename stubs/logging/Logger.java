package logging;

import android.util.Log;

/**
 * Stand-in for the premium helper's logger (Timber-like, not served): writes the formatted line
 * to the Android log.
 */
public final class Logger {

    public static void log(String format, Object... args) {
        Log.d("PremiumHelper", String.format(format, args));
    }
}
