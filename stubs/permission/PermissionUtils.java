package permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.zipoapps.permissions.MultiplePermissionsRequester;

/**
 * Stand-in for the premium helper's permission utilities (not served): the permission check,
 * the rationale dialog (its button asks again) and the dialog that opens the app's settings.
 */
public final class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showRationaleDialog(Context context, MultiplePermissionsRequester requester, String title, String message, String positive) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> requester.h())
                .show();
    }

    public static void showSettingsDialog(Context context, String title, String message, String positive, String negative) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> context.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()))))
                .setNegativeButton(negative, null)
                .show();
    }
}
