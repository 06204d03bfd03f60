package com.calvenex.excelreader

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.excelreader.exceldbutils.database.AppDatabase
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.uiexcel.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

val app get() = RuntimeEnvironment.getApplication() as ExcelApplication

/** MainActivity as the permissions screen starts it (or with [intent]), with storage access granted. */
fun startMain(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
    shadowOf(app).grantPermissions(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** Runs the main looper until [done] holds; background work (Dispatchers.IO) gets real time. */
fun waitUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

fun RecyclerView.row(position: Int): View = laidOut().findViewHolderForAdapterPosition(position)!!.itemView

/** Writes a file under external storage, where DocFetcher looks. */
fun storageFile(path: String, text: String = "x"): File =
    File(Environment.getExternalStorageDirectory(), path).apply {
        parentFile!!.mkdirs()
        writeText(text)
    }

/** The database is one static instance for the whole test run: empty it before a test. */
fun emptyDatabase() {
    val db = AppDatabase.getDatabaseInstance(RuntimeEnvironment.getApplication())
    Thread { db.clearAllTables() }.apply { start(); join() }
}

/**
 * FileProvider keeps each authority's roots in a static map for the whole JVM, while each test
 * gets new storage folders: forget the roots of earlier tests.
 */
fun forgetFileProviderRoots() {
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (cache.get(null) as MutableMap<*, *>).clear()
}
