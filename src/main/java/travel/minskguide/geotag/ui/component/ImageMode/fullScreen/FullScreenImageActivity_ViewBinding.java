/*
 * Finds FullScreenImageActivity's zoomable image view and progress bar by id and assigns them to
 * the activity's fields. unbind clears both and then defers to the base binding. A missing id or
 * wrong view type makes the lookup throw.
 */
package travel.minskguide.geotag.ui.component.ImageMode.fullScreen;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.helper.TouchImageView;
import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

public class FullScreenImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullScreenImageActivity target;

  public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", TouchImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FullScreenImageActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.progress = null;

    super.unbind();
  }
}
