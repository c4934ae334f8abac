// Stand-in for Google Play services (play-services-base) Api: Robolectric lacks Google Play services,
// so the location client runs on stand-ins. Names an API a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api(String name) {
    }
}
