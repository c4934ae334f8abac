package storage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import travel.minskguide.geotag.R;

/**
 * Builds the dialogs that guard changes to files on storage.
 */
public class FileStorage {

    FileStorage(Context context) {
    }

    /**
     * Asks before the selected files are deleted; the positive button runs onDelete. The context
     * must be the showing activity, since the dialog takes its theme.
     */
    public Dialog createDeleteDialog(Context context, DialogInterface.OnClickListener onDelete) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.gallery_delete_message)
                .setPositiveButton(R.string.gallery_delete, onDelete)
                .setNegativeButton(R.string.gallery_cancel, null)
                .create();
    }
}
