/*
 * Drives the main screen's document lists under Robolectric. Each test creates files with
 * storageFile, sometimes records them in the database, starts the main activity, waits for the
 * list to settle, and then acts through real views: the drawer, the bottom tabs, the row options
 * dialogs, the search box and touch events. Results are read back through the list helpers (shown,
 * list, count, names, options) together with the latest toast or dialog. Clicks start asynchronous
 * work, so each assertion first waits with waitUntil or idles the main looper.
 */
package com.calvenex.excelreader.lists

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calvenex.excelreader.R
import com.calvenex.excelreader.app
import com.calvenex.excelreader.docviewer.ActivityDocumentViewer
import com.calvenex.excelreader.emptyDatabase
import com.calvenex.excelreader.forgetFileProviderRoots
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.CropEntity
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.laidOut
import com.calvenex.excelreader.row
import com.calvenex.excelreader.startMain
import com.calvenex.excelreader.storageFile
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.calvenex.excelreader.uiexcel.main.adapter.ExcelAdapter
import com.calvenex.excelreader.uiexcel.main.fragment.AllDocsFragment
import com.calvenex.excelreader.uiexcel.main.fragment.ExcelFragment
import com.calvenex.excelreader.waitUntil
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class ListJobsTest {
    /**
     * Runs before every test. ExcelAdapter.isChecked is a static field that outlives a single
     * test, so it is set back to false here, or a value left by an earlier test could carry into
     * the next one.
     */
    @Before
    fun setUp() {
        emptyDatabase()
        forgetFileProviderRoots()
        ExcelAdapter.isChecked = false
    }

    /**
     * Returns the text of the most recent toast, or null when no toast has been shown. Toasts come
     * from asynchronous work, so tests poll this inside waitUntil.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Records files as opened before (recent rows); stored() gives the recorded paths. */
    private fun opened(vararg files: File) = runBlocking {
        files.forEach { DbHelper.insertDocs(DocEntity().apply { documentName = it.name; documentPath = it.path }) }
    }

    /**
     * The `!!` makes a null result fail the test at once. Turning the result into a set lets tests
     * compare paths without depending on their order.
     */
    private fun stored() = runBlocking { DbHelper.getStringSpecificList() }!!.toSet()

    /**
     * True only when the shown fragment is an ExcelFragment of that type and its list holds
     * exactly count rows. For any other fragment the safe cast gives null, so the check is false.
     */
    private fun MainActivity.shows(type: String, count: Int) =
        (shown() as? ExcelFragment)?.type == type && count() == count

    /**
     * Takes whatever dialog is latest, so it must be called right after the tvRename option has
     * opened the rename dialog.
     */
    private fun rename(name: String): AlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etFileNewName)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the work the positive click posted, so a refusal toast that is shown at once
        // is already visible to the caller.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is returned so the caller can tell whether a dialog shown later is a new one.
        return dialog
    }

    @Test
    fun homeListsSpreadsheetsAndDrawerAndTileSwitchTheType() {
        // Four files of four types sit in different folders. Only the two spreadsheets belong in
        // the home list, and one of them is two levels deep.
        storageFile("Documents/a.xlsx")
        storageFile("Download/old/b.xls")
        storageFile("Documents/c.pdf")
        storageFile("d.txt")
        val main = startMain()
        // homeNames waits for two rows first, and the set comparison ignores their sort order.
        assertEquals(setOf("a.xlsx", "b.xls"), main.homeNames(2).toSet())

        // The drawer's pdf entry keeps an ExcelFragment but switches its type, so shows("pdf", 1)
        // checks both the type and that only c.pdf is listed.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.action_pdf, 0)
        waitUntil("the pdf list") { main.shows("pdf", 1) }
        assertEquals(listOf("c.pdf"), main.list().names())

        // press sends a real down/up touch pair, so the grid's touch listener handles the tile
        // tap.
        main.tab(R.id.all_files)
        (main.shown() as AllDocsFragment).recyclerView.laidOut().press(4) // the TXT tile
        waitUntil("the txt list") { main.shows("txt", 1) }
        assertEquals(listOf("d.txt"), main.list().names())
    }

    @Test
    fun aRecycledCategoryTileShowsTheAdLabelOnlyOnTheAdTile() {
        val main = startMain()
        main.tab(R.id.all_files)
        val grid = (main.shown() as AllDocsFragment).recyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = grid.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // One holder, made with view type 0, is bound to two positions in turn to mimic a recycled
        // tile.
        val holder = adapter.createViewHolder(grid, 0)
        adapter.bindViewHolder(holder, adapter.itemCount - 1) // the ad tile
        // Binding the ad tile must show its ad label.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.adtext).visibility)
        adapter.bindViewHolder(holder, 0)
        // Rebinding the same holder to the first tile must hide the label again. If binding only
        // ever set VISIBLE, a recycled tile would keep the label.
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.adtext).visibility)
    }

    @Test
    fun recentShowsADocumentAfterItWasOpened() {
        val file = storageFile("Documents/report.xlsx")
        // A real one-sheet workbook is written so the viewer has a readable document to open.
        XSSFWorkbook().use { book -> book.createSheet("Q1").createRow(0).createCell(0).setCellValue("sales")
            file.outputStream().use { book.write(it) } }
        val main = startMain()
        main.homeNames(1)
        main.list().row(0).performClick()
        // Robolectric records started activities instead of running them, so the test takes the
        // intent and builds the viewer from it below.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ActivityDocumentViewer::class.java.name, open.component!!.className)
        Robolectric.buildActivity(ActivityDocumentViewer::class.java, open).setup()
        // The document is recorded asynchronously, so the recent tab is opened only once
        // getAllDocs returns a row.
        waitUntil("the document recorded") { runBlocking { DbHelper.getAllDocs() }!!.isNotEmpty() }

        main.tab(R.id.recent)
        waitUntil("the recent list") { main.count() == 1 }
        assertEquals(listOf("report.xlsx"), main.list().names())
    }

    @Test
    fun favouriteShowsADocumentAddedFromTheOptionsAndDropsItAfterRemoval() {
        storageFile("Documents/plan.xlsx")
        val main = startMain()
        main.homeNames(1)
        // Adds the first row to favourites through its options dialog. Success shows only as the
        // toast awaited next.
        main.options(0).click(R.id.tvaddtofav)
        waitUntil("the favourite added") { toast() == "Added to favourites" }

        main.tab(R.id.favorite)
        waitUntil("the favourite list") { main.count() == 1 }
        assertEquals(listOf("plan.xlsx"), main.list().names())
        val options = main.options(0)
        // For a row that is already a favourite, the same option's label changes to the removal
        // text, and clicking it removes the favourite.
        assertEquals("Remove From Favourite", options.findViewById<TextView>(R.id.tvaddtofav)!!.text.toString())
        options.click(R.id.tvaddtofav)
        waitUntil("the favourite removed") { toast() == "Removed from favourites" }

        // Reselecting the tab reloads it. The empty-state layout then shows, and the list has no
        // rows.
        main.tab(R.id.favorite)
        waitUntil("the empty favourites") {
            main.shown()?.view?.findViewById<View>(R.id.layoutNotfound)?.visibility == View.VISIBLE
        }
        assertEquals(0, main.count())
    }

    @Test
    fun aFavouriteRemovedElsewhereLeavesTheFavouritesTabOnResume() {
        val file = storageFile("Documents/plan.xlsx")
        opened(file)
        // The favourite is set straight in the database, using the id of the single recorded row.
        val id = runBlocking { DbHelper.getAllDocs() }!!.single().id
        runBlocking { DbHelper.updateFavouriteDoc(true, id) }
        startMain() // storage access
        // Built through a controller so the test can pause and resume this activity later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.tab(R.id.favorite)
        waitUntil("the favourite list") { main.count() == 1 }
        // The favourite is removed outside the screen, so only the resume below can make the tab
        // notice.
        runBlocking { DbHelper.updateFavouriteDoc(false, id) }
        controller.pause().resume()
        // The test expects the list view itself to be hidden, not merely emptied.
        waitUntil("the empty favourites") { main.list().visibility == View.GONE }
    }

    @Test
    fun swipeRefreshWithTheMediaPermissionsAloneReloadsTheList() {
        storageFile("Documents/first.xlsx")
        val main = startMain()
        main.homeNames(1)
        // Both legacy storage permissions are denied after the first load. The refresh must still
        // find second.xlsx.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        storageFile("Documents/second.xlsx")
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // Set by hand because onRefresh is called directly instead of through a swipe. The wait
        // below then also checks that the refresh turns the spinner off.
        swipe.isRefreshing = true
        (main.shown() as ExcelFragment).onRefresh()
        waitUntil("the refreshed list") { main.count() == 2 && !swipe.isRefreshing }
    }

    @Test
    fun aSearchResultsOptionsInfoAndDeleteActOnThatFile() {
        val now = System.currentTimeMillis()
        // alpha is 2,000,000 ms old and gamma 1,000,000 ms, so the home list shows alpha before
        // gamma.
        val alpha = storageFile("Documents/alpha.xlsx").apply { setLastModified(now - 2_000_000) }
        val gamma = storageFile("Documents/gamma.xlsx").apply { setLastModified(now - 1_000_000) }
        val main = startMain()
        assertEquals(listOf("alpha.xlsx", "gamma.xlsx"), main.homeNames(2))
        // opening a row's options ends the search
        fun searchedOptions(): AlertDialog {
            main.shown()!!.requireView().findViewById<SearchView>(R.id.searchView).setQuery("gam", false)
            waitUntil("the search") { main.count() == 1 }
            // Position 0 is the only row the search left, so these options belong to gamma, not
            // alpha.
            return main.options(0)
        }

        val options = searchedOptions()
        assertEquals("gamma.xlsx", options.findViewById<TextView>(R.id.tvFileName)!!.text.toString())
        options.click(R.id.tvInfo)
        // The info dialog is now the latest dialog, and it must show gamma's path.
        assertEquals(gamma.path, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvPath)!!.text.toString())
        searchedOptions().click(R.id.tvDelete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only gamma is deleted. With the search ended, the list falls back to alpha's single row.
        waitUntil("the delete") { !gamma.exists() && main.count() == 1 }
        assertTrue(alpha.exists())
    }

    @Test
    fun searchNarrowsTheListAndEachSortOrdersIt() {
        val now = System.currentTimeMillis()
        // Sizes of 100, 200 and 300 bytes and ages of 3,000,000, 1,000,000 and 2,000,000 ms give
        // every sort a distinct order. By size ascending the order is beta, alpha, gamma; newest
        // first it is alpha, gamma, beta.
        storageFile("Documents/beta.xlsx", "x".repeat(100)).setLastModified(now - 3_000_000)
        storageFile("Documents/alpha.xlsx", "x".repeat(200)).setLastModified(now - 1_000_000)
        storageFile("Documents/gamma.xlsx", "x".repeat(300)).setLastModified(now - 2_000_000)
        val (a, b, g) = listOf("alpha.xlsx", "beta.xlsx", "gamma.xlsx")
        val main = startMain()
        // The list starts oldest first (beta, gamma, alpha), the same order that sortdate_asc
        // gives.
        assertEquals(listOf(b, g, a), main.homeNames(3))

        val search = main.shown()!!.requireView().findViewById<SearchView>(R.id.searchView)
        // The upper-case query still matches alpha.xlsx only, so the search ignores case.
        search.setQuery("AL", false)
        waitUntil("the search") { main.count() == 1 }
        assertEquals(listOf(a), main.list().names())
        // Clearing the query restores all three rows.
        search.setQuery("", false)
        waitUntil("the whole list") { main.count() == 3 }

        mapOf(
            R.id.sortname_asc to listOf(a, b, g), R.id.sortname_dsc to listOf(g, b, a),
            R.id.sortdate_dsc to listOf(a, g, b), R.id.sortdate_asc to listOf(b, g, a),
            R.id.sortsize_asc to listOf(b, a, g), R.id.sortsize_dsc to listOf(g, a, b)
        ).forEach { (id, order) ->
            main.shown()!!.onOptionsItemSelected(RoboMenuItem(id))
            // The sort's resource entry name is the failure message, so a failure names the sort
            // that broke. The list is read right after the menu call, so each sort must apply
            // without waiting.
            assertEquals(main.resources.getResourceEntryName(id), order, main.list().names())
        }
    }

    @Test
    fun renameChangesTheFileOnDiskAndTheRow() {
        val old = storageFile("Documents/draft.xlsx")
        val main = startMain()
        main.homeNames(1)
        main.options(0).click(R.id.tvRename)
        // The new name has no extension. The test expects the old extension to be kept, giving
        // final.xlsx in the same folder.
        rename("final")
        waitUntil("the file renamed") { toast() == "File Renamed" }
        assertFalse(old.exists())
        assertTrue(File(old.parentFile, "final.xlsx").exists())
        assertEquals(listOf("final.xlsx"), main.list().names())
    }

    @Test
    fun renameRefusesAnEmptyNameAndANameAlreadyStored() {
        val file = storageFile("Documents/keep.xlsx")
        // A cropped-document record named "taken" is stored. The test expects that name to count
        // as already in use.
        runBlocking { DbHelper.insertCroppedDocs(CropEntity().apply { name = "taken" }) }
        val main = startMain()
        main.homeNames(1)
        main.options(0).click(R.id.tvRename)
        // Text made only of spaces counts as empty. The toast is checked at once because rename
        // has already idled the looper.
        rename("  ")
        assertEquals("Enter File Name", toast())

        main.options(0).click(R.id.tvRename)
        val asked = rename("taken")
        // The clash is reported asynchronously, hence the wait.
        waitUntil("the refusal") { toast() == "File already exist with the same name" }
        val again = ShadowDialog.getLatestDialog()
        // After the refusal a new rename dialog is shown, so the user can try another name.
        assertNotSame(asked, again)
        assertTrue(again.isShowing && again.findViewById<EditText>(R.id.etFileNewName) != null)
        // Nothing changes on disk or in the list.
        assertTrue(file.exists())
        assertFalse(File(file.parentFile, "taken.xlsx").exists())
        assertEquals(listOf("keep.xlsx"), main.list().names())
    }

    @Test
    fun deleteFromTheOptionsRemovesTheFileAndTheRow() {
        val gone = storageFile("Documents/gone.xlsx")
        val kept = storageFile("Documents/kept.xlsx")
        // Both files are also recorded, so the stored() check below shows that deleting removes
        // the record as well as the file.
        opened(gone, kept)
        val main = startMain()
        // The row is found by name because this test does not fix the home order.
        main.options(main.homeNames(2).indexOf("gone.xlsx")).click(R.id.tvDelete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the delete") { !gone.exists() && main.count() == 1 }
        assertEquals(listOf("kept.xlsx"), main.list().names())
        assertEquals(setOf(kept.path), stored())
    }

    @Test
    fun multiSelectSharesOneChooserAndDeletesTheSelectedFiles() {
        val now = System.currentTimeMillis()
        // Ages of 3, 2 and 1 minutes for one, two and three give the home order one, two, three,
        // oldest first.
        val (one, two, three) = listOf("one", "two", "three").mapIndexed { i, name ->
            storageFile("Documents/$name.xlsx").apply { setLastModified(now - (3 - i) * 60_000L) }
        }
        opened(one, two, three)
        val main = startMain()
        assertEquals(listOf("one.xlsx", "two.xlsx", "three.xlsx"), main.homeNames(3))
        // A one-second hold makes a long press on row 0, which the test expects to start
        // multi-select. The plain tap on row 2 then adds three to the selection.
        main.list().press(0, Duration.ofSeconds(1))
        main.list().press(2)

        // Share is found by its shown text anywhere in the window, because the action entries are
        // not reached by id here.
        main.window.decorView.withText("Share")!!.performClick()
        waitUntil("the chooser") { shadowOf(main).peekNextStartedActivity() != null }
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent as its extra.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // Exactly one and three are shared, as content URIs under the provider's external root
        // rather than as file paths.
        assertEquals(
            setOf("one.xlsx", "three.xlsx").map { "content://com.calvenex.excelreader.provider/external/Documents/$it" }.toSet(),
            send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.map { it.toString() }.toSet()
        )
        // A single intent was started for both files.
        assertNull(shadowOf(main).nextStartedActivity)

        // Deletes the same selection, then confirms the dialog.
        main.window.decorView.withText("Delete")!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the delete") { !one.exists() && !three.exists() && main.count() == 1 }
        assertTrue(two.exists())
        assertEquals(listOf("two.xlsx"), main.list().names())
        assertEquals(setOf(two.path), stored())
    }

    @Test
    fun infoShowsNamePathDateAndSize() {
        // The file holds 2048 bytes.
        val file = storageFile("Documents/budget.xlsx", "x".repeat(2048))
        // The modification time is fixed so the date text can be predicted.
        file.setLastModified(Instant.parse("2021-03-04T10:15:00Z").toEpochMilli())
        val main = startMain()
        main.homeNames(1)
        main.options(0).click(R.id.tvInfo)
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        fun text(id: Int) = info.findViewById<TextView>(id)!!.text.toString()
        assertEquals("budget.xlsx", text(R.id.tvFileName))
        assertEquals(file.path, text(R.id.tvPath))
        // The date is checked with contains, so any extra text around it is allowed. On failure
        // the message shows the actual text.
        assertTrue(text(R.id.tvModificationDate), text(R.id.tvModificationDate).contains("04 March 2021"))
        // 2048 bytes / 1024 = 2, shown as "2 Kb".
        assertEquals("2 Kb", text(R.id.tvSize))
    }

    @Test
    fun pinShortcutRequestsAShortcutThatOpensTheFile() {
        val file = storageFile("Documents/sheet.xlsx")
        val main = startMain()
        main.homeNames(1)
        main.options(0).click(R.id.tvshortcut)
        // No wait is needed before reading the pinned shortcuts, since the click and the looper
        // idle inside click have already run.
        val pinned = main.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(1, pinned.size)
        val intent = pinned[0].intent!!
        assertEquals(Intent.ACTION_MAIN, intent.action)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The shortcut carries the file path as its data. Its type is the legacy Excel type even
        // though the file is .xlsx.
        assertEquals(file.path, intent.data!!.path)
        assertEquals("application/vnd.ms-excel", intent.type)
        assertEquals("shortcut added to home screen", toast())
    }
}
