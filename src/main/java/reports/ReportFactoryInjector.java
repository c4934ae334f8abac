/*
 * Supplies the Context that ReportFactory builds its API clients with.
 */
package reports;

import android.content.Context;

public final class ReportFactoryInjector {

    public static void setContext(ReportFactory instance, Context context) {
        instance.context = context;
    }
}
