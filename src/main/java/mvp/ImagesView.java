package mvp;

import geotag.media.MediaRepository;

/**
 * The gallery fragment as GalleryLoader sees it.
 */
public interface ImagesView {
    /**
     * The device folders, offered as targets when selected files are moved.
     */
    void onFoldersLoaded(MediaRepository.FolderList folders);

    void onItemChanged(int position);
}
