/*
 * onCreate reads the item from the intent and fills each field with String.valueOf of the getter
 * it is later compared with, so an untouched field never counts as changed. The location button
 * starts ExifEditMapActivity for a result, and onActivityResult stores the returned position in
 * location and sets isLocationChanged, which Save checks before writing it. Save validates all
 * number fields first, writes only the changed ones, records the file's modification time, updates
 * the database row when the item has an id, rescans the file and closes the screen.
 */
package travel.minskguide.geotag.ui.component.ImageMode;

import app.export.StorageUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;

import tags.TagManager;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.ui.base.BaseActivity;

/**
 * Shows the EXIF metadata of one item and writes the fields the user changed back through the
 * item's setters. The location is placed on a map in ExifEditMapActivity. Fields are named after
 * MediaTableItem's members; their labels say what the camera stores there (make: device, focal
 * length: zoom, aperture: azimuth, exposure time: pitch, altitude: roll, latitude: altitude,
 * orientation: satellites).
 */
public class ExifEditActivity extends BaseActivity
{
    /**
     * Request code that onActivityResult matches to recognise the map screen's result.
     */
    private static final int REQUEST_LOCATION = 1;

    @BindView(R.id.edtMake)
    EditText edtMake;
    @BindView(R.id.edtFocalLength)
    EditText edtFocalLength;
    @BindView(R.id.edtAperture)
    EditText edtAperture;
    @BindView(R.id.edtExposureTime)
    EditText edtExposureTime;
    @BindView(R.id.edtAltitude)
    EditText edtAltitude;
    @BindView(R.id.edtLatitude)
    EditText edtLatitude;
    @BindView(R.id.edtOrientation)
    EditText edtOrientation;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.btnLocation)
    Button btnLocation;

    /**
     * Set through the app component in injectDependencies; Save uses mediaDao and storageUtil.
     */
    MediaTableItemDao mediaDao;
    TagManager tagManager;
    StorageUtil storageUtil;

    /**
     * Read once in onCreate and changed in place by Save's setters.
     */
    private MediaTableItem mediaItem;
    /**
     * Starts at the item's own location and is the position the map screen opens on.
     */
    private LatLng location;
    /**
     * Set only when the map screen returns a position, so Save leaves the item's location alone
     * otherwise, even though location always holds a value.
     */
    private boolean isLocationChanged;

    /**
     * The item goes under "ITEM".
     */
    public static Intent newIntent(Context context, MediaTableItem mediaItem)
    {
        Intent intent = new Intent(context, ExifEditActivity.class);
        intent.putExtra("ITEM", mediaItem);
        return intent;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_exif_edit;
    }

    @Override
    protected void injectDependencies()
    {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectExifEditActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(getString(R.string.exif_edit_title));

        // Requires the item put by newIntent, since the getters below run without a null check.
        mediaItem = getIntent().getParcelableExtra("ITEM");
        edtMake.setText(mediaItem.getCameraMake());
        // For example, a focal length of 4.0f shows as "4.0"; left as is it is not written back,
        // while typing "4" counts as a change and writes 4.0.
        edtFocalLength.setText(String.valueOf(mediaItem.getFocalLength()));
        edtAperture.setText(String.valueOf(mediaItem.getAperture()));
        // This field is filled from getDirection, and Save compares it against getDirection too
        // before calling setExposureTime.
        edtExposureTime.setText(String.valueOf(mediaItem.getDirection()));
        edtAltitude.setText(String.valueOf(mediaItem.getAltitude()));
        edtLatitude.setText(String.valueOf(mediaItem.getLatitude()));
        edtOrientation.setText(String.valueOf(mediaItem.getExifOrientation()));
        showLocation(mediaItem.getLocation());
        // The map opens on the current location field, which may already be a position picked
        // earlier.
        btnLocation.setOnClickListener(v -> startActivityForResult(ExifEditMapActivity.newIntent(this, location), REQUEST_LOCATION));
    }

    private void showLocation(LatLng latLng)
    {
        location = latLng;
        // Raw decimal degrees, for example 53.9 and 27.56 shown as "53.9, 27.56".
        tvLocation.setText(latLng.latitude + ", " + latLng.longitude);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled map screen, or one returning no data, leaves location and the flag
        // unchanged.
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK && data != null)
        {
            showLocation(ExifEditMapActivity.getLocation(data));
            isLocationChanged = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Save writes only the fields whose text differs from what the file holds, then refreshes the
     * item's row and the media scanner's entry, since the file has changed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.save)
        {
            // Validation runs before any setter, so one bad field leaves the item unchanged and
            // the screen open.
            if (!holdsNumbers())
            {
                showError(getString(R.string.exif_edit_not_a_number));
                return true;
            }
            if (isChanged(edtMake, mediaItem.getCameraMake())) mediaItem.setMake(edtMake.getText().toString());
            if (isChanged(edtFocalLength, mediaItem.getFocalLength())) mediaItem.setFocalLength(Float.parseFloat(edtFocalLength.getText().toString()));
            if (isChanged(edtAperture, mediaItem.getAperture())) mediaItem.setAperture(Float.parseFloat(edtAperture.getText().toString()));
            if (isChanged(edtExposureTime, mediaItem.getDirection())) mediaItem.setExposureTime(Float.parseFloat(edtExposureTime.getText().toString()));
            if (isChanged(edtAltitude, mediaItem.getAltitude())) mediaItem.setAltitude(Float.parseFloat(edtAltitude.getText().toString()));
            // Latitude is parsed as a double and orientation as an int, matching their setters;
            // holdsNumbers has already checked that these parses succeed.
            if (isChanged(edtLatitude, mediaItem.getLatitude())) mediaItem.setLatitude(Double.parseDouble(edtLatitude.getText().toString()));
            if (isChanged(edtOrientation, mediaItem.getExifOrientation())) mediaItem.setOrientation(Integer.parseInt(edtOrientation.getText().toString()));
            if (isLocationChanged) mediaItem.setLocation(location);

            // Taken after the setters, so the row carries the file's time as it stands after them.
            mediaItem.setLastDateModified(mediaItem.getFile().lastModified());
            // Only items that already have a database id are updated; the file is rescanned either
            // way.
            if (mediaItem.getMediaId() != null) mediaDao.update(mediaItem);
            storageUtil.scanFile(this, mediaItem.getFile());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A number field left at "-", "." or past what its setter takes refuses Save before anything is
     * written; an empty one is skipped, as unchanged.
     */
    private boolean holdsNumbers()
    {
        try
        {
            // These five fields are parsed as doubles only to see whether parsing throws; the
            // values are discarded.
            for (EditText field : new EditText[]{edtFocalLength, edtAperture, edtExposureTime, edtAltitude, edtLatitude})
            {
                if (!field.getText().toString().isEmpty()) Double.parseDouble(field.getText().toString());
            }
            // Orientation must be a whole number: "1.5" fails here, as does any value outside int
            // range.
            if (!edtOrientation.getText().toString().isEmpty()) Integer.parseInt(edtOrientation.getText().toString());
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * An emptied field counts as unchanged.
     */
    private static boolean isChanged(EditText field, Object shownValue)
    {
        String text = field.getText().toString();
        // Both sides use String.valueOf, so 2.8f still reading "2.8" is equal, while "2.80" counts
        // as a change.
        return !text.isEmpty() && !text.equals(String.valueOf(shownValue));
    }
}
