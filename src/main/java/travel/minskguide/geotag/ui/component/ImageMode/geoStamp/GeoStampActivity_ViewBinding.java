/*
 * Looks up each view GeoStampActivity uses, by resource id inside the root view, and stores it
 * straight into the activity's fields after the base binding has done its own work. The binding
 * keeps the activity so that unbind() can later clear every field it set and then hand over to the
 * base class. Only one unbind() per binding can succeed.
 */
package travel.minskguide.geotag.ui.component.ImageMode.geoStamp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

/**
 * Fills the view fields of GeoStampActivity from the given root view, and unbind() nulls them again.
 * Each id must match the one the activity's field is bound with.
 */
public class GeoStampActivity_ViewBinding extends BaseActivity_ViewBinding 
{
    private GeoStampActivity activity;

    /**
     * Each findRequired call throws IllegalStateException, with the quoted field name in its
     * message, when the id is absent from the view tree or the view found has the wrong class. A
     * layout missing any of these ids therefore fails here rather than later with a null field.
     */
    public GeoStampActivity_ViewBinding(GeoStampActivity geoStampActivity, View view) 
    {
        super(geoStampActivity, view);
        // Kept so unbind() can reach the same activity later. unbind() then nulls it, so a second unbind()
        // throws.
        this.activity = geoStampActivity;
        // FragmentStampSetting passes this same id to findViewById for its previewContainer, so
        // the fragment resizes this very layout.
        geoStampActivity.stampContainer = Utils.findRequiredViewAsType(view, 2131362847, "field 'stampContainer'", ConstraintLayout.class);
        // Bound as a plain View with no type check, unlike the typed lookups around it; the
        // divider lookup at the end does the same.
        geoStampActivity.stampBackground = Utils.findRequiredView(view, 2131362846, "field 'stampBackground'");
        geoStampActivity.rlImageWithStamp = Utils.findRequiredViewAsType(view, 2131362754, "field 'rlImageWithStamp'", ConstraintLayout.class);
        geoStampActivity.tvCoordinates = Utils.findRequiredViewAsType(view, 2131362973, "field 'tvCoordinates'", TextView.class);
        geoStampActivity.tvAzimuth = Utils.findRequiredViewAsType(view, 2131362968, "field 'tvAzimuth'", TextView.class);
        geoStampActivity.tvTime = Utils.findRequiredViewAsType(view, 2131363024, "field 'tvTime'", TextView.class);
        geoStampActivity.tvDate = Utils.findRequiredViewAsType(view, 2131362978, "field 'tvDate'", TextView.class);
        geoStampActivity.tvAddress = Utils.findRequiredViewAsType(view, 2131362963, "field 'tvAddress'", TextView.class);
        geoStampActivity.tvComment = Utils.findRequiredViewAsType(view, 2131362969, "field 'tvComment'", TextView.class);
        geoStampActivity.ivImage = Utils.findRequiredViewAsType(view, 2131362420, "field 'ivImage'", AppCompatImageView.class);
        geoStampActivity.ivSettings = Utils.findRequiredViewAsType(view, 2131362439, "field 'ivSettings'", AppCompatImageView.class);
        geoStampActivity.ivSave = Utils.findRequiredViewAsType(view, 2131362437, "field 'ivSave'", AppCompatImageView.class);
        geoStampActivity.ivClose = Utils.findRequiredViewAsType(view, 2131362412, "field 'ivClose'", AppCompatImageView.class);
        geoStampActivity.tabLayout = Utils.findRequiredViewAsType(view, 2131362886, "field 'tabLayout'", TabLayout.class);
        geoStampActivity.fragmentContainer = Utils.findRequiredViewAsType(view, 2131362337, "field 'fragmentContainer'", FrameLayout.class);
        geoStampActivity.divider = Utils.findRequiredView(view, 2131362178, "field 'divider'");
    }

    @Override
    public void unbind() 
    {
        GeoStampActivity geoStampActivity = this.activity;
        if (geoStampActivity == null) 
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Every field set in the constructor is nulled below, so the activity no longer holds
        // these views once unbinding is done.
        this.activity = null;
        geoStampActivity.stampContainer = null;
        geoStampActivity.stampBackground = null;
        geoStampActivity.rlImageWithStamp = null;
        geoStampActivity.tvCoordinates = null;
        geoStampActivity.tvAzimuth = null;
        geoStampActivity.tvTime = null;
        geoStampActivity.tvDate = null;
        geoStampActivity.tvAddress = null;
        geoStampActivity.tvComment = null;
        geoStampActivity.ivImage = null;
        geoStampActivity.ivSettings = null;
        geoStampActivity.ivSave = null;
        geoStampActivity.ivClose = null;
        geoStampActivity.tabLayout = null;
        geoStampActivity.fragmentContainer = null;
        geoStampActivity.divider = null;
        // The superclass's unbind() runs only after this class's fields have been cleared.
        super.unbind();
    }
}
