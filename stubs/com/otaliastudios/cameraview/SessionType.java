package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView 1.x's SessionType (not served here): picture or video session.
 */
public enum SessionType {
    PICTURE, VIDEO
}
