package listener;

import travel.minskguide.geotag.repository.local.FolderImages;

/**
 * Told by StorageUtil when an album rename or delete is under way and when it is done.
 */
public interface StorageCallback {
    void showProgress(boolean show);

    void onAlbumRenamed(int albumPosition, FolderImages folderImages);

    void onAlbumDeleted(int albumPosition);
}
