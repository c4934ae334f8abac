package app.export;

import android.media.ExifInterface;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import geotag.media.ImageFile;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * Reads and writes the metadata that MediaTableItem keeps in a picture's EXIF. Each write* and
 * the read* that gives its value back share one tag. The camera stores under these names:
 * zoom as focal length, the device as make, roll as "altitude", pitch as "exposure time" (read
 * back as direction), satellites as "orientation", the GPS altitude as "latitude", the azimuth
 * as "aperture" and the note as the user comment (read back as description). The tags chosen
 * hold those values: roll and pitch, which may be negative, sit in the two signed-rational tags
 * brightness and exposure bias; the note, the satellites, the azimuth and the GPS altitude in
 * the tags made for them, so the picture's real orientation stays untouched.
 * A write that fails (a missing file, a format ExifInterface cannot save) is only printed.
 */
public class ExifHelper {

    private static final Set<String> registered = new HashSet<>();

    /**
     * Notes the path of a media row loaded from the database.
     */
    public static synchronized void register(MediaTableItem item) {
        registered.add(item.getFilePath());
    }

    /**
     * Forgets the path; the file itself stays.
     */
    public static synchronized void deleteFile(String path) {
        registered.remove(path);
    }

    public static void readExif(ImageFile imageFile) {
        try {
            ExifInterface exif = new ExifInterface(imageFile.getPath());
            imageFile.setLabel(readImageDescription(exif));
            imageFile.setPosition(readLocation(exif));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readImageDescription(ExifInterface exif) {
        return exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION);
    }

    public static String readCameraMake(ExifInterface exif) {
        String make = exif.getAttribute(ExifInterface.TAG_MAKE);
        return make == null ? "" : make;
    }

    public static float readFocalLength(ExifInterface exif) {
        return (float) exif.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0);
    }

    public static int readImageWidth(ExifInterface exif) {
        return exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
    }

    public static double readDirection(ExifInterface exif) {
        return exif.getAttributeDouble(ExifInterface.TAG_EXPOSURE_BIAS_VALUE, 0);
    }

    public static double readAltitude(ExifInterface exif) {
        return exif.getAttributeDouble(ExifInterface.TAG_BRIGHTNESS_VALUE, 0);
    }

    public static double readLatitude(ExifInterface exif) {
        return exif.getAltitude(0);
    }

    public static float readAperture(ExifInterface exif) {
        return (float) exif.getAttributeDouble(ExifInterface.TAG_GPS_IMG_DIRECTION, 0);
    }

    public static int readExifOrientation(ExifInterface exif) {
        try {
            return Integer.parseInt(exif.getAttribute(ExifInterface.TAG_GPS_SATELLITES));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * (0, 0) when the picture has no position.
     */
    public static LatLng readLocation(ExifInterface exif) {
        float[] latLong = new float[2];
        if (!exif.getLatLong(latLong))
            return new LatLng(0.0, 0.0);
        return new LatLng(latLong[0], latLong[1]);
    }

    public static boolean writeUserComment(String path, String comment) {
        return write(path, new String[]{ExifInterface.TAG_USER_COMMENT, comment, ExifInterface.TAG_IMAGE_DESCRIPTION, comment});
    }

    public static void writeMake(String path, String make) {
        write(path, new String[]{ExifInterface.TAG_MAKE, make});
    }

    public static void writeFocalLength(String path, float focalLength) {
        write(path, new String[]{ExifInterface.TAG_FOCAL_LENGTH, rational(focalLength)});
    }

    public static void writeExposureTime(String path, float exposureTime) {
        write(path, new String[]{ExifInterface.TAG_EXPOSURE_BIAS_VALUE, rational(exposureTime)});
    }

    public static void writeAltitude(String path, float altitude) {
        write(path, new String[]{ExifInterface.TAG_BRIGHTNESS_VALUE, rational(altitude)});
    }

    public static void writeLatitude(String path, double altitude) {
        write(path, new String[]{ExifInterface.TAG_GPS_ALTITUDE, rational(Math.abs(altitude)),
                ExifInterface.TAG_GPS_ALTITUDE_REF, altitude < 0 ? "1" : "0"});
    }

    public static void writeAperture(String path, float azimuth) {
        write(path, new String[]{ExifInterface.TAG_GPS_IMG_DIRECTION, rational(azimuth),
                ExifInterface.TAG_GPS_IMG_DIRECTION_REF, "M"});
    }

    public static void writeOrientation(String path, int satellites) {
        write(path, new String[]{ExifInterface.TAG_GPS_SATELLITES, String.valueOf(satellites)});
    }

    public static void writeLocation(String path, double latitude, double longitude) {
        write(path, new String[]{ExifInterface.TAG_GPS_LATITUDE, dms(latitude),
                ExifInterface.TAG_GPS_LATITUDE_REF, latitude < 0 ? "S" : "N",
                ExifInterface.TAG_GPS_LONGITUDE, dms(longitude),
                ExifInterface.TAG_GPS_LONGITUDE_REF, longitude < 0 ? "W" : "E"});
    }

    /**
     * Sets each tag/value pair and saves the file once; false when it could not be saved.
     */
    private static boolean write(String path, String[] tagsAndValues) {
        try {
            ExifInterface exif = new ExifInterface(path);
            for (int i = 0; i < tagsAndValues.length; i += 2)
                exif.setAttribute(tagsAndValues[i], tagsAndValues[i + 1]);
            exif.saveAttributes();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Degrees, minutes and seconds of the absolute value, as EXIF GPS coordinates are written.
     */
    private static String dms(double value) {
        value = Math.abs(value);
        int degrees = (int) value;
        int minutes = (int) ((value - degrees) * 60);
        double seconds = (value - degrees - minutes / 60.0) * 3600;
        return degrees + "/1," + minutes + "/1," + rational(seconds);
    }

    private static String rational(double value) {
        return Math.round(value * 10000) + "/10000";
    }
}
