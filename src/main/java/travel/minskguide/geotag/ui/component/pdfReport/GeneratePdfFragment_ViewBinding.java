/*
 * The constructor binds the parent's fields, then finds each view of the report screen by id;
 * eight of them, the four photo slots and the four remove buttons, also get a click listener that
 * forwards the clicked view to the fragment's onClickItem. Those eight views are kept in fields of
 * their own. unbind() nulls the fragment's fields, takes the listeners off the eight views and
 * hands over to the parent.
 */
package travel.minskguide.geotag.ui.component.pdfReport;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseFragment_ViewBinding;

/**
 * Binds the report's views and routes the photo slots' and remove buttons' clicks to onClickItem.
 */
public class GeneratePdfFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind(); the listeners below do not read this field but capture the constructor's
   * target parameter.
   */
  private GeneratePdfFragment target;

  /**
   * Kept so unbind() can take the listener off each clicked view, since the fragment's fields are
   * already null by then.
   */
  private View viewIvPhoto1;
  private View viewIvPhoto2;
  private View viewIvPhoto3;
  private View viewIvPhoto4;
  private View viewBtnRemovePhoto1;
  private View viewBtnRemovePhoto2;
  private View viewBtnRemovePhoto3;
  private View viewBtnRemovePhoto4;

  public GeneratePdfFragment_ViewBinding(final GeneratePdfFragment target, View source) {
    super(target, source);
    this.target = target;

    // Holds the raw view between the lookup and the cast, so the listener and the kept reference
    // get the view itself.
    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.containerPhoto = Utils.findRequiredViewAsType(source, R.id.container_photo, "field 'containerPhoto'", ConstraintLayout.class);
    target.containerAddedPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo_container, "field 'containerAddedPhoto'", LinearLayout.class);
    // The message text names both the field and the method, so a missing id reports what needed
    // the view.
    view = Utils.findRequiredView(source, R.id.iv_photo_1, "field 'ivPhoto1' and method 'onClickItem'");
    // castView gives the same view the field's type, failing if it is not an AppCompatImageView.
    target.ivPhoto1 = Utils.castView(view, R.id.iv_photo_1, "field 'ivPhoto1'", AppCompatImageView.class);
    viewIvPhoto1 = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has moved
    // past the first one, so a quick double tap reaches onClickItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every slot and remove button ends in this one method with the clicked view, so
        // onClickItem has to tell them apart by the view it receives.
        target.onClickItem(p0);
      }
    });
    // Photo slots two to four repeat the same find, cast, keep and listen steps.
    view = Utils.findRequiredView(source, R.id.iv_photo_2, "field 'ivPhoto2' and method 'onClickItem'");
    target.ivPhoto2 = Utils.castView(view, R.id.iv_photo_2, "field 'ivPhoto2'", AppCompatImageView.class);
    viewIvPhoto2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_3, "field 'ivPhoto3' and method 'onClickItem'");
    target.ivPhoto3 = Utils.castView(view, R.id.iv_photo_3, "field 'ivPhoto3'", AppCompatImageView.class);
    viewIvPhoto3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_4, "field 'ivPhoto4' and method 'onClickItem'");
    target.ivPhoto4 = Utils.castView(view, R.id.iv_photo_4, "field 'ivPhoto4'", AppCompatImageView.class);
    viewIvPhoto4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // The four add buttons get no listener from this class.
    target.btnAddPhoto1 = Utils.findRequiredViewAsType(source, R.id.btn_add_photo_1, "field 'btnAddPhoto1'", AppCompatImageView.class);
    target.btnAddPhoto2 = Utils.findRequiredViewAsType(source, R.id.btn_add_photo_2, "field 'btnAddPhoto2'", AppCompatImageView.class);
    target.btnAddPhoto3 = Utils.findRequiredViewAsType(source, R.id.btn_add_photo_3, "field 'btnAddPhoto3'", AppCompatImageView.class);
    target.btnAddPhoto4 = Utils.findRequiredViewAsType(source, R.id.btn_add_photo_4, "field 'btnAddPhoto4'", AppCompatImageView.class);
    // The remove buttons repeat the pattern but are cast only to View, so any view class in the
    // layout is accepted.
    view = Utils.findRequiredView(source, R.id.btn_remove_photo_1, "field 'btnRemovePhoto1' and method 'onClickItem'");
    target.btnRemovePhoto1 = Utils.castView(view, R.id.btn_remove_photo_1, "field 'btnRemovePhoto1'", View.class);
    viewBtnRemovePhoto1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_photo_2, "field 'btnRemovePhoto2' and method 'onClickItem'");
    target.btnRemovePhoto2 = Utils.castView(view, R.id.btn_remove_photo_2, "field 'btnRemovePhoto2'", View.class);
    viewBtnRemovePhoto2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_photo_3, "field 'btnRemovePhoto3' and method 'onClickItem'");
    target.btnRemovePhoto3 = Utils.castView(view, R.id.btn_remove_photo_3, "field 'btnRemovePhoto3'", View.class);
    viewBtnRemovePhoto3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_photo_4, "field 'btnRemovePhoto4' and method 'onClickItem'");
    target.btnRemovePhoto4 = Utils.castView(view, R.id.btn_remove_photo_4, "field 'btnRemovePhoto4'", View.class);
    viewBtnRemovePhoto4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // From here on each view is bound for its content only, with no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAltitude = Utils.findRequiredViewAsType(source, R.id.tv_altitude, "field 'tvAltitude'", TextView.class);
    target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tv_latitude, "field 'tvLatitude'", TextView.class);
    target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tv_longitude, "field 'tvLongitude'", TextView.class);
    target.tvAzimuth = Utils.findRequiredViewAsType(source, R.id.tv_azimuth, "field 'tvAzimuth'", TextView.class);
    target.tvZoom = Utils.findRequiredViewAsType(source, R.id.tv_zoom, "field 'tvZoom'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tvDatetime'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvVerticalTilt = Utils.findRequiredViewAsType(source, R.id.tv_vertical_tilt, "field 'tvVerticalTilt'", TextView.class);
    target.tvHorizontalTilt = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_tilt, "field 'tvHorizontalTilt'", TextView.class);
    target.tvQuantitySatellites = Utils.findRequiredViewAsType(source, R.id.tv_quantity_satellites, "field 'tvQuantitySatellites'", TextView.class);
    target.tvDateCreatePhoto = Utils.findRequiredViewAsType(source, R.id.tv_date_create_photo, "field 'tvDateCreatePhoto'", TextView.class);
    // The author name is an EditText, the one input among these text views.
    target.etAuthorName = Utils.findRequiredViewAsType(source, R.id.et_author_name, "field 'etAuthorName'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", AppCompatImageView.class);
    // ivMap and ivAzimuth each have a Zoomed twin bound right after them.
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", AppCompatImageView.class);
    target.ivMapZoomed = Utils.findRequiredViewAsType(source, R.id.iv_map_zoomed, "field 'ivMapZoomed'", AppCompatImageView.class);
    target.ivAzimuth = Utils.findRequiredViewAsType(source, R.id.iv_azimuth, "field 'ivAzimuth'", AppCompatImageView.class);
    target.ivAzimuthZoomed = Utils.findRequiredViewAsType(source, R.id.iv_azimuth_zoomed, "field 'ivAzimuthZoomed'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read and the field cleared before anything else, so a second unbind stops at
    // the null check with an IllegalStateException.
    GeneratePdfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled in the order it was set, so the fragment holds
    // no view after unbind.
    target.container = null;
    target.containerPhoto = null;
    target.containerAddedPhoto = null;
    target.ivPhoto1 = null;
    target.ivPhoto2 = null;
    target.ivPhoto3 = null;
    target.ivPhoto4 = null;
    target.btnAddPhoto1 = null;
    target.btnAddPhoto2 = null;
    target.btnAddPhoto3 = null;
    target.btnAddPhoto4 = null;
    target.btnRemovePhoto1 = null;
    target.btnRemovePhoto2 = null;
    target.btnRemovePhoto3 = null;
    target.btnRemovePhoto4 = null;
    target.tvName = null;
    target.tvAltitude = null;
    target.tvLatitude = null;
    target.tvLongitude = null;
    target.tvAzimuth = null;
    target.tvZoom = null;
    target.tvComment = null;
    target.tvDatetime = null;
    target.tvDeviceName = null;
    target.tvVerticalTilt = null;
    target.tvHorizontalTilt = null;
    target.tvQuantitySatellites = null;
    target.tvDateCreatePhoto = null;
    target.etAuthorName = null;
    target.tvAddress = null;
    target.ivPhoto = null;
    target.ivMap = null;
    target.ivMapZoomed = null;
    target.ivAzimuth = null;
    target.ivAzimuthZoomed = null;

    // The listener goes first, then the reference: the listeners hold the fragment through the
    // captured parameter, so a view left with one would still reach onClickItem after unbind.
    viewIvPhoto1.setOnClickListener(null);
    viewIvPhoto1 = null;
    viewIvPhoto2.setOnClickListener(null);
    viewIvPhoto2 = null;
    viewIvPhoto3.setOnClickListener(null);
    viewIvPhoto3 = null;
    viewIvPhoto4.setOnClickListener(null);
    viewIvPhoto4 = null;
    viewBtnRemovePhoto1.setOnClickListener(null);
    viewBtnRemovePhoto1 = null;
    viewBtnRemovePhoto2.setOnClickListener(null);
    viewBtnRemovePhoto2 = null;
    viewBtnRemovePhoto3.setOnClickListener(null);
    viewBtnRemovePhoto3 = null;
    viewBtnRemovePhoto4.setOnClickListener(null);
    viewBtnRemovePhoto4 = null;

    // The parent unbinds last, after this class has dropped its views and listeners.
    super.unbind();
  }
}
