package app.export;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;

import java.util.Locale;

import travel.minskguide.geotag.R;

/**
 * Turns a fix into the overlay texts, following the app settings: the coordinate format
 * ("DD.DDDDDD", "DD° MM.MM'" or "DD° MM' SS''") and the measurement ("Imperial" gives feet and
 * mph, anything else metres and km/h). Speeds come in metres per second.
 */
public class CoordinateFormatter {
    private final Resources resources;
    private final String coordinateFormat;
    private final boolean imperial;

    private CoordinateFormatter(Resources resources, String coordinateFormat, boolean imperial) {
        this.resources = resources;
        this.coordinateFormat = coordinateFormat;
        this.imperial = imperial;
    }

    public static CoordinateFormatter create(AppSettings settings, Resources resources) {
        return new CoordinateFormatter(resources, settings.getCoordinateFormat(), "Imperial".equals(settings.getMeasurement()));
    }

    public String formatAltitude(Location location) {
        double altitude = imperial ? location.getAltitude() * 3.28084 : location.getAltitude();
        return String.format(Locale.US, "%.1f%s", altitude, resources.getString(imperial ? R.string.unit_feet : R.string.unit_metres));
    }

    public String formatLatitude(Location location) {
        double value = location.getLatitude();
        return String.format(Locale.US, resources.getString(R.string.latitude_format), formatAngle(value, value >= 0 ? "N" : "S"));
    }

    public String formatLongitude(Location location) {
        double value = location.getLongitude();
        return String.format(Locale.US, resources.getString(R.string.longitude_format), formatAngle(value, value >= 0 ? "E" : "W"));
    }

    public String formatDecimal(double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    public String formatSpeed(float metresPerSecond) {
        return formatComputedSpeed(metresPerSecond);
    }

    public String formatComputedSpeed(double metresPerSecond) {
        return String.format(Locale.US, "%.1f", metresPerSecond * (imperial ? 2.236936 : 3.6));
    }

    public String getSpeedUnit() {
        return resources.getString(imperial ? R.string.unit_mph : R.string.unit_kmh);
    }

    /**
     * The compass point of an azimuth in degrees and the degrees themselves, for example 50 gives
     * "NE 50°" and -10 gives "N 350°".
     */
    public static String getDirectionLabel(int azimuthDeg, Context context) {
        return getCompassDirection(azimuthDeg, context) + "°";
    }

    /**
     * The same without the degree sign, "NE 50", for a text that adds its unit (the PDF report's
     * value_with_unit).
     */
    public static String getCompassDirection(int azimuthDeg, Context context) {
        int degrees = ((azimuthDeg % 360) + 360) % 360;
        String[] points = context.getResources().getStringArray(R.array.compass_points);
        return points[((degrees + 22) / 45) % 8] + " " + degrees;
    }

    /** Degrees, minutes and seconds as the coordinate format asks; plain degrees otherwise. */
    private String formatAngle(double value, String hemisphere) {
        double abs = Math.abs(value);
        if ("DD° MM.MM'".equals(coordinateFormat)) {
            // Rounded to hundredths of a minute first, so 53.9999999 gives 54° 0.00', not 53° 60.00'.
            long hundredths = Math.round(abs * 6000);
            return String.format(Locale.US, "%d° %.2f' %s", hundredths / 6000, (hundredths % 6000) / 100.0, hemisphere);
        } else if ("DD° MM' SS''".equals(coordinateFormat)) {
            long tenths = Math.round(abs * 36000);
            return String.format(Locale.US, "%d° %d' %.1f'' %s", tenths / 36000, (tenths % 36000) / 600, (tenths % 600) / 10.0, hemisphere);
        }
        return formatDecimal(value);
    }
}
