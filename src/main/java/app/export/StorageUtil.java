/*
 * Manages the app's files under the public Documents folder and keeps the local greenDAO tables
 * and the Android MediaStore in step with them. Renaming or deleting albums and recordings first
 * changes the file system. It then updates MediaStore rows and the database rows keyed by file
 * path, and reports progress and results through the optional StorageCallback. Album work runs
 * through RxJava streams, with per-item work on the io scheduler and callbacks on the main thread.
 * The DAO fields and albumLookup come from StorageUtilInjector and must be set before any method
 * that touches the database. Each image's audio note lives in an "audio" folder under the app's
 * external files directory, with a name derived from the image name.
 */
package app.export;

import app.db.session.FavoritesTableItem;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import listener.StorageCallback;
import travel.minskguide.geotag.repository.db.AlbumTableItem;
import travel.minskguide.geotag.repository.db.AlbumTableItemDao;
import travel.minskguide.geotag.repository.db.AppDatabaseHolder;
import travel.minskguide.geotag.repository.db.FavoritesTableItemDao;
import travel.minskguide.geotag.repository.db.FrequentlyTableItem;
import travel.minskguide.geotag.repository.db.FrequentlyTableItemDao;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.db.MediaTableItemDao;
import travel.minskguide.geotag.repository.db.RecentlyTableItem;
import travel.minskguide.geotag.repository.db.RecentlyTableItemDao;
import travel.minskguide.geotag.repository.local.FolderImages;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.greendao.query.WhereCondition;

public class StorageUtil {

    /**
     * Evaluated once when the class loads; each folder constant below is this path plus a fixed
     * suffix.
     */
    private static final String documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
    public static final String geoTagDir = documentsDir + "/GeoTag";
    public static final String videoDir = documentsDir + "/GeoTag/Video";
    public static final String pdfDir = documentsDir + "/GeoTag/PDF";
    public static final String kmlDir = documentsDir + "/GeoTag/KML";
    public static final String excelDir = documentsDir + "/GeoTag/Excel";
    public static final String csvDir = documentsDir + "/GeoTag/CSV";

    /**
     * Set through StorageUtilInjector, not the constructor, so they are null until injection;
     * methods that query them must only be called afterwards.
     */
    MediaTableItemDao mediaDao;
    FavoritesTableItemDao favoritesDao;
    AppDatabaseHolder albumLookup;
    FrequentlyTableItemDao frequentlyDao;
    RecentlyTableItemDao recentlyDao;
    AlbumTableItemDao albumDao;
    /**
     * Optional: every use checks for null, so operations still run without a listener.
     */
    private StorageCallback callback;
    /**
     * Used by deleteAlbum, deleteMedia, removeAudio and the audio path helpers; the other methods
     * take a Context argument instead.
     */
    private Context context;

    StorageUtil(Context context) {
        this.context = context;
    }


    public void setCallback(StorageCallback callback) {
        this.callback = callback;
    }

    public void scanFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast asks the media scanner to rescan the item behind the URI from getFileUri,
        // which is null if that lookup fails.
        intent.setData(getFileUri(context, new File(file.getAbsolutePath()).getAbsolutePath()));
        context.sendBroadcast(intent);
    }

    /**
     * Removes MediaStore rows for an album. Without a media item list, it deletes rows matching
     * the folder path and then prunes album rows whose directory is gone. With a list, it deletes
     * each item's row. Only when remove is true do the audio notes go and listeners hear about it.
     */
    @SuppressLint("CheckResult")
    private void updateAlbumMedia(Context context, File file, FolderImages folderImages, int albumLast, boolean remove) {
        ContentResolver contentResolver = context.getContentResolver();
        if (folderImages.getImages() == null) {
            // The path is passed as a LIKE pattern with no wildcards added, so it matches rows
            // whose DATA equals the folder path (ASCII case ignored) unless the path itself
            // contains % or _.
            String selection = MediaStore.Images.Media.DATA + " LIKE ?";
            String[] selectionArgs = new String[]{folderImages.getPath()};
            contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            // No scheduler is set, so this runs on the calling thread. Each album row is checked
            // against the disk, and the listener is told once per row: a table of 5 album rows
            // yields 5 onAlbumDeleted calls when remove is true.
            Observable.fromIterable(albumDao.loadAll())
                    .map(albumTableItem -> removeAlbumIfMissing(albumTableItem))
                    .subscribe(aBoolean -> notifyListener(remove, albumLast, aBoolean));
        } else {
            // The per-item MediaStore deletes run on the io scheduler, and results come back on
            // the main thread. There, each item triggers one onAlbumDeleted call when remove is
            // true.
            Observable.fromIterable(folderImages.getImages())
                    .subscribeOn(Schedulers.io())
                    .map(mediaTableItem -> deleteMediaItem(contentResolver, file, mediaTableItem, remove))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mediaTableItem -> notifyMediaItem(remove, albumLast, mediaTableItem));
        }
    }

    /**
     * Renames the folder on disk first. Only on success does it clear the old MediaStore rows and
     * rescan under the new path. Returns a status message, not a boolean.
     */
    public String renameFolder(Context context, File old_file, File new_file, FolderImages folderImages, int albumLast) {
        boolean rnf = old_file.renameTo(new_file);
        if (rnf) {
            // Progress is shown here and hidden in scanRenamedFolder after the album has been
            // reported renamed.
            if (callback != null) callback.showProgress(true);
            Analytics.log("StorageUtil", "Folder was renamed from " + old_file.getAbsolutePath() + " to: " + new_file.getAbsolutePath() + "\nAlbum: " + folderImages.toString());
            // remove is false here, so audio notes stay and no deletion callback fires.
            updateAlbumMedia(context, old_file, folderImages, albumLast, false);
            scanRenamedFolder(context, new_file, folderImages, albumLast);
            return "Folder was renamed";
        } else
            return "Folder was't renamed";
    }

    @SuppressLint("CheckResult")
    private void scanRenamedFolder(Context context, File file, FolderImages folderImages, int albumLast) {
        if (folderImages != null && folderImages.getImages() == null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(getFileUri(context, file.getAbsolutePath()));
            context.sendBroadcast(intent);
            // The caller's FolderImages is changed in place, so the object passed to
            // onAlbumRenamed already carries the new path and name.
            folderImages.setPath(file.getAbsolutePath());
            folderImages.setName(file.getName());
            Analytics.log("StorageUtil", "Folder was renamed to " + file.getAbsolutePath());
            if (callback != null) {
                callback.onAlbumRenamed(albumLast, folderImages);
                callback.showProgress(false);
            }
            // updateAlbumMedia ran synchronously just before this and pruned rows whose directory
            // no longer exists, which drops the old folder's row. The renamed album therefore ends
            // up with this new row in its place.
            AlbumTableItem albumTableItem = albumLookup.createAlbumItem(file);
            albumDao.insert(albumTableItem);
        } else if (folderImages != null) {
            Observable.fromIterable(folderImages.getImages())
                    .subscribeOn(Schedulers.io())
                    .map(mediaTableItem -> {
                        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // Parent folder of the item's stored path, read before setFilePath below
                        // overwrites it; it is the key used to find the album row.
                        String oldFolder = new File(mediaTableItem.getFilePath()).getParent();
                        // Example: with folder /Docs/A renamed to /Docs/B, item IMG_1.jpg becomes
                        // /Docs/B/IMG_1.jpg.
                        File f = new File(file.getAbsolutePath(), mediaTableItem.getFileName());
                        intent1.setData(getFileUri(context, f.getAbsolutePath()));
                        context.sendBroadcast(intent1);
                        // Set again for every item; all items share the new folder, so each pass
                        // stores the same value.
                        folderImages.setPath(f.getParent());
                        folderImages.setName(file.getName());
                        mediaTableItem.setFilePath(f.getAbsolutePath());
                        Analytics.log("StorageUtil",
                                "Folder was renamed to " + file.getAbsolutePath() + "\n Really to: " +
                                        new File(file.getAbsolutePath(), mediaTableItem.getFileName()).getAbsolutePath());
                        // The album row still holds the folder the item was in.
                        // escapeSql doubles any single quote in the path before it is placed
                        // inside the quoted literal.
                        List<AlbumTableItem> albumTableItemList =
                                albumDao.queryBuilder()
                                        .where(new WhereCondition.StringCondition("ALBUM_PATH = '" + escapeSql(oldFolder) + "'")).build().list();
                        // Only the first matching album row is updated. Once the first item has
                        // moved it to the new path, later items from the same folder find no row
                        // under the old path and skip this block.
                        if (!albumTableItemList.isEmpty()) {
                            AlbumTableItem albumTableItem = albumTableItemList.get(0);
                            albumTableItem.setAlbumPath(file.getAbsolutePath());
                            albumTableItem.setAlbumName(file.getName());
                            albumTableItem.setLastModified(file.lastModified());
                            albumDao.update(albumTableItem);
                        }
                        return mediaTableItem;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mediaTableItem -> {
                        Analytics.logEvent("item", "subscribe");
                        if (callback != null) {
                            callback.onAlbumRenamed(albumLast, folderImages);
                            callback.showProgress(false);
                        }
                    });
        }
    }

    /**
     * Deletes a folder tree bottom-up: each plain file first, followed by a MediaStore update with
     * remove set, then subfolders recursively, then the folder itself. A failed file delete
     * returns the failure message at once and leaves earlier deletions in place.
     */
    public String deleteAlbum(File file, FolderImages folderImages, int albumLast) {
        if (file.exists()) {
            if (file.isDirectory())
                for (File child : file.listFiles()) {
                    if (!child.isDirectory()) {
                        if (child.delete()) {
                            // The whole FolderImages is passed each time, not just this file, so
                            // the album's MediaStore work and onAlbumDeleted callbacks repeat once
                            // per deleted file.
                            updateAlbumMedia(context, child, folderImages, albumLast, true);
                            continue;
                        } else {
                            return "Album wasn't deleted";
                        }
                    }
                    // The subfolder's result string is not checked. If anything remains inside it,
                    // the parent's delete below returns false and the method reports that the
                    // album wasn't deleted.
                    deleteAlbum(child, folderImages, albumLast);
                }

            if (file.delete()) {
                updateAlbumMedia(context, file, folderImages, albumLast, true);

                return "Album was deleted";
            } else
                return "Album wasn't deleted";
        } else
            return "Album not exists";
    }

    /**
     * Renames a recording file and carries the rename through the database tables, the audio note
     * and MediaStore. Returns false, with nothing else changed, when the source is missing or
     * renameTo fails.
     */
    public boolean renameRecording(Context context, File oldName, File newName) {
        Analytics.log("StorageUtil", "Folder was renamed from " + oldName.getAbsolutePath() + " to: " + newName.getAbsolutePath());
        if (!oldName.exists())
            return false;
        boolean success = oldName.renameTo(newName);
        if (success) {
            // Database rows are rewritten only after the disk rename has succeeded, so a failed
            // rename leaves them pointing at the file that still exists.
            updateFilePathRecords(oldName, newName);
            if (callback != null) callback.showProgress(true);
            // Looked up by the old image name and moved to the name for the new one: renaming
            // a.jpg to b.jpg moves audio_a.3gpp to audio_b.3gpp.
            String old_audio_file = findAudioFile(oldName.getName());
            Analytics.log("StorageUtil", "Rename audio: " + old_audio_file + "\nTo: " + findAudioFile(newName.getName()));
            if (old_audio_file != null) {
                File audioFile = new File(old_audio_file);
                if (audioFile.exists())
                    audioFile.renameTo(new File(audioFilePath(newName.getName())));
            }
            // The old path's MediaStore row is removed before the new file is scanned, so the
            // media store does not list both paths.
            deleteFromMediaStore(context, oldName.getAbsolutePath());
            scanFile(context, newName);
            if (callback != null) callback.showProgress(false);
        }
        return success;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Example: /x/it's/a.jpg becomes /x/it''s/a.jpg, which SQL reads back as the original
        // inside '...'. Null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Repoints every row whose FILE_PATH equals the old path, in the media, favorites, frequently
     * and recently tables, to the new path and name. Each table is updated in its own transaction,
     * so a failure partway leaves earlier tables already changed.
     */
    private void updateFilePathRecords(File oldName, File newName) {
        // Escaped once and reused for all four queries.
        String oldPath = escapeSql(oldName.getAbsolutePath());
        List<MediaTableItem> mediaItems =
                mediaDao.queryBuilder()
                        .where(new WhereCondition.StringCondition("FILE_PATH = '" + oldPath + "'"))
                        .build()
                        .list();
        // An empty result skips the update call.
        if (mediaItems != null && !mediaItems.isEmpty()) {
            for (int j = 0; j < mediaItems.size(); j++) {
                MediaTableItem mediaItem = mediaItems.get(j);
                mediaItem.setFilePath(newName.getAbsolutePath());
                mediaItem.setFileName(newName.getName());
            }
            mediaDao.updateInTx(mediaItems);
        }

        List<FavoritesTableItem> favoritesTableItems =
                favoritesDao.queryBuilder()
                        .where(new WhereCondition.StringCondition("FILE_PATH = '" + oldPath + "'"))
                        .build()
                        .list();
        if (favoritesTableItems != null && !favoritesTableItems.isEmpty()) {
            for (int j = 0; j < favoritesTableItems.size(); j++) {
                FavoritesTableItem favoritesTableItem = favoritesTableItems.get(j);
                favoritesTableItem.setFilePath(newName.getAbsolutePath());
                favoritesTableItem.setFileName(newName.getName());
            }
            favoritesDao.updateInTx(favoritesTableItems);
        }


        List<FrequentlyTableItem> frequentlyTableItems = frequentlyDao
                .queryBuilder()
                .where(new WhereCondition.StringCondition("FILE_PATH = '" + oldPath + "'"))
                .build()
                .list();
        if (frequentlyTableItems != null && !frequentlyTableItems.isEmpty()) {
            for (int j = 0; j < frequentlyTableItems.size(); j++) {
                FrequentlyTableItem frequentlyTableItem = frequentlyTableItems.get(j);
                frequentlyTableItem.setFilePath(newName.getAbsolutePath());
                frequentlyTableItem.setFileName(newName.getName());
            }
            frequentlyDao.updateInTx(frequentlyTableItems);
        }

        List<RecentlyTableItem> recentlyTableItems =
                recentlyDao.queryBuilder()
                        .where(new WhereCondition.StringCondition("FILE_PATH = '" + oldPath + "'"))
                        .build()
                        .list();
        if (recentlyTableItems != null && !recentlyTableItems.isEmpty()) {
            for (int j = 0; j < recentlyTableItems.size(); j++) {
                RecentlyTableItem recentlyTableItem = recentlyTableItems.get(j);
                recentlyTableItem.setFilePath(newName.getAbsolutePath());
                recentlyTableItem.setFileName(newName.getName());
            }
            recentlyDao.updateInTx(recentlyTableItems);
        }
    }

    /**
     * Children are deleted before the folder, because File.delete removes only empty directories.
     * Child results are ignored, and the folder's own delete decides the return value. A path that
     * does not exist counts as success.
     */
    private static boolean deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    deleteRecursively(child);
                }
            }
            return file.delete();
        }
        return true;
    }

    /**
     * Deletes the item's file or folder, then its rows in the favorites, recently, frequently and
     * media tables, unless needRemain is true. The MediaStore row is removed either way. Returns
     * false, with the database untouched, when the disk delete fails.
     */
    public boolean deleteMedia(MediaTableItem mediaTableItem, boolean needRemain) {
        File file = mediaTableItem.getFile();
        if (deleteRecursively(file)) {
            if (!needRemain) {
                // The stored path is escaped once for the four FILE_PATH queries below.
                String filePath = escapeSql(mediaTableItem.getFilePath());
                List<FavoritesTableItem> favoritesTableItems = favoritesDao.queryBuilder().where(new WhereCondition.StringCondition("FILE_PATH = '" + filePath + "'")).build().list();
                if (favoritesTableItems != null && !favoritesTableItems.isEmpty()) {
                    favoritesDao.deleteInTx(favoritesTableItems);
                }
                List<RecentlyTableItem> recentlyTableItems = recentlyDao.queryBuilder().where(new WhereCondition.StringCondition("FILE_PATH = '" + filePath + "'")).build().list();
                if (recentlyTableItems != null && !recentlyTableItems.isEmpty()) {
                    recentlyDao.deleteInTx(recentlyTableItems);
                }
                List<FrequentlyTableItem> frequentlyTableItems = frequentlyDao.queryBuilder().where(new WhereCondition.StringCondition("FILE_PATH = '" + filePath + "'")).build().list();
                if (frequentlyTableItems != null && !frequentlyTableItems.isEmpty()) {
                    frequentlyDao.deleteInTx(frequentlyTableItems);
                }
                List<MediaTableItem> mediaTableItems = mediaDao.queryBuilder().where(new WhereCondition.StringCondition("FILE_PATH = '" + filePath + "'")).build().list();
                if (mediaTableItems != null && !mediaTableItems.isEmpty()) {
                    mediaDao.deleteInTx(mediaTableItems);
                }
            }
            deleteFromMediaStore(context, mediaTableItem.getFilePath());
            return true;

        } else {
            return false;
        }
    }

    /**
     * The item itself is ignored; only remove decides whether onAlbumDeleted fires. It is declared
     * to throw so it can serve as an RxJava Consumer.
     */
    private void notifyMediaItem(boolean remove, int albumLast, MediaTableItem mediaTableItem) throws Exception {
        if (callback != null && remove)
            callback.onAlbumDeleted(albumLast);
    }

    /**
     * Removes the item's MediaStore row, and its audio note when remove is true. The file argument is used only in the
     * log line. The item is returned unchanged for the next stage.
     */
    private MediaTableItem deleteMediaItem(ContentResolver contentResolver, File file, MediaTableItem mediaTableItem, boolean remove) throws Exception {
        String selection = MediaStore.Images.Media.DATA + " LIKE ?";
        String[] selectionArgs = new String[]{mediaTableItem.getFilePath()};
        int cnt = contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
        Analytics.log("StorageUtil", "Cnt upd rows " + cnt + "\nFilePath: " + file.getAbsolutePath());
        String al_path = findAudioFile(mediaTableItem.getFileName());
        if (remove && al_path != null) {
            File audio_file = new File(al_path);
            if (audio_file.exists())
                audio_file.delete();
        }
        return mediaTableItem;
    }

    private void notifyListener(boolean remove, int albumLast, Boolean aBoolean) throws Exception {
        if (callback != null && remove)
            callback.onAlbumDeleted(albumLast);
    }

    /**
     * Always returns true. The value only carries the stream forward, and deleting the row is the
     * side effect.
     */
    private Boolean removeAlbumIfMissing(AlbumTableItem albumTableItem) throws Exception {
        File f = new File(albumTableItem.getAlbumPath());
        if (!f.exists())
            albumDao.delete(albumTableItem);
        return true;
    }

    /**
     * Deletes the file at path, then its MediaStore row and any audio note named after it. A
     * missing path counts as deleted, so its leftover row and note are still cleared. If the disk
     * delete fails, nothing else is touched.
     */
    public void removeAudio(String path) {
        Analytics.log("StorageUtil", "Audio path to remove: " + path);
        File f = new File(path);
        if (deleteRecursively(f)) {
            deleteFromMediaStore(context, path);
            String al_path = findAudioFile(f.getName().toString());
            if (al_path != null) {
                File audio_file = new File(al_path);
                if (audio_file.exists())
                    audio_file.delete();
            }
        }
    }

    /**
     * null means either that the name is already taken or that mkdirs failed.
     */
    public File createFolder(String name) {
        File file = new File(geoTagDir + File.separator + name);
        if (file.exists()) return null;
        if (file.mkdirs()) return file;
        else return null;
    }

    /**
     * Returns null when storage is not mounted or the folder cannot be created. A write error is
     * only logged and the File is still returned, so the file may be empty or partly written.
     */
    public static File saveBytesToFile(byte[] jpeg, String filePattern) {
        File mediaFile = null;
        if (isStorageMounted()) {
            mediaFile = createImageFile(filePattern);
        }

        if (mediaFile == null)
            return null;
        try {
            FileOutputStream fos = new FileOutputStream(mediaFile);
            try {
                fos.write(jpeg);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException fnfe) {
            Log.d("StorageUtil", "File not found: " + fnfe.getMessage());
        } catch (IOException ioe) {
            Log.d("StorageUtil", "Error accessing file: " + ioe.getMessage());
        }

        return mediaFile;
    }

    public static String audioFileNameFor(String path) {
        // Example: IMG_1.jpg gives audio_IMG_1.3gpp, while a name without .jpg keeps its
        // extension: clip.png gives audio_clip.png.
        return "audio_" + path.replace(".jpg", ".3gpp");
    }

    private static String imageFilePath(String fileName) {
        return geoTagDir + File.separator + fileName + ".jpg";
    }

    private static String videoFileName(String timeStamp) {
        return "video_" + timeStamp + ".mp4";
    }

    private String audioFilePath(String imageName) {
        File dir = new File(context.getExternalFilesDir(null), "audio");
        return dir.getAbsolutePath() + File.separator + audioFileNameFor(imageName);
    }

    /**
     * Builds, without creating it on disk, a .jpg File in the app folder, named from the current
     * time in the given SimpleDateFormat pattern. A pattern containing _NN has that marker removed
     * and gets the current milliseconds appended, so captures in the same second get distinct
     * names. A null pattern falls back to yyyyMMdd_HHmmss.
     */
    private static File createImageFile(String pattern) {
        File mediaStorageDir = new File(geoTagDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("StorageUtil", "failed to create directory");
                return null;
            }
        }
        boolean copy = false;
        if (pattern != null && pattern.contains("_NN")) {
            pattern = pattern.replace("_NN", "");
            copy = true;
        }
        if (pattern == null)
            pattern = "yyyyMMdd_HHmmss";
        // Create a media file name
        String timeStamp = new SimpleDateFormat(pattern).format(new Date());
        File mediaFile;
        // Example: pattern yyyyMMdd_NN is formatted as yyyyMMdd, giving IMG_<formatted
        // time>_<milliseconds>.jpg; without _NN the name is IMG_<formatted time>.jpg.
        if (copy && pattern != null)
            mediaFile = new File(imageFilePath("IMG_" + timeStamp + "_" + System.currentTimeMillis()));
        else
            mediaFile = new File(imageFilePath("IMG_" + timeStamp));
        return mediaFile;
    }

    /**
     * Like createImageFile, but in the Video subfolder with a fixed pattern and a video_ prefix;
     * the file itself is not created.
     */
    public static File createVideoFile() {
        File mediaStorageDir = new File(videoDir);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.e("StorageUtil", "failed to create directory");
                return null;

            }
        }
        Log.e("FilePath", mediaStorageDir.getAbsolutePath());
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir, videoFileName(timeStamp));
        return mediaFile;
    }

    /**
     * Returns a content URI for path in MediaStore's external files table. A matching row gives
     * that row's URI, and no match inserts a row and returns its URI. When the query gives no
     * cursor, the table URI itself is returned, and any exception yields null.
     */
    public Uri getFileUri(Context context, String path) {
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr == null)
                return null;

            // We'll need to get a content URI ("files") for this interface
            Uri uriFiles = MediaStore.Files.getContentUri("external");

            // Build a query that matches the file path
            String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA};


            // Now, see if the file exists in the interface, match this image's path
            Cursor c = cr.query(uriFiles, projection, MediaStore.Files.FileColumns.DATA + " = ? ",
                    new String[]{path}, MediaStore.Files.FileColumns._ID);
            Uri currentURI;
            if (c != null) {
                try {
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        String v = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        // Re-checks the stored path; a mismatch yields null rather than another
                        // file's URI.
                        if (v.equals(path)) {
                            // File already exists, so get the URI to the file we found and return it
                            long id = c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns._ID));
                            currentURI = MediaStore.Files.getContentUri("external", id);
                        } else {
                            currentURI = null;
                        }
                    } else {
                        // Not in the media store yet, so insert an entry for the path
                        ContentValues cv = new ContentValues();
                        cv.put(MediaStore.Files.FileColumns.DATA, path);
                        currentURI = cr.insert(MediaStore.Files.getContentUri("external"), cv);
                    }
                } finally {
                    c.close();
                }
            } else {
                currentURI = uriFiles;
            }
            return currentURI;

        } catch (Throwable e) {
            return null;
        }
    }

    public static void deleteFromMediaStore(Context context, String filePath) {
        if (context != null && filePath != null) {
            ContentResolver contentResolver = context.getContentResolver();
            // Same LIKE matching on the image table as updateAlbumMedia; only image rows are
            // removed.
            int cnt = contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", new String[]{filePath});
            Analytics.log("StorageUtil-deleteFromMediaStore", "Cnt del rows " + cnt);
        }
    }

    public static boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the note's absolute path only when that file exists, else null; callers treat null
     * as "no note".
     */
    public String findAudioFile(String fileName) {
        File dir = new File(context.getExternalFilesDir(null), "audio");
        String al_file = dir.getAbsolutePath() + File.separator + audioFileNameFor(fileName);
        File audio_file = new File(al_file);
        if (audio_file.exists())
            return al_file;
        return null;
    }

    /**
     * When a plain file with this name exists, "(n)" is inserted before the extension, counting up
     * until the name is free. For example, "a.jpg" becomes "a(1).jpg" and then "a(2).jpg". A
     * directory or an unused name is returned unchanged.
     * A name without an extension gets "(n)" at its end, so "notes" becomes "notes(1)".
     */
    public String uniqueFileName(String newFileName) {
        // Example: for /d/a.jpg, when /d/a.jpg and /d/a(1).jpg both exist, the loop tries a(1),
        // then a(2), and returns /d/a(2).jpg.
        File f = new File(newFileName);
        if (f.exists() && !f.isDirectory()) {
            // File (or directory) with the same name exists
            String fileExtension = null;
            try {
                // MimeTypeMap takes the extension from the file URL and gives an empty string when
                // there is none.
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(f.toURI().toURL().toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            int cnt = 0;
            String candidate = "";
            while (f.exists()) {
                cnt += 1;
                // Each try is built from the original name, not the last candidate, so counts
                // replace each other rather than stack: a(2).jpg, never a(1)(2).jpg.
                candidate = fileExtension.isEmpty() ? newFileName + "(" + cnt + ")" : newFileName.replaceAll("\\." + fileExtension, "(" + cnt + ")." + fileExtension);
                f = new File(candidate);
            }
            newFileName = candidate;
        }
        Analytics.log("StorageUtil", "NewFileName: " + newFileName);

        return newFileName;
    }
}
