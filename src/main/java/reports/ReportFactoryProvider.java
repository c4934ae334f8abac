/*
 * Returns a new ReportFactory on each call, its Context not yet set.
 */
package reports;

public final class ReportFactoryProvider {

    public static ReportFactory create() {
        return new ReportFactory();
    }
}
