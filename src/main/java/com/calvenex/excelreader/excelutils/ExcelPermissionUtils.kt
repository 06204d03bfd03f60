package com.calvenex.excelreader.excelutils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings

import androidx.core.content.ContextCompat

object ExcelPermissionUtils {
    private const val MANAGE_STORAGE_REQUEST_CODE = 2296

    /**
     * From Android 11 (R) this is whether the user allowed all-files access; before that, whether
     * the storage read permission is granted. False if read before ExcelApplication.onCreate.
     */
    fun hManageExternalStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val context = ExcelApplication.instance ?: return false
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Opens the system screen where the user allows all-files access for this app; the activity's
     * onActivityResult runs when the user comes back. Does nothing before Android 11, which has
     * no such screen.
     */
    fun hAskForManageExternalStoragePermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivityForResult(intent, MANAGE_STORAGE_REQUEST_CODE)
        }
    }
}
