package com.calvenex.excelreader.lists

import com.calvenex.excelreader.emptyDatabase
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelUtils
import com.calvenex.excelreader.storageFile
import com.calvenex.excelreader.uiexcel.main.adapter.ExcelAdapter
import com.calvenex.excelreader.uiexcel.main.fragment.repository.DocFetcher
import com.calvenex.excelreader.uiexcel.main.fragment.repository.Sorting
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class ListRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun sortingOrdersByTheFilesRealDateByNameAndBySizeBothWays() {
        // The shown dates sort the other way as text; the sizes are all "0 Kb" in the rows.
        fun doc(name: String, bytes: Int, modified: String, shown: String) = DocEntity().apply {
            documentName = name
            documentPath = storageFile("s/$name", "x".repeat(bytes))
                .apply { setLastModified(Instant.parse(modified).toEpochMilli()) }.path
            dateCreated = shown
        }
        val apple = doc("apple.xlsx", 200, "2020-03-05T09:00:00Z", "9:00 AM 05 March 2020")
        val banana = doc("Banana.xlsx", 300, "2024-01-01T10:00:00Z", "10:00 AM 01 January 2024")
        val cherry = doc("cherry.xlsx", 100, "2022-11-20T23:30:00Z", "11:30 PM 20 November 2022")
        val given = listOf(banana, cherry, apple)
        val sorting = Sorting()
        fun names(list: List<DocEntity>) = list.map { it.documentName }

        assertEquals(names(listOf(apple, cherry, banana)), names(sorting.sortDateAscending(given)))
        assertEquals(names(listOf(banana, cherry, apple)), names(sorting.sortDateDescending(given)))
        assertEquals(names(listOf(apple, banana, cherry)), names(sorting.sortNameAscending(given)))
        assertEquals(names(listOf(cherry, banana, apple)), names(sorting.sortNameDescending(given)))
        assertEquals(names(listOf(cherry, apple, banana)), names(sorting.sortSizeAscending(given)))
        assertEquals(names(listOf(banana, apple, cherry)), names(sorting.sortSizeDescending(given)))
    }

    @Test
    fun timeAgoTellsHowLongAgo() {
        val now = System.currentTimeMillis()
        val minute = 60_000L
        assertEquals("", ExcelUtils.getTimeAgo(0))
        assertEquals("just now", ExcelUtils.getTimeAgo(now - 5_000))
        assertEquals("5 minutes ago", ExcelUtils.getTimeAgo(now - 5 * minute - 1_000))
        assertEquals("3 hours ago", ExcelUtils.getTimeAgo(now - 180 * minute - 1_000))
        assertEquals("yesterday", ExcelUtils.getTimeAgo(now - 30 * 60 * minute))
        assertEquals("4 days ago", ExcelUtils.getTimeAgo(now - 4 * 24 * 60 * minute - 1_000))
    }

    @Test
    fun stripExtensionCutsAtTheLastDotOnly() {
        assertEquals("report.final", ExcelAdapter.stripExtension("report.final.xlsx"))
        assertEquals(".profile", ExcelAdapter.stripExtension(".profile"))
        assertEquals("README", ExcelAdapter.stripExtension("README"))
    }

    @Test
    fun docFetcherFindsEachTypesFilesInEveryFolder() {
        val names = listOf("a.xls", "b.xlsx", "c.doc", "d.docx", "e.ppt", "f.pptx", "g.pdf", "h.txt",
            "i.zip", "j.rar", "k.png", "l.xlsx.bak")
        names.forEachIndexed { i, name -> storageFile(if (i % 2 == 0) "Documents/$name" else "Download/deep/$name") }
        storageFile("Download/deep/b.xlsx", "x".repeat(3 * 1024))
        storageFile("Documents/g.pdf", "x".repeat(2 * 1024 * 1024))
        fun found(type: String) = DocFetcher.getFilesFromStorage(app, type).associateBy { it.fileName }

        assertEquals(setOf("a.xls", "b.xlsx"), found("xlsx").keys)
        assertEquals(setOf("c.doc", "d.docx"), found("doc").keys)
        assertEquals(setOf("e.ppt", "f.pptx"), found("pptx").keys)
        assertEquals(names.take(10).toSet(), found("all").keys)
        val sheet = found("xlsx")["b.xlsx"]!!
        assertTrue(sheet.filePath!!.endsWith("/Download/deep/b.xlsx"))
        assertEquals("xlsx" to (3L to "Kb"), sheet.fileExtension to (sheet.fileSize to sheet.sizeUnit))
        val big = found("pdf")["g.pdf"]!!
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

        DbHelper.updateDocName("q2.xlsx", id)
        assertNull(DbHelper.getDoc("q1.xlsx"))
        assertEquals("/storage/Documents/q2.xlsx", DbHelper.getDoc("q2.xlsx")!!.documentPath)
        assertEquals(listOf("/storage/Documents/q2.xlsx"), DbHelper.getStringFavDocList())

        DbHelper.removeDocs(id)
        assertTrue(DbHelper.getAllDocs()!!.isEmpty())
    }
}
