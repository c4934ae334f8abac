/*
 * Groups Android runtime permission names into fixed sets (camera and microphone, storage chosen
 * by API level, location, and microphone alone), checks whether a context holds every name in a
 * set, and starts a multi-permission request. requestPermissions defines four local callback
 * classes that close over its arguments and hands them to the requester in one chained call.
 * Between them, the callbacks forward to onGranted or onDenied, or open a rationale or settings
 * dialog through PermissionUtils. getAllPermissions joins three of the sets, so its contents also
 * vary with the device's API level.
 */
package app.startup;

import android.content.Context;
import android.os.Build;

import com.zipoapps.permissions.MultiplePermissionsRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import permission.PermissionUtils;

public final class PermissionLists {

    /**
     * Single shared instance; every method is static and the constructor is private, so callers
     * can also use the class directly.
     */
    public static final PermissionLists instance = new PermissionLists();

    private PermissionLists() {
    }

    public static final String[] getAllPermissions() {
        // The result keeps the order of the three loops: camera and audio, then storage, then
        // location. On API 33 this gives 7 names (2 + 3 + 2), on API 31 it gives 5 (2 + 1 + 2),
        // and on API 29 it gives 6 (2 + 2 + 2).
        List result = new ArrayList();

        for (String str : getCameraAndAudioPermissions()) {
            result.add(str);
        }
        for (String str : getStoragePermissions()) {
            result.add(str);
        }
        for (String str : getLocationPermissions()) {
            result.add(str);
        }

        // Passing a zero-length array lets toArray allocate a String[] of exactly the list's size.
        return (String[]) result.toArray(new String[0]);
    }

    public static final String[] getCameraAndAudioPermissions() {
        return new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    }

    public static final String[] getLocationPermissions() {
        return new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    }

    public static final String[] getStoragePermissions() {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 33 and up get the three per-media-type read permissions, API 30 to 32 get only
        // READ_EXTERNAL_STORAGE, and API 29 and below also add WRITE_EXTERNAL_STORAGE. For
        // example, SDK_INT 31 fails the first test, passes sdkInt >= 30 and returns one name.
        return sdkInt >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"} : sdkInt >= 30 ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    public static final String[] getAudioPermissions() {
        return new String[]{"android.permission.RECORD_AUDIO"};
    }

    /**
     * An empty array returns true at once because the loop never runs; otherwise the check stops
     * at the first name that PermissionUtils reports as missing.
     */
    public static final boolean hasAllPermissions(Context context, String[] permissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        for (String str : permissions) {
            if (!PermissionUtils.hasPermission(context, str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * rationaleResId is read only when the rationale callback runs, and it goes through
     * context.getString, so it must be a string resource ID that resolves in this context.
     */
    public static final void requestPermissions(final Context context, MultiplePermissionsRequester permissionsRequester, int rationaleResId, Function0<Unit> onGranted, Function0<Unit> onDenied) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissionsRequester, "permissionsRequester");
        Intrinsics.checkNotNullParameter(onGranted, "onGranted");
        Intrinsics.checkNotNullParameter(onDenied, "onDenied");

        // Each local class passes its parameter count to the Lambda super constructor (1, 2, 2 and
        // 3 in turn) and implements the matching FunctionN. Its invoke casts the arguments,
        // delegates to a typed handle method and returns Unit.INSTANCE.
        final class GrantedCallback extends Lambda<Unit> implements Function1<MultiplePermissionsRequester, Unit> {
            GrantedCallback() {
                super(1);
            }

            @Override
            public Unit invoke(MultiplePermissionsRequester multiplePermissionsRequester) {
                handle(multiplePermissionsRequester);
                return Unit.INSTANCE;
            }

            public final void handle(MultiplePermissionsRequester it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Apart from the null check, the requester argument is ignored and only the
                // caller's onGranted runs.
                onGranted.invoke();
            }
        }

        final class DeniedCallback extends Lambda<Unit> implements Function2<MultiplePermissionsRequester, Map<String, ? extends Boolean>, Unit> {
            DeniedCallback() {
                super(2);
            }

            @Override
            public Unit invoke(MultiplePermissionsRequester multiplePermissionsRequester, Map<String, ? extends Boolean> map) {
                handle(multiplePermissionsRequester, (Map<String, Boolean>) map);
                return Unit.INSTANCE;
            }

            public final void handle(MultiplePermissionsRequester multiplePermissionsRequester, Map<String, Boolean> map) {
                Intrinsics.checkNotNullParameter(multiplePermissionsRequester, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(map, "<anonymous parameter 1>");
                // The result map is not inspected, so every call runs onDenied no matter which
                // entries are false.
                onDenied.invoke();
            }
        }

        final class RationaleCallback extends Lambda<Unit> implements Function2<MultiplePermissionsRequester, List<? extends String>, Unit> {
            RationaleCallback() {
                super(2);
            }

            @Override
            public Unit invoke(MultiplePermissionsRequester multiplePermissionsRequester, List<? extends String> list) {
                handle(multiplePermissionsRequester, (List<String>) list);
                return Unit.INSTANCE;
            }

            public final void handle(MultiplePermissionsRequester multiplePermissionsRequester, List<String> list) {
                Intrinsics.checkNotNullParameter(multiplePermissionsRequester, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(list, "<anonymous parameter 1>");
                // The title and button text come from fixed resources and the message comes from
                // the caller's rationaleResId. The same requester is passed on to
                // showRationaleDialog, and the list of names is used only in its null check.
                Context context2 = context;
                MultiplePermissionsRequester requester = permissionsRequester;
                String string = context2.getString(2131886313);
                int messageResId = rationaleResId;
                String string2 = context.getString(messageResId);
                String string3 = context.getString(2131886589);
                PermissionUtils.showRationaleDialog(context2, requester, string, string2, string3);
            }
        }

        final class PermanentlyDeniedCallback extends Lambda<Unit> implements Function3<MultiplePermissionsRequester, Map<String, ? extends Boolean>, Boolean, Unit> {
            PermanentlyDeniedCallback() {
                super(3);
            }

            @Override
            public Unit invoke(MultiplePermissionsRequester multiplePermissionsRequester, Map<String, ? extends Boolean> map, Boolean bool) {
                // bool is unboxed here, so a null Boolean throws NullPointerException before
                // handle runs.
                handle(multiplePermissionsRequester, (Map<String, Boolean>) map, bool.booleanValue());
                return Unit.INSTANCE;
            }

            public final void handle(MultiplePermissionsRequester multiplePermissionsRequester, Map<String, Boolean> map, boolean showSettings) {
                Intrinsics.checkNotNullParameter(multiplePermissionsRequester, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(map, "<anonymous parameter 1>");
                // When the flag is false, nothing happens on this path: no dialog is shown and
                // neither onGranted nor onDenied runs.
                if (showSettings) {
                    Context context2 = context;
                    String string = context2.getString(2131886313);
                    String string2 = context.getString(2131886754);
                    String string3 = context.getString(2131886592);
                    String string4 = context.getString(2131886245);
                    PermissionUtils.showSettingsDialog(context2, string, string2, string3, string4);
                }
            }
        }

        // The callbacks go through q, p, s and r in that order, and h is called last on the
        // chained result. Between them they capture context, permissionsRequester, rationaleResId,
        // onGranted and onDenied from this call.
        permissionsRequester.q(new GrantedCallback()).p(new DeniedCallback()).s(new RationaleCallback()).r(new PermanentlyDeniedCallback()).h();
    }
}
