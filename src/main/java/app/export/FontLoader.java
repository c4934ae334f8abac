package app.export;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces, loaded once from assets/fonts and shared. Titles and the bold face are
 * the bold style of the same font.
 */
public class FontLoader {
    private static Typeface regular;
    private static Typeface bold;

    public static Typeface loadRegular(Context context) {
        if (regular == null) {
            regular = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/LiberationSans-Regular.ttf");
        }
        return regular;
    }

    public static Typeface loadBold(Context context) {
        if (bold == null) {
            bold = Typeface.create(loadRegular(context), Typeface.BOLD);
        }
        return bold;
    }

    public static Typeface getTypeface(Context context) {
        return loadRegular(context);
    }

    public static Typeface getTitleTypeface(Context context) {
        return loadBold(context);
    }

    public static Typeface getTextTypeface(Context context) {
        return loadRegular(context);
    }
}
