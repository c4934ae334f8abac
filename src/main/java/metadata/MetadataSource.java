package metadata;

import android.content.Context;

import geotag.media.MediaRepository;
import io.reactivex.Observable;

/**
 * The device's image folders, as MediaStore lists them, the app's GeoTag folder included.
 */
public class MetadataSource {
    private final Context context;
    private final MediaRepository mediaRepository;

    MetadataSource(Context context, MediaRepository mediaRepository) {
        this.context = context;
        this.mediaRepository = mediaRepository;
    }

    public Observable<MediaRepository.FolderList> loadFolders() {
        return mediaRepository.loadFolders(context, true);
    }
}
