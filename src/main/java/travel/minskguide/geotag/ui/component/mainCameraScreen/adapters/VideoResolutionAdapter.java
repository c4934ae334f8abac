package travel.minskguide.geotag.ui.component.mainCameraScreen.adapters;

import com.otaliastudios.cameraview.VideoQuality;

import java.util.Arrays;

/**
 * Every video quality the camera knows, by constant name; the stored one starts selected.
 */
public class VideoResolutionAdapter extends ChoiceAdapter<VideoQuality> {

    public VideoResolutionAdapter() {
        super(Arrays.asList(VideoQuality.values()));
    }

    public void setSelectedQuality(String quality) {
        selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).name().equals(quality)) selectedPosition = i;
        }
    }

    /** The selected constant's name, or null when none is selected. */
    public String getSelectedQuality() {
        return selectedPosition == -1 ? null : items.get(selectedPosition).name();
    }

    @Override
    protected String label(VideoQuality quality) {
        return quality.name();
    }
}
