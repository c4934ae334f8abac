/*
 * Generated view binding for AppSettingsActivity that finds the version label and the settings
 * ListView by id and stores them in the activity's fields. It passes through the base binding
 * first. Unbind clears both fields and then calls the base unbind, and it may run only once.
 */
package travel.minskguide.geotag.ui.component.appSettings;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

public class AppSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppSettingsActivity target;

  public AppSettingsActivity_ViewBinding(AppSettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.appVersionTW = Utils.findRequiredViewAsType(source, R.id.app_version_textview, "field 'appVersionTW'", TextView.class);
    target.listSettings = Utils.findRequiredViewAsType(source, R.id.list_settings, "field 'listSettings'", ListView.class);
  }

  @Override
  public void unbind() {
    AppSettingsActivity target = this.target;
    // A repeated unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVersionTW = null;
    target.listSettings = null;

    super.unbind();
  }
}
