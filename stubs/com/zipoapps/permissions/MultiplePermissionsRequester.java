package com.zipoapps.permissions;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import permission.PermissionUtils;

/**
 * Stand-in for com.zipoapps.permissions.MultiplePermissionsRequester (not served), under the
 * letters the project calls: q = onGranted, p = onDenied, s = onRationale,
 * r = onPermanentlyDenied, h = request. It asks Android for real: held permissions go straight
 * to onGranted; otherwise a rationale first (once per round, when Android says to show one),
 * else the system request through a headless fragment of the activity, whose
 * onRequestPermissionsResult routes the answer: all granted -> onGranted; a denial that may be
 * asked again -> onDenied; a denial Android will not ask again -> onPermanentlyDenied.
 */
public class MultiplePermissionsRequester {
    private static final int REQUEST_CODE = 1;

    private final AppCompatActivity activity;
    private final String[] permissions;
    private final ResultFragment fragment;
    private Function1<? super MultiplePermissionsRequester, Unit> onGranted;
    private Function2<? super MultiplePermissionsRequester, ? super Map<String, Boolean>, Unit> onDenied;
    private Function2<? super MultiplePermissionsRequester, ? super List<String>, Unit> onRationale;
    private Function3<? super MultiplePermissionsRequester, ? super Map<String, Boolean>, ? super Boolean, Unit> onPermanentlyDenied;
    private boolean rationaleShown;

    public MultiplePermissionsRequester(AppCompatActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        String tag = "MultiplePermissionsRequester" + Arrays.toString(permissions);
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment found = (ResultFragment) fm.findFragmentByTag(tag);
        if (found == null) {
            found = new ResultFragment();
            fm.beginTransaction().add(found, tag).commitNowAllowingStateLoss();
        }
        found.requester = this;
        this.fragment = found;
    }

    public MultiplePermissionsRequester q(Function1<? super MultiplePermissionsRequester, Unit> onGranted) {
        this.onGranted = onGranted;
        return this;
    }

    public MultiplePermissionsRequester p(Function2<? super MultiplePermissionsRequester, ? super Map<String, Boolean>, Unit> onDenied) {
        this.onDenied = onDenied;
        return this;
    }

    public MultiplePermissionsRequester s(Function2<? super MultiplePermissionsRequester, ? super List<String>, Unit> onRationale) {
        this.onRationale = onRationale;
        return this;
    }

    public MultiplePermissionsRequester r(Function3<? super MultiplePermissionsRequester, ? super Map<String, Boolean>, ? super Boolean, Unit> onPermanentlyDenied) {
        this.onPermanentlyDenied = onPermanentlyDenied;
        return this;
    }

    public void h() {
        List<String> rationale = new ArrayList<>();
        boolean granted = true;
        for (String permission : permissions) {
            if (!PermissionUtils.hasPermission(activity, permission)) {
                granted = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationale.add(permission);
                }
            }
        }
        if (granted) {
            if (onGranted != null) onGranted.invoke(this);
        } else if (!rationaleShown && onRationale != null && !rationale.isEmpty()) {
            rationaleShown = true;
            onRationale.invoke(this, rationale);
        } else {
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    void onResult(String[] requested, int[] results) {
        rationaleShown = false;
        // An interrupted request comes back empty: nothing was answered.
        if (results.length == 0) return;
        Map<String, Boolean> result = new LinkedHashMap<>();
        boolean granted = true;
        boolean mayAskAgain = false;
        for (int i = 0; i < requested.length; i++) {
            boolean isGranted = results[i] == PackageManager.PERMISSION_GRANTED;
            result.put(requested[i], isGranted);
            if (!isGranted) {
                granted = false;
                mayAskAgain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, requested[i]);
            }
        }
        if (granted) {
            if (onGranted != null) onGranted.invoke(this);
        } else if (mayAskAgain) {
            if (onDenied != null) onDenied.invoke(this, result);
        } else if (onPermanentlyDenied != null) {
            onPermanentlyDenied.invoke(this, result, true);
        }
    }

    /** Receives the permission result that the activity hands to its fragments. */
    public static class ResultFragment extends Fragment {
        MultiplePermissionsRequester requester;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && requester != null) {
                requester.onResult(permissions, grantResults);
            }
        }
    }
}
