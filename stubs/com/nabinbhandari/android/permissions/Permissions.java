// Stand-in for the Android-Permissions library (com.nabinbhandari.android.permissions.Permissions):
// checks each permission; when all are granted calls onGranted at once, otherwise asks the system
// for the missing ones through the activity behind the context and calls onGranted once all are
// granted, onDenied otherwise (also when the context has no activity to ask through).
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;

public class Permissions {

    private static int requestCount;

    private Permissions() {
    }

    /**
     * rationale and options are taken for the callers' form only: they always pass null.
     */
    public static void check(Context context, String[] permissions, String rationale, Object options,
                             PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        ComponentActivity activity = findActivity(context);
        if (activity == null) {
            handler.onDenied(context, missing);
            return;
        }
        // A key of its own per request; the launcher is dropped once the system has answered.
        String key = "com.nabinbhandari.android.permissions#" + (++requestCount);
        ArrayList<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> results) -> {
                    launcher.get(0).unregister();
                    ArrayList<String> denied = new ArrayList<>();
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(results.get(permission))) {
                            denied.add(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        handler.onGranted();
                    } else {
                        handler.onDenied(context, denied);
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    /** The activity a context is or wraps (a fragment's context wraps its host activity). */
    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
