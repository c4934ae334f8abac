package com.otaliastudios.cameraview;

import android.graphics.PointF;

import java.io.File;

/**
 * Stand-in for CameraView 1.x's CameraListener (not served here): the callbacks the app overrides,
 * all called on the main thread.
 */
public abstract class CameraListener {
    public void onCameraOpened(CameraOptions options) {
    }

    public void onPictureTaken(byte[] jpeg) {
    }

    public void onVideoTaken(File video) {
    }

    public void onZoomChanged(float newValue, float[] bounds, PointF[] fingers) {
    }
}
