/*
 * The constructor runs the parent binding, then finds each of the nine boxes by its id; unbind()
 * reverses this, its own fields first and the parent's last.
 */
package travel.minskguide.geotag.ui.component.mainCameraScreen.dataOnScreenAdapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the check box of each overlay group of the camera screen.
 */
public class ChooseDataOnScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseDataOnScreenActivity target;

  public ChooseDataOnScreenActivity_ViewBinding(ChooseDataOnScreenActivity target, View source) {
    super(target, source);

    // Kept so unbind() can reach the activity; a null here later means the binding is already
    // spent.
    this.target = target;

    // Each lookup is required: a missing id or a view that is not a CheckBox throws during
    // construction, with the quoted field text in the message.
    target.cbCoordinates = Utils.findRequiredViewAsType(source, R.id.cbCoordinates, "field 'cbCoordinates'", CheckBox.class);
    target.cbAltitude = Utils.findRequiredViewAsType(source, R.id.cbAltitude, "field 'cbAltitude'", CheckBox.class);
    target.cbSatellites = Utils.findRequiredViewAsType(source, R.id.cbSatellites, "field 'cbSatellites'", CheckBox.class);
    target.cbTime = Utils.findRequiredViewAsType(source, R.id.cbTime, "field 'cbTime'", CheckBox.class);
    target.cbDate = Utils.findRequiredViewAsType(source, R.id.cbDate, "field 'cbDate'", CheckBox.class);
    target.cbAddress = Utils.findRequiredViewAsType(source, R.id.cbAddress, "field 'cbAddress'", CheckBox.class);
    target.cbSpeed = Utils.findRequiredViewAsType(source, R.id.cbSpeed, "field 'cbSpeed'", CheckBox.class);
    target.cbCompass = Utils.findRequiredViewAsType(source, R.id.cbCompass, "field 'cbCompass'", CheckBox.class);
    target.cbSight = Utils.findRequiredViewAsType(source, R.id.cbSight, "field 'cbSight'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChooseDataOnScreenActivity target = this.target;
    // A second call throws here, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCoordinates = null;
    target.cbAltitude = null;
    target.cbSatellites = null;
    target.cbTime = null;
    target.cbDate = null;
    target.cbAddress = null;
    target.cbSpeed = null;
    target.cbCompass = null;
    target.cbSight = null;

    // The parent clears its own fields last.
    super.unbind();
  }
}
