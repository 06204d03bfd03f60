/*
 * Checks rules that need no screen: the wording of ExcelUtils.getTimeAgo,
 * ExcelAdapter.stripExtension, how DocFetcher.getFilesFromStorage filters by type and labels
 * sizes, and one document's whole life in DbHelper. Each test calls the code directly with fixed
 * input and compares the result. Only the DbHelper test empties the database first, and it runs
 * inside runBlocking so its calls happen in order.
 */
package com.calvenex.excelreader.lists

import com.calvenex.excelreader.emptyDatabase
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelUtils
import com.calvenex.excelreader.storageFile
import com.calvenex.excelreader.uiexcel.main.adapter.ExcelAdapter
import com.calvenex.excelreader.uiexcel.main.fragment.repository.DocFetcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListRulesTest {
    /**
     * The Robolectric application, passed to DocFetcher as its context.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun timeAgoTellsHowLongAgo() {
        val now = System.currentTimeMillis()
        val minute = 60_000L
        // A timestamp of zero gives an empty string.
        assertEquals("", ExcelUtils.getTimeAgo(0))
        assertEquals("just now", ExcelUtils.getTimeAgo(now - 5_000))
        // 5 minutes and 1 s gives "5 minutes ago", so the partial minute is dropped.
        assertEquals("5 minutes ago", ExcelUtils.getTimeAgo(now - 5 * minute - 1_000))
        // 180 minutes and 1 s gives "3 hours ago".
        assertEquals("3 hours ago", ExcelUtils.getTimeAgo(now - 180 * minute - 1_000))
        // 30 hours gives "yesterday", not a count of hours.
        assertEquals("yesterday", ExcelUtils.getTimeAgo(now - 30 * 60 * minute))
        assertEquals("4 days ago", ExcelUtils.getTimeAgo(now - 4 * 24 * 60 * minute - 1_000))
    }

    @Test
    fun stripExtensionCutsAtTheLastDotOnly() {
        // Only the text after the last dot is removed.
        assertEquals("report.final", ExcelAdapter.stripExtension("report.final.xlsx"))
        // A name whose only dot is its first character is kept whole.
        assertEquals(".profile", ExcelAdapter.stripExtension(".profile"))
        assertEquals("README", ExcelAdapter.stripExtension("README"))
    }

    @Test
    fun docFetcherFindsEachTypesFilesInEveryFolder() {
        // Twelve names: ten of the types the fetcher should know, plus a .png and a .xlsx.bak that
        // no type may match.
        val names = listOf("a.xls", "b.xlsx", "c.doc", "d.docx", "e.ppt", "f.pptx", "g.pdf", "h.txt",
            "i.zip", "j.rar", "k.png", "l.xlsx.bak")
        // Even indexes (a, c, e, g, i, k) go to Documents and odd ones to Download/deep, so the
        // files are spread over both folders.
        names.forEachIndexed { i, name -> storageFile(if (i % 2 == 0) "Documents/$name" else "Download/deep/$name") }
        // These reuse the paths of b.xlsx and g.pdf, now with content, so that sizes of 3 * 1024
        // bytes and 2 * 1024 * 1024 bytes can be checked.
        storageFile("Download/deep/b.xlsx", "x".repeat(3 * 1024))
        storageFile("Documents/g.pdf", "x".repeat(2 * 1024 * 1024))
        // associateBy keys the results by file name, so a second file with the same name would
        // replace the first.
        fun found(type: String) = DocFetcher.getFilesFromStorage(app, type).associateBy { it.fileName }

        // "xlsx" also returns the .xls file. "doc" and "pptx" likewise take both the old and the
        // new form.
        assertEquals(setOf("a.xls", "b.xlsx"), found("xlsx").keys)
        assertEquals(setOf("c.doc", "d.docx"), found("doc").keys)
        assertEquals(setOf("e.ppt", "f.pptx"), found("pptx").keys)
        // "all" covers the first ten names and leaves out the png and the .bak.
        assertEquals(names.take(10).toSet(), found("all").keys)
        val sheet = found("xlsx")["b.xlsx"]!!
        assertTrue(sheet.filePath!!.endsWith("/Download/deep/b.xlsx"))
        // 3072 bytes gives size 3 with unit "Kb".
        assertEquals("xlsx" to (3L to "Kb"), sheet.fileExtension to (sheet.fileSize to sheet.sizeUnit))
        val big = found("pdf")["g.pdf"]!!
        // 2,097,152 bytes gives size 2 with unit "MB".
        assertEquals(2L to "MB", big.fileSize to big.sizeUnit)
    }

    @Test
    fun dbHelperStoresFindsFavouritesRenamesAndRemovesADocument() = runBlocking {
        emptyDatabase()
        val doc = DocEntity().apply {
            documentName = "q1.xlsx"; documentPath = "/storage/Documents/q1.xlsx"; filetype = "xlsx"
        }
        val id = DbHelper.insertDocs(doc)!!.toInt()
        assertTrue(id > 0)
        assertEquals(doc.documentPath, DbHelper.getDoc("q1.xlsx")!!.documentPath)

        DbHelper.updateFavouriteDoc(true, id)
        assertEquals(listOf(doc.documentPath), DbHelper.getStringFavDocList())
        assertEquals(listOf(id), DbHelper.getDocFavList()!!.map { it.id })

        // Renaming by id also rewrites the file name in the stored path:
        // /storage/Documents/q1.xlsx becomes /storage/Documents/q2.xlsx.
        DbHelper.updateDocName("q2.xlsx", id)
        assertNull(DbHelper.getDoc("q1.xlsx"))
        assertEquals("/storage/Documents/q2.xlsx", DbHelper.getDoc("q2.xlsx")!!.documentPath)
        // The favourite path list follows the rename.
        assertEquals(listOf("/storage/Documents/q2.xlsx"), DbHelper.getStringFavDocList())

        DbHelper.removeDocs(id)
        assertTrue(DbHelper.getAllDocs()!!.isEmpty())
    }
}
