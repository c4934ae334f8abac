/*
 * Generated binding for one settings row holder that fills the name and value texts, the switch
 * and the divider from the row view. It implements Unbinder directly because the holder has no
 * base binding. No listeners are attached here, so unbind only clears the four fields, and calling
 * it twice throws IllegalStateException.
 */
package travel.minskguide.geotag.ui.component.appSettings;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;

public class AppSettingsAdapter$SettingsItemHolder_ViewBinding implements Unbinder {
  private AppSettingsAdapter.SettingsItemHolder target;

  public AppSettingsAdapter$SettingsItemHolder_ViewBinding(AppSettingsAdapter.SettingsItemHolder target,
      View source) {
    this.target = target;

    target.tvNameItem = Utils.findRequiredViewAsType(source, R.id.name_setting_item_textview, "field 'tvNameItem'", TextView.class);
    target.tvValueItem = Utils.findRequiredViewAsType(source, R.id.value_setting_item_textview, "field 'tvValueItem'", TextView.class);
    target.sBoolValueItem = Utils.findRequiredViewAsType(source, R.id.value_setting_item_switch, "field 'sBoolValueItem'", Switch.class);
    // The divider is looked up as a plain View with no type cast.
    target.divider = Utils.findRequiredView(source, R.id.dividerLine, "field 'divider'");
  }

  @Override
  public void unbind() {
    AppSettingsAdapter.SettingsItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameItem = null;
    target.tvValueItem = null;
    target.sBoolValueItem = null;
    target.divider = null;
  }
}
