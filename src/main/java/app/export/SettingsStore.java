/*
 * A single process-wide instance, made on the first getInstance, wraps one preferences file plus
 * an AppSettings. The nine SHOW_* overlay flags share the get and put helpers, while sizes, modes
 * and quality each read and write their own key with their own default. Every setter uses apply,
 * so the next read sees the new value at once and the disk write happens in the background.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;

import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.VideoQuality;

/**
 * Camera and overlay settings of the camera screen, kept in the private "CAMERA_SETTINGS"
 * preferences. Sizes and ratios read -1 until one is chosen; flash, scroll mode and video quality
 * default to valid constant names, because the camera screen passes them to valueOf and
 * equalsIgnoreCase unchecked. Every overlay is visible until ChooseDataOnScreenActivity hides it.
 * The coordinate format is the app setting: anything but "DD.DDDDDD" is shown in degrees.
 */
public class SettingsStore {
    /**
     * Set once by getInstance and never cleared, so it lasts as long as the process.
     */
    private static SettingsStore instance;

    private final SharedPreferences preferences;
    private final AppSettings appSettings;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("CAMERA_SETTINGS", Context.MODE_PRIVATE);
        // Read only by isDmsFormat; the coordinate format lives in the app settings, not in
        // CAMERA_SETTINGS.
        appSettings = new AppSettings(context);
    }

    /**
     * Synchronized so that two threads arriving first at once cannot build two instances.
     */
    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to whichever Activity
            // called first.
            instance = new SettingsStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Default true: a SHOW_* key that was never written reads as visible. FOCUS_MARKER_DISABLED
     * bypasses this helper because its default is false.
     */
    private boolean get(String key) {
        return preferences.getBoolean(key, true);
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean isCoordinatesVisible() {
        return get("SHOW_COORDINATES");
    }

    public void setCoordinatesVisible(boolean value) {
        put("SHOW_COORDINATES", value);
    }

    public boolean isAltitudeVisible() {
        return get("SHOW_ALTITUDE");
    }

    public void setAltitudeVisible(boolean value) {
        put("SHOW_ALTITUDE", value);
    }

    public boolean isSatellitesVisible() {
        return get("SHOW_SATELLITES");
    }

    public void setSatellitesVisible(boolean value) {
        put("SHOW_SATELLITES", value);
    }

    public boolean isTimeVisible() {
        return get("SHOW_TIME");
    }

    public void setTimeVisible(boolean value) {
        put("SHOW_TIME", value);
    }

    public boolean isDateVisible() {
        return get("SHOW_DATE");
    }

    public void setDateVisible(boolean value) {
        put("SHOW_DATE", value);
    }

    public boolean isAddressVisible() {
        return get("SHOW_ADDRESS");
    }

    public void setAddressVisible(boolean value) {
        put("SHOW_ADDRESS", value);
    }

    public boolean isSpeedVisible() {
        return get("SHOW_SPEED");
    }

    public void setSpeedVisible(boolean value) {
        put("SHOW_SPEED", value);
    }

    public boolean isCompassVisible() {
        return get("SHOW_COMPASS");
    }

    public void setCompassVisible(boolean value) {
        put("SHOW_COMPASS", value);
    }

    public boolean isSightVisible() {
        return get("SHOW_SIGHT");
    }

    public void setSightVisible(boolean value) {
        put("SHOW_SIGHT", value);
    }

    /**
     * A missing or null format also counts as degrees, because equals on the literal is false for
     * null; "DD° MM.MM'" gives true.
     */
    public boolean isDmsFormat() {
        return !"DD.DDDDDD".equals(appSettings.getCoordinateFormat());
    }

    /**
     * -1 means no width has been chosen yet, so callers must test for it before using the value as
     * a size.
     */
    public int getPictureWidth() {
        return preferences.getInt("PICTURE_WIDTH", -1);
    }

    public void setPictureWidth(int value) {
        preferences.edit().putInt("PICTURE_WIDTH", value).apply();
    }

    public int getPictureHeight() {
        return preferences.getInt("PICTURE_HEIGHT", -1);
    }

    public void setPictureHeight(int value) {
        preferences.edit().putInt("PICTURE_HEIGHT", value).apply();
    }

    /**
     * X and Y are stored under separate keys, and each reads -1 on its own until set.
     */
    public int getAspectX() {
        return preferences.getInt("ASPECT_X", -1);
    }

    public void setAspectX(int value) {
        preferences.edit().putInt("ASPECT_X", value).apply();
    }

    public int getAspectY() {
        return preferences.getInt("ASPECT_Y", -1);
    }

    public void setAspectY(int value) {
        preferences.edit().putInt("ASPECT_Y", value).apply();
    }

    public String getFlashMode() {
        return preferences.getString("FLASH_MODE", Flash.AUTO.name());
    }

    /**
     * Any string is stored unchecked, so only names of Flash constants keep the default's valueOf
     * guarantee.
     */
    public void setFlashMode(String value) {
        preferences.edit().putString("FLASH_MODE", value).apply();
    }

    /** Null until a shoot mode is chosen, which StorageUtil reads as its default file name. */
    public String getShootMode() {
        return preferences.getString("SHOOT_MODE", null);
    }

    /**
     * Passing null makes the editor remove the key, so getShootMode returns null again.
     */
    public void setShootMode(String value) {
        preferences.edit().putString("SHOOT_MODE", value).apply();
    }

    public String getScrollMode() {
        // The default is the constant's name, "SCROLL_HORIZONTAL", matching how the camera screen
        // compares it.
        return preferences.getString("SCROLL_MODE", Gesture.SCROLL_HORIZONTAL.name());
    }

    public void setScrollMode(String value) {
        preferences.edit().putString("SCROLL_MODE", value).apply();
    }

    public boolean isFocusMarkerDisabled() {
        return preferences.getBoolean("FOCUS_MARKER_DISABLED", false);
    }

    public void setFocusMarkerDisabled(boolean value) {
        preferences.edit().putBoolean("FOCUS_MARKER_DISABLED", value).apply();
    }

    public String getVideoQuality() {
        // Defaults to the MAX_1080P constant's name; like the other mode setters, the setter below
        // does not validate what it stores.
        return preferences.getString("VIDEO_QUALITY", VideoQuality.MAX_1080P.name());
    }

    public void setVideoQuality(String value) {
        preferences.edit().putString("VIDEO_QUALITY", value).apply();
    }
}
