/*
 * Selecting takes two calls in order: setSelectedX stores x, then setSelectedY scans the list and
 * sets the checked row.
 */
package travel.minskguide.geotag.ui.component.mainCameraScreen.adapters;

import com.otaliastudios.cameraview.AspectRatio;

import java.util.List;

/**
 * The aspect ratios the camera offers; the stored ratio starts selected.
 */
public class AspectRatioAdapter extends ChoiceAdapter<AspectRatio> {
    private int selectedX = -1;

    public AspectRatioAdapter(List<AspectRatio> ratios) {
        super(ratios);
    }

    public void setSelectedX(int x) {
        selectedX = x;
    }

    public void setSelectedY(int y) {
        // Starts at -1, none; an entry matches when c() equals the stored x and d() equals y, and
        // with duplicates the last one wins since the loop never stops early.
        selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).c() == selectedX && items.get(i).d() == y) selectedPosition = i;
        }
    }

    @Override
    protected String label(AspectRatio ratio) {
        // Example: c() of 4 and d() of 3 give 4 : 3.
        return String.format("%s : %s", ratio.c(), ratio.d());
    }
}
