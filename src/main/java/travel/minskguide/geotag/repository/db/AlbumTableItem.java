package travel.minskguide.geotag.repository.db;

/**
 * Row of ALBUM_TABLE_ITEM: a folder the user made under the GeoTag directory. AppDatabaseHolder
 * builds it from the folder and turns the rows into FolderImages for the album list.
 */
public class AlbumTableItem {

    private Long id;
    private String albumPath;
    private String albumName;
    private long lastModified;

    public AlbumTableItem(Long id, String albumPath, String albumName, long lastModified) {
        this.id = id;
        this.albumPath = albumPath;
        this.albumName = albumName;
        this.lastModified = lastModified;
    }

    public AlbumTableItem() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
