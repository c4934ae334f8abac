/*
 * Checks the rules behind the camera screen under Robolectric's application. One helper builds
 * fixes at a single position that differ only in provider, time and accuracy. The filter test
 * weighs those fixes against one current fix, and the formatter tests run one fix through
 * formatters built from different AppSettings values. The last test clears the SettingsStore
 * singleton before reading its defaults, so it sees a first start.
 */
package app.export;

import android.app.Application;
import android.location.Location;

import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.VideoQuality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the camera screen rests on: which fix wins, how each coordinate and unit setting
 * formats a fix, and the camera settings' defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every fix lies south of the equator and east of Greenwich at 100 m, so the hemisphere
     * letters and unit conversions below have fixed expected values.
     */
    private static Location fix(String provider, long time, float accuracy) {
        Location l = new Location(provider);
        l.setTime(time);
        l.setAccuracy(accuracy);
        l.setLatitude(-33.8568);
        l.setLongitude(151.2153);
        l.setAltitude(100);
        return l;
    }

    @Test
    public void locationFilterWeighsAgeAccuracyAndProvider() {
        Location current = fix("gps", 1_000_000, 20);
        assertTrue(LocationFilter.isBetterLocation(current, null));
        // A fix 121 s newer is taken even at 900 m accuracy, and one 121 s older loses even at 1
        // m, so an age gap that large outweighs accuracy.
        assertTrue(LocationFilter.isBetterLocation(fix("network", 1_000_000 + 121_000, 900), current));
        assertFalse(LocationFilter.isBetterLocation(fix("gps", 1_000_000 - 121_000, 1), current));
        // Within that gap an older fix still wins when it is more accurate (10 against 20), and a
        // slightly newer one wins at equal accuracy; an identical fix does not win.
        assertTrue(LocationFilter.isBetterLocation(fix("network", 999_000, 10), current));
        assertTrue(LocationFilter.isBetterLocation(fix("network", 1_001_000, 20), current));
        assertFalse(LocationFilter.isBetterLocation(fix("gps", 1_000_000, 20), current));
        // A newer fix 180 m less accurate is kept from the same provider but refused from another
        // provider, and one 280 m worse is refused even from the same provider.
        assertTrue(LocationFilter.isBetterLocation(fix("gps", 1_001_000, 200), current));
        assertFalse(LocationFilter.isBetterLocation(fix("network", 1_001_000, 200), current));
        assertFalse(LocationFilter.isBetterLocation(fix("gps", 1_001_000, 300), current));
    }

    /**
     * Both settings are written before create, so the formatter is built from them; each call
     * builds its own AppSettings on the application.
     */
    private CoordinateFormatter formatter(String format, String measurement) {
        AppSettings settings = new AppSettings(app);
        settings.setCoordinateFormat(format);
        settings.setMeasurement(measurement);
        return CoordinateFormatter.create(settings, app.getResources());
    }

    @Test
    public void coordinateFormatterFollowsEachSetting() {
        Location l = fix("gps", 0, 5);
        CoordinateFormatter decimal = formatter("DD.DDDDDD", "Imperial");
        // The decimal format keeps the sign and six decimals and adds no hemisphere letter.
        assertEquals("Lat: -33.856800", decimal.formatLatitude(l));
        assertEquals("151.215300", decimal.formatDecimal(l.getLongitude()));
        // Imperial: 100 m × 3.28084 ≈ 328.08, shown as 328.1 ft; 10 m/s × 2.23694 ≈ 22.37, shown
        // as 22.4 mph.
        assertEquals("328.1 ft", decimal.formatAltitude(l));
        assertEquals("22.4", decimal.formatSpeed(10f));
        assertEquals(" mph", decimal.getSpeedUnit());

        CoordinateFormatter minutes = formatter("DD° MM.MM'", "Metric");
        // Minutes: 0.8568° × 60 = 51.408', shown as 51.41' with S for the negative latitude;
        // 0.2153° × 60 = 12.918', shown as 12.92' E.
        assertEquals("Lat: 33° 51.41' S", minutes.formatLatitude(l));
        assertEquals("Lon: 151° 12.92' E", minutes.formatLongitude(l));
        assertEquals("100.0 m", minutes.formatAltitude(l));
        // Metric speed: 10 m/s × 3.6 = 36.0 km/h.
        assertEquals("36.0", minutes.formatComputedSpeed(10.0));
        assertEquals(" km/h", minutes.getSpeedUnit());

        CoordinateFormatter seconds = formatter("DD° MM' SS''", "Metric");
        // Seconds: 0.408' × 60 = 24.48'', shown as 24.5''.
        assertEquals("Lat: 33° 51' 24.5'' S", seconds.formatLatitude(l));
        // 53.9999999° is 59.999994' or 59' 59.9996''; both round up to 60, and the expected text
        // shows that carry moving into the degrees.
        l.setLatitude(53.9999999);
        assertEquals("Lat: 54° 0.00' N", minutes.formatLatitude(l));
        assertEquals("Lat: 54° 0' 0.0'' N", seconds.formatLatitude(l));
    }

    @Test
    public void directionLabelNamesTheNearestCompassPoint() {
        // Eight compass points: 22 stays N and 23 turns NE, so the switch lies between them, at
        // half a 45° sector. A negative angle of -10 is shown as 350, and 359 wraps back to N.
        assertEquals("N 0°", CoordinateFormatter.getDirectionLabel(0, app));
        assertEquals("N 22°", CoordinateFormatter.getDirectionLabel(22, app));
        assertEquals("NE 23°", CoordinateFormatter.getDirectionLabel(23, app));
        assertEquals("SW 225°", CoordinateFormatter.getDirectionLabel(225, app));
        assertEquals("N 350°", CoordinateFormatter.getDirectionLabel(-10, app));
        assertEquals("N 359°", CoordinateFormatter.getDirectionLabel(359, app));
    }

    @Test
    public void settingsStoreDefaultsAreReadableByTheCamera() {
        // A fresh start, as in a new process: no singleton kept from an earlier test.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        SettingsStore store = SettingsStore.getInstance(app);
        assertEquals(-1, store.getPictureWidth());
        assertEquals(-1, store.getPictureHeight());
        assertEquals(-1, store.getAspectX());
        assertEquals(-1, store.getAspectY());
        // valueOf throws IllegalArgumentException for a name that is not a constant, so these
        // lines fail the test if a default string does not match the camera library's enums.
        Flash.valueOf(store.getFlashMode());
        Gesture.valueOf(store.getScrollMode());
        VideoQuality.valueOf(store.getVideoQuality());
        assertFalse(store.isFocusMarkerDisabled());
        assertTrue(store.isCoordinatesVisible() && store.isAltitudeVisible() && store.isSatellitesVisible()
                && store.isTimeVisible() && store.isDateVisible() && store.isAddressVisible()
                && store.isSpeedVisible() && store.isCompassVisible() && store.isSightVisible());
        // The default coordinate format is not DMS. After a separate AppSettings stores the
        // minutes format, the same store instance reports DMS, so it does not keep an earlier read
        // of that setting.
        assertFalse(store.isDmsFormat());
        new AppSettings(app).setCoordinateFormat("DD° MM.MM'");
        assertTrue(store.isDmsFormat());
    }
}
