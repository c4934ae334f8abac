/*
 * The constructor lets BaseActivity_ViewBinding bind the base fields, then looks up each of this
 * activity's views in source and writes it into the activity; unbind() clears them and hands back
 * to the parent last. Most views come as a pair, a plain name and a _land twin, and every lookup
 * is required. So the source tree must hold both the portrait and the landscape set at the same
 * time, or construction throws with the missing field's name in the message.
 */
package travel.minskguide.geotag.ui.component.mainCameraScreen;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.otaliastudios.cameraview.CameraView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

/**
 * Fills the @BindView fields of MainCameraActivity from its layout, and unbind() nulls them again.
 * Each id is the one the field's @BindView names.
 */
public class MainCameraActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only so unbind() can reach the activity; null after unbind() marks the binding as
     * spent.
     */
    private MainCameraActivity target;

    @UiThread
    public MainCameraActivity_ViewBinding(MainCameraActivity target, View source) {
        // The parent's binding runs first, so the base fields are in place before any of the
        // fields below are set.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws with the quoted field text in its message when the id is
        // missing or the view has another class; ll_toolbar_land has no portrait twin in this
        // list.
        target.ll_toolbar_land = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_land, "field 'll_toolbar_land'", LinearLayout.class);
        target.tvDate_land = Utils.findRequiredViewAsType(source, R.id.tvDate_land, "field 'tvDate_land'", TextView.class);
        target.tvTime_land = Utils.findRequiredViewAsType(source, R.id.tvTime_land, "field 'tvTime_land'", TextView.class);
        target.tvLeftZoom = Utils.findRequiredViewAsType(source, R.id.tvLeftZoom, "field 'tvLeftZoom'", TextView.class);
        target.tvLeftZoom_land = Utils.findRequiredViewAsType(source, R.id.tvLeftZoom_land, "field 'tvLeftZoom_land'", TextView.class);
        target.tvLeftSensor = Utils.findRequiredViewAsType(source, R.id.tvLeftSensor, "field 'tvLeftSensor'", TextView.class);
        target.tvLeftSensor_land = Utils.findRequiredViewAsType(source, R.id.tvLeftSensor_land, "field 'tvLeftSensor_land'", TextView.class);
        target.tvRightSensor = Utils.findRequiredViewAsType(source, R.id.tvRightSensor, "field 'tvRightSensor'", TextView.class);
        target.tvRightSensor_land = Utils.findRequiredViewAsType(source, R.id.tvRightSensor_land, "field 'tvRightSensor_land'", TextView.class);
        // This pair differs in type: the portrait appBar is a LinearLayout and the landscape one
        // an AppBarLayout, so code using both cannot treat them alike.
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", LinearLayout.class);
        target.appBar_land = Utils.findRequiredViewAsType(source, R.id.appBar_land, "field 'appBar_land'", AppBarLayout.class);
        // This and the next five lookups pass the id as an int literal rather than an R.id
        // constant, so they bind whatever view carries exactly that number in the resource table
        // the app is built with.
        target.ivOrientation = Utils.findRequiredViewAsType(source, 2131362426, "field 'ivOrientation'", AppCompatImageView.class);
        target.ivSettings = Utils.findRequiredViewAsType(source, 2131362439, "field 'ivSettings'", AppCompatImageView.class);
        target.ivSelfie = Utils.findRequiredViewAsType(source, 2131362438, "field 'ivSelfie'", AppCompatImageView.class);
        target.ivFlash = Utils.findRequiredViewAsType(source, 2131362414, "field 'ivFlash'", AppCompatImageView.class);
        target.ivIcons = Utils.findRequiredViewAsType(source, 2131362419, "field 'ivIcons'", AppCompatImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, 2131362440, "field 'ivShare'", AppCompatImageView.class);
        // The CameraView is bound like any other view; a different class in the layout fails here
        // rather than at first use.
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
        target.mFocusIndicator = Utils.findRequiredViewAsType(source, R.id.mFocusIndicator, "field 'mFocusIndicator'", AppCompatImageView.class);
        // The capture button is also found by an int literal, and is bound as a plain Button.
        target.mCaptureButton = Utils.findRequiredViewAsType(source, 2131362063, "field 'mCaptureButton'", Button.class);
        target.bottom_panel_cam = Utils.findRequiredViewAsType(source, R.id.bottom_panel_cam, "field 'bottom_panel_cam'", LinearLayout.class);
        target.bottom_panel_cam_land = Utils.findRequiredViewAsType(source, R.id.bottom_panel_cam_land, "field 'bottom_panel_cam_land'", LinearLayout.class);
        // The altitude, latitude and longitude labels each have a twin with the suffix Land
        // instead of _land.
        target.mAltLabel = Utils.findRequiredViewAsType(source, R.id.mAltLabel, "field 'mAltLabel'", TextView.class);
        target.mAltLabelLand = Utils.findRequiredViewAsType(source, R.id.mAltLabelLand, "field 'mAltLabelLand'", TextView.class);
        target.mLatLabel = Utils.findRequiredViewAsType(source, R.id.mLatLabel, "field 'mLatLabel'", TextView.class);
        target.mLatLabelLand = Utils.findRequiredViewAsType(source, R.id.mLatLabelLand, "field 'mLatLabelLand'", TextView.class);
        target.mLongLabel = Utils.findRequiredViewAsType(source, R.id.mLongLabel, "field 'mLongLabel'", TextView.class);
        target.mLongLabelLand = Utils.findRequiredViewAsType(source, R.id.mLongLabelLand, "field 'mLongLabelLand'", TextView.class);
        // tvTime and tvDate are the portrait partners of tvTime_land and tvDate_land, bound at the
        // top.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        // Speed, video duration, satellite count, compass, address and country labels follow as
        // portrait and _land pairs, each pair bound back to back.
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        target.tvSpeed_land = Utils.findRequiredViewAsType(source, R.id.tvSpeed_land, "field 'tvSpeed_land'", TextView.class);
        target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tvVideoDuration, "field 'tvVideoDuration'", TextView.class);
        target.tvVideoDuration_land = Utils.findRequiredViewAsType(source, R.id.tvVideoDuration_land, "field 'tvVideoDuration_land'", TextView.class);
        target.tvCountSatellites = Utils.findRequiredViewAsType(source, R.id.tvCountSatellites, "field 'tvCountSatellites'", TextView.class);
        target.tvCountSatellites_land = Utils.findRequiredViewAsType(source, R.id.tvCountSatellites_land, "field 'tvCountSatellites_land'", TextView.class);
        target.tvCompas = Utils.findRequiredViewAsType(source, R.id.tvCompas, "field 'tvCompas'", TextView.class);
        target.tvCompas_land = Utils.findRequiredViewAsType(source, R.id.tvCompas_land, "field 'tvCompas_land'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvAddress_land = Utils.findRequiredViewAsType(source, R.id.tvAddress_land, "field 'tvAddress_land'", TextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
        target.tvCountry_land = Utils.findRequiredViewAsType(source, R.id.tvCountry_land, "field 'tvCountry_land'", TextView.class);
        // Both last_image fields are found by int literal ids, one for each member of the pair.
        target.last_image = Utils.findRequiredViewAsType(source, 2131362447, "field 'last_image'", AppCompatImageView.class);
        target.last_image_land = Utils.findRequiredViewAsType(source, 2131362448, "field 'last_image_land'", AppCompatImageView.class);
        // The satellites, speed and compass rows are LinearLayouts paired the same way;
        // ll_location_land is bound before ll_location.
        target.llSatellites = Utils.findRequiredViewAsType(source, R.id.llSatellites, "field 'llSatellites'", LinearLayout.class);
        target.llSatellites_land = Utils.findRequiredViewAsType(source, R.id.llSatellites_land, "field 'llSatellites_land'", LinearLayout.class);
        target.llSpeed = Utils.findRequiredViewAsType(source, R.id.llSpeed, "field 'llSpeed'", LinearLayout.class);
        target.llSpeed_land = Utils.findRequiredViewAsType(source, R.id.llSpeed_land, "field 'llSpeed_land'", LinearLayout.class);
        target.llCompas = Utils.findRequiredViewAsType(source, R.id.llCompas, "field 'llCompas'", LinearLayout.class);
        target.llCompas_land = Utils.findRequiredViewAsType(source, R.id.llCompas_land, "field 'llCompas_land'", LinearLayout.class);
        target.ll_location_land = Utils.findRequiredViewAsType(source, R.id.ll_location_land, "field 'll_location_land'", LinearLayout.class);
        target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
        // ivVideo is an AppCompatImageView found by its R.id constant, unlike the image buttons
        // near the top.
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", AppCompatImageView.class);
        // The three RelativeLayout containers have no _land twin.
        target.rlDynamic = Utils.findRequiredViewAsType(source, R.id.rlDynamic, "field 'rlDynamic'", RelativeLayout.class);
        target.rlSight = Utils.findRequiredViewAsType(source, R.id.rlSight, "field 'rlSight'", RelativeLayout.class);
        target.mainHide = Utils.findRequiredViewAsType(source, R.id.mainHide, "field 'mainHide'", RelativeLayout.class);
        // vHideAll uses findRequiredView with no class, so it is kept as a plain View and any view
        // type in the layout is accepted.
        target.vHideAll = Utils.findRequiredView(source, R.id.vHideAll, "field 'vHideAll'");
    }

    @Override
    public void unbind() {
        // The target is copied and the field cleared before the views are nulled, so a second call
        // meets null at the check and throws.
        MainCameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Fields are cleared in the order the constructor set them; each field set above must be
        // nulled here too, or the activity would keep that view after unbind.
        target.ll_toolbar_land = null;
        target.tvDate_land = null;
        target.tvTime_land = null;
        target.tvLeftZoom = null;
        target.tvLeftZoom_land = null;
        target.tvLeftSensor = null;
        target.tvLeftSensor_land = null;
        target.tvRightSensor = null;
        target.tvRightSensor_land = null;
        target.appBar = null;
        target.appBar_land = null;
        target.ivOrientation = null;
        target.ivSettings = null;
        target.ivSelfie = null;
        target.ivFlash = null;
        target.ivIcons = null;
        target.ivShare = null;
        target.camera = null;
        target.mFocusIndicator = null;
        target.mCaptureButton = null;
        target.bottom_panel_cam = null;
        target.bottom_panel_cam_land = null;
        target.mAltLabel = null;
        target.mAltLabelLand = null;
        target.mLatLabel = null;
        target.mLatLabelLand = null;
        target.mLongLabel = null;
        target.mLongLabelLand = null;
        target.tvTime = null;
        target.tvDate = null;
        target.tvSpeed = null;
        target.tvSpeed_land = null;
        target.tvVideoDuration = null;
        target.tvVideoDuration_land = null;
        target.tvCountSatellites = null;
        target.tvCountSatellites_land = null;
        target.tvCompas = null;
        target.tvCompas_land = null;
        target.tvAddress = null;
        target.tvAddress_land = null;
        target.tvCountry = null;
        target.tvCountry_land = null;
        target.last_image = null;
        target.last_image_land = null;
        target.llSatellites = null;
        target.llSatellites_land = null;
        target.llSpeed = null;
        target.llSpeed_land = null;
        target.llCompas = null;
        target.llCompas_land = null;
        target.ll_location_land = null;
        target.ll_location = null;
        target.ivVideo = null;
        target.rlDynamic = null;
        target.rlSight = null;
        target.mainHide = null;
        target.vHideAll = null;
        // The parent unbinds last, the reverse of the constructor, so the base fields are cleared
        // after this class's fields.
        super.unbind();
    }
}
