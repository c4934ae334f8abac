/*
 * Builds uCrop options for cropping: a blank toolbar title, a visible crop frame without a grid, a
 * rectangular dimmed layer, the source image's aspect ratio, and one colour resource shared by the
 * status bar and the toolbar.
 */
package app.export;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;

public class CropOptionsFactory {
    public static UCrop.Options createCropOptions(Context context){
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle(" ");
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(false);
        options.useSourceImageAspectRatio();
        options.setStatusBarColor(ContextCompat.getColor(context, 2131099721));
        options.setToolbarColor(ContextCompat.getColor(context, 2131099721));
        return options;
    }
}
