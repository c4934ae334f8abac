/*
 * Attaches the icon, settings, count and title views of one album row to an
 * AlbumAdapter.AlbumHolder. The ids match the holder's @BindView annotations, and unbind sets all
 * four fields to null so the holder stops referring to them.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.adapters.albumAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AlbumAdapter$AlbumHolder_ViewBinding implements Unbinder {
  private AlbumAdapter.AlbumHolder target;

  public AlbumAdapter$AlbumHolder_ViewBinding(AlbumAdapter.AlbumHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or points at a view of
    // another type.
    target.ivIcon = Utils.findRequiredViewAsType(source, 2131362418, "field 'ivIcon'", AppCompatImageView.class);
    target.ivSettings = Utils.findRequiredViewAsType(source, 2131362439, "field 'ivSettings'", AppCompatImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, 2131363023, "field 'tvText'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131363026, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumAdapter.AlbumHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call throws above.
    this.target = null;

    target.ivIcon = null;
    target.ivSettings = null;
    target.tvText = null;
    target.tvTitle = null;
  }
}
