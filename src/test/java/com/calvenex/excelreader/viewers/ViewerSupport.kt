package com.calvenex.excelreader.viewers

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.excelreader.R
import com.calvenex.excelreader.app
import com.calvenex.excelreader.docviewer.ActivityDocumentViewer
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.row
import com.calvenex.excelreader.startMain
import com.calvenex.excelreader.storageFile
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.calvenex.excelreader.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.OutputStream

/** Another app's files, served as a media store serves them: the path in the "_data" column. */
class PathProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(uri.path)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** A file under external storage whose bytes [write] makes. */
fun made(path: String, write: (OutputStream) -> Unit): File =
    storageFile(path).apply { outputStream().use(write) }

fun twoPagePdf(path: String): File = made(path) { out ->
    PDDocument().use { pdf ->
        for (text in listOf("first page", "second page")) {
            val page = PDPage().also { pdf.addPage(it) }
            PDPageContentStream(pdf, page).use {
                it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f)
                it.newLineAtOffset(50f, 700f); it.showText(text); it.endText()
            }
        }
        pdf.save(out)
    }
}

/** A viewer started as the lists start it: the file's DocEntity as "modelclasses", and "type". */
fun <T : Activity> open(viewer: Class<T>, file: File): T {
    val doc = DocEntity().apply {
        documentPath = file.path; documentName = file.name; filetype = file.extension
    }
    val intent = Intent(app, viewer).putExtra("modelclasses", doc).putExtra("type", file.extension)
    return Robolectric.buildActivity(viewer, intent).setup().get()
}

/** The document viewer once the file is open and recorded in the database. */
fun openDocument(file: File): ActivityDocumentViewer =
    open(ActivityDocumentViewer::class.java, file).apply {
        waitUntil("${file.name} opened") { (model?.id ?: 0) > 0 }
    }

val ActivityDocumentViewer.root: ViewGroup get() = findViewById(R.id.root_layout)

/** The text view the office reader shows the document in. */
val ActivityDocumentViewer.page: TextView get() = (getControl()!!.view as ViewGroup).getChildAt(0) as TextView

/** The activity MainActivity starts when another app (or a shortcut) sends [intent]. */
fun routed(intent: Intent): Intent =
    shadowOf(startMain(intent.setClass(app, MainActivity::class.java))).nextStartedActivity

/** The document names that a bottom tab of the main screen lists. */
fun tabNames(tab: Int, listId: Int): List<String> {
    val main = startMain(Intent(app, MainActivity::class.java))
    main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = tab
    var list: RecyclerView? = null
    waitUntil("the tab's list") {
        list = main.findViewById(listId)
        (list?.adapter?.itemCount ?: 0) > 0
    }
    return (0 until list!!.adapter!!.itemCount).map {
        list!!.row(it).findViewById<TextView>(R.id.tvDocumentName).text.toString()
    }
}
