/*
 * The constructor looks up viewPager by id and assigns it to the activity, throwing if the view is
 * missing or is not a ViewPager. unbind nulls it and then lets the base clear its own target, and
 * a second unbind throws.
 */
package travel.minskguide.geotag.ui.component.ImageMode;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

/**
 * Copies viewPager from the layout into the activity, and clears it on unbind.
 */
public class ImageModeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageModeActivity target;

  public ImageModeActivity_ViewBinding(ImageModeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ImageModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
