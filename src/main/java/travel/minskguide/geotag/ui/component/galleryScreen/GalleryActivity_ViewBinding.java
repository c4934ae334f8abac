/*
 * Fills GalleryActivity's three view fields from the inflated layout and clears them again. The
 * superclass constructor binds BaseActivity's views first. Each lookup here throws if the id is
 * missing or belongs to another view type, so a layout change fails at creation rather than later.
 * unbind nulls the fields, lets the superclass clear its own, and throws if called twice.
 */
package travel.minskguide.geotag.ui.component.galleryScreen;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the gallery's drawer, its filter list and the progress shown while albums change.
 */
public class GalleryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GalleryActivity target;

  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.lvFilter = Utils.findRequiredViewAsType(source, R.id.lvFilter, "field 'lvFilter'", ListView.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.progress = null;
    target.lvFilter = null;

    super.unbind();
  }
}
