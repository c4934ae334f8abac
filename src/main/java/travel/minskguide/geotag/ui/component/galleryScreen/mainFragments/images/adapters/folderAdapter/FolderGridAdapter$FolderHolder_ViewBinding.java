/*
 * Attaches the folder-name text and folder image of one grid cell to a
 * FolderGridAdapter.FolderHolder. unbind sets both fields back to null; calling it twice throws
 * IllegalStateException.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.folderAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class FolderGridAdapter$FolderHolder_ViewBinding implements Unbinder {
  private FolderGridAdapter.FolderHolder target;

  public FolderGridAdapter$FolderHolder_ViewBinding(FolderGridAdapter.FolderHolder target, View source) {
    this.target = target;

    // Both lookups throw if the cell view lacks the id or holds a view of another type there.
    target.tvFoldername = Utils.findRequiredViewAsType(source, 2131362991, "field 'tvFoldername'", TextView.class);
    target.ivFolder = Utils.findRequiredViewAsType(source, 2131362415, "field 'ivFolder'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FolderGridAdapter.FolderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFoldername = null;
    target.ivFolder = null;
  }
}
