/*
 * Binds ivLayers of an ImagesOnMapActivity to its view after the base binding has done its own
 * fields. On unbind it clears that field before the base unbinds, and a second unbind throws
 * IllegalStateException because the first one nulls target.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.map;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class ImagesOnMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImagesOnMapActivity target;

  public ImagesOnMapActivity_ViewBinding(ImagesOnMapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivLayers = Utils.findRequiredViewAsType(source, 2131362421, "field 'ivLayers'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ImagesOnMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLayers = null;

    super.unbind();
  }
}
