/*
 * Holds one media item (a file's name, path, stored comment, modification time and video and
 * favorite flags) and reads or writes metadata directly on the file it points at. The metadata
 * getters open the file's EXIF block through ExifHelper on every call and fall back to a default
 * when the file is absent or unreadable. The camera-value setters write to the file, not to
 * fields. For names ending in .mp4, location lives instead in a text file beside the video:
 * setLocation writes it and getLocation reads it back. The class is written to and read from a
 * Parcel field by field, including isOtherPhoto and dateAdded, which the database table does not
 * hold.
 */
package travel.minskguide.geotag.repository.db;

import app.export.Analytics;
import app.export.ExifHelper;
import app.export.StorageUtil;

import android.media.ExifInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class MediaTableItem implements Parcelable {

    /**
     * Android needs this static field to rebuild a Parcelable; each item is rebuilt through the
     * Parcel constructor below.
     */
    public static final Parcelable.Creator<MediaTableItem> CREATOR = new Parcelable.Creator<MediaTableItem>() {
        @Override
        public MediaTableItem createFromParcel(Parcel source) {
            return new MediaTableItem(source);
        }

        @Override
        public MediaTableItem[] newArray(int size) {
            return new MediaTableItem[size];
        }
    };

    /**
     * Boxed so that null can mark an item not yet inserted; the DAO fills it with the row id after
     * insert and tests it in hasKey.
     */
    private Long mediaId;
    private String fileName;
    private String filePath;
    private String comment;
    /**
     * Read as epoch milliseconds by getLastModifiedDate, and part of the table's unique index
     * together with filePath.
     */
    private long lastDateModified;
    private boolean isVideo;
    private boolean isFavorite;
    /**
     * isOtherPhoto and dateAdded travel only through the Parcel and toString; the table has no
     * columns for them.
     */
    private boolean isOtherPhoto;
    private long dateAdded;

    public long getLastDateModifiedValue() {
        return lastDateModified;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Unlike setMediaId, this accepts null, which the DAO passes when the cursor's id column is
     * NULL.
     */
    public void setMediaIdBoxed(Long mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Copies the file to the path from storageUtil.uniqueFileName and builds an item from the
     * copy. An IOException during the copy is printed and gives null instead of building
     * the item from newFile.
     */
    public MediaTableItem copyToGallery(StorageUtil storageUtil) {
        // uniqueFileName is given the current path, and the copy goes to whatever path it returns.
        String path = storageUtil.uniqueFileName(this.getFilePath());
        final File newFile = new File(path);
        try {
            copyFile(this.getFile(), newFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // fromFile runs while the copy at path is still in place; ExifHelper.deleteFile is called
        // on that same path only afterwards.
        MediaTableItem item = AppDatabaseHolder.fromFile(newFile);
        ExifHelper.deleteFile(path);
        return item;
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
     * A new File is built from filePath on each call; a null filePath makes the File constructor
     * throw NullPointerException.
     */
    public File getFile() {
        return new File(getFilePath());
    }

    public float getSizeKb() {
        // File.length() returns 0 for a missing file, so both sizes then read 0; for example
        // 2,621,440 bytes gives 2560 KB and 2.5 MB.
        return getFile().length() / 1024f;
    }

    public float getSizeMb() {
        return getFile().length() / (1024f * 1024);
    }

    public String getImageDescription() {
        try {
            // The existence check skips the EXIF read for a missing file, and an IOException from
            // ExifInterface is printed; both cases return the comment field, which may be null.
            if ((new File(filePath)).exists())
                return ExifHelper.readImageDescription(new ExifInterface(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return comment;
    }

    public String getCameraMake() {
        try {
            // Falls back to an empty string, not null, when the file is missing or unreadable.
            if ((new File(filePath)).exists())
                return ExifHelper.readCameraMake(new ExifInterface(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public float getFocalLength() {
        try {
            // Like each numeric EXIF getter here, this returns 0 for a missing or unreadable file,
            // so a caller cannot tell that case from a stored zero.
            if ((new File(filePath)).exists())
                return ExifHelper.readFocalLength(new ExifInterface(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getImageWidth() {
        try {
            if ((new File(filePath)).exists())
                return ExifHelper.readImageWidth(new ExifInterface(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public double getDirection() {
        try {
            if ((new File(filePath)).exists())
                return ExifHelper.readDirection(new ExifInterface(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public double getAltitude() {
        try {
            if ((new File(filePath)).exists())
                return ExifHelper.readAltitude(new ExifInterface(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public double getLatitude() {
        try {
            if ((new File(filePath)).exists())
                return ExifHelper.readLatitude(new ExifInterface(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public float getAperture() {
        try {
            if ((new File(filePath)).exists())
                return ExifHelper.readAperture(new ExifInterface(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getExifOrientation() {
        try {
            if ((new File(filePath)).exists())
                return ExifHelper.readExifOrientation(new ExifInterface(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public LatLng getLocation() {
        // The suffix test is case-sensitive, so a name ending in .MP4 takes the EXIF branch;
        // fileName must not be null here.
        if (fileName.endsWith(".mp4")) {
            try {
                // The sidecar shares the video's path up to its last dot, so /media/clip.mp4 maps
                // to /media/clip.txt.
                String txtFilePath = filePath.substring(0, filePath.lastIndexOf('.')) + ".txt";
                BufferedReader reader = new BufferedReader(new FileReader(txtFilePath));
                try {
                    // Only the first line is read, expected as latitude then longitude split by
                    // one space; "53.9 27.56" gives LatLng(53.9, 27.56).
                    String line = reader.readLine();
                    String[] coordinates = line.split(" ");
                    double latitude = Double.valueOf(coordinates[0]);
                    double longitude = Double.valueOf(coordinates[1]);
                    return new LatLng(latitude, longitude);
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                // missing or malformed sidecar file: fall back to the default location
            }
            // (0, 0) is the fallback for both branches; a missing sidecar, a null first line, a
            // single token or a non-number all reach it through the broad catch.
            return new LatLng(0.0, 0.0);
        } else {
            try {
                if (new File(filePath).exists())
                    return ExifHelper.readLocation(new ExifInterface(filePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new LatLng(0.0, 0.0);
        }
    }

    public void setLatitude(double latitude) {
        // Writes only to the file's EXIF through ExifHelper and changes no field, so the new value
        // is seen only by reading the file again.
        ExifHelper.writeLatitude(this.filePath, latitude);
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean saveUserComment(String comment) {
        // The field is set before the EXIF write, so it keeps the new comment even when
        // writeUserComment returns false.
        this.comment = comment;
        Analytics.log("saveUserComment", "path: " + comment);
        return ExifHelper.writeUserComment(this.filePath, comment);
    }

    public Date getLastModifiedDate() {
        return new Date(getLastDateModifiedValue());
    }

    public void setAperture(float aperture) {
        ExifHelper.writeAperture(this.filePath, aperture);
    }

    public void setExposureTime(float exposureTime) {
        ExifHelper.writeExposureTime(this.filePath, exposureTime);
    }

    public void setAltitude(float altitude) {
        ExifHelper.writeAltitude(this.filePath, altitude);
    }

    public void setMake(String make) {
        ExifHelper.writeMake(this.filePath, make);
    }

    public void setLocation(LatLng location) {
        // Mirrors getLocation: .mp4 items get a sidecar text file and all other items get EXIF GPS
        // tags.
        if (fileName.endsWith(".mp4")) {
            try {
                String txtFilePath = filePath.substring(0, filePath.lastIndexOf('.')) + ".txt";
                // FileWriter replaces any earlier sidecar content, so only the latest location is
                // kept.
                BufferedWriter writer = new BufferedWriter(new FileWriter(txtFilePath));
                try {
                    // The single space matches the split(" ") in getLocation, so the pair is read
                    // back as latitude and longitude.
                    writer.write(String.valueOf(location.latitude) + " " + String.valueOf(location.longitude));
                } finally {
                    writer.close();
                }
            } catch (IOException e) {
                // A failed sidecar write is only printed, and the caller gets no signal of it.
                e.printStackTrace();
            }
        } else {
            ExifHelper.writeLocation(this.filePath, location.latitude, location.longitude);
        }
    }

    public void setFocalLength(float focalLength) {
        ExifHelper.writeFocalLength(this.filePath, focalLength);
    }

    public void setOrientation(int orientation) {
        ExifHelper.writeOrientation(this.filePath, orientation);
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    public void setVideo(boolean video) {
        this.isVideo = video;
    }

    public void setLastDateModified(long lastDateModified) {
        this.lastDateModified = lastDateModified;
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
                ", isOtherPhoto=" + isOtherPhoto +
                ", dateAdded=" + dateAdded +
                '}';
    }

    /**
     * Package-private and used by the DAO's readEntity; each item built here is passed to
     * ExifHelper.register, which the no-argument and Parcel constructors do not do.
     */
    MediaTableItem(Long mediaId,
                   String fileName,
                   String filePath,
                   String comment,
                   long lastDateModified,
                   boolean isVideo,
                   boolean isFavorite) {
        this.mediaId = mediaId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.comment = comment;
        this.lastDateModified = lastDateModified;
        this.isVideo = isVideo;
        this.isFavorite = isFavorite;
        ExifHelper.register(this);
    }

    public MediaTableItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order in one
     * without the other shifts every later value.
     */
    protected MediaTableItem(Parcel in) {
        // readValue lets a null id survive the round trip, which readLong could not.
        this.mediaId = (Long) in.readValue(Long.class.getClassLoader());
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.comment = in.readString();
        this.lastDateModified = in.readLong();
        // Booleans travel as one byte each, 1 for true and 0 for false.
        this.isVideo = in.readByte() != 0;
        this.isFavorite = in.readByte() != 0;
        this.isOtherPhoto = in.readByte() != 0;
        this.dateAdded = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.mediaId);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeString(this.comment);
        dest.writeLong(this.lastDateModified);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOtherPhoto ? (byte) 1 : (byte) 0);
        dest.writeLong(this.dateAdded);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream. FileOutputStream first
     * creates or truncates destFile, and try-with-resources closes both streams even when a read
     * or write throws.
     */
    private static void copyFile(File sourceFile, File destFile) throws IOException {
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(destFile)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }
}
