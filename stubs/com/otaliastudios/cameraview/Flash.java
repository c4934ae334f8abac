package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView 1.x's Flash (com.otaliastudios:cameraview 1.x, not served here): the
 * flash modes the app cycles through.
 */
public enum Flash {
    OFF, ON, AUTO
}
