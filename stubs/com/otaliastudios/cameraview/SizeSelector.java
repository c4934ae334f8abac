package com.otaliastudios.cameraview;

import java.util.List;

/**
 * Stand-in for CameraView 1.x's SizeSelector (not served here): picks from the offered sizes.
 */
public interface SizeSelector {
    List<Size> select(List<Size> source);
}
