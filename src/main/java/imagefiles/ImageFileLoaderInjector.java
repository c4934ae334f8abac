/*
 * Sets the Context that ImageFileLoader passes on when it loads videos.
 */
package imagefiles;

import android.content.Context;

public final class ImageFileLoaderInjector {
    public static void setContext(ImageFileLoader target, Context context) {
        target.context = context;
    }
}
