/*
 * Exercises the archive screen and the storage browser end to end. Zip and rar files are written
 * under external storage. The tests then check the extracted files, the listed rows, the intents
 * that taps send, the fault message for a broken zip and the favourite menu. Rows are found by
 * their name text after the list has been laid out.
 */
package com.calvenex.excelreader.archives

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SnackbarUtils
import com.calvenex.excelreader.R
import com.calvenex.excelreader.docviewer.ActivityDocumentViewer
import com.calvenex.excelreader.emptyDatabase
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.row
import com.calvenex.excelreader.storageFile
import com.calvenex.excelreader.uiexcel.archfiles.ActivityArchieves
import com.calvenex.excelreader.uiexcel.archfiles.utils.ZipRarCommand
import com.calvenex.excelreader.uiexcel.archstorage.ActivityArchStorage
import com.calvenex.excelreader.uiexcel.pdfviewer.ActivityPdfViewer
import com.calvenex.excelreader.waitUntil
import com.hzy.libp7zip.P7ZipApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ArchivesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is computed per test instance, so each test gets the Download folder of its own fresh
     * storage.
     */
    private val dir = File(Environment.getExternalStorageDirectory(), "Download")

    @Before
    fun setUp() {
        // The database instance outlives a single test, so rows recorded by earlier tests are
        // cleared first.
        emptyDatabase()
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )
        dir.mkdirs()
    }

    /** A zip holding the folder docs (with inner.txt) and notes.txt. */
    private fun zip(name: String) = File(dir, name).apply {
        ZipOutputStream(outputStream()).use { z ->
            z.putNextEntry(ZipEntry("docs/")); z.closeEntry()
            z.putNextEntry(ZipEntry("docs/inner.txt")); z.write("inner".toByteArray()); z.closeEntry()
            z.putNextEntry(ZipEntry("notes.txt")); z.write("notes".toByteArray()); z.closeEntry()
        }
    }

    /** Starts the archive screen as the lists do and waits until the extraction has run. */
    private fun open(file: File, type: String): ActivityArchieves {
        val doc = DocEntity().apply { documentName = file.name; documentPath = file.path; filetype = type }
        val intent = Intent(app, ActivityArchieves::class.java).putExtra("file", file.path)
            .putExtra("type", type).putExtra("modelclasses", doc)
        val activity = Robolectric.buildActivity(ActivityArchieves::class.java, intent).setup().get()
        // Waits on the latest dialog, the one shown during extraction, until it is no longer
        // showing.
        waitUntil("the extraction") { !ShadowDialog.getLatestDialog().isShowing }
        return activity
    }

    private fun rows(list: RecyclerView): List<View> {
        // row() lays out the list before looking up each position's view.
        return (0 until list.adapter!!.itemCount).map { list.row(it) }
    }

    private fun names(a: Activity) = rows(a.findViewById(R.id.fragment_storage_list))
        .map { it.findViewById<TextView>(R.id.file_item_name).text.toString() }

    private fun row(a: Activity, name: String) = rows(a.findViewById(R.id.fragment_storage_list))
        .first { it.findViewById<TextView>(R.id.file_item_name).text.toString() == name }

    /** The screens load their first folder 100 ms after start: the clock moves on while waiting. */
    private fun waitForList(a: Activity, vararg expected: String) = waitUntil("the list ${expected.toList()}") {
        // Each poll moves the main looper's clock 100 ms so that delayed loads get to run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        names(a) == expected.toList()
    }

    @Test
    fun zipIsExtractedBesideItselfAndListed() {
        val a = open(zip("report.zip"), "zip")
        // The folder docs is listed before the file.
        waitForList(a, "docs", "notes.txt")
        // report.zip is unpacked into a folder named report in the same directory.
        assertEquals("inner", File(dir, "report/docs/inner.txt").readText())
        assertEquals("notes", File(dir, "report/notes.txt").readText())
    }

    @Test
    fun rarIsExtractedBesideItselfAndListed() {
        val rar = File(dir, "report.rar")
        // The linked map keeps entry order, so the folder entry comes before its file in the
        // archive.
        rar.writeBytes(rar4(linkedMapOf("docs" to null, "docs/inner.txt" to "inner".toByteArray(),
            "notes.txt" to "notes".toByteArray())))
        val a = open(rar, "rar")
        waitForList(a, "docs", "notes.txt")
        assertEquals("inner", File(dir, "report/docs/inner.txt").readText())
    }

    @Test
    fun tapsOpenTheTextAFolderAndAPathSegment() {
        val a = open(zip("report.zip"), "zip")
        waitForList(a, "docs", "notes.txt")
        // Tapping a text file starts the document viewer with the type txt and the extracted
        // file's path in its DocEntity.
        row(a, "notes.txt").performClick()
        val viewer = shadowOf(a).nextStartedActivity
        assertEquals(ActivityDocumentViewer::class.java.name, viewer.component!!.className)
        assertEquals("txt", viewer.getStringExtra("type"))
        assertEquals(File(dir, "report/notes.txt").path,
            viewer.getParcelableExtra<DocEntity>("modelclasses")!!.documentPath)

        // Tapping a folder lists its contents in place.
        row(a, "docs").performClick()
        waitForList(a, "inner.txt")
        // Path-bar segments carry their path as their tag; tapping the report segment returns to
        // the archive's top level.
        rows(a.findViewById(R.id.fragment_storage_path))
            .first { it.tag == File(dir, "report").path }.performClick()
        waitForList(a, "docs", "notes.txt")
    }

    @Test
    fun brokenZipShowsTheFaultAndNoEntries() {
        // A file named .zip with plain text inside cannot be extracted.
        val a = open(File(dir, "broken.zip").apply { writeText("not a zip") }, "zip")
        val fault = a.getString(R.string.msg_ret_fault)
        waitUntil("the fault message") {
            SnackbarUtils.getView()?.findViewById<TextView>(R.id.snackbar_text)?.text?.toString() == fault
        }
        // Moving the clock 500 ms lets any delayed listing run before the check that nothing is
        // listed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<String>(), names(a))
        // A failed extraction leaves no output folder behind.
        assertFalse(File(dir, "broken").exists())
    }

    @Test
    fun theArchiveIsRecordedAndItsMenuMakesItAFavourite() {
        val a = open(zip("report.zip"), "zip")
        val menu = a.findViewById<Toolbar>(R.id.toolbar).menu
        // the row's id comes back from the database in the background; until then a tap only toasts
        waitUntil("the database row") { runBlocking { DbHelper.getAllDocs() }!!.isNotEmpty() }
        // The pause gives the background lookup time to finish, and idling then runs whatever it
        // has posted to the main looper.
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        // Fires the favourite menu item as a tap on it would.
        menu.performIdentifierAction(R.id.action_favourite, 0)
        waitUntil("added") {
            ShadowToast.getTextOfLatestToast() == "Added to favourites" &&
                runBlocking { DbHelper.getDocFavList() }!!.any { it.documentName == "report.zip" }
        }
    }

    @Test
    fun storageBrowserListsAFolderOpensASubfolderAPdfAndADocument() {
        storageFile("Browse/sub/inner.txt")
        storageFile("Browse/b.docx")
        storageFile("Browse/c.txt")
        // storageFile writes each file and creates its folders; the parent of the last file is the
        // Browse folder.
        val root = storageFile("Browse/a.pdf").parentFile!!
        val intent = Intent(app, ActivityArchStorage::class.java).putExtra("file", root.path)
        val a = Robolectric.buildActivity(ActivityArchStorage::class.java, intent).setup().get()
        // The folder sub comes first, then the files by name.
        waitForList(a, "sub", "a.pdf", "b.docx", "c.txt")
        row(a, "a.pdf").performClick()
        val pdf = shadowOf(a).nextStartedActivity
        assertEquals(ActivityPdfViewer::class.java.name, pdf.component!!.className)
        // A pdf opens in the PDF viewer with its path in the DocEntity extra.
        assertEquals(File(root, "a.pdf").path, pdf.getParcelableExtra<DocEntity>("modelclasses")!!.documentPath)
        row(a, "b.docx").performClick()
        val doc = shadowOf(a).nextStartedActivity
        assertEquals(File(root, "b.docx").path, doc.getParcelableExtra<DocEntity>("modelclasses")!!.documentPath)
        // A docx file is sent with the type doc.
        assertEquals("doc", doc.getStringExtra("type"))

        row(a, "sub").performClick()
        waitForList(a, "inner.txt")
    }

    @Test
    fun extractCommandKeepsANameWithAQuoteAndABlank() {
        // An apostrophe and a blank in the archive name must survive the command line that
        // extractCommand builds.
        val archive = zip("it's mine.zip")
        val to = File(dir, "it's mine")
        // The test treats a result of 0 from executeCommand as success.
        assertEquals(0, P7ZipApi.executeCommand(ZipRarCommand.extractCommand(archive.path, to.path)))
        assertEquals("notes", File(to, "notes.txt").readText())
    }
}
