/*
 * Generated view binding for AboutActivity that fills its four TextView fields by view id and
 * routes taps on the support view to clickSupport. The constructor must run before the fields are
 * used, and unbind may run only once after it. Unbind clears the fields, removes the click
 * listener and then lets the base binding clear its own views.
 */
package travel.minskguide.geotag.ui.component.aboutScreen;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  /**
   * Kept apart from the target field so that unbind can still remove the click listener after the
   * target reference has been cleared.
   */
  private View viewBtnSupport;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.about_title_item_textview, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description_item_textview, "field 'tvDescription'", TextView.class);
    target.tvSecondDescription = Utils.findRequiredViewAsType(source, R.id.second_description_item_textview, "field 'tvSecondDescription'", TextView.class);
    // The view is looked up untyped because the same view serves a field and a click method, and
    // the description names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.about_support_item_textview, "field 'btnSupport' and method 'clickSupport'");
    target.btnSupport = Utils.castView(view, R.id.about_support_item_textview, "field 'btnSupport'", TextView.class);
    viewBtnSupport = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap opens one
    // feedback dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSupport(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws here, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.tvSecondDescription = null;
    target.btnSupport = null;

    viewBtnSupport.setOnClickListener(null);
    viewBtnSupport = null;

    super.unbind();
  }
}
