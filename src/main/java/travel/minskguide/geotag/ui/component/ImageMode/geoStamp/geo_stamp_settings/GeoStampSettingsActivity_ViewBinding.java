/*
 * The constructor runs the base binding first, then resolves one required view for each @BindView
 * field of the activity. unbind() clears this class's fields before the base class clears its own.
 * The ids here must equal those in the activity's @BindView annotations, since both describe the
 * same fields.
 */
package travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.internal.Utils;

import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the comment field and the five switches of GeoStampSettingsActivity, and clears them again
 * in unbind().
 */
public class GeoStampSettingsActivity_ViewBinding extends BaseActivity_ViewBinding 
{
    private GeoStampSettingsActivity activity;

    public GeoStampSettingsActivity_ViewBinding(GeoStampSettingsActivity geoStampSettingsActivity, View view) 
    {
        super(geoStampSettingsActivity, view);
        this.activity = geoStampSettingsActivity;
        // Throws IllegalStateException if the id is missing or the view is not an EditText, so a
        // mismatched layout fails at bind time.
        geoStampSettingsActivity.edtComment = Utils.findRequiredViewAsType(view, 2131362210, "field 'edtComment'", EditText.class);
        geoStampSettingsActivity.swCoordinates = Utils.findRequiredViewAsType(view, 2131362881, "field 'swCoordinates'", Switch.class);
        geoStampSettingsActivity.swAzimuth = Utils.findRequiredViewAsType(view, 2131362880, "field 'swAzimuth'", Switch.class);
        geoStampSettingsActivity.swDate = Utils.findRequiredViewAsType(view, 2131362882, "field 'swDate'", Switch.class);
        geoStampSettingsActivity.swTime = Utils.findRequiredViewAsType(view, 2131362883, "field 'swTime'", Switch.class);
        geoStampSettingsActivity.swAddress = Utils.findRequiredViewAsType(view, 2131362879, "field 'swAddress'", Switch.class);
    }

    @Override
    public void unbind() 
    {
        GeoStampSettingsActivity geoStampSettingsActivity = this.activity;
        if (geoStampSettingsActivity == null) 
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so a second unbind() throws instead of clearing again.
        this.activity = null;
        geoStampSettingsActivity.edtComment = null;
        geoStampSettingsActivity.swCoordinates = null;
        geoStampSettingsActivity.swAzimuth = null;
        geoStampSettingsActivity.swDate = null;
        geoStampSettingsActivity.swTime = null;
        geoStampSettingsActivity.swAddress = null;
        super.unbind();
    }
}
