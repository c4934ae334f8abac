/*
 * Builds a MetadataSource that lists device folders through the given MediaRepository with the
 * given Context.
 */
package metadata;

import android.content.Context;

import geotag.media.MediaRepository;

/**
 * Creates {@link MetadataSource} instances.
 */
public final class MetadataSourceFactory {
    public static MetadataSource create(Context context, MediaRepository mediaRepository) {
        return new MetadataSource(context, mediaRepository);
    }
}
