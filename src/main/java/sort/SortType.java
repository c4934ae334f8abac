package sort;

import sorting.MediaComparator;

/**
 * The gallery's sort order saved by AppSettings takes its values from sorting.MediaComparator.
 */
public final class SortType {
    public static final int DEFAULT = MediaComparator.SORT_DATE_NEWEST;

    private SortType() {
    }
}
