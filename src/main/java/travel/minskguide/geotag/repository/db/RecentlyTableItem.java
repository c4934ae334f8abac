/*
 * Holds one media entry with a last-view time alongside the file's name, path, comment,
 * modification time and video and favorite flags. It also carries a Bitmap and two more fields
 * that exist only in the Parcel. getComment reads the description from the file's EXIF data at
 * call time, so the value the DAO stores can differ from the comment field. The class is written
 * to and read from a Parcel in one fixed field order.
 */
package travel.minskguide.geotag.repository.db;

import app.export.ExifHelper;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;

public class RecentlyTableItem implements Parcelable {

    /**
     * Android needs this static field to rebuild a Parcelable; each item is rebuilt through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<RecentlyTableItem> CREATOR = new Parcelable.Creator<RecentlyTableItem>() {
        @Override
        public RecentlyTableItem createFromParcel(Parcel source) {
            return new RecentlyTableItem(source);
        }

        @Override
        public RecentlyTableItem[] newArray(int size) {
            return new RecentlyTableItem[size];
        }
    };

    /**
     * Boxed so null can stand for an item not yet inserted; setMediaId takes a primitive and
     * cannot reset it to null, so only the constructor and the Parcel can.
     */
    private Long mediaId;
    private String fileName;
    private String filePath;
    private String comment;
    private long lastDateModified;
    /**
     * Kept in its own NOT NULL column, apart from lastDateModified, which forms the unique index
     * with filePath.
     */
    private long lastDateView;
    private boolean isVideo;
    private boolean isFavorite;
    /**
     * Not stored in the table; it travels only through the Parcel and shows in toString.
     */
    private Bitmap bitmap;
    /**
     * isOtherPhoto and dateAdded likewise exist only in the Parcel and toString.
     */
    private boolean isOtherPhoto;
    private long dateAdded;

    public long getLastDateModified() {
        return lastDateModified;
    }

    public long getLastDateView() {
        return lastDateView;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Reads the comment from the file's EXIF data, falling back to the stored comment.
     */
    public String getComment() {
        try {
            // A missing file skips the EXIF read, and an IOException from ExifInterface is
            // printed; both cases fall through to the comment field.
            if ((new File(filePath)).exists())
                return ExifHelper.readImageDescription(new ExifInterface(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return comment;
    }

    public void setFileName(String mFileName) {
        this.fileName = mFileName;
    }

    public void setFilePath(String mFilePath) {
        this.filePath = mFilePath;
    }

    /**
     * Takes a primitive, so the DAO calls it only when the cursor's id column is not NULL.
     */
    public void setMediaId(long mMediaId) {
        this.mediaId = mMediaId;
    }

    public void setLastDateView(long mLastDateView) {
        this.lastDateView = mLastDateView;
    }

    public void setVideo(boolean video) {
        this.isVideo = video;
    }

    public void setLastDateModified(long mLastDateModified) {
        this.lastDateModified = mLastDateModified;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    @Override
    public String toString() {
        return "MediaTableItem{" +
                "id=" + mediaId +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", comment='" + comment + '\'' +
                ", lastDateModified=" + lastDateModified +
                ", isVideo=" + isVideo +
                ", isFavorite=" + isFavorite +
                ", bitmap=" + bitmap +
                ", isOtherPhoto=" + isOtherPhoto +
                ", dateAdded=" + dateAdded +
                '}';
    }

    /**
     * Public, and unlike the media item's DAO constructor it passes nothing to ExifHelper.
     */
    public RecentlyTableItem(Long mediaId,
                             String fileName,
                             String filePath,
                             String comment,
                             long lastDateModified,
                             long lastDateView,
                             boolean isVideo,
                             boolean isFavorite) {
        this.mediaId = mediaId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.comment = comment;
        this.lastDateModified = lastDateModified;
        this.lastDateView = lastDateView;
        this.isVideo = isVideo;
        this.isFavorite = isFavorite;
    }

    public RecentlyTableItem() {
    }

    /**
     * Must read in the exact order writeToParcel writes, including the Bitmap between isFavorite
     * and isOtherPhoto.
     */
    protected RecentlyTableItem(Parcel in) {
        this.mediaId = (Long) in.readValue(Long.class.getClassLoader());
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.comment = in.readString();
        this.lastDateModified = in.readLong();
        this.lastDateView = in.readLong();
        this.isVideo = in.readByte() != 0;
        this.isFavorite = in.readByte() != 0;
        // readParcelable gives null when null was written, so an item without a bitmap
        // round-trips.
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.isOtherPhoto = in.readByte() != 0;
        this.dateAdded = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is what the Parcel constructor relies on; writeValue lets a null
        // mediaId survive.
        dest.writeValue(this.mediaId);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeString(this.comment);
        dest.writeLong(this.lastDateModified);
        dest.writeLong(this.lastDateView);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.bitmap, flags);
        dest.writeByte(this.isOtherPhoto ? (byte) 1 : (byte) 0);
        dest.writeLong(this.dateAdded);
    }
}
