/*
 * Checks the app settings screen, a list of eight rows, each showing a stored value as text or as
 * a switch. Tests write values through AppSettings and read the rows, or tap rows and pick dialog
 * choices, then read the values back through AppSettings and the CoordinateFormatter built from
 * it. The last test binds one row view to two positions in turn to check that rebinding leaves the
 * stored switches alone.
 */
package travel.minskguide.geotag.ui.component.appSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.export.AppSettings;
import app.export.CoordinateFormatter;
import app.startup.PermissionLists;
import travel.minskguide.geotag.R;

/**
 * The app settings list, each row's dialog or switch, and the value read back through the member
 * the camera and the gallery read it with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppSettingsActivityTest {
    private Application app;
    /**
     * Reads and writes the stored settings the screen uses; built fresh for each test.
     */
    private AppSettings stored;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionLists.getAllPermissions());
        stored = new AppSettings(app);
    }

    private ListView open() {
        AppSettingsActivity activity = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        // Lets posted work run so the list has laid out its rows before getChildAt is used.
        idle();
        return activity.listSettings;
    }

    private static void idle() {
        // Runs the main looper tasks due in the next 300 ms of fake time, so dialog and list
        // updates have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String value(ListView list, int row) {
        // The text value of a row; used only for rows shown as text.
        return ((TextView) list.getChildAt(row).findViewById(R.id.value_setting_item_textview)).getText().toString();
    }

    private static Switch toggle(ListView list, int row) {
        // The switch of a row; rows that show text keep it hidden.
        return list.getChildAt(row).findViewById(R.id.value_setting_item_switch);
    }

    /** Taps the row, then the dialog's choice at the given position. */
    private static void choose(ListView list, int row, int choice) {
        list.getChildAt(row).performClick();
        // The dialog the row tap opened; performItemClick picks the entry at choice the way a tap
        // would.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, choice, choice);
        idle();
    }

    @Test
    public void theListShowsEveryStoredValueAndTheVersion() {
        // Values written before the screen opens, so the rows must show what is stored.
        stored.setMeasurement("Metric");
        stored.setDateFormat("MM-dd-yyyy");
        stored.setCoordinateFormat("DD° MM' SS''");
        stored.setSatellitesConnection("Often");
        stored.setConfirmDelete(false);
        stored.setGpsStampDefault(true);
        stored.setStartScreen("Gallery screen");

        ListView list = open();

        // Eight rows: 0 units, 1 date format, 2 coordinate format, 3 satellite connection, 4
        // confirm delete, 5 geo stamp by default, 6 start screen, 7 with no switch shown.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.measurement_units),
                ((TextView) list.getChildAt(0).findViewById(R.id.name_setting_item_textview)).getText().toString());
        // A stored key such as Metric is shown through its string resource, not as stored.
        assertEquals(app.getString(R.string.metric), value(list, 0));
        assertEquals("MM-dd-yyyy", value(list, 1));
        assertEquals("DD° MM' SS''", value(list, 2));
        assertEquals(app.getString(R.string.often), value(list, 3));
        assertFalse(toggle(list, 4).isChecked());
        assertTrue(toggle(list, 5).isChecked());
        assertEquals(View.VISIBLE, toggle(list, 5).getVisibility());
        assertEquals(app.getString(R.string.change_on_gallery), value(list, 6));
        assertEquals(View.GONE, toggle(list, 7).getVisibility());
        // The version label is a sibling of the list, inside the list's parent view.
        TextView version = ((View) list.getParent()).findViewById(R.id.app_version_textview);
        assertTrue(version.getText().toString().startsWith("v."));
    }

    @Test
    public void eachRowChangesTheSettingWhereTheCameraAndGalleryReadIt() {
        ListView list = open();

        // Choice 1 in the units dialog stores Metric, after which the formatter gives km/h; choice
        // 0 switches it to mph.
        choose(list, 0, 1);
        assertEquals("Metric", stored.getMeasurement());
        assertEquals(app.getString(R.string.unit_kmh), CoordinateFormatter.create(stored, app.getResources()).getSpeedUnit());
        assertEquals(app.getString(R.string.metric), value(list, 0));
        choose(list, 0, 0);
        assertEquals(app.getString(R.string.unit_mph), CoordinateFormatter.create(stored, app.getResources()).getSpeedUnit());

        choose(list, 1, 1);
        assertEquals("MM-dd-yyyy", stored.getDateFormat());
        choose(list, 2, 1);
        // Coordinate format choice 1 is degrees with decimal minutes: latitude 53.5 gives 53° and
        // 0.5 * 60 = 30.00 minutes.
        assertEquals("DD° MM.MM'", stored.getCoordinateFormat());
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(53.5);
        assertTrue(CoordinateFormatter.create(stored, app.getResources()).formatLatitude(fix).contains("53° 30.00'"));

        // Satellite connection choices 2 and 0 store Very rarely and Often.
        choose(list, 3, 2);
        assertEquals("Very rarely", stored.getSatellitesConnection());
        assertEquals(app.getString(R.string.very_rare), value(list, 3));
        choose(list, 3, 0);
        assertEquals("Often", stored.getSatellitesConnection());

        boolean confirm = stored.isConfirmDelete();
        // A switch tap flips only its own setting: after the geo stamp flip, confirm delete keeps
        // its new value.
        toggle(list, 4).performClick();
        assertEquals(!confirm, stored.isConfirmDelete());
        boolean stamp = stored.isGpsStampDefault();
        toggle(list, 5).performClick();
        assertEquals(!stamp, stored.isGpsStampDefault());
        assertEquals(!confirm, stored.isConfirmDelete());

        // Start screen choices 1 and 0 store Gallery screen and Camera screen.
        choose(list, 6, 1);
        assertEquals("Gallery screen", stored.getStartScreen());
        choose(list, 6, 0);
        assertEquals("Camera screen", stored.getStartScreen());
    }

    @Test
    public void aRecycledRowDoesNotWriteThePreviousRowsSwitch() {
        stored.setConfirmDelete(true);
        stored.setGpsStampDefault(false);
        ListView list = open();
        AppSettingsAdapter adapter = (AppSettingsAdapter) list.getAdapter();

        // the row that showed "geo stamp by default" (off) now shows "confirm delete" (on)
        View row = adapter.getView(5, null, list);
        // Rebinding the view built for position 5 to position 4 turns its switch on; that must not
        // be written to the geo stamp setting the view showed before.
        adapter.getView(4, row, list);

        // Neither stored setting changed, while the switch now shows confirm delete's on value.
        assertFalse(stored.isGpsStampDefault());
        assertTrue(stored.isConfirmDelete());
        assertTrue(((Switch) row.findViewById(R.id.value_setting_item_switch)).isChecked());
    }
}
