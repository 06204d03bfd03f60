/*
 * Gates entry to the premium screen on storage access. A tap on the allow button requests the
 * media permissions on Android 13 and later, or the legacy read/write pair below that. Once the
 * grant is reported, the activity opens ActivityPremium with fromMain set to false and closes
 * itself. On Android 13 and later, a failed manage-storage check after the grant shows a dialog
 * that sends the user to request that access instead. When the user comes back, onActivityResult
 * checks that access again on API 30 and later before moving on.
 */
package com.calvenex.excelreader.uiexcel.permissions

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.calvenex.excelreader.R
import com.calvenex.excelreader.excelutils.ExcelPermissionUtils
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.pro.ActivityPremium
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions

class ActivityStoragePermissions : AppCompatActivity(), View.OnClickListener {
    private var btnAllow: Button? = null
    var docReaderPrefs: SharedPrefs? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storage_permissions)
        btnAllow = findViewById(R.id.btn_accept)
        btnAllow?.setOnClickListener(this)
        docReaderPrefs = SharedPrefs(this)
    }

    /**
     * Requested only below API 33, where these two permissions control shared storage.
     */
    private val permissions = arrayOf(
       Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Used on API 33 and later instead of the legacy pair. Only onGranted is overridden, so a
     * refusal leaves the user on this screen.
     */
    var storagePermission33 = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO
    )


    /**
     * The SDK level picks the permission set. The two null arguments leave the library's rationale
     * and options at their defaults.
     */
    private fun checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Permissions.check(this, storagePermission33, null, null, object : PermissionHandler() {
                override fun onGranted() {
                    // On API 33 and later, media access alone is not enough. The manage-storage
                    // check must also pass, otherwise the dialog asks for that access.
                    if (!ExcelPermissionUtils.hManageExternalStoragePermission()) {
                        hShowManageExternalStorageDialog()
                    } else {
                        startActivity(
                            Intent(
                                this@ActivityStoragePermissions,
                                ActivityPremium::class.java
                            ).putExtra("fromMain", false)
                        )
                        // Finishing removes this screen from the back stack, so pressing back on
                        // the premium screen does not return here.
                        finish()
                    }
                }
            })
        } else {
            Permissions.check(this, permissions, null, null, object : PermissionHandler() {
                override fun onGranted() {
                    startActivity(
                        Intent(
                            this@ActivityStoragePermissions,
                            ActivityPremium::class.java
                        ).putExtra("fromMain", false)
                    )
                    finish()
                }
            })
        }
    }

    override fun onClick(v: View) {
        // An identity comparison is enough because this activity is registered as the click
        // listener only for btnAllow.
        if (v === btnAllow) {
            checkStoragePermission()
        }
    }

    private fun hShowManageExternalStorageDialog() {
        val builder = AlertDialog.Builder(this)
        // Because the dialog is cancelable, dismissing it leaves the user here with the allow
        // button to try again.
        builder.setCancelable(true)
        builder.setTitle("Manage storage permission")
        builder.setMessage(getString(R.string.we_need_manage_storage_permission))
        builder.setPositiveButton(android.R.string.yes) { dialog, which ->
            ExcelPermissionUtils.hAskForManageExternalStoragePermission(this@ActivityStoragePermissions)
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * requestCode and resultCode are ignored, so any returning result starts a fresh check. The
     * premium screen opens only if that check now passes, and below API 30 nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ExcelPermissionUtils.hManageExternalStoragePermission()) { // do your stuff as permission is granted
                startActivity(
                    Intent(
                        this@ActivityStoragePermissions,
                        ActivityPremium::class.java
                    ).putExtra("fromMain", false)
                )
                finish()
            }
        }
    }
}
