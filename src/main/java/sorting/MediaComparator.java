package sorting;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * Orders media by date, by file name or by distance from a given position, each either way. The
 * constants are also the values stored as the images sort type (sort.SortType.DEFAULT is
 * SORT_DATE_NEWEST).
 */
public class MediaComparator implements Comparator<MediaTableItem> {
    public static final int SORT_DATE_NEWEST = 0;
    public static final int SORT_DATE_OLDEST = 1;
    public static final int SORT_NAME_ASC = 2;
    public static final int SORT_NAME_DESC = 3;
    public static final int SORT_DISTANCE_NEAREST = 4;
    public static final int SORT_DISTANCE_FARTHEST = 5;

    private final int sortType;
    private final Location here;
    /**
     * Distances by file path: each location is read from the file once per sort.
     */
    private final Map<String, Float> distances = new HashMap<>();

    /**
     * here may be null; the distance orders then keep the list as it is.
     */
    public MediaComparator(int sortType, Location here) {
        this.sortType = sortType;
        this.here = here;
    }

    @Override
    public int compare(MediaTableItem first, MediaTableItem second) {
        switch (sortType) {
            case SORT_DATE_OLDEST:
                return Long.compare(first.getLastDateModifiedValue(), second.getLastDateModifiedValue());
            case SORT_NAME_ASC:
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(first.getFileName()), String.valueOf(second.getFileName()));
            case SORT_NAME_DESC:
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(second.getFileName()), String.valueOf(first.getFileName()));
            case SORT_DISTANCE_NEAREST:
                return Float.compare(distance(first), distance(second));
            case SORT_DISTANCE_FARTHEST:
                return Float.compare(distance(second), distance(first));
            default:
                return Long.compare(second.getLastDateModifiedValue(), first.getLastDateModifiedValue());
        }
    }

    private float distance(MediaTableItem item) {
        if (here == null) {
            return 0;
        }
        Float distance = distances.get(item.getFilePath());
        if (distance == null) {
            LatLng position = item.getLocation();
            float[] result = new float[1];
            Location.distanceBetween(here.getLatitude(), here.getLongitude(), position.latitude, position.longitude, result);
            distance = result[0];
            distances.put(item.getFilePath(), distance);
        }
        return distance;
    }
}
