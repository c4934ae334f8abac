/*
 * Looks up the two image views a MediaHolder draws on, the favorite star and the selection mark,
 * in the row view it is given, and unbind() clears both again; favoritesDao is not a view and is
 * left alone.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.mainFragments.images.adapters.imagesAdapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;

public class MediaHolder_ViewBinding implements Unbinder {
  private MediaHolder target;

  public MediaHolder_ViewBinding(MediaHolder target, View source) {
    this.target = target;

    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaHolder target = this.target;
    // A second call fails here, because the first one set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFavorite = null;
    target.ivCheck = null;
  }
}
