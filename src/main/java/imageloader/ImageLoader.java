package imageloader;

import java.util.List;

import imagefiles.ImageFileLoader;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * Loads the gallery's own category (the app's photos and videos) off the main thread and hands
 * it back on it.
 */
public class ImageLoader {
    private final ImageFileLoader imageFileLoader;

    ImageLoader(ImageFileLoader imageFileLoader) {
        this.imageFileLoader = imageFileLoader;
    }

    public Observable<List<MediaTableItem>> loadImages() {
        return imageFileLoader.loadMedia()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
