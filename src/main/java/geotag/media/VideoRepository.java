/*
 * Queries the MediaStore for every video, newest first by date taken, and turns each row into a
 * MediaTableItem marked as video. loadVideos returns an Observable whose query runs synchronously
 * inside subscribe on each subscription and then emits the public videos list once and completes.
 * That list and videoCount are instance state, rewritten on each run.
 */
package geotag.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import travel.minskguide.geotag.repository.db.MediaTableItem;

//*****************************************************************************************
// Класс для взаимодействия с хранилищем. Считывает список видеофайлов с информацией о них
//*****************************************************************************************
public class VideoRepository {
    /**
     * Set to the cursor's row count; every row is added, so it equals the size of videos after a
     * run that completes.
     */
    public int videoCount=0;
    /**
     * A reused list: each subscription clears and refills this same object, so a previously
     * emitted result changes too.
     */
    public List<MediaTableItem> videos;
    private final String tag = this.getClass().getName();

    /**
     * Package-private, so code outside geotag.media obtains instances through
     * VideoRepositoryFactory.
     */
    VideoRepository() {
    }

    /**
     * Считать список видеофайлов
     * @param context контекст
     */
    public Observable<List<MediaTableItem>> loadVideos(Context context) {
        return new Observable<List<MediaTableItem>>() {

            @Override
            @SuppressLint("Recycle")
            protected void subscribeActual(Observer<? super List<MediaTableItem>> emitter) {
                emitter.onSubscribe(Disposables.empty());
                // A new list is created only on the first run; later runs clear the existing one.
                if (videos == null)
                    videos = new ArrayList<>();
                else
                    videos.clear();

                Uri contentUrlImages = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

                // Retrieving all the videos in descending order
                Cursor cursor = context.getApplicationContext().getContentResolver().query(contentUrlImages, projection, null, null, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
                try {
                    // Reading failures propagate from subscribeActual once the cursor is closed;
                    // onError is never called.
                    int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                    int dataColumIndexOrThrow = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int mediaId = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);

                    videoCount = cursor.getCount();
                    while (cursor.moveToNext()) {

                        // Дополнительная информация о файле
                        File videoFile = new File(cursor.getString(pathIndex));
                        MediaTableItem item = new MediaTableItem();

                        item.setFilePath(videoFile.getAbsolutePath());
                        item.setMediaId(cursor.getLong(mediaId));
                        item.setFileName(videoFile.getName());
                        // Marks the item as a video, which image-loaded items do not set.
                        item.setVideo(true);
                        item.setLastDateModified(videoFile.lastModified());

                        // Добавить в список
                        videos.add(item);

                    }
                } finally {
                    // Closes the cursor whether the loop finishes or throws.
                    cursor.close();
                }

                // Вернуть данные
                emitter.onNext(videos);

                // Завершить поток
                emitter.onComplete();
            }
        };
    }
}
