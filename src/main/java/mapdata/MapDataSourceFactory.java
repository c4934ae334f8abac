/*
 * Builds a MapDataSource, whose constructor is package-private, from a ReportFactory and a
 * SettingsHolder.
 */
package mapdata;

import reports.ReportFactory;
import settings.SettingsHolder;

public final class MapDataSourceFactory {

    public static MapDataSource create(ReportFactory reportFactory, SettingsHolder settingsHolder) {
        return new MapDataSource(reportFactory, settingsHolder);
    }
}
