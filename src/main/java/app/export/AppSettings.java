/*
 * Stores user preferences in a private SharedPreferences file named APP_SETTINGS, one fixed key
 * per setting, and reads each back with a built-in default when the key has never been written.
 * Most setters write with apply(), which returns at once and persists in the background.
 * setStampSetting and setStartScreen use commit() and return whether the write succeeded.
 * getSettingsItems turns the stored values into a numbered list of display rows, mapping known
 * stored strings to localized labels through the Context passed to it.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import geotag.media.AppSettingsItem;
import sort.SortType;

public class AppSettings {
    /**
     * Opened once in the constructor; every getter and setter goes through this instance, so all
     * settings share one preferences file.
     */
    private SharedPreferences preferences;
    /**
     * These key strings are what is written to disk. Changing one leaves values saved under the
     * old key unread, and the getter then returns its default.
     */
    private String languageKey = "LANGUAGE";
    private String measurementKey = "MEASURAMENT";
    private String dateFormatKey = "DATE_FORMAT";
    private String coordinateFormatKey = "COORDINATE_FORMAT";
    private String satellitesConnectionKey = "SATELLITES_CONNECTION";
    private String confirmDeleteKey = "CONFIRM_DELETE";
    private String gpsStampDefaultKey = "GPS_STAMP_DEFAULT";
    private String startScreenKey = "START_SCREEN";
    private String imagesSortTypeKey = "IMAGES_SORT_TYPE";
    private String stampSettingKey = "STAMP_SETTING";
    private String impressionsDialogSaveStampKey = "QUANTITY_IMPRESSIONS_DIALOG_SAVE_STAMP";
    private String savedStampsQuantityKey = "QUANTITY_SAVED_STAMPS";
    private String activeSubscribeKey = "ACTIVE_SUBSCRIBE";
    private String autoRenewKey = "AUTO_RENEW";
    private String testingGroupKey = "TESTING_GROUP";
    private String participatesInTestingKey = "IS_PARTICIPATES_IN_TESTING";

    /**
     * Assigned only through AppSettingsInjector.setContext; the constructor leaves it null and
     * keeps only the preferences.
     */
    Context context;

    public AppSettings(Context context) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
    }

    private String getStampNote() {
        return "";
    }

    public void setLanguage(String value) {
        preferences.edit().putString(languageKey, value).apply();
    }

    public String getStartScreen() {
        // getSettingsItems compares the stored value with the literal strings "Camera screen" and
        // "Gallery screen", so the default must match one of them to get its label.
        return preferences.getString(startScreenKey, "Camera screen");
    }

    public void setConfirmDelete(boolean value) {
        preferences.edit().putBoolean(confirmDeleteKey, value).apply();
    }

    public boolean isConfirmDelete() {
        return preferences.getBoolean(confirmDeleteKey, true);
    }

    public void setGpsStampDefault(boolean value) {
        preferences.edit().putBoolean(gpsStampDefaultKey, value).apply();
    }

    public boolean isGpsStampDefault() {
        return preferences.getBoolean(gpsStampDefaultKey, false);
    }

    public void setMeasurement(String value) {
        preferences.edit().putString(measurementKey, value).apply();
    }

    public String getMeasurement() {
        return preferences.getString(measurementKey, "Imperial");
    }

    public void setDateFormat(String value) {
        preferences.edit().putString(dateFormatKey, value).apply();
    }

    public String getDateFormat() {
        return preferences.getString(dateFormatKey, "dd.MM.yyyy");
    }

    public void setCoordinateFormat(String value) {
        preferences.edit().putString(coordinateFormatKey, value).apply();
    }

    public String getCoordinateFormat() {
        return preferences.getString(coordinateFormatKey, "DD.DDDDDD");
    }

    public void setSatellitesConnection(String value) {
        preferences.edit().putString(satellitesConnectionKey, value).apply();
    }

    public String getSatellitesConnection() {
        return preferences.getString(satellitesConnectionKey, "Rarely");
    }

    public List<AppSettingsItem> getSettingsItems(Context context) {
        List<AppSettingsItem> appSettingsItems = new ArrayList<>();
        // Only the exact stored value "Imperial" selects the first label; any other stored value
        // selects the second.
        String measurement = context.getString("Imperial".equals(getMeasurement()) ? 2131886510 : 2131886511);
        // Three-way choice: "Often" and "Rarely" each pick their own label, and any other stored
        // value picks a third. With nothing stored, the default "Rarely" applies.
        String satellitesConnection =
                "Often".equals(getSatellitesConnection()) ? context.getString(2131886697) :
                        context.getString("Rarely".equals(getSatellitesConnection()) ? 2131886696 : 2131886698);
        // "Camera screen" and "Gallery screen" each map to their own label; any other stored value
        // gets a third label.
        String startScreen = "Camera screen".equals(getStartScreen()) ? context.getString(2131886243) :
                context.getString("Gallery screen".equals(getStartScreen()) ? 2131886406 : 2131886779);

        // Rows are added in order with ids 1 to 8, and each pairs a localized title with the
        // current value. Date and coordinate formats are shown as stored, without a label lookup.
        appSettingsItems.add(new AppSettingsItem(1, context.getString(2131886512), measurement));
        appSettingsItems.add(new AppSettingsItem(2, context.getString(2131886295), getDateFormat()));
        appSettingsItems.add(new AppSettingsItem(3, context.getString(2131886281), getCoordinateFormat()));
        appSettingsItems.add(new AppSettingsItem(4, context.getString(2131886278), satellitesConnection));
        // Boolean rows pass an empty value string and carry the flag through the four-argument
        // constructor.
        appSettingsItems.add(new AppSettingsItem(5, context.getString(2131886277), "", isConfirmDelete()));
        appSettingsItems.add(new AppSettingsItem(6, context.getString(2131886423), "", isGpsStampDefault()));
        appSettingsItems.add(new AppSettingsItem(7, context.getString(2131886749), startScreen));
        // Row 8 takes its value from getStampNote, which returns an empty string.
        appSettingsItems.add(new AppSettingsItem(8, context.getString(2131886711), getStampNote()));

        return appSettingsItems;
    }

    public int getImagesSortType() {
        // SortType.DEFAULT is returned until a sort type has been saved.
        return preferences.getInt(imagesSortTypeKey, SortType.DEFAULT);
    }

    public void setImagesSortType(int value) {
        preferences.edit().putInt(imagesSortTypeKey, value).apply();
    }

    public String getStampSetting() {
        return preferences.getString(stampSettingKey, "");
    }

    public boolean setStampSetting(String stampSetting) {
        // commit() writes synchronously and returns false if the write could not be saved, unlike
        // apply().
        return preferences.edit().putString(stampSettingKey, stampSetting).commit();
    }

    public int getImpressionsDialogCount() {
        // Returns 0 until a count has been stored.
        return preferences.getInt(impressionsDialogSaveStampKey, 0);
    }

    public void setImpressionsDialogCount(int count) {
        preferences.edit().putInt(impressionsDialogSaveStampKey, count).apply();
    }


    public boolean setStartScreen(String startScreen) {
        // Synchronous write; the returned flag is false when the preferences could not be saved.
        return preferences.edit().putString(startScreenKey, startScreen).commit();
    }
}
