package com.calvenex.excelreader.premium

import android.Manifest
import android.app.Activity
import android.view.KeyEvent
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.uiexcel.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

val app get() = RuntimeEnvironment.getApplication() as ExcelApplication

/** The system back key, pressed and released on [activity]. */
fun pressBack(activity: Activity) {
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    ShadowLooper.idleMainLooper()
}

/** MainActivity as the premium screen starts it, with the storage permissions it lists files under. */
fun startMain(): MainActivity {
    shadowOf(app).grantPermissions(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO
    )
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}
