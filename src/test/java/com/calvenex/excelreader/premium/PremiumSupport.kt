package com.calvenex.excelreader.premium

import android.app.Activity
import android.view.KeyEvent
import org.robolectric.shadows.ShadowLooper

/** The system back key, pressed and released on [activity]. */
fun pressBack(activity: Activity) {
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    ShadowLooper.idleMainLooper()
}

