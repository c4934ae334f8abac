/*
 * Reads image rows from the Android MediaStore and turns each into a MediaTableItem. The rows are
 * either grouped into FolderImages by bucket name, limited to one directory prefix, or limited to
 * a DATE_ADDED range. Each loader returns an Observable whose query runs synchronously inside
 * subscribe, every time it is subscribed, and emits at most one list before completing; the
 * subscription cannot be cancelled. Results live in instance fields that are cleared and refilled
 * on each run, so a list already emitted is the object the next run empties. flattenImages turns a
 * folder list back into one flat list.
 */
package geotag.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.repository.local.FolderImages;

//*****************************************************************************************
//  Класс для взаимодействия с хранилищем. Преобразует информацию об изображениях в структуры для отображения
// Папка: 1. Имя папки
// 2. Список файлов изображений с информацией
//*****************************************************************************************
public class MediaRepository {
    /**
     * Set by loadFolders to the total row count, including rows later dropped by the GeoTag
     * filter, so it can exceed the number of grouped images.
     */
    public int imageCount = 0;

    // Список папок на устройстве с файлами изображений
    // класс содержит имя папки и имена изображений в ней
    public class FolderList extends ArrayList<FolderImages> {
    }

    // Список папок и изображений в них
    private FolderList folders;

    // Список изображений в одной папке. Переиспользуем
    private List<MediaTableItem> items;

    /**
     * Concatenates the images of each folder in list order, skipping folders whose image list is
     * null, then emits the single combined list and completes. Example: folders holding 3, null
     * and 2 images give one list of 5. The work is redone on each subscription.
     */
    public static Observable<List<MediaTableItem>> flattenImages(List<FolderImages> listImages) {
        return new Observable<List<MediaTableItem>>() {
            @Override
            protected void subscribeActual(Observer<? super List<MediaTableItem>> emitter) {
                emitter.onSubscribe(Disposables.empty());
                List<MediaTableItem> mediaList = new ArrayList<>();
                for (FolderImages listFolders : listImages) {
                    if (listFolders.getImages() != null)
                        mediaList.addAll(listFolders.getImages());
                }
                emitter.onNext(mediaList);
                emitter.onComplete();
            }
        };
    }

    //*****************************************************************************
    // Считать список папок и файлов
    // Параметры:
    //  Контекст
    //  Флаг, указывающий, брать ли фотографии из папки GeoTag
    //*****************************************************************************
    public Observable<FolderList> loadFolders(Context context, boolean includeGeotagDir) {
        // A subscription rebuilds the shared folders list from a full image query, grouping rows
        // by bucket display name.
        return new Observable<FolderList>() {
            @Override
            @SuppressLint("Recycle")
            protected void subscribeActual(Observer<? super FolderList> emitter) {
                emitter.onSubscribe(Disposables.empty());

                // The same FolderList instance is reused, so a consumer that kept an earlier
                // result sees it cleared and refilled here.
                if (folders == null)
                    folders = new FolderList();
                else
                    folders.clear();

                Uri contentUrlImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

                // Retrieving all the images in descending order
                Cursor cursor = null;
                try {
                    // Rows come newest first by DATE_TAKEN. Folders are appended when first met,
                    // so they appear in order of their newest image, and each folder keeps its
                    // images newest first.
                    cursor = context.getApplicationContext().getContentResolver().query(contentUrlImages, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");


                    // Нет курсора - завершить без выдачи данных
                    if (cursor == null) {
                        // A null cursor ends the stream with no value, leaving folders empty.
                        emitter.onComplete();
                        return;
                    }

                    // pathIndex and dataColumIndex name the same DATA column, so the file path and
                    // the path stored on a new folder are the same string: the full path of that
                    // folder's first image.
                    int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int dataColumIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int mediaId = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);

                    // Перечень папок по имени
                    HashMap<String, FolderImages> folderMap = new HashMap<String, FolderImages>();
                    File imageFile = null;

                    // Общее число файлов которые будем отображать
                    imageCount = cursor.getCount();

                    while (cursor.moveToNext()) {

                        // Дополнительная информация о файле
                        imageFile = new File(cursor.getString(pathIndex));
                        // An item is built for every row, including rows the GeoTag filter then
                        // drops.
                        MediaTableItem item = new MediaTableItem();
                        item.setFilePath(imageFile.getAbsolutePath());
                        item.setMediaId(cursor.getLong(mediaId));
                        item.setFileName(imageFile.getName());
                        item.setLastDateModified(imageFile.lastModified());

                        // The bucket name may be null. When includeGeotagDir is false, rows whose
                        // bucket name contains "GeoTag" (case-sensitive) are dropped and null
                        // names are kept. For example, "MyGeoTag" is dropped and "geotag" is kept.
                        String nameFolder = cursor.getString(nameIndex);

                        // Путь к файлу
                        String path = cursor.getString(dataColumIndex);
                        // Отбрость из общей выборки папку, которая содержит GeoTag
                        if (includeGeotagDir || (!includeGeotagDir && (nameFolder == null || !nameFolder.contains("GeoTag")))) {

                            // Если в перечне уже существует эта папка
                            if (folderMap.containsKey(nameFolder)) {
                                // Получить описатеть папки
                                FolderImages folderInfo = folderMap.get(nameFolder);

                                // Folders are keyed by bucket name, not by path, so two
                                // directories with the same bucket name merge into one
                                // FolderImages. HashMap accepts a null key, so all images with a
                                // null bucket name share one entry.
                                if (folderInfo != null)
                                    // Добавить в нее очередной элемент
                                    folderInfo.getImages().add(item);
                            } else {
                                // В перечне пока такой папки еще нет
                                ArrayList<MediaTableItem> images = new ArrayList<>();
                                // положить в нее первое изображение
                                images.add(item);

                                // The first image seen for a bucket creates its entry, which is
                                // added to folders and to the map together so both refer to the
                                // same object.
                                FolderImages folderInfo = new FolderImages();
                                folderInfo.setPath(path);
                                folderInfo.setName(nameFolder);
                                folderInfo.setImages(images);

                                // добавить в перечень папок
                                folders.add(folderInfo);

                                // Сохранить в стизовом объекте перечня. Позволит явно находить папку не дублируя значение
                                folderMap.put(nameFolder, folderInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing column in getColumnIndexOrThrow, is reported
                    // through onError with no value emitted; folders may be left partly filled.
                    emitter.onError(e);
                    return;
                } finally {
                    // Closes the cursor on every path, including the early return for a null
                    // cursor and the error path.
                    if (cursor != null) cursor.close();
                }

                // Вернуть данные
                emitter.onNext(folders);

                // Завершить поток
                emitter.onComplete();
            }
        };
    }

    /**
     * Returns images whose DATA path matches folderPath + "/%" with LIKE, newest first by date
     * taken. The % wildcard also matches slashes, so "/sdcard/DCIM" also returns
     * "/sdcard/DCIM/Camera/a.jpg". The bucket name is fetched but not read.
     */
    public Observable<List<MediaTableItem>> loadImagesInFolder(Context context, String folderPath) {

        return new Observable<List<MediaTableItem>>() {

            @Override
            protected void subscribeActual(Observer<? super List<MediaTableItem>> emitter) {
                emitter.onSubscribe(Disposables.empty());
                // The items list is shared with loadImagesInDateRange, so subscribing to either
                // one clears the list the other emitted earlier.
                if (items == null)
                    items = new ArrayList<>();
                else
                    items.clear();

                String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

                Uri contentUrlImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // The query runs outside any try block, so a failure here is thrown from
                // subscribeActual instead of being passed to onError.
                Cursor cursor = context.getApplicationContext().getContentResolver().query(contentUrlImages, projection, MediaStore.Images.ImageColumns.DATA + " like ?", new String[]{folderPath + "/%"}, "datetaken DESC");
                // Нет курсора - завершить без выдачи данных
                if (cursor == null) {
                    // A null cursor completes the stream without a value.
                    emitter.onComplete();
                    return;
                }

                try {
                    // The try block has only a finally, so a missing column or a read error
                    // propagates after the cursor is closed, without onError being called.
                    int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    // Находим столбец с индексом идентификатора в MediaStore
                    int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
                    // MediaStore keeps DATE_ADDED in seconds, while the File-based last-modified
                    // value set below is in milliseconds.
                    int dateAddedIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED);


                    // Заполнить папку с изображениями, имея уже описанную модель данных
                    while (cursor.moveToNext()) {
                        MediaTableItem item = new MediaTableItem();

                        // Дополнительная информация о файле - URL, Имя файла, и пр
                        File imageFile = new File(cursor.getString(pathIndex));
                        item.setFilePath(imageFile.getAbsolutePath());
                        item.setMediaId(cursor.getLong(idIndex));
                        item.setFileName(imageFile.getName());
                        item.setDateAdded(cursor.getLong(dateAddedIndex));
                        item.setLastDateModified(imageFile.lastModified());

                        // Добавить в список
                        items.add(item);
                    }
                } finally {
                    // Closes the cursor even when reading throws.
                    cursor.close();
                }

                // Вернуть данные
                emitter.onNext(items);

                // Завершить поток
                emitter.onComplete();
            }
        };
    }

    /**
     * Returns images whose DATE_ADDED lies between dateFrom and dateTo, both ends included, newest
     * first by date taken. Both bounds are bound as string arguments and must use DATE_ADDED's
     * unit, seconds. For example, "1000" and "2000" select rows with 1000 <= date_added <= 2000.
     */
    public Observable<List<MediaTableItem>> loadImagesInDateRange(Context context, String dateFrom, String dateTo) {

        return new Observable<List<MediaTableItem>>() {

            @Override
            protected void subscribeActual(Observer<? super List<MediaTableItem>> emitter) {
                emitter.onSubscribe(Disposables.empty());
                // The same shared items list as in loadImagesInFolder is cleared here.
                if (items == null)
                    items = new ArrayList<>();
                else
                    items.clear();

                String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                Uri contentUrlImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // The filter is on date added, but the sort is on date taken, so the order can
                // differ from the range order.
                Cursor cursor = context.getApplicationContext().getContentResolver().query(contentUrlImages, projection, MediaStore.Images.Media.DATE_ADDED + ">=? and " + MediaStore.Images.Media.DATE_ADDED + "<=?"
                        , new String[]{dateFrom, dateTo}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                // Нет курсора - завершить без выдачи данных
                if (cursor == null) {
                    // A null cursor completes the stream with no value.
                    emitter.onComplete();
                    return;
                }

                // Errors while reading propagate from subscribeActual after the cursor is closed;
                // they are not sent through onError.
                try {
                    int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    // Находим столбец с индексом идентификатора в MediaStore
                    int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
                    int dateAddedIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED);

                    // Заполнить папку с изображениями, имея уже описанную модель данных
                    while (cursor.moveToNext()) {
                        MediaTableItem item = new MediaTableItem();

                        // Дополнительная информация о файле - URL, Имя файла, и пр
                        File imageFile = new File(cursor.getString(pathIndex));
                        item.setFilePath(imageFile.getAbsolutePath());
                        item.setMediaId(cursor.getLong(idIndex));
                        item.setFileName(imageFile.getName());
                        item.setDateAdded(cursor.getLong(dateAddedIndex));
                        item.setLastDateModified(imageFile.lastModified());

                        // Добавить в список
                        items.add(item);
                    }
                } finally {
                    // Closes the cursor on both normal and exceptional exit.
                    cursor.close();
                }

                // Вернуть данные
                emitter.onNext(items);

                // Завершить поток
                emitter.onComplete();
            }
        };
    }


}
