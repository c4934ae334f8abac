// Stand-in for android-maps-utils IconGenerator: the map needs Google Play services, which
// Robolectric lacks, so the maps utilities run on stand-ins. makeIcon() lays out the content view at
// its own size and draws it, turned by the content rotation, into a bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

public class IconGenerator {
    private View contentView;
    private int rotation;

    public IconGenerator(Context context) {
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setContentRotation(int degrees) {
        rotation = ((degrees + 360) % 360) / 90 * 90;
    }

    public Bitmap makeIcon() {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        int widthSpec = params != null && params.width > 0
                ? View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, heightSpec);
        int width = Math.max(1, contentView.getMeasuredWidth());
        int height = Math.max(1, contentView.getMeasuredHeight());
        contentView.layout(0, 0, width, height);
        boolean turned = rotation == 90 || rotation == 270;
        Bitmap bitmap = Bitmap.createBitmap(turned ? height : width, turned ? width : height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.rotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        canvas.translate((bitmap.getWidth() - width) / 2f, (bitmap.getHeight() - height) / 2f);
        contentView.draw(canvas);
        return bitmap;
    }
}
