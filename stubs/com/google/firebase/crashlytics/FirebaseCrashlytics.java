package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics: the service needs Firebase
 * keys the project does not have. recordException writes the exception to the Android log.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "Non-fatal exception", throwable);
    }
}
