/*
 * Binds eight views of the FragmentImages screen to the fragment's fields, in addition to what
 * BaseFragment_ViewBinding binds, and clears them on unbind. The constructor runs the base binding
 * first and then looks up each field by id. unbind first guards against a repeat call, then clears
 * this class's fields, and finally hands over to the base unbind.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import butterknife.internal.Utils;

import travel.minskguide.geotag.ui.base.BaseFragment_ViewBinding;

public class FragmentImages_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentImages target;

  public FragmentImages_ViewBinding(FragmentImages target, View source) {
    // The base binding runs before these lookups. Any missing id or mismatched view type makes
    // findRequiredViewAsType throw and stops the binding partway.
    super(target, source);
    this.target = target;

    target.rvListGallery = Utils.findRequiredViewAsType(source, 2131362765, "field 'rvListGallery'", RecyclerView.class);
    target.gvFolders = Utils.findRequiredViewAsType(source, 2131362355, "field 'gvFolders'", GridView.class);
    target.tvHasNoPhotos = Utils.findRequiredViewAsType(source, 2131363007, "field 'tvHasNoPhotos'", TextView.class);
    target.tvMove = Utils.findRequiredViewAsType(source, 2131363002, "field 'tvMove'", TextView.class);
    target.llMove = Utils.findRequiredViewAsType(source, 2131362497, "field 'llMove'", LinearLayout.class);
    target.btnFabMenu = Utils.findRequiredViewAsType(source, 2131362054, "field 'btnFabMenu'", FloatingActionsMenu.class);
    target.fabSelect = Utils.findRequiredViewAsType(source, 2131362295, "field 'fabSelect'", FloatingActionButton.class);
    target.fabSelectAll = Utils.findRequiredViewAsType(source, 2131362296, "field 'fabSelectAll'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    FragmentImages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before anything else, so a second unbind throws at the check above
    // instead of clearing again.
    this.target = null;

    target.rvListGallery = null;
    target.gvFolders = null;
    target.tvHasNoPhotos = null;
    target.tvMove = null;
    target.llMove = null;
    target.btnFabMenu = null;
    target.fabSelect = null;
    target.fabSelectAll = null;

    // The base unbind runs last, after this class has set its own eight fields to null.
    super.unbind();
  }
}
