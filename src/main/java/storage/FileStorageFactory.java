/*
 * Builds a FileStorage, whose constructor is package-private, from a Context.
 */
package storage;

import android.content.Context;

/**
 * Creates {@link FileStorage} instances.
 */
public final class FileStorageFactory {
    public static FileStorage create(Context context) {
        return new FileStorage(context);
    }
}
