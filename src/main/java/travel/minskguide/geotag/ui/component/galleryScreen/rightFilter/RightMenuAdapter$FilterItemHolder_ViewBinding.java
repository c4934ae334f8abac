/*
 * Binds the five views of a RightMenuAdapter.FilterItemHolder from its row view and nulls all of
 * them on unbind. The fields are written directly, so they must stay package-visible in
 * FilterItemHolder. findRequiredViewAsType fails when a view is absent, so each row layout must
 * contain all five. A second unbind throws IllegalStateException because the first one clears
 * target.
 */
package travel.minskguide.geotag.ui.component.galleryScreen.rightFilter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class RightMenuAdapter$FilterItemHolder_ViewBinding implements Unbinder {
  private RightMenuAdapter.FilterItemHolder target;

  public RightMenuAdapter$FilterItemHolder_ViewBinding(RightMenuAdapter.FilterItemHolder target,
      View source) {
    this.target = target;

    target.rlItems = Utils.findRequiredViewAsType(source, 2131362755, "field 'rlItems'", RecyclerView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, 2131362407, "field 'ivArrow'", AppCompatImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, 2131362418, "field 'ivIcon'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131363026, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, 2131363023, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    RightMenuAdapter.FilterItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItems = null;
    target.ivArrow = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvText = null;
  }
}
