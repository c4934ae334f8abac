package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView 1.x's Gesture (not served here): the preview gestures the app maps.
 */
public enum Gesture {
    PINCH, TAP, SCROLL_HORIZONTAL
}
