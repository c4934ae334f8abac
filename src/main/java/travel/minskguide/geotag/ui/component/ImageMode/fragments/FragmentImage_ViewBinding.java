package travel.minskguide.geotag.ui.component.ImageMode.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import n0.c_2;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseFragment_ViewBinding;

/**
 * Copies ivImage from the fragment's view, and clears it again on unbind.
 */
public class FragmentImage_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentImage target;

  public FragmentImage_ViewBinding(FragmentImage target, View source) {
    super(target, source);

    this.target = target;

    target.ivImage = c_2.d(source, R.id.ivImage, "field 'ivImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FragmentImage target = this.target;
    // unbind is one-shot. A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;

    super.unbind();
  }
}
