/*
 * Robolectric tests of the PDF, image, video, archive and document viewers. Files are made under
 * external storage and reach a viewer in one of two ways. open starts a viewer with the file's
 * DocEntity, as the app's lists do. routed passes an intent from another app or a shortcut through
 * MainActivity and returns the intent it starts. Checks read toolbar titles, the intents that
 * share starts, the database rows and the extras each viewer receives.
 */
package com.calvenex.excelreader.viewers

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import com.calvenex.excelreader.R
import com.calvenex.excelreader.app
import com.calvenex.excelreader.docviewer.ActivityDocumentViewer
import com.calvenex.excelreader.emptyDatabase
import com.calvenex.excelreader.forgetFileProviderRoots
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.startMain
import com.calvenex.excelreader.storageFile
import com.calvenex.excelreader.uiexcel.archfiles.ActivityArchieves
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.calvenex.excelreader.uiexcel.mediaviewer.ActivityImagesView
import com.calvenex.excelreader.uiexcel.mediaviewer.ActivityVideoPlayer
import com.calvenex.excelreader.uiexcel.pdfviewer.ActivityPdfViewer
import com.calvenex.excelreader.waitUntil
import com.github.barteksc.pdfviewer.PDFView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class OtherViewersTest {

    @Before
    fun clean() {
        // Runs before each test, so rows() and the routed intents see only this test's files.
        emptyDatabase()
        forgetFileProviderRoots()
    }

    /**
     * Waits for the page number "1", then gathers the text of every TextView under the PDFView.
     * Exactly two of them, trimmed, must be the two page texts, and the toolbar title must be the
     * file name.
     */
    private fun ActivityPdfViewer.showsTwoPages(name: String) {
        waitUntil("the page number") { findViewById<TextView>(R.id.tvPageNumber).text == "1" }
        val pages = findViewById<PDFView>(R.id.pdfView).texts()
        assertEquals(2, pages.count { it.trim() in listOf("first page", "second page") })
        assertEquals(name, findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun twoPagePdfOpensFromTheListAndFromAnotherApp() {
        val file = twoPagePdf("Download/two.pdf")
        open(ActivityPdfViewer::class.java, file).showsTwoPages("two.pdf")

        // Registers PathProvider for the authority "other.files". Its query returns the URI's
        // path, here the file path, in the "_data" column.
        Robolectric.setupContentProvider(PathProvider::class.java, "other.files")
        val uri = Uri.parse("content://other.files" + file.path)
        val sent = routed(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf"))
        assertEquals(ActivityPdfViewer::class.java.name, sent.component!!.className)
        // Starts the intent that MainActivity sent, the way the system would deliver it.
        Robolectric.buildActivity(ActivityPdfViewer::class.java, sent).setup().get().showsTwoPages("two.pdf")
    }

    @Test
    fun pdfFromAViewIntentWithoutATypeOpensWithItsStoredRow() {
        val file = twoPagePdf("Download/two.pdf")
        fun viewed() = Robolectric.buildActivity(ActivityPdfViewer::class.java,
            Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get()
        fun rows() = runBlocking { DbHelper.getAllDocs() }!!.toList()
        viewed()
        // The first open stores a row for the file.
        waitUntil("the file recorded") { rows().size == 1 }
        // opened again, the viewer works on the stored row, here a favourite
        runBlocking { DbHelper.updateFavouriteDoc(true, rows()[0].id); DbHelper.updateTime(0, rows()[0].id) }
        val again = viewed()
        // The time goes back above 0 only when the second open updates the existing row.
        waitUntil("the stored row found") { rows()[0].time > 0 }
        again.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_favourite, 0)
        waitUntil("the favourite removed") { ShadowToast.getTextOfLatestToast() == "Removed from favourites" }
        // The favourite flag set earlier is now cleared, and the list still holds one row, so no
        // second row was added.
        assertEquals(listOf(false), rows().map { it.isFavourite })
    }

    @Test
    fun imageShowsItsNameAndSharesItsFile() {
        // Writes a 4 by 4 pixel bitmap as a PNG.
        val file = made("Pictures/dot.png") {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The image viewer takes the path, name and "type" as plain extras, not a DocEntity.
        val intent = Intent(app, ActivityImagesView::class.java)
            .putExtra("imagePath", file.path).putExtra("imgname", file.name).putExtra("type", "all")
        val viewer = Robolectric.buildActivity(ActivityImagesView::class.java, intent).setup().get()
        val toolbar = viewer.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("dot.png", toolbar.title)

        toolbar.menu.performIdentifierAction(R.id.action_share, 0)
        // Share starts a chooser, and the ACTION_SEND intent inside it carries the FileProvider
        // URI for the file.
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(FileProvider.getUriForFile(app, "com.calvenex.excelreader.provider", file),
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun playButtonStartsTheVideoAndShareSendsIt() {
        val file = storageFile("Movies/clip.mp4")
        val player = open(ActivityVideoPlayer::class.java, file)
        val play = player.findViewById<View>(R.id.playButton)
        val video = shadowOf(player.findViewById<VideoView>(R.id.videoView))
        // ShadowVideoView records the start call, so the video is not decoded.
        play.performClick()
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        assertEquals(View.GONE, play.visibility)

        player.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_share, 0)
        @Suppress("DEPRECATION")
        val send = shadowOf(player).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/*", send.type)
        assertEquals(FileProvider.getUriForFile(app, "com.calvenex.excelreader.provider", file),
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun filesFromOtherAppsAndShortcutsReachTheirViewers() {
        // Each entry gives a file name, the MIME type another app would send, and the viewer the
        // intent should reach.
        val expected = listOf(
            Triple("two.pdf", "application/pdf", ActivityPdfViewer::class.java),
            Triple("letter.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                ActivityDocumentViewer::class.java),
            Triple("pack.zip", "application/zip", ActivityArchieves::class.java),
            Triple("dot.png", "image/png", ActivityImagesView::class.java)
        )
        for ((name, mime, viewer) in expected) {
            // The zip gets 3 × 1024 × 1024 + 1000 = 3,146,728 bytes, about 3.001 MB, which is
            // recorded as 3 "MB". Each other file holds one byte.
            val file = storageFile("Download/$name", if (name == "pack.zip") "x".repeat(3 * 1024 * 1024 + 1000) else "x")
            val sent = routed(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), mime))
            assertEquals(name, viewer.name, sent.component!!.className)
            @Suppress("DEPRECATION")
            val doc = sent.getParcelableExtra<DocEntity>("modelclasses")
            // Document viewers get a DocEntity as "modelclasses", while the image viewer gets
            // "imagePath" and "imgname", so each check falls back to those extras.
            assertEquals(file.path, doc?.documentPath ?: sent.getStringExtra("imagePath"))
            assertEquals(name, doc?.documentName ?: sent.getStringExtra("imgname"))
            if (name == "pack.zip") assertEquals(3L to "MB", doc!!.fileSize to doc.sizeUnit)
        }
        // a MIME type without a file opens nothing
        assertNull(shadowOf(startMain(Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
            .setType("application/pdf"))).nextStartedActivity)
        // a pinned shortcut: ACTION_MAIN with the file path as data and a MIME type
        val file = storageFile("Documents/letter.docx")
        // The data is a bare path with no scheme. The older Word MIME type still reaches the
        // document viewer.
        val sent = routed(Intent(Intent.ACTION_MAIN).setDataAndTypeAndNormalize(Uri.parse(file.path), "application/msword"))
        assertEquals(ActivityDocumentViewer::class.java.name, sent.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(file.path, sent.getParcelableExtra<DocEntity>("modelclasses")!!.documentPath)
    }
}

/**
 * Collects the text of every TextView in the tree, depth first and in child order. Other leaf
 * views add nothing.
 */
private fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
