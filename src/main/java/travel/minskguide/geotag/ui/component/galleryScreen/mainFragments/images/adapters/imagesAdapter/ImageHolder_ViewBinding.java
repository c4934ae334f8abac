/*
 * Binds ImageHolder's thumbnail and video mark after MediaHolder_ViewBinding binds the shared
 * views; unbind clears them, throws on a second call, then lets the superclass clear its own.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;

public class ImageHolder_ViewBinding extends MediaHolder_ViewBinding {
  private ImageHolder target;

  public ImageHolder_ViewBinding(ImageHolder target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the cell layout lacks the id or holds another view type there.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivVideo = null;

    super.unbind();
  }
}
