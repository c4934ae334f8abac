/*
 * Helpers for building SQL text: appending a run of bind placeholders, a shared empty String array
 * and a StringBuilder factory.
 */
package app.db.util;

import kotlin.jvm.internal.Intrinsics;

public final class SqlPlaceholders {

    public static final String[] EMPTY_ARRAY = new String[0];

    // Appends "count" comma-separated "?" bind placeholders.
    public static final void appendPlaceholders(StringBuilder builder, int count) {
        // A null builder throws here before anything is appended.
        Intrinsics.checkNotNullParameter(builder, "builder");
        int i = 0;
        while (i < count) {
            builder.append("?");
            // The comma is skipped after the last mark, so a count of 3 gives "?,?,?". A count of
            // zero or less appends nothing.
            if (i < count - 1) {
                builder.append(",");
            }
            i++;
        }
    }

    public static final StringBuilder newStringBuilder() {
        return new StringBuilder();
    }
}
