package travel.minskguide.geotag.ui.component.ImageMode.geoStamp;

import app.export.AppSettings;
import app.export.CoordinateFormatter;
import app.export.LicenseInfo;
import app.export.StorageUtil;

import filters.FilterProvider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.ui.base.BaseActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings.GeoStampSettingsActivity;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings.stamp_setting.FragmentStampSetting;

/**
 * A photo with the geo stamp over it: coordinates, azimuth, time, date, address and comment, each
 * line shown as the stamp settings say and filled from the photo's own metadata. The stamp's scale
 * and transparency are set in FragmentStampSetting below; Save writes photo and stamp as a new
 * image under Documents/GeoTag with its media row. A video is stamped on its first frame. Without a
 * photo the screen is a preview.
 */
public class GeoStampActivity extends BaseActivity {
    static final String EXTRA_MEDIA = "MEDIA";
    private static final String EXTRA_PREVIEW = "PREVIEW";
    private static final int REQUEST_STAMP_SETTINGS = 509;

    @BindView(2131362847)
    ConstraintLayout stampContainer;
    @BindView(2131362846)
    View stampBackground;
    @BindView(2131362754)
    ConstraintLayout rlImageWithStamp;
    @BindView(2131362973)
    TextView tvCoordinates;
    @BindView(2131362968)
    TextView tvAzimuth;
    @BindView(2131363024)
    TextView tvTime;
    @BindView(2131362978)
    TextView tvDate;
    @BindView(2131362963)
    TextView tvAddress;
    @BindView(2131362969)
    TextView tvComment;
    @BindView(2131362420)
    AppCompatImageView ivImage;
    @BindView(2131362439)
    AppCompatImageView ivSettings;
    @BindView(2131362437)
    AppCompatImageView ivSave;
    @BindView(2131362412)
    AppCompatImageView ivClose;
    @BindView(2131362886)
    TabLayout tabLayout;
    @BindView(2131362337)
    FrameLayout fragmentContainer;
    @BindView(2131362178)
    View divider;

    AppSettings appSettings;
    AppDatabaseHolder appDatabaseHolder;
    MediaTableItemDao mediaTableItemDao;
    FilterProvider filterProvider;
    LicenseInfo stampSettings;
    StorageUtil storageUtil;

    private MediaTableItem media;
    private Disposable addressRequest;

    /**
     * media is the photo to stamp, or null for the preview (then preview is true). fromCamera, a
     * photo just taken, changes nothing here: the camera tells the result apart by its request code.
     */
    public static Intent newIntent(Context context, MediaTableItem media, boolean fromCamera, boolean preview) {
        return new Intent(context, GeoStampActivity.class)
                .putExtra(EXTRA_MEDIA, media)
                .putExtra(EXTRA_PREVIEW, preview);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geo_stamp;
    }

    @Override
    protected void injectDependencies() {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectGeoStampActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        media = getIntent().getParcelableExtra(EXTRA_MEDIA);
        // The preview has no photo, so there is nothing to save.
        ivSave.setVisibility(getIntent().getBooleanExtra(EXTRA_PREVIEW, false) ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(v -> finish());
        ivSave.setOnClickListener(v -> saveStampedPhoto());
        ivSettings.setOnClickListener(v -> startActivityForResult(new Intent(this, GeoStampSettingsActivity.class), REQUEST_STAMP_SETTINGS));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.stamp_tab_settings));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), new FragmentStampSetting()).commit();
        }
        if (media != null) {
            ivImage.setImageBitmap(media.isVideo() ? videoFrame(media.getFilePath()) : decodePhoto(media.getFilePath()));
        }
        fillStamp();
        showStampLines();
    }

    /**
     * Large photos are read at a power-of-two reduction, at most about 2048 pixels a side.
     */
    private static Bitmap decodePhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The first frame, as the platform reads it from the video; null where it can't.
     */
    private static Bitmap videoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The preview shows the stamp for here and now, at 0, 0, with a sample address.
     */
    @SuppressLint("SimpleDateFormat")
    private void fillStamp() {
        LatLng latLng = media != null ? media.getLocation() : new LatLng(0.0, 0.0);
        Date date = media != null ? media.getLastModifiedDate() : new Date();
        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        CoordinateFormatter formatter = CoordinateFormatter.create(appSettings, getResources());
        tvCoordinates.setText(formatter.formatLatitude(location) + "; " + formatter.formatLongitude(location));
        // The camera keeps the azimuth under "aperture" (MediaTableItem.setAperture).
        tvAzimuth.setText(CoordinateFormatter.getDirectionLabel(media != null ? (int) media.getAperture() : 0, this));
        tvTime.setText(new SimpleDateFormat("HH:mm").format(date));
        tvDate.setText(new SimpleDateFormat(appSettings.getDateFormat()).format(date));
        if (media == null) {
            tvAddress.setText(R.string.stamp_address_sample);
            return;
        }
        // The geocoder blocks, so the address follows when it comes.
        addressRequest = Single.fromCallable(() -> filterProvider.getAddress(this, latLng.latitude, latLng.longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tvAddress::setText, Throwable::printStackTrace);
    }

    /**
     * Read again from the stamp settings each time, as GeoStampSettingsActivity saves into them.
     */
    private void showStampLines() {
        tvCoordinates.setVisibility(stampSettings.isCoordinatesEnabled() ? View.VISIBLE : View.GONE);
        tvAzimuth.setVisibility(stampSettings.isAzimuthEnabled() ? View.VISIBLE : View.GONE);
        tvTime.setVisibility(stampSettings.isTimeEnabled() ? View.VISIBLE : View.GONE);
        tvDate.setVisibility(stampSettings.isDateEnabled() ? View.VISIBLE : View.GONE);
        tvAddress.setVisibility(stampSettings.isAddressEnabled() ? View.VISIBLE : View.GONE);
        tvComment.setText(stampSettings.getComment());
        tvComment.setVisibility(stampSettings.getComment().isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setStampAlpha(float alpha) {
        stampBackground.setAlpha(alpha);
    }

    public void setStampLayoutParams(ConstraintLayout.LayoutParams layoutParams) {
        stampContainer.setLayoutParams(layoutParams);
    }

    /**
     * Draws the photo and the stamp as they are shown, scaled up to the photo's size, into a new
     * JPEG under Documents/GeoTag, and adds its media row and MediaStore entry. A file that gave no
     * picture (neither decoded nor with a video frame) writes nothing.
     */
    private void saveStampedPhoto() {
        Bitmap photo = ((BitmapDrawable) ivImage.getDrawable()).getBitmap();
        if (photo == null) {
            showError(getString(R.string.stamp_save_error));
            return;
        }
        float scale = (float) photo.getWidth() / ivImage.getWidth();
        Bitmap stamped = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stamped);
        canvas.scale(scale, scale);
        rlImageWithStamp.draw(canvas);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        stamped.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        File file = StorageUtil.saveBytesToFile(jpeg.toByteArray(), "yyyyMMdd_HHmmss_NN");
        if (file == null) {
            showError(getString(R.string.stamp_save_error));
            return;
        }
        MediaTableItem stampedMedia = AppDatabaseHolder.fromFile(file);
        mediaTableItemDao.insert(stampedMedia);
        storageUtil.scanFile(this, file);
        Toast.makeText(this, R.string.stamp_saved, Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STAMP_SETTINGS && resultCode == Activity.RESULT_OK) {
            showStampLines();
        }
    }

    @Override
    protected void onDestroy() {
        if (addressRequest != null) {
            addressRequest.dispose();
        }
        super.onDestroy();
    }
}
