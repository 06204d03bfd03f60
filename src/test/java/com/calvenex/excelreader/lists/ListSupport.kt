package com.calvenex.excelreader.lists

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.excelreader.R
import com.calvenex.excelreader.row
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.calvenex.excelreader.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.hFragmentContainerView)

/** The list of the fragment now shown (home, recent or favourite), once its view exists. */
fun MainActivity.listOrNull(): RecyclerView? {
    val view = shown()?.view ?: return null
    return listOf(R.id.rvDocument, R.id.rvRecent, R.id.recyclerView)
        .firstNotNullOfOrNull { view.findViewById<RecyclerView>(it) }
}

fun MainActivity.list(): RecyclerView = listOrNull()!!

fun MainActivity.count(): Int? = listOrNull()?.adapter?.itemCount

fun MainActivity.tab(id: Int) {
    findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = id
    shadowOf(Looper.getMainLooper()).idle()
}

/** The names the rows show, in order. */
fun RecyclerView.names(): List<String> = (0 until (adapter?.itemCount ?: 0))
    .map { row(it).findViewById<TextView>(R.id.tvDocumentName).text.toString() }

/** Waits for the home list to show its rows and returns their names. */
fun MainActivity.homeNames(count: Int): List<String> {
    waitUntil("$count rows") { count() == count }
    return list().names()
}

/** Opens a row's options dialog (the row's "more" button). */
fun MainActivity.options(position: Int): AlertDialog {
    list().row(position).findViewById<View>(R.id.ivMore).performClick()
    return ShadowDialog.getLatestDialog() as AlertDialog
}

fun AlertDialog.click(id: Int) {
    findViewById<View>(id)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Touches a row through the list's touch listeners: a tap, or a long press when [hold] is set. */
fun RecyclerView.press(position: Int, hold: Duration = Duration.ZERO) {
    val child = row(position)
    val down = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
            child.left + child.width / 2f, child.top + child.height / 2f, 0)
        dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(hold)
    }
}

/** The shown view whose text is [text], e.g. an action-mode menu entry. */
fun View.withText(text: String): View? {
    if (this is TextView && this.text.toString() == text && isShown) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
    return null
}
