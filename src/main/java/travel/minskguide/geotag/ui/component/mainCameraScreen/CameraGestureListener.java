package travel.minskguide.geotag.ui.component.mainCameraScreen;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.otaliastudios.cameraview.CameraView;

/**
 * Gestures on the camera screen's touch layer: a double tap toggles the overlay panels. The first
 * touch of every gesture is also handed to the camera view, which gets the rest of the gesture
 * from the screen itself.
 */
public class CameraGestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface OnOverlayToggleListener {
        void onOverlayToggle();
    }

    private final OnOverlayToggleListener listener;
    private final CameraView camera;

    public CameraGestureListener(OnOverlayToggleListener listener, CameraView camera) {
        this.listener = listener;
        this.camera = camera;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        camera.onTouchEvent(e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onOverlayToggle();
        return true;
    }
}
