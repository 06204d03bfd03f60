/*
 * Robolectric tests of the document viewer, each opening a file made under external storage
 * through openDocument, which waits until the viewer's model has a database id. Spreadsheet tests
 * read the page text and the sheet bar. Find tests drive the FindToolBar's children and read the
 * one highlight span and the latest toast. Favourite and recent tests check the database and the
 * main screen's tab lists through tabNames.
 */
package com.calvenex.excelreader.viewers

import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.calvenex.excelreader.R
import com.calvenex.excelreader.docviewer.ActivityDocumentViewer
import com.calvenex.excelreader.docviewer.officereader.FindToolBar
import com.calvenex.excelreader.docviewer.ss.sheetbar.SheetBar
import com.calvenex.excelreader.emptyDatabase
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.storageFile
import com.calvenex.excelreader.waitUntil
import kotlinx.coroutines.runBlocking
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DocumentViewerTest {

    /**
     * Runs before each test, so the recent and favourite lists and the record ids hold only what
     * the current test opened.
     */
    @Before
    fun clean() = emptyDatabase()

    /**
     * Writes a Word file with one paragraph holding one run of the given text.
     */
    private fun docx(path: String, text: String) = made(path) { out ->
        XWPFDocument().use { it.createParagraph().createRun().setText(text); it.write(out) }
    }

    /**
     * Looks only at the root's direct children, which is where the viewer puts the sheet bar.
     */
    private fun ActivityDocumentViewer.hasSheetBar() = root.children.any { it is SheetBar }

    @Test
    fun spreadsheetShowsItsCellsAndTurnsUpInRecent() {
        val file = made("Documents/budget.xlsx") { out ->
            XSSFWorkbook().use {
                it.createSheet("Costs").createRow(0).apply {
                    createCell(0).setCellValue("Rent"); createCell(1).setCellValue(1200.0)
                }
                it.createSheet("Veg").createRow(0).createCell(0).setCellValue("Leek")
                it.write(out)
            }
        }
        val viewer = openDocument(file)
        // A row's cells come out joined by a tab, and the number 1200.0 is shown without its
        // decimal part.
        assertTrue(viewer.page.text.toString(), viewer.page.text.contains("Rent\t1200"))
        assertTrue(viewer.root.indexOfChild(viewer.getControl()!!.view) >= 0)

        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // Measures and lays out the window at 1080 by 1920, so the views get real sizes and
        // positions that the check below can compare.
        viewer.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        val bar = viewer.root.children.filterIsInstance<SheetBar>().single()
        // The sheet bar must have a height, sit below the document view and end inside the root.
        assertTrue(bar.height > 0 && bar.top >= viewer.getControl()!!.view.bottom && bar.bottom <= viewer.root.height)
        (bar.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // The bar's first child holds one tab per sheet; clicking the second tab switches the page
        // to the "Veg" sheet.
        assertEquals("Leek\n", viewer.page.text.toString())
        assertEquals(listOf("budget.xlsx"), tabNames(R.id.recent, R.id.rvRecent))
    }

    @Test
    fun findStepsForwardAndBackAndReportsAMissingWord() {
        val viewer = openDocument(docx("Documents/letter.docx", "alpha beta alpha gamma alpha"))
        viewer.doActionEvent(536870912, null)
        val bar = viewer.root.children.filterIsInstance<FindToolBar>().single()
        // The four children come in the order FindToolBar adds them: text field, find, previous,
        // next.
        val (input, find, previous, next) = bar.children.toList()
        // single() fails unless exactly one highlight span is on the page, so each step shows only
        // the current match.
        fun mark() = (viewer.page.text as Spanned)
            .run { getSpanStart(getSpans(0, length, BackgroundColorSpan::class.java).single()) }

        (input as EditText).setText("alpha")
        find.performClick()
        assertEquals(0, mark())
        assertTrue(previous.isEnabled && next.isEnabled)
        // In "alpha beta alpha gamma alpha" the matches start at 0, 11 (after "alpha " and "beta
        // ") and 23 (after another "alpha " and "gamma ").
        next.performClick(); assertEquals(11, mark())
        next.performClick(); assertEquals(23, mark())
        // Next at the last match keeps the highlight at 23, disables next and shows a toast.
        next.performClick()
        assertEquals(23, mark())
        assertFalse(next.isEnabled)
        assertEquals("Reached the end of the document", ShadowToast.getTextOfLatestToast())
        previous.performClick()
        assertEquals(11, mark())
        assertTrue(next.isEnabled)

        // A word with no match shows a toast and disables both previous and next.
        input.setText("delta")
        find.performClick()
        assertEquals("Text not found", ShadowToast.getTextOfLatestToast())
        assertFalse(previous.isEnabled || next.isEnabled)
    }

    @Test
    fun favouriteFromTheMenuShowsUnderFavourite() {
        val viewer = openDocument(docx("Documents/letter.docx", "text"))
        val menu = viewer.findViewById<Toolbar>(R.id.toolbar).menu
        assertEquals(R.id.action_favourite, menu.getItem(0).itemId)
        menu.performIdentifierAction(R.id.action_favourite, 0)
        // Waits for the toast before reading the database.
        waitUntil("the favourite") { ShadowToast.getTextOfLatestToast() == "Added to favourites" }
        assertEquals("letter.docx", runBlocking { DbHelper.getDocFavList() }!!.single().documentName)
        assertEquals(listOf("letter.docx"), tabNames(R.id.favorite, R.id.recyclerView))
    }

    @Test
    fun aDocumentOfTheSameNameInAnotherFolderGetsItsOwnRecord() {
        val first = openDocument(storageFile("Documents/same.txt"))
        val other = storageFile("Download/same.txt")
        val second = openDocument(other)
        // The second record keeps the second file's path, and its id differs from the first.
        assertEquals(other.path, second.model!!.documentPath)
        assertNotEquals(first.model!!.id, second.model!!.id)
    }

    @Test
    fun onlySpreadsheetsGetASheetBarWhateverTheCase() {
        val sheets = listOf(
            made("Documents/REPORT.XLSX") { out -> XSSFWorkbook().use { it.createSheet("A"); it.write(out) } },
            made("Documents/old.xls") { out -> HSSFWorkbook().use { it.createSheet("A"); it.write(out) } }
        )
        val others = listOf(
            docx("Documents/letter.docx", "text"),
            storageFile("Documents/notes.txt", "text"),
            made("Documents/talk.pptx") { out -> XMLSlideShow().use { it.createSlide(); it.write(out) } }
        )
        // An upper-case extension still counts, and the older .xls format gets a sheet bar too.
        for (file in sheets) assertTrue(file.name, openDocument(file).hasSheetBar())
        for (file in others) assertFalse(file.name, openDocument(file).hasSheetBar())
    }

    @Test
    fun findTextIsTrimmedAndBlankIsNotFound() {
        val viewer = openDocument(storageFile("Documents/notes.txt", "alpha beta\ngamma\n"))
        // Clears the toasts shown while opening, so the count below sees only the find's.
        ShadowToast.reset()
        // Sends the find action id that FindToolBar's find button uses. "\tgamma " is trimmed to
        // "gamma", which is found, so no toast appears.
        viewer.doActionEvent(788529152, "\tgamma ")
        assertEquals(0, ShadowToast.shownToastCount())
        // Trimmed, this text is empty and reports "Text not found".
        viewer.doActionEvent(788529152, "  \t")
        assertEquals("Text not found", ShadowToast.getTextOfLatestToast())
    }
}
