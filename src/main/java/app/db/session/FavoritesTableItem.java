/*
 * A plain favorites row with a nullable row key, a media id, two text fields and a flag. The
 * no-arg constructor leaves every field null or false. The file-path and file-name accessors are
 * aliases over description and title, so writing through one name changes the other.
 */
package app.db.session;

public class FavoritesTableItem {

    /**
     * This is a boxed key, so it can be null; the no-arg constructor leaves it null.
     */
    private Long rowId;
    private Long mediaId;
    private String title;
    private String description;
    private boolean favorite;

    public FavoritesTableItem() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public Long getRowId() {
        return rowId;
    }


    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Reads the same field as isFavorite. The class has no setter for the flag, so only the
     * all-args constructor sets it.
     */
    public boolean isFavorited() {
        return favorite;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    /**
     * The FILE_PATH column is stored in description and FILE_NAME in title.
     */
    public String getFilePath() {
        return description;
    }

    public void setFilePath(String filePath) {
        this.description = filePath;
    }

    /**
     * This writes title; there is no getFileName, so the value is read back through getTitle.
     */
    public void setFileName(String fileName) {
        this.title = fileName;
    }

    public FavoritesTableItem(Long rowId, Long mediaId, String title, String description,
            boolean favorite) {
        this.rowId = rowId;
        this.mediaId = mediaId;
        this.title = title;
        this.description = description;
        this.favorite = favorite;
    }
}
