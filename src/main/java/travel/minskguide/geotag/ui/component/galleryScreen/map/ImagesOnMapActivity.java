/*
 * Shows a list of media items on a Google map as draggable, clustered thumbnail markers and lets
 * the user change an item's location by dragging its marker. onCreate takes the list from the
 * launching intent, keeping the DAO's list only when there is no intent, and then requests the
 * map. onMapReady configures the map, builds the cluster manager and asks the presenter to load
 * markers; items enter the cluster manager only through addMarker. The renderer records each drawn
 * item under its marker id in markerImages. The drag listener uses that record to find the item
 * and, after a dialog, either puts the marker back or stores the drop point. Tapping an item opens
 * ImageModeActivity at that item's index in the same list.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.map;

import kotlin.Unit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.zipoapps.permissions.MultiplePermissionsRequester;

import db.MarkerDragListener;

import app.startup.PermissionLists;
import app.startup.PremiumHelperSetup;

import geotag.media.ClusterMarker;

import mapdata.MapCallbacks;
import mapdata.MapDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.local.FolderImages;
import travel.minskguide.geotag.ui.base.BaseActivity;
import travel.minskguide.geotag.ui.component.ImageMode.ImageModeActivity;

/**
 * Shows the given images as clustered thumbnail markers. Map setup, the permission check and
 * cluster setup all run from onMapReady, which receives the map object.
 */
public class ImagesOnMapActivity extends BaseActivity implements OnMapReadyCallback, MapCallbacks {
    /**
     * Null until onMapReady assigns it; the drag listener, the renderer, the context menu handler
     * and onLocationReceived all use it, so each of them assumes the map is ready.
     */
    private GoogleMap map;
    /**
     * Intent extra key shared by newIntent, which writes the list, and onCreate, which reads it
     * back.
     */
    private static String EXTRA_IMAGES = "IMAGES";
    private LocationManager locationManager;
    @BindView(2131362421)
    AppCompatImageView ivLayers;
    /**
     * Starts as the DAO's full list and is replaced by the intent's list; the click listener
     * indexes into it and updateLocation edits its items in place.
     */
    private List<MediaTableItem> images;
    MapDataSource presenter;
    MediaTableItemDao mediaTableItemDao;

    private ClusterManager<ClusterMarker> clusterManager;
    MultiplePermissionsRequester permissionsRequester;

    /**
     * Lets a bare map Marker, such as the one a drag callback receives, be traced back to its
     * ClusterMarker and MediaTableItem.
     */
    private Map<String, ClusterMarker> markerImages = new HashMap<>();

    /**
     * Set directly on the map in onMapReady rather than through the cluster manager, so it
     * receives drags of any draggable marker; items become draggable in
     * onBeforeClusterItemRendered.
     */
    private MarkerDragListener markerListener = new MarkerDragListener() {
        // Holds the item position recorded by onMarkerDrag(), so moveMarker can hand that same position back
        // to the marker.
        private LatLng position;

        @Override
        public void onMarkerDrag(Marker marker) {
            // markerImages is filled by the renderer's onClusterItemRendered override and keyed by marker.getId().
            position = markerImages.get(marker.getId()).getPosition();
            super.onMarkerDrag(marker);
        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
            super.onMarkerDragEnd(marker);
            ClusterMarker clusterMarker = markerImages.get(marker.getId());
            if (clusterMarker != null) {
                // The negative button puts the marker back at the position held from the drag; the
                // positive one keeps the drop point as the item's new location.
                new AlertDialog.Builder(ImagesOnMapActivity.this)
                    .setTitle(2131886317)
                    .setNegativeButton(2131886572, (dialog, which) -> moveMarker(marker, dialog, which))
                    .setPositiveButton(2131886831, (dialog, which) -> updateLocation(clusterMarker, marker, dialog, which))
                    .create().show();
            }
        }

        private void moveMarker(Marker marker, DialogInterface dialog, int which) {
            marker.setPosition(position);
            map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }

        private void updateLocation(ClusterMarker clusterMarker, Marker marker, DialogInterface dialog, int which) {
            // Every entry with a matching media id is updated, not just the first. Only the
            // item and its file (EXIF, or a video's sidecar) change; the DAO is not called.
            for (MediaTableItem image : images) {
                if (image.getMediaId().equals(clusterMarker.getItem().getMediaId())) {
                    image.setLocation(marker.getPosition());
                }
            }
            map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    };

    /**
     * Finds the tapped item's index in images by comparing file paths without regard to case, then
     * opens ImageModeActivity with the whole list and that index. Example: with paths a.jpg, B.JPG
     * and c.jpg, a tap on an item whose path is b.jpg gives index 1; when no path matches, index
     * stays 0 and the first image opens.
     */
    private ClusterManager.OnClusterItemClickListener<ClusterMarker> clusterClickListener = clusterMarker -> {
        FolderImages folderImages = new FolderImages();
        folderImages.setImages(images);
        int index = 0;
        for (int i = 0; i < images.size(); i++) {
            if (clusterMarker.getItem().getFilePath().equalsIgnoreCase(images.get(i).getFilePath())) {
                index = i;
                break;
            }
        }
        if (folderImages.getImages().get(index) != null) {
            PremiumHelperSetup.showInterstitialAdOnNextActivity2(ImagesOnMapActivity.this);
            startActivity(ImageModeActivity.newIntent(this, folderImages, index));
        }
        // Returning false tells the cluster manager the click was not consumed, so the map's
        // default marker-click handling still runs.
        return false;
    };

    /**
     * The list is cast to ArrayList for putParcelableArrayListExtra, so callers must pass an
     * ArrayList; any other List type makes the cast throw ClassCastException.
     */
    public static Intent newIntent(Context context, List<MediaTableItem> images) {
        Intent intent = new Intent(context, ImagesOnMapActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGES, (ArrayList<? extends Parcelable>) images);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return 2131558534;
    }

    @Override
    protected void injectDependencies() {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectImagesOnMapActivity(this);
    }

    @Override
    protected void initPresenter() {
        basePresenter = presenter;
        presenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionsRequester = new MultiplePermissionsRequester(this, PermissionLists.getLocationPermissions());
        // The DAO list is kept only if getIntent() returns null; otherwise the lines below replace
        // it with the list passed to newIntent.
        images = mediaTableItemDao.loadAll();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        setToolbarTitle(getString(2131886772));
        setBackEnabled(true);
        Intent i = getIntent();
        if (i != null) {
            images = i.getParcelableArrayListExtra(EXTRA_IMAGES);
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(2131362528);
        // onMapReady runs later with the map object; until then map and clusterManager are null.
        mapFragment.getMapAsync(this);
        // Registering ivLayers and opening its context menu on click lets a single tap show the
        // map-type menu, not only a long press.
        registerForContextMenu(ivLayers);
        ivLayers.setOnClickListener(this::showLayersMenu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is only built for ivLayers. Item ids 1, 4 and 3 go unchanged to map.setMapType in
        // onContextItemSelected.
        if (v.getId() == 2131362421) {
            menu.add(0, 1, 0, getString(2131886486));
            menu.add(0, 4, 1, getString(2131886485));
            menu.add(0, 3, 2, getString(2131886487));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The chosen item's id becomes the map type as it is, so changing the ids in
        // onCreateContextMenu changes which map type each entry selects.
        map.setMapType(item.getItemId());
        return super.onContextItemSelected(item);
    }

    private void showLayersMenu(View view) {
        openContextMenu(ivLayers);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setRotateGesturesEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(true);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setBuildingsEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setOnMarkerDragListener(markerListener);
        // The markers go to the cluster manager, so it is made first, whatever the permission.
        initClusterManager();
        // Runs before the permission check, so it runs again on every call of onMapReady, including the
        // retry after a grant.
        presenter.loadMarkers(images, 57, 57);
        // On refusal this returns before location updates and map.setMyLocationEnabled.
        // onPermissionDenied does nothing.
        if (!PermissionLists.hasAllPermissions(this, PermissionLists.getLocationPermissions())) {
            // On a grant the callback clears the map and runs onMapReady again, which then gets
            // past this check and reaches the location steps.
            PermissionLists.requestPermissions(this, permissionsRequester, 2131886605,
                () -> retryMapSetup(googleMap), ImagesOnMapActivity::onPermissionDenied);
            return;
        }
        // Location updates start only when the location service is on, but the my-location layer
        // is turned on whenever the permissions are held.
        if (isLocationEnabled(locationManager)) {
            presenter.startLocationUpdates();
        }
        map.setMyLocationEnabled(true);
    }

    /**
     * Reruns the whole of onMapReady on a cleared map, so loadMarkers and the listener setup happen a second time.
     */
    private Unit retryMapSetup(GoogleMap map) {
        // Clearing first matters because loadMarkers adds every marker again; without it the first
        // pass's markers would stay under the new set.
        map.clear();
        onMapReady(map);
        return null;
    }

    private static Unit onPermissionDenied() {
        return null;
    }

    @Override
    public void onLocationReceived(Location location) {
        // Centres the camera on the fix and then stops updates, so the camera moves to one
        // position instead of following the user.
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        presenter.stopLocationUpdates();
    }

    private void initClusterManager() {
        // The field is assigned before the renderer is built because the renderer's constructor
        // passes clusterManager to its superclass.
        clusterManager = new ClusterManager<>(this, map);
        clusterManager.setRenderer(new ImageClusterRenderer());
        clusterManager.setOnClusterItemClickListener(clusterClickListener);
        // As the map's camera-idle and marker-click listener, the cluster manager can regroup
        // items after camera moves and pass item taps on to clusterClickListener.
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
    }

    /**
     * Draws each single item as its own thumbnail icon and leaves groups of items to the default
     * cluster drawing.
     */
    private class ImageClusterRenderer extends DefaultClusterRenderer<ClusterMarker> {
        private final IconGenerator iconGenerator = new IconGenerator(ImagesOnMapActivity.this);
        private final IconGenerator bubbleGenerator = new IconGenerator(ImagesOnMapActivity.this);

        AppCompatImageView bubbleImage;

        /**
         * One view shared by every item. onBeforeClusterItemRendered sets this item's image on it just before taking the
         * icon from iconGenerator.
         */
        private final AppCompatImageView markerImage;
        private final int imageSize;

        ImageClusterRenderer() {
            super(ImagesOnMapActivity.this, map, clusterManager);

            View multiProfile = LayoutInflater.from(ImagesOnMapActivity.this).inflate(2131558485, null);
            bubbleImage = multiProfile.findViewById(2131362752);
            bubbleGenerator.setContentView(multiProfile);

            markerImage = new AppCompatImageView(ImagesOnMapActivity.this);
            // The view gets a fixed square size from a dimension resource, so icons made from it
            // share the same dimensions.
            imageSize = (int) getResources().getDimension(2131165532);
            markerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            markerImage.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
            int padding = (int) getResources().getDimension(2131165524);
            markerImage.setPadding(padding, padding, padding, padding);
            iconGenerator.setContentView(markerImage);
        }

        @Override
        protected void onBeforeClusterItemRendered(ClusterMarker item, MarkerOptions markerOptions) {
            iconGenerator.setContentRotation(item.getItem().getImageWidth());

            MediaTableItem mediaTableItem = item.getItem();
            if (mediaTableItem.isVideo()) {
                // For items flagged isVideo, the thumbnail is a frame taken from the file
                // instead of the file itself.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(mediaTableItem.getFilePath());
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
                try {
                    // The catch is needed because release() can throw IOException; a failure is
                    // only printed and the thumbnail is still set below.
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                markerImage.setImageBitmap(bitmap);
            } else {
                markerImage.setImageURI(Uri.fromFile(item.getItem().getFile()));
            }

            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
            // Making the marker draggable is what lets markerListener receive drags for this item.
            markerOptions.draggable(true);
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster<ClusterMarker> cluster) {
            return super.shouldRenderAsCluster(cluster);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<ClusterMarker> cluster, MarkerOptions markerOptions) {
            super.onBeforeClusterRendered(cluster, markerOptions);
        }

        @Override
        protected void onClusterItemRendered(ClusterMarker item, Marker marker) {
            super.onClusterItemRendered(item, marker);

            // Records which item each marker shows, so markerListener can find it by marker.getId().
            markerImages.put(marker.getId(), item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.detachView();
    }

    @Override
    public void addMarker(ClusterMarker marker) {
        if (marker != null) {
            clusterManager.addItem(marker);
        }
        // Re-cluster after every second marker
        if (clusterManager.getAlgorithm().getItems().size() % 2 == 0) {
            // The check reads the count after the add, even when marker is null: with items added
            // one by one, cluster() runs at counts 2, 4, 6 and so on, and a null marker arriving
            // while the count is even triggers it again.
            clusterManager.cluster();
        }
    }
}
