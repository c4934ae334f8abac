package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView 1.x's GestureAction (not served here): what a mapped gesture does.
 */
public enum GestureAction {
    NONE, FOCUS_WITH_MARKER, ZOOM, EXPOSURE_CORRECTION
}
