/*
 * Binds the list row's thumbnail, name and date views after MediaHolder_ViewBinding has bound the
 * shared ones. Each lookup throws if the row layout lacks the id or holds another view type.
 * unbind nulls the three fields, throws if called a second time, and calls the superclass last so
 * the shared views are cleared too.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;

public class ImageListHolder_ViewBinding extends MediaHolder_ViewBinding {
  private ImageListHolder target;

  public ImageListHolder_ViewBinding(ImageListHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvDate = null;

    super.unbind();
  }
}
