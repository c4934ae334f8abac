/*
 * Finds FragmentImage's image view and comment text by id in the fragment's view and assigns them
 * to its fields. unbind clears both before the base binding releases its own views. Either lookup
 * throws if the id is absent or the type differs.
 */
package travel.minskguide.geotag.ui.component.ImageMode.fragments;

import android.view.View;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseFragment_ViewBinding;

public class FragmentImage_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentImage target;

  public FragmentImage_ViewBinding(FragmentImage target, View source) {
    super(target, source);

    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", AppCompatImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentImage target = this.target;
    // target is nulled on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvComment = null;

    super.unbind();
  }
}
