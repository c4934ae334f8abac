/*
 * Carries a folder's name, path and media list between screens as a Parcelable. writeToParcel
 * writes the three fields, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order. The image list travels as a typed list of MediaTableItem, so each item goes
 * through that class's own parcel code.
 */
package travel.minskguide.geotag.repository.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import travel.minskguide.geotag.repository.db.MediaTableItem;

/**
 * A folder or album: its name, its path and the images in it. The image list may be null for an
 * album that was built without one.
 */
public class FolderImages implements Parcelable {

    public static final Parcelable.Creator<FolderImages> CREATOR = new Parcelable.Creator<FolderImages>() {
        @Override
        public FolderImages createFromParcel(Parcel source) {
            return new FolderImages(source);
        }

        @Override
        public FolderImages[] newArray(int size) {
            return new FolderImages[size];
        }
    };

    private String name;
    private String path;
    private List<MediaTableItem> images;

    public FolderImages() {
    }

    /**
     * Leaves the path null; callers that need one set it afterwards.
     */
    public FolderImages(String name, List<MediaTableItem> images) {
        this.name = name;
        this.images = images;
    }

    /**
     * Must read name, path and images in exactly the order writeToParcel writes them, or the
     * fields get mixed up. A list written as null comes back null.
     */
    protected FolderImages(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.images = in.createTypedArrayList(MediaTableItem.CREATOR);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<MediaTableItem> getImages() {
        return images;
    }

    public void setImages(List<MediaTableItem> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeTypedList(this.images);
    }
}
