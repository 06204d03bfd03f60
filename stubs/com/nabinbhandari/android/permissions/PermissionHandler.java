// Stand-in for the Android-Permissions library
// (com.nabinbhandari.android.permissions.PermissionHandler): what Permissions.check reports to.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {

    /** Every permission asked for is granted. */
    public abstract void onGranted();

    /** At least one permission was refused; deniedPermissions lists them. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
