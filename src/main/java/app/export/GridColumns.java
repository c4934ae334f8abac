package app.export;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes for grids laid out across the screen.
 */
public class GridColumns {
    /**
     * Width in pixels of one cell when the screen width is shared by the given number of columns.
     */
    public static int calculateItemSize(Activity activity, int columns) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels / columns;
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
