/*
 * Builds a GalleryLoader from a favorites repository and a folder source; the loader's constructor
 * is package-private, so outside code comes here.
 */
package galleryloader;

import favorites.FavoritesRepository;
import metadata.MetadataSource;

/**
 * Creates {@link GalleryLoader} instances.
 */
public final class GalleryLoaderFactory {
    public static GalleryLoader create(FavoritesRepository favoritesRepository, MetadataSource metadataSource) {
        return new GalleryLoader(favoritesRepository, metadataSource);
    }
}
