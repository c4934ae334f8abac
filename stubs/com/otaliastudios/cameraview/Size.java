package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView 1.x's Size (not served here), under the letters the app calls:
 * d() is the width and c() the height.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int d() {
        return width;
    }

    public int c() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
