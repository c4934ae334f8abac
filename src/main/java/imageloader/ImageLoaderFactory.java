/*
 * Wraps an ImageFileLoader in a new ImageLoader, whose constructor is package-private.
 */
package imageloader;

import imagefiles.ImageFileLoader;

/**
 * Creates {@link ImageLoader} instances.
 */
public final class ImageLoaderFactory {
    public static ImageLoader create(ImageFileLoader imageFileLoader) {
        return new ImageLoader(imageFileLoader);
    }
}
