package galleryloader;

import favorites.FavoritesRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import metadata.MetadataSource;
import mvp.ImagesView;
import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * Presenter of the gallery fragment: loads the device folders for the move sheet and keeps the
 * favorite mark of an item.
 */
public class GalleryLoader {
    private final FavoritesRepository favoritesRepository;
    private final MetadataSource metadataSource;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ImagesView view;

    GalleryLoader(FavoritesRepository favoritesRepository, MetadataSource metadataSource) {
        this.favoritesRepository = favoritesRepository;
        this.metadataSource = metadataSource;
    }

    public void attachView(ImagesView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        disposables.clear();
    }

    public void loadFolders() {
        disposables.add(metadataSource.loadFolders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(folders -> {
                    if (view != null) view.onFoldersLoaded(folders);
                }, Throwable::printStackTrace));
    }

    /**
     * Turns the item's favorite mark over and lets the view redraw its row.
     */
    public void updateItem(MediaTableItem item, int position) {
        favoritesRepository.toggleFavorite(item);
        if (view != null) view.onItemChanged(position);
    }
}
