package com.otaliastudios.cameraview;

import java.util.Set;

/**
 * Stand-in for CameraView 1.x's CameraOptions (not served here), under the letters the app calls:
 * h() = getSupportedPictureSizes, g() = getSupportedPictureAspectRatios.
 */
public class CameraOptions {
    private final Set<Size> sizes;
    private final Set<AspectRatio> ratios;

    CameraOptions(Set<Size> sizes, Set<AspectRatio> ratios) {
        this.sizes = sizes;
        this.ratios = ratios;
    }

    public Set<Size> h() {
        return sizes;
    }

    public Set<AspectRatio> g() {
        return ratios;
    }
}
