/*
 * Opened by ExifEditActivity for a result: onCreate reads the starting position from the intent
 * and requests the map asynchronously, and onMapReady then places the marker and centres the
 * camera there. The position field is the shared state: map taps overwrite it and save returns it,
 * so saving before the map is ready returns the starting position unchanged. newIntent and
 * getLocation use the same two extras, which lets the result intent be built with newIntent
 * itself.
 */
package travel.minskguide.geotag.ui.component.ImageMode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity;

/**
 * Shows a location as a marker on the map; a tap on the map moves the marker there, and save hands
 * the marker's position back under "LATITUDE" and "LONGITUDE".
 */
public class ExifEditMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener
{
    /**
     * Null until onMapReady; onMapClick can use it because the click listener is only set after
     * the marker exists.
     */
    private Marker marker;
    private LatLng position;

    public static Intent newIntent(Context context, LatLng position)
    {
        Intent intent = new Intent(context, ExifEditMapActivity.class);
        intent.putExtra("LATITUDE", position.latitude);
        intent.putExtra("LONGITUDE", position.longitude);
        return intent;
    }

    /**
     * Reads the position from this screen's intent or result.
     */
    public static LatLng getLocation(Intent intent)
    {
        // A missing extra reads as 0.0, so an intent without them gives 0, 0 instead of failing.
        return new LatLng(intent.getDoubleExtra("LATITUDE", 0.0), intent.getDoubleExtra("LONGITUDE", 0.0));
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_exif_edit_map;
    }

    @Override
    protected void injectDependencies()
    {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectExifEditMapActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(getString(R.string.exif_edit_location));

        position = getLocation(getIntent());
        // Requires a SupportMapFragment with id map in the layout; otherwise the cast or
        // getMapAsync throws.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        marker = googleMap.addMarker(new MarkerOptions().position(position));
        // newLatLng only recentres the camera and keeps the current zoom.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
        googleMap.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
        position = latLng;
        marker.setPosition(latLng);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.save)
        {
            // Reuses newIntent's extras; the component it names is not read by ExifEditActivity,
            // which calls only getLocation on the result.
            setResult(RESULT_OK, newIntent(this, position));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
