package app.export;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;

/**
 * Returns a new UCrop.Options on every call, so a caller's changes do not reach other callers.
 */
public class CropOptionsFactory {
    public static UCrop.Options createCropOptions(Context context){
        UCrop.Options options = new UCrop.Options();
        options.g(" ");
        options.c(true);
        options.d(false);
        options.b(false);
        options.h();
        options.f(ContextCompat.c(context, 2131099721));
        options.e(ContextCompat.c(context, 2131099721));
        return options;
    }
}
