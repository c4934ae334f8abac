/*
 * Gathers the app's media into one list within a single callable: first the database rows whose
 * file still exists, then the MediaStore videos under the GeoTag folder. One shared path set drops
 * duplicates, so a video that already has a row appears only once.
 */
package imagefiles;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.export.StorageUtil;
import geotag.media.VideoRepository;
import io.reactivex.Observable;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;

/**
 * The app's own media: the database rows whose file is still there, and the videos MediaStore
 * lists in the app's GeoTag folder that have no row.
 */
public class ImageFileLoader {
    private final MediaTableItemDao mediaDao;
    private final VideoRepository videoRepository;
    /**
     * Set by ImageFileLoaderInjector.
     */
    Context context;

    ImageFileLoader(MediaTableItemDao mediaDao, VideoRepository videoRepository) {
        this.mediaDao = mediaDao;
        this.videoRepository = videoRepository;
    }

    public Observable<List<MediaTableItem>> loadMedia() {
        return Observable.fromCallable(() -> {
            List<MediaTableItem> media = new ArrayList<>();
            Set<String> paths = new HashSet<>();
            for (MediaTableItem item : mediaDao.loadAll()) {
                // exists() is checked first, so a row whose file is gone never claims its path in
                // the set.
                if (item.getFile().exists() && paths.add(item.getFilePath())) {
                    media.add(item);
                }
            }
            // blockingFirst waits here for the video list, so the whole load runs on whichever
            // thread subscribes; context must already be set by ImageFileLoaderInjector.
            for (MediaTableItem video : videoRepository.loadVideos(context).blockingFirst()) {
                if (video.getFilePath().startsWith(StorageUtil.geoTagDir) && paths.add(video.getFilePath())) {
                    media.add(video);
                }
            }
            return media;
        });
    }
}
