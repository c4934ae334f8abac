/*
 * Builds a report screen for one geotagged media item and exports it as a one-page PDF. When the
 * view is created, it reads the item from the fragment arguments and fills the text fields with
 * the item's metadata. It also loads two static map images and the item's photo, and starts a
 * background reverse-geocode that fills in the address. Up to four extra photo slots are tracked
 * by the photoPath fields: tapping a slot asks the host activity to pick an image, and showPhoto
 * and clearPhotoSlot update the slot and animate the layout. Export goes through
 * saveContainerAsImage, which snapshots the container into an image file and then calls savePdf to
 * put that image on a PDF page and close the activity.
 */
package travel.minskguide.geotag.ui.component.pdfReport;

import app.export.AppSettings;
import app.export.Analytics;
import app.export.CoordinateFormatter;
import app.export.FontLoader;
import app.export.GridColumns;
import app.export.StorageUtil;

import keyboard.KeyboardUtils;

import com.lowagie.text.Document;
import com.lowagie.text.Image;

import com.lowagie.text.pdf.PdfWriter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Geocoder;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.ui.base.BaseFragment;

public class GeneratePdfFragment extends BaseFragment {

    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.container_photo)
    ConstraintLayout containerPhoto;
    @BindView(R.id.ll_photo_container)
    LinearLayout containerAddedPhoto;
    @BindView(R.id.iv_photo_1)
    AppCompatImageView ivPhoto1;
    @BindView(R.id.iv_photo_2)
    AppCompatImageView ivPhoto2;
    @BindView(R.id.iv_photo_3)
    AppCompatImageView ivPhoto3;
    @BindView(R.id.iv_photo_4)
    AppCompatImageView ivPhoto4;
    @BindView(R.id.btn_add_photo_1)
    AppCompatImageView btnAddPhoto1;
    @BindView(R.id.btn_add_photo_2)
    AppCompatImageView btnAddPhoto2;
    @BindView(R.id.btn_add_photo_3)
    AppCompatImageView btnAddPhoto3;
    @BindView(R.id.btn_add_photo_4)
    AppCompatImageView btnAddPhoto4;

    @BindView(R.id.btn_remove_photo_1)
    View btnRemovePhoto1;
    @BindView(R.id.btn_remove_photo_2)
    View btnRemovePhoto2;
    @BindView(R.id.btn_remove_photo_3)
    View btnRemovePhoto3;
    @BindView(R.id.btn_remove_photo_4)
    View btnRemovePhoto4;

    /**
     * A slot path of null means the slot is empty. The click handler, setPhotoPath, restorePhotos
     * and clearPhotoSlot all read or write these fields. clearPhotoSlot treats all four being null
     * as the signal to collapse the photo layout.
     */
    public String photoPath1 = null, photoPath2 = null, photoPath3 = null, photoPath4 = null;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_altitude)
    TextView tvAltitude;
    @BindView(R.id.tv_latitude)
    TextView tvLatitude;
    @BindView(R.id.tv_longitude)
    TextView tvLongitude;
    @BindView(R.id.tv_azimuth)
    TextView tvAzimuth;
    @BindView(R.id.tv_zoom)
    TextView tvZoom;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_datetime)
    TextView tvDatetime;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_vertical_tilt)
    TextView tvVerticalTilt;
    @BindView(R.id.tv_horizontal_tilt)
    TextView tvHorizontalTilt;
    @BindView(R.id.tv_quantity_satellites)
    TextView tvQuantitySatellites;
    @BindView(R.id.tv_date_create_photo)
    TextView tvDateCreatePhoto;
    @BindView(R.id.et_author_name)
    EditText etAuthorName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_photo)
    AppCompatImageView ivPhoto;
    @BindView(R.id.iv_map)
    AppCompatImageView ivMap;
    @BindView(R.id.iv_map_zoomed)
    AppCompatImageView ivMapZoomed;
    @BindView(R.id.iv_azimuth)
    AppCompatImageView ivAzimuth;
    @BindView(R.id.iv_azimuth_zoomed)
    AppCompatImageView ivAzimuthZoomed;

    /**
     * Read from the "item" argument in onViewCreated. saveContainerAsImage uses its file name, so
     * it must be set before export.
     */
    private MediaTableItem mediaItem;
    private SimpleDateFormat dateFormat;
    private CoordinateFormatter formatter;
    /**
     * Becomes true only after savePdf has closed the document without throwing.
     */
    private boolean pdfCreated = false;
    /**
     * Provides the date-format pattern and the coordinate-formatter settings used in
     * onViewCreated, so it must be set before that method runs.
     */
    protected AppSettings pdfConfig;


    /**
     * Starts three independent Glide loads: a hybrid map, a terrain map and the photo file. Each
     * sits in its own try block, so an exception while building one request does not stop the
     * others.
     */
    private void loadImages() {
        try {
            // Centres the static map on the item's location at zoom 17, at 400x400 pixels, with a
            // blue marker labelled P at the same point. The API key comes from a string resource.
            String imageUrl = "https://maps.google.com/maps/api/staticmap?center=" + mediaItem.getLocation().latitude + "," + mediaItem.getLocation().longitude +
                    "&maptype=hybrid" +
                    "&markers=color:blue%7Clabel:P%7C" + mediaItem.getLocation().latitude + "," + mediaItem.getLocation().longitude +
                    "&zoom=17&size=400x400&sensor=false&key=" + getString(R.string.google_maps_key);

            Glide.with(this).load(imageUrl).into(ivMap);
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        try {
            // Same request as the hybrid map except for the terrain map type and a marker labelled
            // A, so both images show the same spot.
            String imageUrl1 = "https://maps.google.com/maps/api/staticmap?center=" + mediaItem.getLocation().latitude + "," + mediaItem.getLocation().longitude +
                    "&maptype=terrain" +
                    "&markers=color:blue%7Clabel:A%7C" + mediaItem.getLocation().latitude + "," + mediaItem.getLocation().longitude +
                    "&zoom=17&size=400x400&sensor=false&key=" + getString(R.string.google_maps_key);

            Glide.with(this).load(imageUrl1).into(ivMapZoomed);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Glide.with(this).load(mediaItem.getFilePath()).into(ivPhoto);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Stores the item under the "item" key, which is the key onViewCreated reads back. Any other
     * key would make onViewCreated finish the activity.
     */
    public static GeneratePdfFragment newInstance(MediaTableItem mediaTableItem) {
        Bundle args = new Bundle();
        args.putParcelable("item", mediaTableItem);
        GeneratePdfFragment fragment = new GeneratePdfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the image, shows the add button and hides the remove button. Callers null the
     * matching path field first, so that removing the last filled slot triggers the collapse
     * animation.
     */
    private void clearPhotoSlot(AppCompatImageView ivPhoto, View btnAddPhoto, View btnRemovePhoto) {
        Glide.with(this).clear(ivPhoto);
        btnAddPhoto.setVisibility(View.VISIBLE);
        btnRemovePhoto.setVisibility(View.GONE);
        if (photoPath1 == null && photoPath2 == null && photoPath3 == null && photoPath4 == null) {
            animateConstraints("constraint_action_clear");
        }
    }

    /**
     * Copies the current constraints of the photo container and changes the copy.
     * beginDelayedTransition must run before applyTo; otherwise the layout change would jump
     * instead of animating.
     */
    private void animateConstraints(String action) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(containerPhoto);

        applyConstraintSet(constraintSet, action);

        TransitionManager.beginDelayedTransition(containerPhoto);
        constraintSet.applyTo(containerPhoto);
    }

    /**
     * Casts the host to GeneratePdfWrapperActivity. If the fragment is hosted by any other
     * activity, the cast throws ClassCastException.
     */
    private void sendToActivity(String voiceId) {
        ((GeneratePdfWrapperActivity)requireActivity()).pickImage(voiceId);
    }

    /**
     * The "add" layout makes the preview a 1:1 square and stretches the added-photo column to fill
     * the space to its right, with a 4dp gap. Any other action string restores the collapsed
     * layout: the preview extends to the parent end and the column is fixed at 100dp wide with 2dp
     * top and bottom margins.
     */
    private void applyConstraintSet(ConstraintSet constraintSet, String action) {
        if (action.equals("constraint_action_add")) {
            constraintSet.clear(R.id.preview_photo_container, ConstraintSet.END);
            constraintSet.setDimensionRatio(R.id.preview_photo_container, "1:1");
            constraintSet.constrainWidth(R.id.ll_photo_container, 0);
            constraintSet.connect(R.id.ll_photo_container, ConstraintSet.START, R.id.preview_photo_container, ConstraintSet.END);

            constraintSet.setMargin(R.id.ll_photo_container, ConstraintSet.START, (int) GridColumns.dpToPx(4.0f, getActivity().getApplicationContext()));
            constraintSet.setMargin(R.id.ll_photo_container, ConstraintSet.TOP, 0);
            constraintSet.setMargin(R.id.ll_photo_container, ConstraintSet.BOTTOM, 0);
        } else {
            constraintSet.clear(R.id.ll_photo_container, ConstraintSet.START);
            constraintSet.setDimensionRatio(R.id.preview_photo_container, "0");

            constraintSet.setMargin(R.id.ll_photo_container, ConstraintSet.TOP, (int) GridColumns.dpToPx(2.0f, getActivity().getApplicationContext()));
            constraintSet.setMargin(R.id.ll_photo_container, ConstraintSet.BOTTOM, (int) GridColumns.dpToPx(2.0f, getActivity().getApplicationContext()));

            constraintSet.constrainWidth(R.id.ll_photo_container, (int) GridColumns.dpToPx(100.0f, getActivity().getApplicationContext()));

            constraintSet.connect(R.id.preview_photo_container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);


            constraintSet.setMargin(R.id.ll_photo_container, ConstraintSet.START, 0);
        }
    }

    /**
     * Shows again every slot whose path is already set, for example when the view is rebuilt while
     * the fragment fields keep their values. Each filled slot calls showPhoto, so the add layout
     * is applied once per filled slot.
     */
    private void restorePhotos() {
        if (photoPath1 != null) {
            showPhoto("iv_photo_1", photoPath1);
        }

        if (photoPath2 != null) {
            showPhoto("iv_photo_2", photoPath2);
        }

        if (photoPath3 != null) {
            showPhoto("iv_photo_3", photoPath3);
        }
        if (photoPath4 != null) {
            showPhoto("iv_photo_4", photoPath4);
        }
    }

    /**
     * Runs before the container snapshot so the add and remove controls do not appear in the
     * exported image. INVISIBLE keeps their space, so the captured layout matches what is on
     * screen.
     */
    private void hideAllButtons() {
        btnAddPhoto1.setVisibility(View.INVISIBLE);
        btnAddPhoto2.setVisibility(View.INVISIBLE);
        btnAddPhoto3.setVisibility(View.INVISIBLE);
        btnAddPhoto4.setVisibility(View.INVISIBLE);
        btnRemovePhoto1.setVisibility(View.INVISIBLE);
        btnRemovePhoto2.setVisibility(View.INVISIBLE);
        btnRemovePhoto3.setVisibility(View.INVISIBLE);
        btnRemovePhoto4.setVisibility(View.INVISIBLE);

    }

    /**
     * Removes focus from the author field when the keyboard closes. The null check covers
     * callbacks that arrive while the view field is unbound.
     */
    private void onKeyboardChanged(final boolean visible) {
        if (!visible) {
            if (etAuthorName != null) {
                etAuthorName.clearFocus();
            }
        }
    }

    /**
     * Only records the path. An unknown slot id is ignored, and nothing on screen changes until
     * showPhoto is called for the same id.
     */
    void setPhotoPath(String voiceId, String imagePath) {
        switch (voiceId) {
            case "iv_photo_1":
                photoPath1 = imagePath;
                break;
            case "iv_photo_2":
                photoPath2 = imagePath;
                break;
            case "iv_photo_3":
                photoPath3 = imagePath;
                break;
            case "iv_photo_4":
                photoPath4 = imagePath;
                break;
        }
    }

    /**
     * Starts with slot 1's views, so an id that matches no case still loads the image into slot 1.
     * Every call re-applies the add layout, even when the layout is already expanded.
     */
    public void showPhoto(String voiceId, String imagePath) {
        AppCompatImageView ivPhoto = this.ivPhoto1;
        View btnAddPhoto = this.btnAddPhoto1;
        View btnRemovePhoto = this.btnRemovePhoto1;
        switch (voiceId) {
            case "iv_photo_1" :
                ivPhoto = this.ivPhoto1;
                btnAddPhoto = this.btnAddPhoto1;
                btnRemovePhoto = this.btnRemovePhoto1;
                break;
            case "iv_photo_2" :
                ivPhoto = this.ivPhoto2;
                btnAddPhoto = this.btnAddPhoto2;
                btnRemovePhoto = this.btnRemovePhoto2;
                break;
            case "iv_photo_3":
                ivPhoto = this.ivPhoto3;
                btnAddPhoto = this.btnAddPhoto3;
                btnRemovePhoto = this.btnRemovePhoto3;
                break;
            case "iv_photo_4":
                ivPhoto = this.ivPhoto4;
                btnAddPhoto = this.btnAddPhoto4;
                btnRemovePhoto = this.btnRemovePhoto4;
                break;
        }
        Glide.with(this).load(imagePath).into(ivPhoto);

        ivPhoto.setVisibility(View.VISIBLE);
        btnAddPhoto.setVisibility(View.GONE);
        btnRemovePhoto.setVisibility(View.VISIBLE);
        animateConstraints("constraint_action_add");
    }

    public void setPdfCreated(boolean pdfCreated1) {
        pdfCreated = pdfCreated1;
    }

    /**
     * Fills the detail text views and rotates the two azimuth arrows, then starts the address
     * lookup. A coordinate-formatting exception is printed and the other fields are still set.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void showItemDetails(MediaTableItem item) {
        tvName.setText(item.getFileName());
        tvComment.setText(item.getImageDescription());
        tvAddress.setText("");

        // The symbols come from the current locale, but the decimal separator is forced to a dot.
        // Because of this, a locale such as Russian still gives "53.9" rather than "53,9".
        char decimalSeparator = '.';
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(getResources().getConfiguration().locale);
        otherSymbols.setDecimalSeparator(decimalSeparator);
        // The pattern allows up to six decimals, and CEILING rounds toward positive infinity. For
        // example, 53.90000041 becomes "53.900001", and -27.12345678 becomes "-27.123456".
        DecimalFormat formatLatitude = new DecimalFormat("#.######", otherSymbols);
        formatLatitude.setRoundingMode(RoundingMode.CEILING);

        try {
            tvLatitude.setText(formatLatitude.format(item.getLocation().latitude));
            tvLongitude.setText(formatLatitude.format(item.getLocation().longitude));
        } catch (Exception e) {
            e.printStackTrace();
        }

        DecimalFormat formatAltitude = new DecimalFormat("#.##", otherSymbols);
        formatAltitude.setRoundingMode(RoundingMode.CEILING);

        tvAltitude.setText(String.format(getString(R.string.formatEllipsoidalFlightAltitude), "100"));

        // The report timestamp is the current time, while the photo-date field shows the item's
        // last-modified date. Both use the short date-and-time style of the default locale.
        DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        long time = new Date().getTime();
        String formattedDate = dateTimeFormat.format(time);
        tvDatetime.setText(formattedDate);
        tvDateCreatePhoto.setText(dateTimeFormat.format(item.getLastModifiedDate()));
        // The int cast truncates the angle before the compass direction is looked up; for example,
        // 45.9 becomes 45.
        tvAzimuth.setText(getString(R.string.value_with_unit,
                CoordinateFormatter.getCompassDirection((int)(item.getAperture()), getActivity())));
        // Adds 1 to the focal-length value before formatting it with one decimal, so 0.5 is shown
        // as "1.5".
        tvZoom.setText(getString(R.string.zoom_format,"" +  String.format("%.1f", item.getFocalLength()+1.0f)));
        tvDeviceName.setText(item.getCameraMake());
        tvAltitude.setText(String.format("%.2f", item.getLatitude()));
        tvVerticalTilt.setText(getString(R.string.value_with_unit,  String.format("%.2f", item.getDirection())));
        tvHorizontalTilt.setText(getString(R.string.value_with_unit,  String.format("%.2f", item.getAltitude())));
        tvDateCreatePhoto.setText(dateTimeFormat.format(item.getLastModifiedDate()));
        tvQuantitySatellites.setText(String.valueOf(item.getExifOrientation()));

        // Each arrow pivots at its horizontal centre (radius / 2) and at y = radius, and is moved
        // up by half the radius. Rotating by the item's angle then turns it around a point below
        // the image's centre.
        float azimuthRadius = getResources().getDimension(R.dimen.pdf_azimuth_radius);
        ivAzimuth.setPivotY(azimuthRadius);
        ivAzimuth.setPivotX(azimuthRadius/2);
        ivAzimuth.setTranslationY(-(azimuthRadius/2));
        ivAzimuth.setRotation(item.getAperture());

        ivAzimuthZoomed.setPivotY(azimuthRadius);
        ivAzimuthZoomed.setPivotX(azimuthRadius/2);
        ivAzimuthZoomed.setTranslationY(-(azimuthRadius/2));
        ivAzimuthZoomed.setRotation(item.getAperture());

        // The lookup runs off the main thread and uses only the first result.
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());

        Observable.fromCallable(() -> geocoder.getFromLocation(item.getLocation().latitude, item.getLocation().longitude, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> {
                    // If the lookup returns an empty list, get(0) throws inside the subscriber.
                    // RxJava routes that exception to the error consumer, which only prints it, so
                    // the address field stays empty.
                    String address = addresses.get(0).getAddressLine(0);
                    tvAddress.setText(address);
                }, Throwable::printStackTrace);
    }



    /**
     * The formatter and typefaces are set up before the argument check, so they run even when no
     * arguments were passed. Saved photo slots are restored before the map and photo loads start.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        formatter = CoordinateFormatter.create(pdfConfig, getResources());
        setupTypefaces();
        if (getArguments() != null) {

            mediaItem = getArguments().getParcelable("item");

            // A missing item ends the host activity and returns early, so the keyboard listener is
            // not registered in that case.
            if (mediaItem == null) {
                requireActivity().finish();
                return;
            }
            restorePhotos();
            loadImages();
            showItemDetails(mediaItem);
            // The pattern comes from pdfConfig, so a missing or invalid pattern would throw here,
            // after the screen has already been filled.
            dateFormat = new SimpleDateFormat(pdfConfig.getDateFormat());

        }

        KeyboardUtils.addKeyboardListener(requireActivity(),this::onKeyboardChanged);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_generate_pdf;
    }

    /**
     * Asks the application's component to fill this fragment's injected fields, such as pdfConfig.
     */
    @Override
    protected void injectDependencies() {
        ((GeoTagApp) requireActivity().getApplicationContext()).getAppComponent().injectGeneratePdfFragment(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void bindListeners() {
    }

    /**
     * Tapping a photo slot sends that slot's id to the host activity so it can pick an image.
     * Tapping a remove button clears the slot locally. The view id decides which of the two
     * happens.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_photo_1, R.id.iv_photo_2, R.id.iv_photo_3, R.id.iv_photo_4,
            R.id.btn_remove_photo_1, R.id.btn_remove_photo_2, R.id.btn_remove_photo_3, R.id.btn_remove_photo_4})
    void onClickItem(View view) {
        String voiceId;
        AppCompatImageView ivPhoto;
        View btnAddPhoto;
        View btnRemovePhoto;
        switch (view.getId()) {
            case R.id.iv_photo_1:
                voiceId = "iv_photo_1";
                break;
            case R.id.iv_photo_2:
                voiceId = "iv_photo_2";
                break;
            case R.id.iv_photo_3:
                voiceId = "iv_photo_3";
                break;
            case R.id.iv_photo_4:
                voiceId = "iv_photo_4";
                break;
            case R.id.btn_remove_photo_1:
                // Nulls the path before clearPhotoSlot, so that its all-slots-empty check sees the
                // updated state; the same order is used for the other three slots.
                photoPath1 = null;
                ivPhoto = this.ivPhoto1;
                btnAddPhoto = this.btnAddPhoto1;
                btnRemovePhoto = this.btnRemovePhoto1;
                clearPhotoSlot(ivPhoto, btnAddPhoto, btnRemovePhoto);
                return;
            case R.id.btn_remove_photo_2:
                photoPath2 = null;
                ivPhoto = this.ivPhoto2;
                btnAddPhoto = this.btnAddPhoto2;
                btnRemovePhoto = this.btnRemovePhoto2;
                clearPhotoSlot(ivPhoto, btnAddPhoto, btnRemovePhoto);
                return;
            case R.id.btn_remove_photo_3:
                photoPath3 = null;
                ivPhoto = this.ivPhoto3;
                btnAddPhoto = this.btnAddPhoto3;
                btnRemovePhoto = this.btnRemovePhoto3;
                clearPhotoSlot(ivPhoto, btnAddPhoto, btnRemovePhoto);
                return;
            case R.id.btn_remove_photo_4:
                photoPath4 = null;
                ivPhoto = this.ivPhoto4;
                btnAddPhoto = this.btnAddPhoto4;
                btnRemovePhoto = this.btnRemovePhoto4;
                clearPhotoSlot(ivPhoto, btnAddPhoto, btnRemovePhoto);
                return;
            default:
                return;
        }
        sendToActivity(voiceId);
    }

    /**
     * Builds the PDF path by removing ".jpg" from the given name and adding ".pdf"; for example,
     * "pdf_IMG1.jpg" becomes "pdf_IMG1.pdf" in the same directory. It reads the image file back by
     * its original name.
     */
    public void savePdf(String filename) {
        try {
            Document document = new Document();
            String path = StorageUtil.pdfDir;
            Analytics.log(this.tag, "PDFPATH: " + path + filename.replace(".jpg", "") + ".pdf");
            PdfWriter.getInstance(document, new FileOutputStream(path + "/" + filename.replace(".jpg", "") + ".pdf"));
            document.open();

            // Set the image to fit the page
            Image image = Image.getInstance(path + File.separator + filename);

            // Each percentage is the page area inside the margins divided by the image size. For
            // example, a 500-point usable width and a 1000-pixel-wide image give 50. Taking the
            // smaller of the two percentages makes the whole image fit on the page while keeping
            // its proportions.
            float widthPercent = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin()) / image.getWidth()) * 100;
            float heightPercent = ((document.getPageSize().getHeight() - document.topMargin() - document.bottomMargin()) / image.getHeight()) * 100;
            image.scalePercent(Math.min(widthPercent, heightPercent));


            image.setAlignment(5);

            document.add(image);

            document.close();

            Toast.makeText(getContext(), R.string.toast_pdf_created, Toast.LENGTH_SHORT).show();
            // Reached only if no step above threw, so the flag shows that a file was written.
            setPdfCreated(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on success and on failure alike, so the screen always closes after an export
        // attempt.
        requireActivity().finish();
    }

    /**
     * Called from onViewCreated, after the views are bound; five detail fields get the regular
     * font and the name gets the bold one.
     */
    protected void setupTypefaces() {
        tvAzimuth.setTypeface(FontLoader.loadRegular(getContext()));
        tvAltitude.setTypeface(FontLoader.loadRegular(getContext()));
        tvDatetime.setTypeface(FontLoader.loadRegular(getContext()));
        tvLatitude.setTypeface(FontLoader.loadRegular(getContext()));
        tvLongitude.setTypeface(FontLoader.loadRegular(getContext()));
        tvName.setTypeface(FontLoader.loadBold(getContext()));
    }

    public boolean getPdfCreated() {
        return pdfCreated;
    }

    /**
     * Renders the whole container into a bitmap at its current size, so the view must already be
     * laid out. A zero width or height makes createBitmap throw. The add and remove buttons are
     * not shown again afterwards, because savePdf closes the activity.
     */
    public void saveContainerAsImage() {
        hideAllButtons();
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        container.draw(canvas);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = StorageUtil.pdfDir;

        // The snapshot is saved as "pdf_" plus the item's file name. savePdf receives the same
        // name, which is how it finds the file.
        File spaMapFile = new File(path + File.separator + "pdf" + "_" + mediaItem.getFileName());
        Analytics.log(tag, "FilePathIMAGE: " + spaMapFile.getAbsolutePath());
        File dir = new File(path);
        // If the directory cannot be created, the toast is shown but execution continues, and the
        // write below then fails with an IOException that is caught and printed.
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(getContext(), R.string.toast_file_cant_create, Toast.LENGTH_SHORT).show();
        }

        try {
            spaMapFile.createNewFile();
            FileOutputStream fos;
            fos = new FileOutputStream(spaMapFile);
            try {
                fos.write(bytes.toByteArray());
            } finally {
                fos.close();
            }
            // Called only after the bytes have been written and the stream closed. Because of that
            // order, the image that savePdf reads back is complete.
            savePdf("pdf" + "_" + mediaItem.getFileName());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
