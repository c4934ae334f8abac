package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView 1.x's VideoQuality (not served here): the video resolution caps.
 */
public enum VideoQuality {
    LOWEST, HIGHEST, MAX_QVGA, MAX_480P, MAX_720P, MAX_1080P, MAX_2160P
}
