/*
 * Drives a camera screen that shows a live preview under a location, time, compass and tilt
 * overlay, takes photos and videos, and records each result as a media row. Location updates
 * arrive through locationListener, sensor readings through orientationListener and the time
 * through a one-second clock. Each of these writes shared fields such as currentLocation, azimuth,
 * pitch, roll and zoom, which onPictureTaken and onVideoTaken later copy into the new
 * MediaTableItem before inserting it through mediaDao. refreshOverlays reads SettingsStore back,
 * applies it to the overlays and the camera, and starts the camera. onPause stops the camera,
 * sensors and location updates, onResume restarts them, and the settings dialogs write the store
 * and then restart the camera so a choice takes effect.
 */
package travel.minskguide.geotag.ui.component.mainCameraScreen;

import travel.minskguide.geotag.ui.base.BaseActivity;

import app.export.Analytics;
import app.export.CoordinateFormatter;
import app.export.FontLoader;
import app.export.LicenseInfo;
import app.export.LocationFilter;
import app.export.SettingsStore;
import app.export.StorageUtil;

import app.startup.PermissionLists;
import app.startup.PremiumHelperSetup;

import kotlin.Unit;

import data.DatabaseHolder;

import presenter.AddressView;
import maplayer.MapLayer;

import sensor.OrientationListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.otaliastudios.cameraview.AspectRatio;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.GestureAction;
import com.otaliastudios.cameraview.SessionType;
import com.otaliastudios.cameraview.Size;
import com.otaliastudios.cameraview.SizeSelector;
import com.otaliastudios.cameraview.SizeSelectors;
import com.otaliastudios.cameraview.VideoQuality;
import com.zipoapps.permissions.MultiplePermissionsRequester;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.local.FolderImages;
import travel.minskguide.geotag.ui.component.ImageMode.ImageModeActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.GeoStampActivity;
import travel.minskguide.geotag.ui.component.mainCameraScreen.adapters.AspectRatioAdapter;
import travel.minskguide.geotag.ui.component.mainCameraScreen.adapters.PictureSizeAdapter;
import travel.minskguide.geotag.ui.component.mainCameraScreen.adapters.VideoResolutionAdapter;
import travel.minskguide.geotag.ui.component.mainCameraScreen.dataOnScreenAdapter.ChooseDataOnScreenActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.MediaStoreSignature;

public class MainCameraActivity extends BaseActivity implements View.OnClickListener, AddressView {
    /**
     * Most overlay views come in pairs, one for the portrait layout and one suffixed _land. The
     * code writes both views of a pair on every update and slides one set off screen with
     * translations, so a change to one view usually needs the same change to its twin.
     */
    @BindView(R.id.ll_toolbar_land)
    LinearLayout ll_toolbar_land;
    @BindView(R.id.tvDate_land)
    TextView tvDate_land;
    @BindView(R.id.tvTime_land)
    TextView tvTime_land;
    @BindView(R.id.tvLeftZoom)
    TextView tvLeftZoom;
    @BindView(R.id.tvLeftZoom_land)
    TextView tvLeftZoom_land;
    @BindView(R.id.tvLeftSensor)
    TextView tvLeftSensor;
    @BindView(R.id.tvLeftSensor_land)
    TextView tvLeftSensor_land;
    @BindView(R.id.tvRightSensor)
    TextView tvRightSensor;
    @BindView(R.id.tvRightSensor_land)
    TextView tvRightSensor_land;
    @BindView(R.id.appBar)
    LinearLayout appBar;
    @BindView(R.id.appBar_land)
    AppBarLayout appBar_land;
    @BindView(2131362426)
    AppCompatImageView ivOrientation;
    @BindView(2131362439)
    AppCompatImageView ivSettings;
    @BindView(2131362438)
    AppCompatImageView ivSelfie;
    @BindView(2131362414)
    AppCompatImageView ivFlash;
    @BindView(2131362419)
    AppCompatImageView ivIcons;
    @BindView(2131362440)
    AppCompatImageView ivShare;
    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.mFocusIndicator)
    AppCompatImageView mFocusIndicator;
    @BindView(2131362063)
    Button mCaptureButton;
    @BindView(R.id.bottom_panel_cam)
    LinearLayout bottom_panel_cam;
    @BindView(R.id.bottom_panel_cam_land)
    LinearLayout bottom_panel_cam_land;
    @BindView(R.id.mAltLabel)
    TextView mAltLabel;
    @BindView(R.id.mAltLabelLand)
    TextView mAltLabelLand;
    @BindView(R.id.mLatLabel)
    TextView mLatLabel;
    @BindView(R.id.mLatLabelLand)
    TextView mLatLabelLand;
    @BindView(R.id.mLongLabel)
    TextView mLongLabel;
    @BindView(R.id.mLongLabelLand)
    TextView mLongLabelLand;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvSpeed_land)
    TextView tvSpeed_land;
    @BindView(R.id.tvVideoDuration)
    TextView tvVideoDuration;
    @BindView(R.id.tvVideoDuration_land)
    TextView tvVideoDuration_land;
    @BindView(R.id.tvCountSatellites)
    TextView tvCountSatellites;
    @BindView(R.id.tvCountSatellites_land)
    TextView tvCountSatellites_land;
    @BindView(R.id.tvCompas)
    TextView tvCompas;
    @BindView(R.id.tvCompas_land)
    TextView tvCompas_land;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAddress_land)
    TextView tvAddress_land;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.tvCountry_land)
    TextView tvCountry_land;
    @BindView(2131362447)
    AppCompatImageView last_image;
    @BindView(2131362448)
    AppCompatImageView last_image_land;
    @BindView(R.id.llSatellites)
    LinearLayout llSatellites;
    @BindView(R.id.llSatellites_land)
    LinearLayout llSatellites_land;
    @BindView(R.id.llSpeed)
    LinearLayout llSpeed;
    @BindView(R.id.llSpeed_land)
    LinearLayout llSpeed_land;
    @BindView(R.id.llCompas)
    LinearLayout llCompas;
    @BindView(R.id.llCompas_land)
    LinearLayout llCompas_land;
    @BindView(R.id.ll_location_land)
    LinearLayout ll_location_land;
    @BindView(R.id.ll_location)
    LinearLayout ll_location;
    @BindView(R.id.ivVideo)
    AppCompatImageView ivVideo;
    @BindView(R.id.rlDynamic)
    RelativeLayout rlDynamic;
    @BindView(R.id.rlSight)
    RelativeLayout rlSight;
    @BindView(R.id.mainHide)
    RelativeLayout mainHide;
    @BindView(R.id.vHideAll)
    View vHideAll;
    /**
     * Latest compass reading, written at most once per 200 ms by orientationListener.
     * onPictureTaken stores it on the media item and shareLocation prints it.
     */
    private float azimuth;
    private long lastSensorTime = 0;
    MediaTableItemDao mediaDao;
    private SettingsStore settings;
    ConnectivityManager connectivityManager;
    WifiManager wifiManager;
    private Menu optionsMenu;
    LocationManager locationManager;
    /**
     * Most recent accepted location, written by locationListener and by the fallback lookups in
     * onPictureTaken and startVideoRecording. It is null until one of those succeeds, and
     * copyCoordinates and shareLocation show a message instead of copying while it is null.
     */
    private Location currentLocation = null;
    /**
     * Metres per second derived from the distance and time between the last two accepted
     * locations. It is shown only when a location carries no speed of its own.
     */
    private double currentSpeed = 0;
    private SensorManager sensorManager;
    /**
     * Chosen picture size and preview aspect ratio, mirrored from SettingsStore by refreshOverlays
     * and by the apply methods. A stored -1 means nothing has been chosen yet, and onCameraOpened
     * replaces it with the first value the camera offers.
     */
    public int pictureWidth = 0;
    public int pictureHeight = 0;
    public int previewWidth = 0;
    public int previewHeight = 0;
    /**
     * Last zoom value from the camera listener and last tilt angles from orientationListener.
     * onPictureTaken copies them into the media item at capture time.
     */
    public float zoom = 0.0f;
    public float pitch = 0.0f;
    public float roll = 0.0f;
    private TextView pictureSizeText;
    private TextView videoResolutionText;
    private TextView focusModeText;
    private TextView shootModeText;
    private TextView aspectRatioText;
    private TextView scrollModeText;
    private AlertDialog focusDialog;
    private AlertDialog shootModeDialog;
    private AlertDialog scrollModeDialog;
    private GestureDetector gestureDetector;
    private Point screenSize = new Point();
    private boolean isLandscape;
    /**
     * Chooses the coordinate text in locationListener. When true the formatter's own longitude and
     * latitude strings are used; when false, decimal values are placed into string resources.
     * refreshOverlays reloads it from settings.isDmsFormat().
     */
    private boolean useDms = true;
    private String videoQuality;
    /**
     * Non-null only while a recording runs. startVideoRecording creates it, stopVideoRecording
     * cancels and clears it, and onDestroy cancels any timer still running.
     */
    private Timer recordingTimer;
    private Disposable clockDisposable;
    /**
     * Read by onShutterClicked to decide whether a shutter press in a video session starts or
     * stops recording.
     */
    private boolean isRecording = false;
    /**
     * In-memory copy of the media rows. Its last element feeds the thumbnail and openLastImage,
     * and each new capture is appended here as well as inserted into the database.
     */
    private List<MediaTableItem> mediaItems;
    MapLayer presenter;
    /**
     * Location snapshot taken when a recording starts. onVideoTaken attaches it to the video row
     * because the recording finishes later.
     */
    private Location photoLocation = null;
    MultiplePermissionsRequester permissionsRequester;
    LicenseInfo licenseInfo;
    private CoordinateFormatter coordinateFormatter;

    /**
     * Receives updates from the network and GPS providers registered in startLocationUpdates and
     * writes the overlay labels directly.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d("LocationListener", "onLocationChanged invoked");
            // A location that LocationFilter.isBetterLocation rejects against the current one is
            // dropped entirely, so neither the speed nor any label changes.
            if (!LocationFilter.isBetterLocation(location, currentLocation)) {
                return;
            }

            double ss;
            // Speed from consecutive locations: readings 2,500 ms apart give 2 after the long
            // division, and a distance of 30 m then yields 15 m/s. Readings less than a second
            // apart give 0, which leaves currentSpeed at its previous value.
            if (currentLocation != null) {
                // Whole seconds between the two fixes
                double time = (location.getTime() - currentLocation.getTime()) / 1000L;
                if (time > 0) {
                    ss = currentLocation.distanceTo(location) / time;
                    currentSpeed = ss;
                }
            }

            // The location is stored before the null and extras checks, so even one without extras
            // becomes currentLocation and is used by later captures.
            currentLocation = location;

            if (location != null) {
                // Every label update sits inside this check, so a location whose extras bundle is
                // null changes no text. A missing satellites key reads as 0 through Bundle.getInt.
                if (location.getExtras() != null) {

                    int satellites = location.getExtras().getInt("satellites");
                    tvCountSatellites.setText(String.valueOf(satellites));
                    tvCountSatellites_land.setText(String.valueOf(satellites));

                    // Altitude text is refreshed only while the altitude overlay is enabled;
                    // otherwise the label keeps its old text.
                    if (settings.isAltitudeVisible()) {
                        mAltLabel.setText(String.format(Locale.US, getString(2131886080), coordinateFormatter.formatAltitude(location)));
                        mAltLabelLand.setText(String.format(Locale.US, getString(2131886080), coordinateFormatter.formatAltitude(location)));
                    }

                    if (mLongLabel != null) {
                        // Both layouts receive the same strings, and the latitude and longitude
                        // labels always switch format together.
                        if (useDms) {
                            mLongLabel.setText(coordinateFormatter.formatLongitude(location));
                            mLongLabelLand.setText(coordinateFormatter.formatLongitude(location));
                            mLatLabel.setText(coordinateFormatter.formatLatitude(location));
                            mLatLabelLand.setText(coordinateFormatter.formatLatitude(location));
                        } else {
                            mLongLabel.setText(String.format(Locale.US, getString(2131886084), coordinateFormatter.formatDecimal(location.getLongitude())));
                            mLongLabelLand.setText(String.format(Locale.US, getString(2131886084), coordinateFormatter.formatDecimal(location.getLongitude())));
                            mLatLabel.setText(String.format(Locale.US, getString(2131886082), coordinateFormatter.formatDecimal(location.getLatitude())));
                            mLatLabelLand.setText(String.format(Locale.US, getString(2131886082), coordinateFormatter.formatDecimal(location.getLatitude())));
                        }
                    }

                    if (tvSpeed != null) {
                        // A speed reported by the location wins. Otherwise the value computed from
                        // the last two readings is shown, and either value is followed by the
                        // formatter's unit text.
                        if (location.hasSpeed()) {
                            tvSpeed.setText(String.format("%s%s", coordinateFormatter.formatSpeed(location.getSpeed()), coordinateFormatter.getSpeedUnit()));
                            tvSpeed_land.setText(String.format("%s%s", coordinateFormatter.formatSpeed(location.getSpeed()), coordinateFormatter.getSpeedUnit()));
                        } else {
                            tvSpeed.setText(String.format("%s%s", coordinateFormatter.formatComputedSpeed(currentSpeed), coordinateFormatter.getSpeedUnit()));
                            tvSpeed_land.setText(String.format("%s%s", coordinateFormatter.formatComputedSpeed(currentSpeed), coordinateFormatter.getSpeedUnit()));
                        }
                        // An address lookup is requested for every accepted location that has
                        // extras, as long as tvSpeed is bound. The answer comes back through
                        // onAddressResolved.
                        presenter.requestAddress(location.getLatitude(), location.getLongitude());
                    }
                }

            }
        }

        // The remaining callbacks only log; provider changes are not acted on here.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("LocationListener", "onStatusChanged invoked");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d("LocationListener", "onProviderEnabled invoked");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d("LocationListener", "onProviderDisabled invoked");
        }
    };
    /**
     * Seconds elapsed in the current recording. It is reset to 0 on start and on stop, and
     * VideoTimerTask increments it once per tick on the timer's thread.
     */
    private int recordingSeconds = 0;
    /**
     * Routes camera events into the activity. Picture handling is delegated to the activity's own
     * onPictureTaken.
     */
    private CameraListener cameraListener = new CameraListener() {

        @Override
        public void onPictureTaken(byte[] jpeg) {
            super.onPictureTaken(jpeg);
            MainCameraActivity.this.onPictureTaken(jpeg);
        }

        @Override
        public void onVideoTaken(File video) {
            super.onVideoTaken(video);
            // Video rows get the location captured when recording started, not the one current at
            // the finish. With no snapshot the row is saved without a location.
            MediaTableItem media = AppDatabaseHolder.fromFile(video);
            media.setVideo(true);

            if (photoLocation != null) {
                media.setLocation(new LatLng(photoLocation.getLatitude(), photoLocation.getLongitude()));
            }

            // Follows the same order as photos: database insert, list append, thumbnail, media
            // scan, and then the geostamp screen when the app setting asks for it by default.
            mediaDao.insert(media);
            mediaItems.add(media);
            showLastThumbnail(media);
            scanMediaFile(video);

            if (appSettings.isGpsStampDefault()) {
                openGeoStamp(media);
            }

        }

        @Override
        public void onZoomChanged(float newZoom, float[] bounds, PointF[] fingers) {
            super.onZoomChanged(newZoom, bounds, fingers);
            // The zoom value is shown through a format resource and kept for onPictureTaken, which
            // stores it through setFocalLength.
            zoom = newZoom;
            tvLeftZoom.setText(String.format(getString(2131886837), String.valueOf(newZoom)));
            tvLeftZoom_land.setText(String.format(getString(2131886837), String.valueOf(newZoom)));

        }

        @Override
        public void onCameraOpened(CameraOptions options) {
            super.onCameraOpened(options);

            // First-run defaults: a stored width and height of -1 are replaced by the first entry
            // of options.h(), with d stored as the width and c as the height. A null options
            // object or an empty list returns before the aspect ratio step as well.
            if (settings.getPictureWidth() == -1 && settings.getPictureHeight() == -1) {
                if (options == null || options.h().size() == 0) return;

                ArrayList<Size> sizes = new ArrayList<>(options.h());

                Size sz = sizes.get(0);
                settings.setPictureHeight(sz.c());
                settings.setPictureWidth(sz.d());

                pictureWidth = sz.d();
                pictureHeight = sz.c();
            }

            // The same applies to the aspect ratio when both stored values are -1. The first entry
            // of options.g() supplies c as X and d as Y, and these also become previewWidth and
            // previewHeight.
            if (settings.getAspectX() == -1 && settings.getAspectY() == -1) {
                ArrayList<AspectRatio> sizes = new ArrayList<>(options.g());
                AspectRatio sz = sizes.get(0);
                settings.setAspectY(sz.d());
                settings.setAspectX(sz.c());
                previewWidth = sz.c();
                previewHeight = sz.d();
            }
        }
    };
    /**
     * Hides or restores the overlay panels when CameraGestureListener reports the toggle. The
     * display width from getSize is used as the slide distance on both axes.
     */
    private CameraGestureListener.OnOverlayToggleListener overlayToggleListener = new CameraGestureListener.OnOverlayToggleListener() {
        @Override
        public void onOverlayToggle() {
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);

            // In portrait, an app bar Y translation of 0 marks the shown state. From that state
            // the panels slide away by the width over 500 ms and the sight fades out; any other
            // translation brings everything back to 0 over 400 ms and fades the sight in.
            if (!isLandscape) {
                if (appBar.getTranslationY() == 0) {
                    appBar.animate().translationY(size.x * -1).setDuration(500).setInterpolator(new LinearInterpolator()).start();
                    ll_location.animate().translationY(size.x * -1).setDuration(500).setInterpolator(new LinearInterpolator()).start();
                    bottom_panel_cam.animate().translationY(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
                    last_image.animate().translationY(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
                    ivVideo.animate().translationY(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
                    rlSight.animate().alpha(0.0f).setDuration(500).setInterpolator(new LinearInterpolator()).start();

                } else {
                    appBar.animate().translationY(0).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    ll_location.animate().translationY(0).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    bottom_panel_cam.animate().translationY(0).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    last_image.animate().translationY(0).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    ivVideo.animate().translationY(0).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    rlSight.animate().alpha(1.0f).setDuration(350).setInterpolator(new LinearInterpolator()).start();
                }
            } else {
                // In landscape the bottom panel's X translation plays the same role, and each
                // landscape panel slides toward its own edge. Only the landscape views move here;
                // the portrait views keep the position toggleLandscapeLayout gave them.
                if (bottom_panel_cam_land.getTranslationX() == 0) {
                    ll_location_land.animate().translationX(size.x).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    bottom_panel_cam_land.animate().translationX(-size.x).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    appBar_land.animate().translationY(-size.x).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    last_image_land.animate().translationX(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();

                    tvLeftZoom_land.animate().translationX(-size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();


                    tvRightSensor_land.animate().translationY(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
                    tvLeftSensor_land.animate().translationY(-size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();

                    rlSight.animate().alpha(0.0f).setDuration(350).setInterpolator(new LinearInterpolator()).start();
                } else {
                    rlSight.animate().alpha(1.0f).setDuration(350).setInterpolator(new LinearInterpolator()).start();

                    ll_location_land.animate().translationX(0).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    bottom_panel_cam_land.animate().translationX(0).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    appBar_land.animate().translationY(0).setDuration(400).setInterpolator(new LinearInterpolator()).start();
                    last_image_land.animate().translationX(0).setDuration(500).setInterpolator(new LinearInterpolator()).start();


                    tvLeftZoom_land.animate().translationX(0).setDuration(500).setInterpolator(new LinearInterpolator()).start();

                    tvRightSensor_land.animate().translationY(0).setDuration(500).setInterpolator(new LinearInterpolator()).start();
                    tvLeftSensor_land.animate().translationY(0).setDuration(500).setInterpolator(new LinearInterpolator()).start();
                }
            }
        }
    };
    /**
     * Handles touches on the full-screen vHideAll layer. Only ACTION_UP and ACTION_MOVE are passed
     * on to the camera view, while every event goes to the gesture detector, whose answer decides
     * whether the touch is consumed.
     */
    private View.OnTouchListener hideAllTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                camera.onTouchEvent(motionEvent);
            }

            return gestureDetector.onTouchEvent(motionEvent);
        }
    };

    @Override
    public void goBack() {
        // The start-screen setting is compared with a fixed English label. On a match an
        // interstitial is queued for the next screen and the activity goes back at once; otherwise
        // PremiumHelperSetup.handleBackPressed decides whether going back proceeds.
        if (appSettings.getStartScreen().equals("Gallery screen")) {
            PremiumHelperSetup.showInterstitialAdOnNextActivity2(this);
            super.goBack();
        } else {
            if (PremiumHelperSetup.handleBackPressed(this))
                super.goBack();
        }
    }

    @Override
    public void onPermissionsGranted(String[] r) {
        // After the base class handles the grant, location permission is checked again, which
        // starts updates when everything is already held.
        super.onPermissionsGranted(r);
        checkLocationPermission();
    }

    /**
     * Both thumbnails are hidden when the list is empty. Otherwise both are made visible and
     * loaded with the last element of mediaItems, in whatever order the list currently has.
     */
    public void refreshLastImage() {
        if (mediaItems.isEmpty()) {
            last_image.setVisibility(View.GONE);
            last_image_land.setVisibility(View.GONE);
        } else {
            last_image_land.setVisibility(View.VISIBLE);
            last_image.setVisibility(View.VISIBLE);
            int index = mediaItems.size() - 1;
            showLastThumbnail(mediaItems.get(index));
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558457;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivOrientation.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        ivSelfie.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
        ivIcons.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        last_image.setOnClickListener(this);
        last_image_land.setOnClickListener(this);
        // The long click switches between photo and video sessions; the plain click on the same
        // button is set in onCreate.
        mCaptureButton.setOnLongClickListener(view -> onCaptureLongClick(view));
        vHideAll.setOnTouchListener(hideAllTouchListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Every overlay text view listed here gets the same typeface from FontLoader, fetched once
        // per view.
        tvCountSatellites.setTypeface(FontLoader.getTypeface(this));
        tvCountSatellites_land.setTypeface(FontLoader.getTypeface(this));
        tvVideoDuration.setTypeface(FontLoader.getTypeface(this));
        tvLeftZoom.setTypeface(FontLoader.getTypeface(this));
        tvLeftZoom_land.setTypeface(FontLoader.getTypeface(this));
        tvLeftSensor.setTypeface(FontLoader.getTypeface(this));
        tvLeftSensor_land.setTypeface(FontLoader.getTypeface(this));
        tvRightSensor.setTypeface(FontLoader.getTypeface(this));
        tvRightSensor_land.setTypeface(FontLoader.getTypeface(this));
        mAltLabel.setTypeface(FontLoader.getTypeface(this));
        mAltLabelLand.setTypeface(FontLoader.getTypeface(this));
        mLatLabel.setTypeface(FontLoader.getTypeface(this));
        mLatLabelLand.setTypeface(FontLoader.getTypeface(this));
        mLongLabel.setTypeface(FontLoader.getTypeface(this));
        mLongLabelLand.setTypeface(FontLoader.getTypeface(this));
        tvDate.setTypeface(FontLoader.getTypeface(this));
        tvDate_land.setTypeface(FontLoader.getTypeface(this));
        tvTime.setTypeface(FontLoader.getTypeface(this));
        tvTime_land.setTypeface(FontLoader.getTypeface(this));
        tvAddress.setTypeface(FontLoader.getTypeface(this));
        tvAddress_land.setTypeface(FontLoader.getTypeface(this));
        tvCountry.setTypeface(FontLoader.getTypeface(this));
        tvCountry_land.setTypeface(FontLoader.getTypeface(this));
    }

    @Override
    protected void injectDependencies() {
        // The cast assumes the application object is GeoTagApp. presenter, mediaDao and
        // licenseInfo are never assigned in this class, so they depend on this injection having
        // run before they are used.
        GeoTagApp app = (GeoTagApp) getApplicationContext();
        app.getAppComponent().injectMainCameraActivity(this);
    }

    @Override
    protected void initPresenter() {
        // The presenter is shared with the base class through basePresenter and attached to this
        // activity, which implements AddressView.
        basePresenter = presenter;
        presenter.attachView(this);
    }

    /**
     * Turns captured JPEG bytes into a saved file and a media row. The shoot-mode setting is
     * passed to StorageUtil along with the bytes; when it returns a null file, an error is shown
     * and nothing is stored.
     */
    public void onPictureTaken(byte[] jpeg) {
        Log.d("Camera", "On picture taken");

        File photoFile = StorageUtil.saveBytesToFile(jpeg, settings.getShootMode());

        if (photoFile == null) {
            showError(getString(2131886326));
            return;
        }

        MediaTableItem media = AppDatabaseHolder.fromFile(photoFile);

        // Capture-time values are stored through the item's setters as they stand: zoom through
        // setFocalLength, the upper-cased manufacturer plus model through setMake, roll through
        // setAltitude and pitch through setExposureTime.
        media.setFocalLength(zoom);
        media.setMake(Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL);
        media.setAltitude(roll);
        media.setExposureTime(pitch);

        // When the location has extras, the satellite count goes to setOrientation, the
        // coordinates to setLocation and the altitude to setLatitude. Otherwise, if
        // startLocationUpdates has already created locationManager, the most accurate last known
        // location replaces currentLocation and is used the same way, provided it also has extras.
        if ((currentLocation != null) && (currentLocation.getExtras() != null)) {
            int satellites = currentLocation.getExtras().getInt("satellites", 0);
            media.setOrientation(satellites);
            LatLng p = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            media.setLocation(p);
            double altitude = currentLocation.getAltitude();
            media.setLatitude(altitude);

        } else {
            if (locationManager != null) {
                currentLocation = findBestLastLocation();
                if ((currentLocation != null) && (currentLocation.getExtras() != null)) {
                    int satellites = currentLocation.getExtras().getInt("satellites");
                    media.setOrientation(satellites);
                    LatLng p = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    media.setLocation(p);
                    double altitude = currentLocation.getAltitude();
                    media.setLatitude(altitude);
                }
            }
        }

        // The item joins mediaItems before the insert, so the thumbnail and openLastImage see it
        // at once. The azimuth is stored through setAperture, and an empty user comment is saved
        // before the insert.
        mediaItems.add(media);

        Analytics.log(TAG, "AzimPhoto: " + azimuth);
        media.setAperture(azimuth);
        media.saveUserComment("");
        mediaDao.insert(media);

        showLastThumbnail(media);

        // The broadcast asks the system media scanner to index the new file. The geostamp screen
        // then opens when the app setting asks for it by default.
        scanMediaFile(photoFile);

        if (appSettings.isGpsStampDefault()) {
            openGeoStamp(media);
        }
    }

    /**
     * Opens ImageModeActivity on a one-item folder that holds only the last item, at index 0. With
     * no items nothing happens and no interstitial is queued.
     */
    public void openLastImage() {
        List<MediaTableItem> medias = new ArrayList<>();
        if (mediaItems.size() > 0) {
            medias.add(mediaItems.get(mediaItems.size() - 1));
            PremiumHelperSetup.showInterstitialAdOnNextActivity2(this);
            Intent i = ImageModeActivity.newIntent(this, new FolderImages("", medias), 0);
            startActivity(i);
        }
    }

    /**
     * The video badge is set from the item type before loading. Glide skips both caches and keys
     * the request on the item's last-modified value, so a file rewritten in place is loaded again
     * rather than served from a stale entry.
     */
    public void showLastThumbnail(MediaTableItem media) {
        File f = new File(media.getFilePath());
        if (media.isVideo()) {
            ivVideo.setVisibility(View.VISIBLE);
        } else {
            ivVideo.setVisibility(View.GONE);
        }
        Glide
                .with(this)
                .asBitmap()
                .load(f)
                .apply(
                        new RequestOptions()
                                .centerCrop()
                                .error(2131231028)
                                .placeholder(2131231028)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .signature(new MediaStoreSignature("image/jpeg", media.getLastDateModifiedValue(), 0)))
                .into(new BitmapImageViewTarget(last_image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The load targets last_image, but the rounded drawable with a 5 px corner
                        // radius is set on both thumbnails and both are made visible, so one
                        // decode serves both layouts.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(MainCameraActivity.this.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(5.0f);
                        last_image.setImageDrawable(circularBitmapDrawable);
                        last_image_land.setImageDrawable(circularBitmapDrawable);
                        last_image_land.setVisibility(View.VISIBLE);
                        last_image.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * When every permission in getAllPermissions is held, location updates start at once.
     * Otherwise the requester asks for them, passing a string resource id, and reports back
     * through the two method references.
     */
    public void checkLocationPermission() {
        if (PermissionLists.hasAllPermissions(this, PermissionLists.getAllPermissions())) {
            startLocationUpdates();
        } else {
            PermissionLists.requestPermissions(this, permissionsRequester, 2131886600, this::onRequestedPermissionsGranted,
                    MainCameraActivity::onLocationPermissionDenied);
        }
    }

    /**
     * Each permission group is checked separately, so a partial grant still starts location
     * updates or tells DatabaseHolder about storage access. The Unit return type lets the method
     * serve as the requester's callback, and it returns null as the result.
     */
    private Unit onRequestedPermissionsGranted() {
        if (PermissionLists.hasAllPermissions(this, PermissionLists.getLocationPermissions())) {
            startLocationUpdates();
        }

        if (PermissionLists.hasAllPermissions(this, PermissionLists.getStoragePermissions())) {
            DatabaseHolder.getInstance(getApplicationContext()).onPermissionGranted();
        }

        return null;
    }

    /**
     * A denial needs no action here; location stays off until a later check succeeds.
     */
    private static Unit onLocationPermissionDenied() {
        return null;
    }

    @Override
    public void onAddressResolved(List<Address> addresses) {
        // Only the first address is read, so the list must hold at least one entry. Its country
        // name and first address line go to both layouts.
        Address a = addresses.get(0);
        String country = a.getCountryName();
        String addres = a.getAddressLine(0);
        tvCountry.setText(country);
        tvCountry_land.setText(country);
        tvAddress.setText(addres);
        tvAddress_land.setText(addres);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The cases match the ids in the @BindView annotations of the clicked views, so changing
        // an id means changing it in both places.
        switch (view.getId()) {
            case 2131362063:
                if (camera == null) {
                    showError(getString(2131886324));
                } else {
                    onShutterClicked();
                }
                break;
            case 2131362439:
                // When getCameraOptions returns null, the settings dialog is refused with an
                // error, because its sub-dialogs read the size and ratio lists from those options.
                if (camera.getCameraOptions() != null) {
                    Dialog dialog = createSettingsDialog();
                    dialog.show();
                } else {
                    showError(getString(2131886746));
                }
                break;
            case 2131362447:
                openLastImage();
                break;
            case 2131362448:
                openLastImage();
                break;
            case 2131362414:
                // The flash mode advances from AUTO to OFF to ON and back to AUTO. The stored
                // value is then taken from what the camera reports, not from the requested name.
                String flashMode = nextFlashMode(settings.getFlashMode());
                applyFlashMode(flashMode);
                settings.setFlashMode(camera.getFlash().name());
                break;
            case 2131362426:
                // The flag flips before the animation because toggleLandscapeLayout reads it to
                // choose a direction.
                isLandscape = !isLandscape;
                toggleLandscapeLayout();
                break;
            case 2131362419:
                Intent i = new Intent(this, ChooseDataOnScreenActivity.class);
                PremiumHelperSetup.showInterstitialAdOnNextActivity2(this);
                startActivity(i);
                break;
            case 2131362438:
                camera.M();
                break;
            case 2131362440:
                Dialog input = createInfoDialog();
                input.show();
                break;
            default:
                break;
        }
    }

    /**
     * Relies on super.onCreate having bound the views and injected mediaDao, since both are used
     * right away. The permission requester is built here with the full permission list before any
     * permission check runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionsRequester = new MultiplePermissionsRequester(this, PermissionLists.getAllPermissions());

        mFocusIndicator.setVisibility(View.INVISIBLE);
        mCaptureButton.setOnClickListener(this);

        setScreenMode(1);

        // Settings must be loaded before refreshLastImage, applyFocusMode and the listeners that
        // read them. Stored media is sorted with compareMediaItems; if sorting throws, the
        // exception is reported to Crashlytics and the list keeps its loaded order.
        settings = SettingsStore.getInstance(this);
        mediaItems = mediaDao.loadAll();
        try {
            Collections.sort(mediaItems, (media1, media2) -> compareMediaItems(media1, media2));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        refreshLastImage();

        // Gestures are wired before applyFocusMode maps the scroll gesture. Pinch and tap are set
        // here, and refreshOverlays maps tap again from the focus setting.
        CameraGestureListener listener = new CameraGestureListener(overlayToggleListener, camera);
        gestureDetector = new GestureDetector(this, listener);
        coordinateFormatter = CoordinateFormatter.create(appSettings, getResources());
        camera.r(cameraListener);
        camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        camera.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);
        applyFocusMode();
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // The clock starts once per activity and is disposed in onDestroy. The display size is
        // stored in screenSize.
        startClock();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
    }

    /**
     * Sorts by last-modified value in ascending order and places nulls after every non-null item.
     * Example: values 100, null and 50 sort to 50, 100, null.
     */
    private static int compareMediaItems(MediaTableItem item1, MediaTableItem item2) {
        if (item1 == null && item2 == null) {
            return 0;
        }
        if (item1 == null) {
            return 1;
        }
        if (item2 == null) {
            return -1;
        }
        return Long.compare(item1.getLastDateModifiedValue(), item2.getLastDateModifiedValue());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623937, menu);
        optionsMenu = menu;
        // applyFlashMode runs after optionsMenu is stored, so menu item 1 gets the icon for the
        // saved flash mode.
        applyFlashMode(settings.getFlashMode());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        camera.destroy();
        // The clock ticks and a recording's timer end with the screen.
        clockDisposable.dispose();
        if (recordingTimer != null) {
            recordingTimer.cancel();
        }
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Both volume keys act as the shutter. Returning true consumes the key, so the volume
            // does not change.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                onShutterClicked();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        Dialog dialog;
        // Menu items repeat the toolbar icon actions from onClick using menu ids. The return value
        // always comes from the base implementation.
        if (item.getItemId() == 2131361882) {
            if (camera.getCameraOptions() == null) {
                showError(getString(2131886746));
            } else {
                dialog = createSettingsDialog();
                dialog.show();
            }
        } else if (item.getItemId() == 2131361866) {
            i = new Intent(this, ChooseDataOnScreenActivity.class);
            PremiumHelperSetup.showInterstitialAdOnNextActivity2(this);
            startActivity(i);
        } else if (item.getItemId() == 2131361878) {
            isLandscape = !isLandscape;
            toggleLandscapeLayout();
        } else if (item.getItemId() == 2131361864) {
            String flashMode = nextFlashMode(settings.getFlashMode());
            applyFlashMode(flashMode);
            settings.setFlashMode(camera.getFlash().name());
        } else if (item.getItemId() == 2131361887) {
            camera.M();
        } else if (item.getItemId() == 2131361883) {
            dialog = createInfoDialog();
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Stops the preview and removes the sensor listener. These pair with camera.start in
        // refreshOverlays and with registerSensors, both called from onResume.
        camera.stop();
        sensorManager.unregisterListener(orientationListener);
        // The location manager exists only once location updates were started
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // checkLocationProvider receives the field as it stands, which is null before the first
        // startLocationUpdates. refreshOverlays applies the current settings and starts the camera
        // before super.onResume runs.
        checkLocationProvider(locationManager);
        refreshOverlays();
        super.onResume();
        // The media list is reloaded from the database on every resume, in the order loadAll
        // returns. refreshLastImage then shows its last element or hides both thumbnails.
        mediaItems = mediaDao.loadAll();
        refreshLastImage();
        // The sensor manager is fetched before registerSensors, which needs it, and onPause
        // unregisters through the same instance.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        registerSensors();
        // Pairs with removeUpdates in onPause, at the frequency set now. startLocationUpdates asks
        // for no permission (it returns without location), so a refused one is not asked again.
        startLocationUpdates();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View v = getWindow().getDecorView();
        // The immersive full-screen flags are set again each time the window gains focus; losing
        // focus changes nothing.
        if (hasFocus) {
            v.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Maps the satellites-connection setting to a GPS interval: Often is 2000 ms, Rarely is
        // 7000 ms and Very rarely is 15000 ms, while any other text leaves 0. The network provider
        // always uses 2000 ms, and GPS is registered only when its provider is enabled.
        int sec = 0;
        // locationManager is assigned before the permission check, so after any call it is
        // non-null even when no updates were registered.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        String value = appSettings.getSatellitesConnection();

        switch (value) {
            case "Often":
                sec = 2000;
                break;
            case "Rarely":
                sec = 7000;
                break;
            case "Very rarely":
                sec = 15000;
                break;
        }

        if (!PermissionLists.hasAllPermissions(this, PermissionLists.getLocationPermissions())) return;

        // A minimum distance of 0 limits updates by time alone. Both providers feed the same
        // listener, which filters them through LocationFilter.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 0, locationListener);

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, sec, 0, locationListener);
        }
    }

    /**
     * The listener receives the settings before registration. Both sensors use the same listener
     * and the same delay argument, so the single unregister call in onPause removes both.
     */
    private void registerSensors() {
        Sensor aSensor = sensorManager.getDefaultSensor(1);
        Sensor oSensor = sensorManager.getDefaultSensor(2);
        orientationListener.setSettings(settings);
        sensorManager.registerListener(orientationListener, aSensor, 3);
        sensorManager.registerListener(orientationListener, oSensor, 3);
    }

    /**
     * Builds the settings dialog and stores its six value labels in fields, so the sub-dialog
     * handlers can update them after a choice. Each row builds a fresh sub-dialog on every tap.
     * The dialog is not cancelable, and both buttons carry no listener, so they only dismiss it.
     */
    private AlertDialog createSettingsDialog() {
        AlertDialog dialog;
        LayoutInflater inflater = LayoutInflater.from(this);
        View rs = inflater.inflate(2131558511, null);

        LinearLayout optionPictureSize = rs.findViewById(2131362500);
        LinearLayout optionFocusMode = rs.findViewById(2131362493);
        LinearLayout optionShootMode = rs.findViewById(2131362509);
        LinearLayout optionVideoSize = rs.findViewById(2131362511);
        LinearLayout optionAspectRatio = rs.findViewById(2131362499);
        LinearLayout optionScrollMode = rs.findViewById(2131362491);

        pictureSizeText = rs.findViewById(2131363012);
        videoResolutionText = rs.findViewById(2131363031);
        focusModeText = rs.findViewById(2131362989);
        shootModeText = rs.findViewById(2131363004);
        aspectRatioText = rs.findViewById(2131363010);
        scrollModeText = rs.findViewById(2131362985);

        optionFocusMode.setOnClickListener(v -> showFocusDialog(v));
        optionPictureSize.setOnClickListener(v -> showPictureSizeDialog(v));
        optionShootMode.setOnClickListener(v -> showShootModeDialog(v));
        optionVideoSize.setOnClickListener(v -> showVideoResolutionDialog(v));
        optionAspectRatio.setOnClickListener(v -> showAspectRatioDialog(v));
        optionScrollMode.setOnClickListener(v -> showScrollModeDialog(v));

        dialog = new AlertDialog.Builder(this)
                .setTitle(2131886244)
                .setView(rs)
                .setCancelable(false)
                .setPositiveButton(2131886702, null)
                .setNegativeButton(2131886246, null)
                .create();
        // The labels are filled when the dialog shows rather than when it is built, using the
        // fields and settings current at that moment.
        dialog.setOnShowListener(dialogInterface -> refreshSettingsDialog(dialog, dialogInterface));

        return dialog;
    }

    @SuppressLint({"SimpleDateFormat", "CheckResult"})
    private void startClock() {
        // Both formats are built once, so a change to the date format setting applies only to a
        // later activity. Observable.interval first fires after one second and then every second
        // on the main thread.
        final SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
        final SimpleDateFormat df = new SimpleDateFormat(appSettings.getDateFormat());
        clockDisposable = Observable
                .interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> updateClock(tf, df, tick));
    }

    /**
     * Lists the ratios from getCameraOptions().g() in their given order and tells the adapter
     * which one matches previewWidth and previewHeight. The selection is read from the adapter
     * when the positive button is pressed.
     */
    private AlertDialog createAspectRatioDialog() {
        final List<AspectRatio> aspects = new ArrayList<>();
        aspects.addAll(camera.getCameraOptions().g());
        final AspectRatioAdapter adapter = new AspectRatioAdapter(aspects);
        adapter.setSelectedX(previewWidth);
        adapter.setSelectedY(previewHeight);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(adapter, 0, null)
                .setPositiveButton(getString(2131886702),
                        (d, pos) -> onAspectRatioSelected(adapter, aspects, d, pos))
                .setNegativeButton(getString(2131886246), null)
                .create();
        dialog.setOnShowListener(dialogInterface -> tintAspectRatioDialogCancel(dialog, dialogInterface));
        return dialog;
    }

    /**
     * The positive button's which value is not used. An adapter position of -1 skips the change
     * and the dialog still closes. selectedPictureIndex is shared with the picture-size handler.
     */
    private void onAspectRatioSelected(AspectRatioAdapter adapter, List aspects, DialogInterface dialog, int which) {
        this.selectedPictureIndex = adapter.getSelectedPosition();
        if (this.selectedPictureIndex != -1) {
            this.applyAspectRatio((AspectRatio) aspects.get(this.selectedPictureIndex));
        }
        dialog.dismiss();
    }

    /**
     * Only the negative button's text colour changes. It is applied in the show listener, where
     * getButton returns the created button.
     */
    private void tintAspectRatioDialogCancel(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, 2131099850));
    }

    /**
     * Inflates the same two-option layout that createShootModeDialog uses and sets the option
     * texts itself. The dialog is kept in scrollModeDialog so the click handler can dismiss it.
     */
    private AlertDialog createScrollModeDialog() {
        AlertDialog dialog;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(2131558514, null);
        LinearLayout opt1 = view.findViewById(2131362492);
        LinearLayout opt2 = view.findViewById(2131362503);
        TextView text1 = view.findViewById(2131363013);
        TextView text2 = view.findViewById(2131362988);
        text1.setText(getString(2131886414));
        text2.setText(getString(2131886415));
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        scrollModeDialog = dialog;
        opt1.setOnClickListener(v -> onScrollModeOptionClicked(v));
        opt2.setOnClickListener(v -> onScrollModeOptionClicked(v));
        return dialog;
    }

    /**
     * Option one stores the name of Gesture.SCROLL_HORIZONTAL, which applyFocusMode maps to
     * exposure correction. Option two stores a resource text that Gesture.valueOf rejects unless
     * it equals a constant name, which leaves horizontal scroll mapped to NONE. The label written
     * here belongs to the settings dialog, so that dialog must have been built first.
     */
    private void onScrollModeOptionClicked(View view) {
        TextView textView = null;
        if (view.getId() == 2131362492) {
            settings.setScrollMode(Gesture.SCROLL_HORIZONTAL.name());
            textView = scrollModeText;
            textView.setText(getString(2131886414));
        } else if (view.getId() == 2131362503) {
            settings.setScrollMode(getString(2131886415));
            textView = scrollModeText;
            textView.setText(getString(2131886415));
        }
        applyFocusMode();
        if (scrollModeDialog != null) {
            scrollModeDialog.dismiss();
        }
    }

    /**
     * Offers touch and marker options, both handled by onFocusOptionClicked. The dialog is kept in
     * focusDialog so the handler can dismiss it.
     */
    @SuppressLint("InflateParams")
    private AlertDialog createFocusDialog() {
        AlertDialog dialog;
        LayoutInflater inflater = LayoutInflater.from(this);
        View rs = inflater.inflate(2131558513, null);
        LinearLayout touch = rs.findViewById(2131362494);
        LinearLayout marker = rs.findViewById(2131362495);
        dialog = new AlertDialog.Builder(this)
                .setView(rs)
                .create();
        focusDialog = dialog;
        touch.setOnClickListener(v -> onFocusOptionClicked(v));
        marker.setOnClickListener(v -> onFocusOptionClicked(v));
        return dialog;
    }

    /**
     * The marker option turns tap-to-focus with a marker on, and the touch option maps tap to
     * NONE; the choice is stored inverted as focus-marker-disabled. The camera is stopped and
     * started after either choice, and refreshOverlays maps tap from the same flag on later
     * starts.
     */
    private void onFocusOptionClicked(View view) {
        if (view.getId() == 2131362495) {
            settings.setFocusMarkerDisabled(false);
            focusModeText.setText(getString(2131886757));
            camera.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);
        } else if (view.getId() == 2131362494) {
            settings.setFocusMarkerDisabled(true);
            focusModeText.setText(getString(2131886219));
            camera.mapGesture(Gesture.TAP, GestureAction.NONE);
        }
        camera.stop();
        camera.start();
        if (focusDialog != null) {
            focusDialog.dismiss();
        }
    }

    @SuppressLint("InflateParams")
    private AlertDialog createShootModeDialog() {
        AlertDialog dialog;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(2131558514, null);
        LinearLayout opt1 = view.findViewById(2131362492);
        LinearLayout opt2 = view.findViewById(2131362503);
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        shootModeDialog = dialog;
        opt1.setOnClickListener(v -> onShootModeOptionClicked(v));
        opt2.setOnClickListener(v -> onShootModeOptionClicked(v));
        return dialog;
    }

    private void onShootModeOptionClicked(View view) {
        TextView textView = null;
        if (view.getId() == 2131362492) {
            // The stored value is the resource string itself, and StorageUtil.saveBytesToFile receives
            // it as the shoot mode. It therefore follows the current locale's text.
            settings.setShootMode(getString(2131886399));
            textView = shootModeText;
            textView.setText(getString(2131886399));
        } else if (view.getId() == 2131362503) {
            settings.setShootMode(getString(2131886707));
            textView = shootModeText;
            textView.setText(getString(2131886707));
        }
        // The dialog closes even when the clicked id matches neither option.
        if (shootModeDialog != null) {
            shootModeDialog.dismiss();
        }
    }

    /**
     * Sends a broadcast asking the system media scanner to index one file, given by its file Uri.
     */
    private void scanMediaFile(File file) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * Matches the name against AUTO, OFF and ON ignoring case, then sets the camera, stores the
     * enum name and updates the toolbar icon and, once the menu exists, menu item 1. Any other
     * name changes nothing.
     */
    private void applyFlashMode(String flashModeName) {
        if (flashModeName.equalsIgnoreCase(Flash.AUTO.name())) {
            camera.setFlash(Flash.AUTO);
            settings.setFlashMode(Flash.AUTO.name());
            if (optionsMenu != null) {
                optionsMenu.getItem(1).setIcon(2131231179);
            }
            ivFlash.setImageResource(2131231179);
        } else if (flashModeName.equalsIgnoreCase(Flash.OFF.name())) {
            camera.setFlash(Flash.OFF);
            settings.setFlashMode(Flash.OFF.name());
            if (optionsMenu != null) {
                optionsMenu.getItem(1).setIcon(2131231180);
            }
            ivFlash.setImageResource(2131231180);
        } else if (flashModeName.equalsIgnoreCase(Flash.ON.name())) {
            camera.setFlash(Flash.ON);
            settings.setFlashMode(Flash.ON.name());
            if (optionsMenu != null) {
                optionsMenu.getItem(1).setIcon(2131231181);
            }
            ivFlash.setImageResource(2131231181);
        } else {
            return;
        }
    }

    /**
     * Cycles AUTO to OFF, OFF to ON and ON to AUTO, and an unknown stored name restarts at OFF.
     * Example: a stored value "auto" matches AUTO ignoring case and yields OFF.
     */
    private String nextFlashMode(String flashModeName) {
        if (flashModeName.equalsIgnoreCase(Flash.AUTO.name())) {
            return Flash.OFF.name();
        } else if (flashModeName.equalsIgnoreCase(Flash.OFF.name())) {
            return Flash.ON.name();
        } else if (flashModeName.equalsIgnoreCase(Flash.ON.name())) {
            return Flash.AUTO.name();
        } else {
            return Flash.OFF.name();
        }
    }

    /**
     * A long press switches the session type. The type is read again after VIDEO is set, and the
     * button and duration label change only if the camera reports VIDEO; the label shown belongs
     * to the current layout. Every path returns true, so the long press is consumed.
     */
    private boolean onCaptureLongClick(View view) {
        if (camera.getSessionType() == SessionType.PICTURE) {
            camera.setSessionType(SessionType.VIDEO);
            if (camera.getSessionType() == SessionType.VIDEO) {
                mCaptureButton.setBackgroundResource(2131230993);
                if (isLandscape) {
                    tvVideoDuration_land.setVisibility(View.VISIBLE);
                    tvVideoDuration.setVisibility(View.GONE);
                } else {
                    tvVideoDuration.setVisibility(View.VISIBLE);
                    tvVideoDuration_land.setVisibility(View.GONE);
                }

            } else {
                return true;
            }
        } else if (camera.getSessionType() == SessionType.VIDEO) {
            mCaptureButton.setBackgroundResource(2131230987);
            camera.setSessionType(SessionType.PICTURE);
            tvVideoDuration.setVisibility(View.GONE);
            tvVideoDuration_land.setVisibility(View.GONE);
        } else {
            return true;
        }
        return true;
    }

    /**
     * Among the last known locations of the enabled providers, keeps the one with the smallest
     * accuracy value. Example: a network location at 25 m and a GPS one at 8 m give the GPS one.
     * With no locations at all it returns null.
     */
    private Location findBestLastLocation() {
        Location loc = null;
        for (String provider : locationManager.getProviders(true)) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (loc == null || l.getAccuracy() < loc.getAccuracy())) {
                loc = l;
            }
        }
        return loc;
    }

    /**
     * Single entry point for the capture button and the volume keys. Photo sessions take a
     * picture, and video sessions start or stop recording depending on isRecording.
     */
    private void onShutterClicked() {
        if (camera.getSessionType() == SessionType.VIDEO) {
            if (isRecording) {
                stopVideoRecording();
            } else {
                startVideoRecording();
            }
        } else {
            takePicture();
        }
    }

    /**
     * Reads isLandscape after the caller has flipped it. Entering landscape slides the portrait
     * panels out by the display width and returns the landscape ones to 0; leaving landscape
     * reverses this. The new layout's duration label is shown only in a video session.
     */
    private void toggleLandscapeLayout() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        if (isLandscape) {
            appBar.animate().translationY(size.x * -1).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            ll_location.animate().translationY(size.x * -1).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            bottom_panel_cam.animate().translationY(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            last_image.animate().translationY(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            ivVideo.animate().translationY(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            tvLeftZoom.animate().translationX(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            tvLeftSensor.animate().translationX(-size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            tvRightSensor.animate().translationX(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();

            if (camera.getSessionType() == SessionType.VIDEO) {
                tvVideoDuration_land.setVisibility(View.VISIBLE);
            } else {
                tvVideoDuration_land.setVisibility(View.GONE);
            }
            tvVideoDuration.setVisibility(View.GONE);


            ll_location_land.animate().translationX(0).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            tvLeftZoom_land.animate().translationX(0).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            tvLeftSensor_land.animate().translationY(0).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            tvRightSensor_land.animate().translationY(0).setDuration(1000).setInterpolator(new LinearInterpolator()).start();

            bottom_panel_cam_land.animate().translationX(0).setDuration(1000).setInterpolator(new LinearInterpolator()).start();

            appBar_land.animate().translationY(0).setDuration(1200).setInterpolator(new LinearInterpolator()).start();
            last_image_land.animate().translationX(0).setDuration(500).setInterpolator(new LinearInterpolator()).start();
        } else {

            bottom_panel_cam_land.animate().translationX(-size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            appBar_land.animate().translationY(-size.x).setDuration(700).setInterpolator(new LinearInterpolator()).start();
            ll_location_land.animate().translationX(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            last_image_land.animate().translationX(size.x).setDuration(500).setInterpolator(new LinearInterpolator()).start();

            tvLeftZoom_land.animate().translationX(-size.x).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            tvLeftSensor_land.animate().translationY(-size.x).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            tvRightSensor_land.animate().translationY(size.x).setDuration(1000).setInterpolator(new LinearInterpolator()).start();

            if (camera.getSessionType() == SessionType.VIDEO) {
                tvVideoDuration_land.setVisibility(View.GONE);
                tvVideoDuration.setVisibility(View.VISIBLE);
            } else {
                tvVideoDuration_land.setVisibility(View.GONE);
                tvVideoDuration.setVisibility(View.GONE);
            }

            tvLeftZoom.animate().translationX(0).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            tvLeftSensor.animate().translationX(0).setDuration(500).setInterpolator(new LinearInterpolator()).start();
            tvRightSensor.animate().translationX(0).setDuration(500).setInterpolator(new LinearInterpolator()).start();


            appBar.animate().translationY(0).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            ll_location.animate().translationY(0).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            bottom_panel_cam.animate().translationY(0).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            last_image.animate().translationY(0).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            ivVideo.animate().translationY(0).setDuration(400).setInterpolator(new LinearInterpolator()).start();
            // Only this branch fades the sight in; entering landscape leaves its alpha as it was.
            rlSight.animate().alpha(1.0f).setDuration(350).setInterpolator(new LinearInterpolator()).start();
        }
    }

    /**
     * Sizes from getCameraOptions().h() are sorted ascending with compareSizes and then reversed,
     * so the largest d comes first. Example with (d, c) pairs: (1920,1080), (4000,3000) and
     * (4000,2250) become (4000,3000), (4000,2250), (1920,1080).
     */
    private AlertDialog createPictureSizeDialog() {
        final ArrayList<Size> sizes = new ArrayList<>(camera.getCameraOptions().h());

        Collections.sort(sizes, (s1, s2) -> compareSizes(s1, s2));
        Collections.reverse(sizes);

        final PictureSizeAdapter adapter = new PictureSizeAdapter(sizes);
        adapter.setSelectedWidth(pictureWidth);
        adapter.setSelectedHeight(pictureHeight);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(adapter, 0, null)
                .setPositiveButton(getString(2131886702),
                        (d, pos) -> onPictureSizeSelected(adapter, sizes, d, pos))
                .setNegativeButton(getString(2131886246), null)
                .create();
        dialog.setOnShowListener(dialogInterface -> tintPictureSizeDialogCancel(dialog, dialogInterface));
        return dialog;
    }

    /**
     * Last adapter position chosen in either the picture-size or the aspect-ratio dialog; -1 means
     * no selection.
     */
    private int selectedPictureIndex;

    /**
     * As in the ratio dialog, the adapter's own selection is used, and -1 leaves the size
     * unchanged.
     */
    private void onPictureSizeSelected(PictureSizeAdapter adapter, ArrayList sizes, DialogInterface dialog, int which) {
        this.selectedPictureIndex = adapter.getSelectedPosition();
        if (this.selectedPictureIndex != -1) {
            this.applyPictureSize((Size) sizes.get(this.selectedPictureIndex));
        }
        dialog.dismiss();
    }

    private void tintPictureSizeDialogCancel(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, 2131099850));
    }

    /**
     * Orders by d, and by c when d is equal. Traces: d 1920 against 4000 gives -1; equal d with c
     * 3000 against 2250 gives 1; equal d and equal c give 0.
     */
    private static int compareSizes(Size s1, Size s2) {
        if (s1.d() <= s2.d()) {
            if (s1.d() != s2.d() || s1.c() <= s2.c()) {
                return (s1.d() == s2.d() && s1.c() == s2.c()) ? 0 : -1;
            }
            return 1;
        }
        return 1;
    }

    /**
     * Receives angles from the sensors registered in registerSensors and applies at most one
     * reading per 200 ms. Example: a reading 100 ms after the last applied one is dropped, while
     * one 250 ms after it is shown.
     */
    private OrientationListener orientationListener = new OrientationListener() {
        @Override
        protected void onOrientationChanged(float azimut, float pitch, float roll) {
            if (System.currentTimeMillis() - lastSensorTime > 200) {
                lastSensorTime = System.currentTimeMillis();

                azimuth = azimut;
                // The azimuth is truncated to an int for the direction label but kept unrounded
                // for captures and sharing.
                String directionLabel = CoordinateFormatter.getDirectionLabel((int) azimut, getContext());
                tvCompas.setText(directionLabel);
                tvCompas_land.setText(directionLabel);

                MainCameraActivity.this.pitch = pitch;
                MainCameraActivity.this.roll = roll;
                tvLeftSensor.setText(String.format(getString(2131886664), String.valueOf((int) roll)));
                tvLeftSensor_land.setText(String.format(getString(2131886664), String.valueOf((int) roll)));

                tvRightSensor.setText(String.format(getString(2131886686), String.valueOf((int) pitch)));
                tvRightSensor_land.setText(String.format(getString(2131886686), String.valueOf((int) pitch)));

                // The rlDynamic layer rotates against the pitch: a pitch of 10 turns it to -10
                // degrees.
                rlDynamic.animate().rotation(pitch * -1).setInterpolator(new LinearInterpolator()).start();
            }
        }

        // Supplies the application context that getDirectionLabel receives.
        public Context getContext() {
            return MainCameraActivity.this.getApplicationContext();
        }
    };
    public boolean isPreviewActive = true;

    /**
     * Reads the scroll-mode setting. A value that names a Gesture constant maps that gesture to
     * exposure correction; any other text makes valueOf throw, and the catch maps horizontal
     * scroll to NONE.
     */
    private void applyFocusMode() {
        String focusMode = settings.getScrollMode();
        Gesture gestureType;

        try {
            gestureType = Gesture.valueOf(focusMode);
            camera.mapGesture(gestureType, GestureAction.EXPOSURE_CORRECTION);
        } catch (IllegalArgumentException e) {
            camera.mapGesture(Gesture.SCROLL_HORIZONTAL, GestureAction.NONE);
        }
    }

    /**
     * The label is updated even when the camera or settings are missing. Otherwise c is stored as
     * X and d as Y, both are mirrored into the preview fields and the camera is stopped, and
     * refreshOverlays then rebuilds the picture-size selector from the new ratio and starts the
     * camera again.
     */
    private void applyAspectRatio(AspectRatio aspectRatio) {
        if (aspectRatioText != null) {
            aspectRatioText.setText(String.format("%s : %s", aspectRatio.c(), aspectRatio.d()));
        }

        if ((camera == null) || (settings == null)) {
            showError(getString(2131886746));
        } else {
            settings.setAspectX(aspectRatio.c());
            settings.setAspectY(aspectRatio.d());
            previewWidth = aspectRatio.c();
            previewHeight = aspectRatio.d();

            camera.stop();

            refreshOverlays();
        }
    }

    /**
     * Works like applyAspectRatio for a size: d becomes the width and c the height, then the
     * camera stops and refreshOverlays builds a selector that combines the chosen dimensions with
     * the stored ratio.
     */
    private void applyPictureSize(Size pictureSize) {
        if (pictureSizeText != null) {
            pictureSizeText.setText(String.format("%s x %s", pictureSize.d(), pictureSize.c()));
        }

        if ((camera == null) || (settings == null)) {
            showError(getString(2131886746));
        } else {
            settings.setPictureWidth(pictureSize.d());
            settings.setPictureHeight(pictureSize.c());
            pictureWidth = pictureSize.d();
            pictureHeight = pictureSize.c();

            camera.stop();

            refreshOverlays();
        }
    }

    /**
     * The name must be a VideoQuality constant, since valueOf throws for any other text. Here the
     * camera is restarted directly rather than through refreshOverlays.
     */
    private void applyVideoQuality(String q) {
        if (videoResolutionText != null) {
            videoResolutionText.setText(q);
        }

        if ((camera == null) || (settings == null)) {
            showError(getString(2131886746));
        } else {
            camera.setVideoQuality(VideoQuality.valueOf(q));
            settings.setVideoQuality(q);
            videoQuality = q;
            camera.stop();
            camera.start();
        }
    }

    /**
     * The adapter is preselected from the cached videoQuality, and its own selection is read when
     * the positive button is pressed.
     */
    private AlertDialog createVideoResolutionDialog() {
        final VideoResolutionAdapter adapter = new VideoResolutionAdapter();

        adapter.setSelectedQuality(videoQuality);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(adapter, 0, null)
                .setPositiveButton(getString(2131886702),
                        (d, pos) -> onVideoResolutionSelected(adapter, d, pos))
                .setNegativeButton(getString(2131886246), null)
                .create();
        dialog.setOnShowListener(dialogInterface -> tintVideoResolutionDialogCancel(dialog, dialogInterface));
        return dialog;
    }

    /**
     * The cache takes the adapter's answer before the null check, so a null selection also clears
     * videoQuality, while the camera keeps its current quality.
     */
    private void onVideoResolutionSelected(VideoResolutionAdapter adapter, DialogInterface dialog, int which) {
        String quality = adapter.getSelectedQuality();
        this.videoQuality = quality;
        if (quality != null) {
            this.applyVideoQuality(quality);
        }
        dialog.dismiss();
    }

    private void tintVideoResolutionDialogCancel(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, 2131099850));
    }

    /**
     * Formats the current wall-clock time on every tick; at 14:05:09 both time labels read
     * "14:05:09". Only the portrait views are checked for null before both layouts are written.
     */
    private void updateClock(SimpleDateFormat tf, SimpleDateFormat df, Long tick) throws Exception {
        Date now = new Date(System.currentTimeMillis());

        if (tvTime == null || tvDate == null) {
            return;
        }
        tvTime.setText(tf.format(now));
        tvTime_land.setText(tf.format(now));
        tvDate.setText(df.format(now));
        tvDate_land.setText(df.format(now));
    }

    /**
     * The details row is hidden, leaving copy and share, and each runs its action and then
     * dismisses the dialog. The dialog is cancelable, so back and outside taps also close it.
     */
    private AlertDialog createInfoDialog() {
        AlertDialog dialog;
        LayoutInflater inflater = LayoutInflater.from(this);
        View rs = inflater.inflate(2131558517, null);
        LinearLayout details = rs.findViewById(2131362506);
        LinearLayout copy = rs.findViewById(2131362504);
        LinearLayout share = rs.findViewById(2131362505);

        dialog = new AlertDialog.Builder(this)
                .setTitle(2131886722)
                .setView(rs)
                .setCancelable(true)
                .setNegativeButton(2131886246, null)
                .create();
        details.setVisibility(View.GONE);
        copy.setOnClickListener(v -> onCopyCoordinatesClicked(dialog, v));
        share.setOnClickListener(v -> onShareLocationClicked(dialog, v));
        dialog.setOnShowListener(dialogInterface -> tintInfoDialogCancel(dialog, dialogInterface));
        return dialog;
    }

    private void onCopyCoordinatesClicked(AlertDialog dialog, View view) {
        copyCoordinates();
        dialog.dismiss();
    }

    private void onShareLocationClicked(AlertDialog dialog, View view) {
        shareLocation();
        dialog.dismiss();
    }

    private void tintInfoDialogCancel(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, 2131099850));
    }

    /**
     * Fills each label from the cached fields or from settings: the picture size as width x
     * height, e.g. "4000 x 3000", and the ratio as X : Y, e.g. "16 : 9". Any scroll-mode value
     * other than the second option's text is shown as the first option.
     */
    private void refreshSettingsDialog(AlertDialog dialog, DialogInterface di) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, 2131099850));
        if (focusModeText != null) {
            if (settings.isFocusMarkerDisabled()) {
                focusModeText.setText(getString(2131886219));
            } else {
                focusModeText.setText(getString(2131886757));
            }
        }

        if (shootModeText != null) {
            shootModeText.setText(settings.getShootMode());
        }

        if (pictureSizeText != null) {
            pictureSizeText.setText(String.format("%s x %s", pictureWidth, pictureHeight));
        }

        if (aspectRatioText != null) {
            aspectRatioText.setText(String.format("%s : %s", previewWidth, previewHeight));
        }

        if (videoResolutionText != null) {
            videoResolutionText.setText(videoQuality);
        }

        if (scrollModeText != null) {
            String scrollMode = settings.getScrollMode();

            if (!scrollMode.equals(getString(2131886415))) {
                scrollMode = getString(2131886414);
            }
            scrollModeText.setText(scrollMode);
        }
    }

    /**
     * Each tap builds a new sub-dialog, so the focus, shoot and scroll dialog fields always point
     * at the latest one.
     */
    private void showFocusDialog(View view) {
        createFocusDialog().show();
    }

    private void showPictureSizeDialog(View view) {
        createPictureSizeDialog().show();
    }

    private void showShootModeDialog(View view) {
        createShootModeDialog().show();
    }

    private void showVideoResolutionDialog(View view) {
        createVideoResolutionDialog().show();
    }

    private void showAspectRatioDialog(View view) {
        createAspectRatioDialog().show();
    }

    private void showScrollModeDialog(View view) {
        createScrollModeDialog().show();
    }

    /**
     * Applies the settings to every overlay pair, reloads the cached display and size fields, then
     * configures and starts the camera. It runs from onResume and after each size or ratio change.
     */
    private void refreshOverlays() {
        mLatLabel.setVisibility(settings.isCoordinatesVisible() ? View.VISIBLE : View.GONE);
        mLatLabelLand.setVisibility(settings.isCoordinatesVisible() ? View.VISIBLE : View.GONE);

        mLongLabel.setVisibility(settings.isCoordinatesVisible() ? View.VISIBLE : View.GONE);
        mLongLabelLand.setVisibility(settings.isCoordinatesVisible() ? View.VISIBLE : View.GONE);

        mAltLabel.setVisibility(settings.isAltitudeVisible() ? View.VISIBLE : View.GONE);
        mAltLabelLand.setVisibility(settings.isAltitudeVisible() ? View.VISIBLE : View.GONE);

        llSatellites.setVisibility(settings.isSatellitesVisible() ? View.VISIBLE : View.GONE);
        llSatellites_land.setVisibility(settings.isSatellitesVisible() ? View.VISIBLE : View.GONE);

        tvTime.setVisibility(settings.isTimeVisible() ? View.VISIBLE : View.GONE);
        tvTime_land.setVisibility(settings.isTimeVisible() ? View.VISIBLE : View.GONE);

        tvDate.setVisibility(settings.isDateVisible() ? View.VISIBLE : View.GONE);
        tvDate_land.setVisibility(settings.isDateVisible() ? View.VISIBLE : View.GONE);

        tvAddress.setVisibility(settings.isAddressVisible() ? View.VISIBLE : View.GONE);
        tvAddress_land.setVisibility(settings.isAddressVisible() ? View.VISIBLE : View.GONE);
        tvCountry.setVisibility(settings.isAddressVisible() ? View.VISIBLE : View.GONE);
        tvCountry_land.setVisibility(settings.isAddressVisible() ? View.VISIBLE : View.GONE);

        llSpeed.setVisibility(settings.isSpeedVisible() ? View.VISIBLE : View.GONE);
        llSpeed_land.setVisibility(settings.isSpeedVisible() ? View.VISIBLE : View.GONE);

        llCompas.setVisibility(settings.isCompassVisible() ? View.VISIBLE : View.GONE);
        llCompas_land.setVisibility(settings.isCompassVisible() ? View.VISIBLE : View.GONE);

        rlSight.setVisibility(settings.isSightVisible() ? View.VISIBLE : View.GONE);

        // The cached fields are reloaded from the store here, so any value held only in memory is
        // replaced; -1 still marks an unset size or ratio.
        useDms = settings.isDmsFormat();
        previewWidth = settings.getAspectX();
        previewHeight = settings.getAspectY();
        pictureHeight = settings.getPictureHeight();
        pictureWidth = settings.getPictureWidth();

        // With no stored size but a stored ratio, the selector is built from that ratio with a
        // delta of 0. With neither, no picture-size selector is set in this call.
        if ((settings.getPictureWidth() == -1) || (settings.getPictureHeight() == -1)) {
            if ((settings.getAspectX() != -1) && (settings.getAspectY() != -1)) {
                SizeSelector pictureRatio = SizeSelectors.j(SizeSelectors.aspectRatio(AspectRatio.of(previewWidth, previewHeight), 0), SizeSelectors.c());
                camera.setPictureSize(pictureRatio);
            }
        } else {
            // With a stored size, selectors built from the stored dimensions are combined with the
            // exact aspect ratio; when no size meets both, the ratio alone decides.
            SizeSelector pictureSize = SizeSelectors.i(pictureWidth);
            SizeSelector pictureRatio = SizeSelectors.h(pictureHeight);
            SizeSelector minSize = SizeSelectors.a(pictureSize, pictureRatio);
            pictureRatio =
                    SizeSelectors.j(SizeSelectors.a(SizeSelectors.aspectRatio(AspectRatio.of(previewWidth, previewHeight), 0), minSize), SizeSelectors.aspectRatio(AspectRatio.of(previewWidth, previewHeight), 0), SizeSelectors.c());

            camera.setPictureSize(pictureRatio);
        }

        // The stored quality must name a VideoQuality constant, or valueOf throws here.
        videoQuality = settings.getVideoQuality();
        camera.setVideoQuality(VideoQuality.valueOf(videoQuality));

        // Tap is mapped again from the stored flag, so the focus choice holds after every restart.
        camera.mapGesture(Gesture.TAP, settings.isFocusMarkerDisabled() ? GestureAction.NONE :
                GestureAction.FOCUS_WITH_MARKER);

        camera.start();
    }

    /**
     * Copies plain text under the given label, shows a toast formatted with that label and asks
     * PremiumHelperSetup for its rate dialog. When the clipboard service is null, none of these
     * steps runs.
     */
    private void copyToClipboard(String label, String value) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, value);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, String.format(getString(2131886286), label), Toast.LENGTH_SHORT).show();
            PremiumHelperSetup.showRateDialog(this, 800);
        }
    }

    /**
     * Copies the raw double values rather than the on-screen format, as two lines: "Latitude : "
     * with the latitude, then "Longitude : " with the longitude.
     */
    private void copyCoordinates() {
        if (currentLocation == null) {
            Toast.makeText(this, getString(2131886463), Toast.LENGTH_SHORT).show();
            return;
        }
        copyToClipboard(getString(2131886285), "Latitude : " + currentLocation.getLatitude() + "\n" + "Longitude : " + currentLocation.getLongitude());
    }

    /**
     * Builds lines in this order: decimal coordinates joined by "; ", "Az " with the raw azimuth,
     * the time as HH:mm, the date in the app format, then the country and address when their
     * labels hold text, and finally the watermark. The result is copied through copyToClipboard.
     */
    @SuppressLint("SimpleDateFormat")
    private void shareLocation() {
        if (currentLocation == null) {
            Toast.makeText(this, 2131886463, Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder sb = new StringBuilder();
        Date date = new Date();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat(appSettings.getDateFormat());
        final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        String coords = coordinateFormatter.formatDecimal(currentLocation.getLatitude()) + "; " + coordinateFormatter.formatDecimal(currentLocation.getLongitude());
        String az = "Az " + azimuth;
        String time = timeFormatter.format(date);
        String dateFormatted = dateFormatter.format(date);
        // "Lite version" is used unless licenseInfo returns a non-null watermark.
        String waterMark = "Lite version";

        if (licenseInfo.getWatermark() != null) {
            waterMark = licenseInfo.getWatermark();
        }

        sb.append(coords);
        sb.append("\n");
        sb.append(az);
        sb.append("\n");
        sb.append(time);
        sb.append("\n");
        sb.append(dateFormatted);
        sb.append("\n");
        if (tvCountry.getText().length() > 0) {
            sb.append(tvCountry.getText());
            sb.append("\n");
        }
        if (tvAddress.getText().length() > 0) {
            sb.append(tvAddress.getText());
            sb.append("\n");
        }
        sb.append(waterMark);

        copyToClipboard(getString(2131886413), sb.toString());
    }

    /**
     * Turns on play sounds before calling s on the camera. The saved photo is handled when
     * cameraListener's onPictureTaken fires.
     */
    private void takePicture() {
        Log.d("Camera", "Take picture");
        camera.setPlaySounds(true);

        camera.s();
    }

    /**
     * Resets the counter, passes a new file from StorageUtil to the camera's K with a fixed
     * numeric argument, sets the recording look and starts a Timer that ticks at once and then
     * every 1000 ms. The first tick already shows 00:01 because the counter is incremented before
     * formatting.
     */
    private void startVideoRecording() {
        recordingSeconds = 0;
        camera.K(StorageUtil.createVideoFile(), 3600000);
        mCaptureButton.setBackgroundResource(2131230992);
        tvVideoDuration.setText(2131886426);
        tvVideoDuration_land.setText(2131886426);
        recordingTimer = new Timer();

        isRecording = true;

        TimerTask videoTimerTask = new VideoTimerTask();
        recordingTimer.scheduleAtFixedRate(videoTimerTask, 0, 1000);

        // Captures a location for the video: the current one, or the best last known one once
        // location updates have been set up. When none is found the method returns early, and
        // photoLocation keeps whatever an earlier recording left there.
        if (currentLocation == null) {
            if (locationManager == null) return;

            currentLocation = findBestLastLocation();

            if (currentLocation == null) return;
        }

        photoLocation = currentLocation;
    }

    /**
     * Calls L on the camera and resets the label, the counter and the button look. The timer is
     * then cancelled, purged and cleared, because a cancelled Timer cannot schedule again and the
     * next start creates a fresh one.
     */
    private void stopVideoRecording() {
        camera.L();

        tvVideoDuration.setText(2131886426);
        tvVideoDuration_land.setText(2131886426);

        recordingSeconds = 0;
        mCaptureButton.setBackgroundResource(2131230993);

        isRecording = false;
        if (recordingTimer != null) {
            recordingTimer.cancel();
            recordingTimer.purge();
            recordingTimer = null;
        }
    }

    /**
     * Queues an interstitial, then opens GeoStampActivity for the new item with request code 508.
     */
    private void openGeoStamp(MediaTableItem media) {
        Intent i = GeoStampActivity.newIntent(this, media, true, false);
        PremiumHelperSetup.showInterstitialAdOnNextActivity2(this);
        startActivityForResult(i, 508);
    }

    /**
     * Runs on the Timer's own thread and posts each formatted duration to the UI thread through
     * runOnUiThread.
     */
    class VideoTimerTask extends TimerTask {
        VideoTimerTask() {
        }

        @Override
        public void run() {
            recordingSeconds++;
            Calendar calendar = Calendar.getInstance();
            // The count becomes a Date of that many milliseconds and is formatted as mm:ss: 75 s
            // gives "01:15", and at 3600 s the minutes wrap to "00:00".
            calendar.setTime(new Date((long) (recordingSeconds * 1000)));
            SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
            // Read in UTC, so no zone offset shifts the minutes.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timeString = format.format(calendar.getTime());
            runOnUiThread(() -> showDuration(timeString));
        }

        private void showDuration(String timeString) {
            if (tvVideoDuration != null) {
                tvVideoDuration.setText(timeString);
            }

            if (tvVideoDuration_land != null) {
                tvVideoDuration_land.setText(timeString);
            }
        }
    }
}
