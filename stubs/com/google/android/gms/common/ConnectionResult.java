// Stand-in for Google Play services (play-services-base) ConnectionResult: Robolectric lacks Google
// Play services, so the location client runs on stand-ins. Why a connection failed.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
