/*
 * Writes the given AppSettings straight into a BaseFragment's appSettings field.
 */
package app.export;

import travel.minskguide.geotag.ui.base.BaseFragment;

public final class BaseFragmentInjector {
    public static void setSettings(BaseFragment instance, AppSettings settings) {
        instance.appSettings = settings;
    }
}
