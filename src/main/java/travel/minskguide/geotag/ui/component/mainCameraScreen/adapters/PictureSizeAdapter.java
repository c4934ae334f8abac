/*
 * Selecting takes two calls in order: setSelectedWidth stores the width, then setSelectedHeight
 * scans for the matching entry and checks its row.
 */
package travel.minskguide.geotag.ui.component.mainCameraScreen.adapters;

import com.otaliastudios.cameraview.Size;

import java.util.ArrayList;

/**
 * The picture sizes the camera offers; the stored size starts selected.
 */
public class PictureSizeAdapter extends ChoiceAdapter<Size> {
    private int selectedWidth = -1;

    public PictureSizeAdapter(ArrayList<Size> sizes) {
        super(sizes);
    }

    public void setSelectedWidth(int width) {
        selectedWidth = width;
    }

    public void setSelectedHeight(int height) {
        selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            // The stored width is compared with d() and the height with c(), the order the label
            // prints; no match leaves -1, and the last of any duplicates wins.
            if (items.get(i).d() == selectedWidth && items.get(i).c() == height) selectedPosition = i;
        }
    }

    @Override
    protected String label(Size size) {
        return String.format("%s x %s", size.d(), size.c());
    }
}
