/*
 * The base binding runs first in the constructor and last in unbind(), so this class's fields are
 * set after the base class's fields and cleared before them. Each id must match the @BindView
 * value on the fragment's field.
 */
package travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings.stamp_setting;

import android.view.View;
import android.widget.SeekBar;

import butterknife.internal.Utils;

import travel.minskguide.geotag.ui.base.BaseFragment_ViewBinding;

/**
 * Binds the transparency and scale seek bars of FragmentStampSetting and nulls them in unbind().
 */
public class FragmentStampSetting_ViewBinding extends BaseFragment_ViewBinding 
{
    private FragmentStampSetting fragmentStampSetting;

    public FragmentStampSetting_ViewBinding(FragmentStampSetting fragmentStampSetting, View view) 
    {
        super(fragmentStampSetting, view);
        this.fragmentStampSetting = fragmentStampSetting;
        // Throws IllegalStateException if the fragment's layout lacks this id or the view is not a
        // SeekBar.
        fragmentStampSetting.seekTransparency = Utils.findRequiredViewAsType(view, 2131362795, "field 'seekTransparency'", SeekBar.class);
        fragmentStampSetting.seekScale = Utils.findRequiredViewAsType(view, 2131362794, "field 'seekScale'", SeekBar.class);
    }

    @Override
    public void unbind() 
    {
        FragmentStampSetting fragmentStampSetting = this.fragmentStampSetting;
        if (fragmentStampSetting == null) 
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind() throws IllegalStateException.
        this.fragmentStampSetting = null;
        fragmentStampSetting.seekTransparency = null;
        fragmentStampSetting.seekScale = null;
        super.unbind();
    }
}
