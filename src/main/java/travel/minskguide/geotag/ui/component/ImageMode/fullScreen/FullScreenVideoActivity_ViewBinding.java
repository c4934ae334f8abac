/*
 * Finds FullScreenVideoActivity's player view by id and assigns it to the activity's field, then
 * clears it on unbind. The lookup throws if the id is missing or the view is not the expected
 * player type.
 */
package travel.minskguide.geotag.ui.component.ImageMode.fullScreen;

import android.view.View;

import com.potyvideo.library.AndExoPlayerView;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

public class FullScreenVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullScreenVideoActivity target;

  public FullScreenVideoActivity_ViewBinding(FullScreenVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", AndExoPlayerView.class);
  }

  @Override
  public void unbind() {
    FullScreenVideoActivity target = this.target;
    // Nulling target on the first unbind makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;

    super.unbind();
  }
}
