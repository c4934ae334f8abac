package app.export;

import android.location.Location;

/**
 * Decides whether a new fix should replace the current one: any fix beats none, a fix more than
 * two minutes newer always wins and one more than two minutes older always loses; otherwise the
 * more accurate fix wins, an equally accurate newer one too, and a newer, less accurate one only
 * from the same provider and when no more than 200 m worse.
 */
public class LocationFilter {
    private static final long TWO_MINUTES = 2 * 60 * 1000;

    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }

        long timeDelta = location.getTime() - currentBestLocation.getTime();
        if (timeDelta > TWO_MINUTES) {
            return true;
        } else if (timeDelta < -TWO_MINUTES) {
            return false;
        }
        boolean isNewer = timeDelta > 0;

        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean sameProvider = location.getProvider() == null
                ? currentBestLocation.getProvider() == null
                : location.getProvider().equals(currentBestLocation.getProvider());

        if (accuracyDelta < 0) {
            return true;
        } else if (isNewer && accuracyDelta == 0) {
            return true;
        }
        return isNewer && accuracyDelta <= 200 && sameProvider;
    }
}
