package callbacks;

import java.util.List;

import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.local.FolderImages;

/**
 * Set by the gallery fragment on GalleryActivity. The activity hands each loaded category to it,
 * as a flat list or as folders, with the category's drawer position as the type.
 */
public interface GalleryCallback {
    void onItemsLoaded(List<MediaTableItem> media, int type);

    void onFolderItemsLoaded(List<FolderImages> folders, int type);

    /**
     * The list the gallery currently shows.
     */
    List<MediaTableItem> getItems();
}
