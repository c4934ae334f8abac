/*
 * The constructor looks up nine views in the inflated layout by id and assigns them to the
 * activity's package-private fields. A view that is missing or of another type makes
 * findRequiredViewAsType throw, naming the field in its message. The class keeps its own typed
 * target beside the superclass's, so that unbind can reach the subclass fields before handing over
 * to the base.
 */
package travel.minskguide.geotag.ui.component.ImageMode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

/**
 * Copies the metadata fields and the location views from the layout into the activity, and
 * clears them on unbind.
 */
public class ExifEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExifEditActivity target;

  public ExifEditActivity_ViewBinding(ExifEditActivity target, View source) {
    // The base constructor runs first and stores the same target in its own field.
    super(target, source);

    this.target = target;

    // The description string names the field in the exception thrown when the id is absent or the
    // view is not an EditText.
    target.edtMake = Utils.findRequiredViewAsType(source, R.id.edtMake, "field 'edtMake'", EditText.class);
    target.edtFocalLength = Utils.findRequiredViewAsType(source, R.id.edtFocalLength, "field 'edtFocalLength'", EditText.class);
    target.edtAperture = Utils.findRequiredViewAsType(source, R.id.edtAperture, "field 'edtAperture'", EditText.class);
    target.edtExposureTime = Utils.findRequiredViewAsType(source, R.id.edtExposureTime, "field 'edtExposureTime'", EditText.class);
    target.edtAltitude = Utils.findRequiredViewAsType(source, R.id.edtAltitude, "field 'edtAltitude'", EditText.class);
    target.edtLatitude = Utils.findRequiredViewAsType(source, R.id.edtLatitude, "field 'edtLatitude'", EditText.class);
    target.edtOrientation = Utils.findRequiredViewAsType(source, R.id.edtOrientation, "field 'edtOrientation'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btnLocation, "field 'btnLocation'", Button.class);
  }

  @Override
  public void unbind() {
    ExifEditActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMake = null;
    target.edtFocalLength = null;
    target.edtAperture = null;
    target.edtExposureTime = null;
    target.edtAltitude = null;
    target.edtLatitude = null;
    target.edtOrientation = null;
    target.tvLocation = null;
    target.btnLocation = null;

    // Runs last, so the base clears its target after the subclass fields; it throws the same way
    // if called twice.
    super.unbind();
  }
}
