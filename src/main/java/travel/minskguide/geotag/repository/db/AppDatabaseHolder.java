package travel.minskguide.geotag.repository.db;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import travel.minskguide.geotag.repository.local.FolderImages;

/**
 * Builds table rows from files and media items, and album rows into FolderImages. Made by
 * AppDatabaseFactory; the favorites DAO comes through AppDatabaseInjector and marks new history
 * rows of favorite files.
 */
public class AppDatabaseHolder {
    FavoritesTableItemDao favoritesDao;

    AppDatabaseHolder(Context context) {
    }

    /**
     * An unsaved media row for the file: its name, absolute path and modification time.
     */
    public static MediaTableItem fromFile(File file) {
        MediaTableItem item = new MediaTableItem();
        item.setFileName(file.getName());
        item.setFilePath(file.getAbsolutePath());
        item.setLastDateModified(file.lastModified());
        return item;
    }

    public AlbumTableItem createAlbumItem(File folder) {
        return new AlbumTableItem(null, folder.getAbsolutePath(), folder.getName(), folder.lastModified());
    }

    public FrequentlyTableItem createFrequentlyItem(MediaTableItem item, long count) {
        return new FrequentlyTableItem(null, item.getFileName(), item.getFilePath(), item.getImageDescription(),
                item.getLastDateModifiedValue(), count, item.isVideo(), isFavorite(item.getFilePath()));
    }

    /**
     * The view time is now.
     */
    public RecentlyTableItem createRecentlyItem(MediaTableItem item) {
        return new RecentlyTableItem(null, item.getFileName(), item.getFilePath(), item.getImageDescription(),
                item.getLastDateModifiedValue(), System.currentTimeMillis(), item.isVideo(), isFavorite(item.getFilePath()));
    }

    /**
     * Albums without their image lists: StorageUtil treats such a folder as a whole directory.
     */
    public List<FolderImages> toFolders(List<AlbumTableItem> albums) {
        List<FolderImages> folders = new ArrayList<>();
        for (AlbumTableItem album : albums) {
            FolderImages folder = new FolderImages();
            folder.setName(album.getAlbumName());
            folder.setPath(album.getAlbumPath());
            folders.add(folder);
        }
        return folders;
    }

    private boolean isFavorite(String filePath) {
        return favoritesDao.queryBuilder()
                .where(FavoritesTableItemDao.Properties.FilePath.eq(filePath)).count() > 0;
    }
}
