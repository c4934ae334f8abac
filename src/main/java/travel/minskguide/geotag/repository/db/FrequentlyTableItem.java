/*
 * Holds one row of the frequently viewed table in plain fields, which FrequentlyTableItemDao fills
 * from a cursor and binds back into statements. AppDatabaseHolder.createFrequentlyItem builds it
 * from a media item. It takes the comment from the image description, the file's modification
 * time, the video flag and whether the path is in the favorites table at that moment.
 */
package travel.minskguide.geotag.repository.db;

/**
 * Row of FREQUENTLY_TABLE_ITEM: a viewed file and how many times it was viewed again. The first
 * view stores count 0 (FullScreenImageActivity.saveToHistory).
 */
public class FrequentlyTableItem {

    /**
     * Holds the table's _id: the DAO reads it as the key and sets it after insert, so it is null
     * until the row is saved.
     */
    private Long mediaId;
    private String fileName;
    private String filePath;
    private String comment;
    private long lastDateModified;
    /**
     * This and the modification time are primitives, so an object made by the no-arg constructor
     * starts with 0 in each.
     */
    private long count;
    private boolean isVideo;
    /**
     * A copy taken from the favorites table when the row is built; nothing in this class follows
     * later changes there.
     */
    private boolean isFavorite;

    public FrequentlyTableItem(Long mediaId,
                               String fileName,
                               String filePath,
                               String comment,
                               long lastDateModified,
                               long count,
                               boolean isVideo,
                               boolean isFavorite) {
        this.mediaId = mediaId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.comment = comment;
        this.lastDateModified = lastDateModified;
        this.count = count;
        this.isVideo = isVideo;
        this.isFavorite = isFavorite;
    }

    public FrequentlyTableItem() {
    }

    public Long getMediaId() {
        return mediaId;
    }

    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getLastDateModified() {
        return lastDateModified;
    }

    public void setLastDateModified(long lastDateModified) {
        this.lastDateModified = lastDateModified;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        this.isVideo = video;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }
}
