/*
 * Hands an AppSettings object to a GeneratePdfFragment by writing its pdfConfig field directly.
 */
package travel.minskguide.geotag.ui.component.pdfReport;

import app.export.AppSettings;

public final class GeneratePdfInjector {
  public static void setSettings(GeneratePdfFragment instance, AppSettings settings) {
    instance.pdfConfig = settings;
  }
}
