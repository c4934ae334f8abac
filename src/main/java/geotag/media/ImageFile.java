/*
 * Holds one image file on storage: its name, absolute path and last-modified time taken from a
 * File, plus a selection flag, a label and a position. The constructor fills the file fields first
 * and then passes the object to ExifHelper.readExif. Label and position have public setters but no
 * getters in this class.
 */
package geotag.media;

import app.export.ExifHelper;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;

//********************************************************************************************
// Изображение как физический файл на носителе
//********************************************************************************************
public class ImageFile {

    //***************************************
    //  Переменные класса
    //***************************************
        private String label;

        private String fileName;

        /**
         * Selection state is fixed at construction and has no accessor here.
         */
        private boolean selected;

        // Full path to file on storage
        private String path;

        // Date of last modification
        private long lastModified;

        // Longitude latitude
        private LatLng position;

        public String getPath() {
            return path;
        }

        public void setLabel(String label) {
            this.label = label;
        }


        public void setPosition(LatLng position) {
            this.position = position;
        }


        /**
         * The file need not exist: java.io.File.lastModified returns 0 for a missing file, so
         * lastModified is 0 rather than an error.
         */
        public ImageFile(File file, boolean selected) {
            this.fileName = file.getName();
            this.selected = selected;
            this.path = file.getAbsolutePath();
            this.lastModified = file.lastModified();
            // This call comes last, so the object passed out already has its path, name and
            // timestamp set.
            ExifHelper.readExif(this);
        }
}
