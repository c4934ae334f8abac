package app.export;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.startup.PremiumHelperSetup;
import travel.minskguide.geotag.R;

/**
 * The geo stamp settings: which stamp lines show and the stamp comment, plus the watermark of the
 * shared location text. DaggerAppComponent builds a new instance for each screen, so every flag is
 * kept in AppSettings' stamp setting (one JSON string) and read back on each call.
 */
public class LicenseInfo {
    private AppSettings settings;

    /**
     * Set only by LocationProviderInjector.
     */
    protected Context context;

    public LicenseInfo(Context context) {
        settings = new AppSettings(context);
    }

    private JSONObject stored() {
        try {
            return new JSONObject(settings.getStampSetting());
        } catch (JSONException e) {
            // nothing saved yet: every line shows
            return new JSONObject();
        }
    }

    private void store(String key, Object value) {
        JSONObject stamp = stored();
        try {
            stamp.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        settings.setStampSetting(stamp.toString());
    }

    /**
     * Null without a purchase, so the camera keeps its "Lite version" text.
     */
    public String getWatermark() {
        return PremiumHelperSetup.isPremium() ? context.getString(R.string.app_name) : null;
    }

    public boolean isTimeEnabled() {
        return stored().optBoolean("time", true);
    }

    public void setTimeEnabled(boolean enabled) {
        store("time", enabled);
    }

    public boolean isDateEnabled() {
        return stored().optBoolean("date", true);
    }

    public void setDateEnabled(boolean enabled) {
        store("date", enabled);
    }

    public boolean isCoordinatesEnabled() {
        return stored().optBoolean("coordinates", true);
    }

    public void setCoordinatesEnabled(boolean enabled) {
        store("coordinates", enabled);
    }

    public boolean isAzimuthEnabled() {
        return stored().optBoolean("azimuth", true);
    }

    public void setAzimuthEnabled(boolean enabled) {
        store("azimuth", enabled);
    }

    public boolean isAddressEnabled() {
        return stored().optBoolean("address", true);
    }

    public void setAddressEnabled(boolean enabled) {
        store("address", enabled);
    }

    public String getComment() {
        return stored().optString("comment", "");
    }

    public void setComment(String comment) {
        store("comment", comment);
    }
}
