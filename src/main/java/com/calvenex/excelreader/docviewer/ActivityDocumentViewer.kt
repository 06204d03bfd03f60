/*
 * Shows one document inside a screen that also acts as the IMainFrame callback host for a
 * MainControl reader. onCreate builds the binding and the control, then posts init(), which
 * resolves the file path from the intent. init() then launches a coroutine that sets the
 * application type from the extension, asks the control to open the file, and syncs the DbHelper
 * record and starred flag. The reader calls back into openFileFinish to attach its view and into
 * doActionEvent, using integer action ids, for find, pen, eraser, colour, share and sheet actions.
 * A menu-driven bar toggle, kept in SharedPrefs and the companion flag, is separate from the
 * reader's own fullScreen(Boolean) mode with floating window buttons; dispose() releases the
 * control, database service, toolbars and buttons.
 */
package com.calvenex.excelreader.docviewer

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.calvenex.excelreader.R
import com.calvenex.excelreader.databinding.DocumentBinding
import com.calvenex.excelreader.docviewer.common.IOfficeToPicture
import com.calvenex.excelreader.docviewer.officereader.FindToolBar
import com.calvenex.excelreader.docviewer.officereader.beans.AImageButton
import com.calvenex.excelreader.docviewer.officereader.beans.AImageCheckButton
import com.calvenex.excelreader.docviewer.officereader.beans.AToolsbar
import com.calvenex.excelreader.docviewer.officereader.beans.CalloutToolsbar
import com.calvenex.excelreader.docviewer.officereader.database.DBService
import com.calvenex.excelreader.docviewer.res.ResKit
import com.calvenex.excelreader.docviewer.ss.sheetbar.SheetBar
import com.calvenex.excelreader.docviewer.system.FileKit
import com.calvenex.excelreader.docviewer.system.IControl
import com.calvenex.excelreader.docviewer.system.IMainFrame
import com.calvenex.excelreader.docviewer.system.MainControl
import com.calvenex.excelreader.docviewer.system.dialog.ColorPickerDialog
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.ExcelUtils
import com.calvenex.excelreader.excelutils.SharedPrefs
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.launch

class ActivityDocumentViewer : AppCompatActivity(), IMainFrame {

    /**
     * Assigned at the start of onCreate. Every view access below goes through it, so no view work
     * may run before onCreate.
     */
    private lateinit var activityDoBinding: DocumentBinding

    /**
     * Set only by the reader's fullScreen(Boolean). It decides whether pen and eraser state
     * changes go to the floating buttons or to the callout bar, and whether setButtonEnabled does
     * anything.
     */
    private var fullscreen = false
    /**
     * Created in onCreate and set to null in dispose(). Most callers dereference it with !!, so it
     * must not be used after dispose().
     */
    private var control: MainControl? = null
    /**
     * Parcelable read from the intent. init() replaces it with the stored DbHelper record when one
     * exists for the same path. A positive id is required before the favourite toggle will act.
     */
    var model: DocEntity? = null
    /**
     * Set once, by dispose(). isSearchbarActive and updateToolsbarStatus check it so that they
     * stop walking the root layout once resources are released.
     */
    private var isDispose = false

    /**
     * Created only for spreadsheets, in openFileFinish. It stays null for other types, and
     * getBottomBarHeight then reports 0.
     */
    private var bottomBar: SheetBar? = null

    /**
     * Created on the first showSearchBar(true) and reused afterwards, so at most one FindToolBar
     * is added to the root layout.
     */
    private var searchBar: FindToolBar? = null
    /**
     * A single Toast is reused for every find message by changing its text before each show().
     */
    private var toast: Toast? = null

    /**
     * Created on the first pen action and reused afterwards, like searchBar.
     */
    private var calloutBar: CalloutToolsbar? = null

    //type 0 is word (also the default), 1 is xls, 2 is ppt, 3 is pdf
    private var applicationType = -1
    /**
     * Backing value for isWriteLog and setWriteLog. hIsThumbnail plays the same role for the
     * thumbnail getter and setter.
     */
    private var writeLog = true
    private var hIsThumbnail = false

    /**
     * Null until initFloatButton runs. In dispose(), a non-null wm is the sign that the five
     * floating buttons exist and need disposing.
     */
    private var wm: WindowManager? = null
    /**
     * One LayoutParams object shared by all five floating windows. Gravity, x and y are reset
     * before each addView so that each button gets its own position.
     */
    private var wmParams: WindowManager.LayoutParams? = null
    /**
     * File type string taken from the model. changeItemsBackground uses it to choose the toolbar
     * colours.
     */
    private var type: String? = null

    /**
     * One-pixel gray line placed above the document view in openFileFinish. It is hidden while the
     * reader is in full screen.
     */
    private var gapView: View? = null
    private var pageUp: AImageButton? = null
    private var pageDown: AImageButton? = null
    private var penButton: AImageCheckButton? = null
    private var eraserButton: AImageCheckButton? = null
    private var settingsButton: AImageButton? = null

    /**
     * Returned unchanged by getViewBackground as the reader's view background.
     */
    private val bg: Any = Color.GRAY
    /**
     * Resolved in init(). It stays null until the posted init() runs, so methods that dereference
     * it must not run earlier.
     */
    var filePath: String? = null
        private set
    private var myMenu: Menu? = null
    private var dbService: DBService? = null
    /**
     * Caches the export directory after the first saveBitmapToFile call, so the directory lookup
     * and mkdir happen only once.
     */
    private var tempFilePath: String? = null
    /**
     * Sends the toolbar up arrow through onBackPressed. That way, when the bars are hidden, it
     * first restores them instead of finishing directly.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The order here matters. sharedPrefs must be set before initAds reads the premium flag.
     * init() and changeItemsBackground are posted in that order to the same view queue, so the
     * colour change runs after init() has set type.
     */
    @SuppressLint("SourceLockedOrientationActivity", "NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityDoBinding = DocumentBinding.inflate(layoutInflater)
        setContentView(activityDoBinding.root)
        sharedPrefs = SharedPrefs(this)

        setSupportActionBar(activityDoBinding.toolbar)

        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        // The control exists before init() and before the picture callback is registered, because
        // both use it.
        control = MainControl(this)
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)

        // Posting defers reading the intent and opening the file until the root layout has been
        // attached and processed its first message.
        activityDoBinding.rootLayout.post { init() }
        initAds()

        // Receives rendered bitmaps from the reader and saves them to a file
        control?.setOffictToPicture(object : IOfficeToPicture {

            // Ignores the requested mode. getModeType below always reports 1.
            override fun setModeType(modeType: Byte) {

            }

            override fun getModeType(): Byte {
                return 1
            }

            /**
             * Returns a bitmap of the given size to render into, reusing the current one when the size matches.
             */
            override fun getBitmap(paintWidht: Int, paintHeight: Int): Bitmap? {
                // A zero width or height returns null and allocates nothing. A bitmap is reused
                // only while its size matches exactly and it is not recycled (saving a picture
                // recycles it). Otherwise a new ARGB_8888 bitmap of the new size is allocated.
                if (paintWidht != 0 && paintHeight != 0) {
                    // Example: a request for 800×600 while an unrecycled 800×600 bitmap is held
                    // returns that same object. A following request for 1024×768 recycles it and
                    // returns a freshly allocated bitmap.
                    if (bitmap != null) {
                        if (bitmap!!.isRecycled || bitmap!!.width != paintWidht || bitmap!!.height != paintHeight) {
                            bitmap?.recycle()
                            bitmap = null
                            bitmap = Bitmap.createBitmap(
                                paintWidht, paintHeight, Bitmap.Config.ARGB_8888
                            )
                        }
                    } else {
                        // The bitmap is already null in this branch, so this call and the
                        // assignment do nothing, and only the allocation matters.
                        bitmap?.recycle()
                        bitmap = null
                        bitmap = Bitmap.createBitmap(
                            paintWidht, paintHeight, Bitmap.Config.ARGB_8888
                        )
                    }
                    // Both branches above leave a non-null bitmap of the requested size, so the !!
                    // holds.
                    return bitmap!!
                }
                return null
            }

            /**
             * Saves the bitmap into a local JPEG image.
             */
            override fun callBack(bitmap: Bitmap) {
                // saveBitmapToFile recycles this bitmap once it has been written. That is why
                // getBitmap checks isRecycled before reusing it.
                saveBitmapToFile(bitmap)
            }

            // Reports false to the reader for this picture callback.
            override fun isZoom(): Boolean {
                return false
            }

            override fun dispose() {

            }

            // Held between calls so that repeated renders of the same size share one allocation.
            private var bitmap: Bitmap? = null
        })

        // Queued after the init() post, so type has already been read from the model when the
        // colours are chosen.
        activityDoBinding.rootLayout.post {
            changeItemsBackground(type)
        }


    }

    /**
     * Premium users get the top ad area hidden. Otherwise the native container and shimmer
     * placeholder are handed to ExcelApplication to fill.
     */
    private fun initAds() {
        if (sharedPrefs.isPremium()) {
            activityDoBinding.topAdLayout.visibility = View.GONE
        } else {
            ExcelApplication.showNativeBannerFBOnly(
                activityDoBinding.nativeContainer,
                activityDoBinding.shimmerViewContainer
            )
        }
    }


    /**
     * Menu version of full screen. It only hides or shows the toolbar and ad bar, and is separate
     * from the reader's fullScreen(Boolean) override further down.
     */
    private fun fullScreen() {
        showFullScreenMethod()

    }


    /**
     * Toggles on the stored "isFullScreen" value. If it is true, the bars are hidden, false is
     * stored and isFullScreenActive becomes true; the next tap shows them again and stores true.
     * onBackPressed performs the same restore as the else branch.
     */
    private fun showFullScreenMethod() {
        val isSet = sharedPrefs.getBoolean("isFullScreen")
        if (isSet) {
            sharedPrefs.setBoolean("isFullScreen", false)
            isFullScreenActive = true
            activityDoBinding.topAdLayout.visibility = View.GONE
            activityDoBinding.toolbar.visibility = View.GONE


        } else {
            isFullScreen = true
            sharedPrefs.setBoolean("isFullScreen", true)
            // "rotate" is stored false every time the bars return. onBackPressed does the same.
            sharedPrefs.setBoolean("rotate", false)

            if (sharedPrefs.isPremium())
                activityDoBinding.topAdLayout.visibility = View.GONE
            else
                activityDoBinding.topAdLayout.visibility = View.VISIBLE

            activityDoBinding.toolbar.visibility = View.VISIBLE

            isFullScreenActive = false
        }
    }


    /**
     * Writes to tempPic/export_image.jpg under external storage. The directory is created on the
     * first call and its path cached in tempFilePath.
     */
    private fun saveBitmapToFile(bitmap: Bitmap?) {

        if (bitmap == null) {
            return
        }
        if (tempFilePath == null) {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                tempFilePath = Environment.getExternalStorageDirectory().absolutePath
            }
            val paintFilePath = File(
                tempFilePath + File.separatorChar + "tempPic"
            )
            if (!paintFilePath.exists()) {
                paintFilePath.mkdir()
            }
            tempFilePath = paintFilePath.absolutePath
        }
        // The existing file is deleted and recreated on every export, so only the latest exported
        // picture is kept.
        val paintFilePath = File(tempFilePath + File.separatorChar + "export_image.jpg")
        var out: FileOutputStream? = null

        try {
            if (paintFilePath.exists()) {
                paintFilePath.delete()
            }
            paintFilePath.createNewFile()
            out = FileOutputStream(paintFilePath)
            // Uses JPEG at quality 100, the highest the compressor accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            out?.close()
            bitmap.recycle()
        }
    }

    /**
     * Affects only the floating buttons, which exist only in the reader's full-screen mode. The
     * colour picker uses it to block them while its dialog is open.
     */
    private fun setButtonEnabled(flag: Boolean) {
        if (fullscreen) {
            pageUp!!.isEnabled = flag
            pageDown!!.isEnabled = flag
            penButton!!.isEnabled = flag
            eraserButton!!.isEnabled = flag
            settingsButton!!.isEnabled = flag
        }
    }

    /**
     * The windows added by fullScreen(true) or onResume are removed while paused, and onResume
     * adds them back. The state is read from the control each time rather than from the fullscreen
     * field.
     */
    override fun onPause() {
        super.onPause()

        // full screen state
        val fullScreenState = control!!.getActionValue(1358954496, null)
        if (fullScreenState != null && fullScreenState as Boolean) {
            wm!!.removeView(pageUp)
            wm!!.removeView(pageDown)
            wm!!.removeView(penButton)
            wm!!.removeView(eraserButton)
            wm!!.removeView(settingsButton)
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        // Makes the toolbar visible on every resume, whatever the menu toggle last did.
        super.onResume()
        activityDoBinding.toolbar.visibility = View.VISIBLE
        // full screen state
        val fullScreenState = control!!.getActionValue(1358954496, null)
        if (fullScreenState != null && fullScreenState as Boolean) {
            // Uses the same layout as fullScreen(true). The pen sits top-right, the eraser one
            // button height lower and settings two heights lower; with an 80 px button, y is 0, 80
            // and 160. Page up is at the left centre and page down at the right centre.
            wmParams!!.gravity = Gravity.RIGHT or Gravity.TOP
            wmParams!!.x = 5
            wm!!.addView(penButton, wmParams)
            wmParams!!.gravity = Gravity.RIGHT or Gravity.TOP
            wmParams!!.x = 5
            wmParams!!.y = wmParams!!.height
            wm!!.addView(eraserButton, wmParams)
            wmParams!!.gravity = Gravity.RIGHT or Gravity.TOP
            wmParams!!.x = 5
            wmParams!!.y = wmParams!!.height * 2
            wm!!.addView(settingsButton, wmParams)
            wmParams!!.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            wmParams!!.x = 5
            wmParams!!.y = 0
            wm!!.addView(pageUp, wmParams)
            wmParams!!.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            wm!!.addView(pageDown, wmParams)
        }
    }

    /**
     * Only a visible search bar is told about the new configuration. A hidden or never-created one
     * is skipped.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isSearchbarActive) {
            searchBar!!.onConfigurationChanged(newConfig)
        }
    }

    /**
     * Resources are released before super.onDestroy().
     */
    override fun onDestroy() {
        dispose()
        super.onDestroy()
    }

    override fun showProgressBar(visible: Boolean) {
        setProgressBarIndeterminateVisibility(visible)
    }


    private fun init() {
        if (intent != null) {
            model = intent.getParcelableExtra<DocEntity>("modelclasses")
            // The "type" extra is read and then replaced, so type ends up as the model's filetype,
            // or null when there is no model.
            type = intent.getStringExtra("type")
            type = model?.filetype
        }
        if (model != null) {
            filePath = model?.documentPath
            supportActionBar!!.title = model?.documentName

        } else
            filePath = intent.getStringExtra("filePath")

        dbService = DBService(applicationContext)

        //if click the file in Notification Center launched the application
        if (filePath == null) {
            filePath = intent.dataString
            val index = filePath!!.indexOf(":")
            if (index > 0) {
                filePath = filePath!!.substring(index + 3)
            }
            filePath = Uri.decode(filePath)
        }
        // The title is the text after the last separator. If the only separator is at index 0, or
        // there is none, the whole path is used; for example "/a.doc" stays "/a.doc".
        if (filePath!!.lastIndexOf(File.separator) > 0) {
            this.title = filePath!!.substring(filePath!!.lastIndexOf(File.separator) + 1)
        } else {
            this.title = filePath
        }
        // Only files that FileKit reports as supported are added to the "openedfiles" list.
        if (FileKit.instance().isSupport(filePath)) {
            dbService!!.insertRecentFiles("openedfiles", filePath)
        }

        // The coroutine runs on lifecycleScope and is cancelled with the activity. createView runs
        // before openFile because openFileFinish reads applicationType to decide whether to add
        // the sheet bar.
        lifecycleScope.launch {
            createView()
            control!!.openFile(filePath)
            // A stored record for the same path replaces the model, bringing back its id and
            // favourite flag, and gets its time refreshed. Otherwise the model is inserted with
            // the current time, and the returned id is copied onto it.
            val entity = DbHelper.getDocByPath(model?.documentPath)
            if (entity != null) {
                model = entity
                model?.let { DbHelper.updateTime(System.currentTimeMillis(), it.id) }
            } else {
                model?.time = System.currentTimeMillis()
                val id = DbHelper.insertDocs(model)
                if (id != null) {
                    model?.id = id.toInt()
                }
            }
            // Runs after the file has been handed to the control, so the starred lookup uses the
            // resolved filePath.
            initMarked()
        }
    }


    /**
     * Sets the application type from the extension of the file to open.
     */
    private fun createView() {
        var type = 0

        // Example: "Report.XLSX" lowercases to "report.xlsx", which ends with "xlsx", giving 1. An
        // extension in none of the lists, such as "csv", keeps the initial 0.
        val lower = filePath!!.lowercase(Locale.getDefault())
        if (lower.endsWith("doc") || lower.endsWith("docx") || lower.endsWith("txt") ||
            lower.endsWith("dot") || lower.endsWith("dotx") || lower.endsWith("dotm")
        ) {
            type = 0
        } else if (lower.endsWith("xls") || lower.endsWith("xlsx") || lower.endsWith("xlt") ||
            lower.endsWith("xltx") || lower.endsWith("xltm") || lower.endsWith("xlsm")
        ) {
            type = 1
        } else if (lower.endsWith("ppt") || lower.endsWith("pptx") || lower.endsWith("pot") ||
            lower.endsWith("pptm") || lower.endsWith("potx") || lower.endsWith("potm")
        ) {
            type = 2
        } else if (lower.endsWith("pdf")) {
            type = 3
        }
        applicationType = type
    }

    /**
     * Whether a FindToolBar in this Activity is visible.
     */
    private val isSearchbarActive: Boolean
        get() {
            if (isDispose) {
                return false
            }
            // Stops at the first FindToolBar child. Since searchBar is reused, only one is ever
            // added.
            val count = activityDoBinding.rootLayout.childCount
            for (i in 0 until count) {
                val v = activityDoBinding.rootLayout.getChildAt(i)
                if (v is FindToolBar) {
                    return v.visibility == View.VISIBLE
                }
            }
            return false
        }

    /**
     * Shows the FindToolBar, creating it on first use, or hides it.
     */
    private fun showSearchBar(isShow: Boolean) {
        if (isShow) {
            if (searchBar == null) {
                searchBar = FindToolBar(
                    this, control
                )
                // Index 0 places the bar ahead of the separator and document view that
                // openFileFinish appends later.
                activityDoBinding.rootLayout.addView(searchBar, 0)
            }
            searchBar!!.visibility = View.VISIBLE

        } else {
            if (searchBar != null) {
                searchBar!!.visibility = View.GONE
            }
        }
    }

    /**
     * Each time the bar is shown, the pen is checked and the eraser unchecked, where 1 means
     * checked and 2 unchecked. This matches the pen action in doActionEvent, which sets
     * drawingMode 1.
     */
    private fun showCalloutToolsBar(isShow: Boolean) {
        if (isShow) {
            if (calloutBar == null) {
                calloutBar = CalloutToolsbar(
                    applicationContext, control
                )
                activityDoBinding.rootLayout.addView(calloutBar, 0)
            }
            // pen item checked, eraser item unchecked
            calloutBar!!.setCheckState(536870939, 1)
            calloutBar!!.setCheckState(536870940, 2)
            calloutBar!!.visibility = View.VISIBLE

        } else {
            if (calloutBar != null) {
                calloutBar!!.visibility = View.GONE
            }
        }
    }

    /**
     * In full screen the floating pen button is changed. Otherwise the callout bar is, and it is
     * non-null only after showCalloutToolsBar(true) has run.
     */
    private fun setPenUnChecked() {
        if (fullscreen) {
            penButton!!.setState(2)
            penButton!!.postInvalidate()
        } else {
            calloutBar!!.setCheckState(536870939, 2)
            calloutBar!!.postInvalidate()
        }
    }

    /**
     * Mirror of setPenUnChecked for the eraser, using the floating eraser button or the callout
     * bar's eraser item.
     */
    private fun setEraserUnChecked() {
        if (fullscreen) {
            eraserButton!!.setState(2)
            eraserButton!!.postInvalidate()
        } else {
            calloutBar!!.setCheckState(536870940, 2)
            calloutBar!!.postInvalidate()
        }
    }

    /**
     * After a new search, both step buttons are enabled or disabled together. Afterwards, the
     * backward and forward cases of doActionEvent adjust them one at a time.
     */
    override fun setFindBackForwardState(more: Boolean) {
        if (isSearchbarActive) {
            // find backward and find forward buttons
            searchBar!!.setEnabled(788529153, more)
            searchBar!!.setEnabled(788529154, more)
        }
    }

    /**
     * Shares this file with other applications.
     */
    fun fileShare() {
        // The content URI comes from FileProvider with the authority packageName + ".provider" and
        // a generic binary MIME type. Failures, such as a path outside the provider's configured
        // roots, are printed and dropped.
        try {
            val sendIntent = Intent(Intent.ACTION_SEND)
            val contentUri = FileProvider.getUriForFile(
                this, packageName + ".provider", File(
                    filePath
                )
            )
            sendIntent.type = "application/octet-stream"
            sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Sharing File...")
            startActivity(Intent.createChooser(sendIntent, "Share File"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loaded from the "starredfiles" list after the file opens. markFile only flips this in-memory
     * value.
     */
    private var marked = false
    private fun initMarked() {
        marked = dbService!!.queryItem("starredfiles", filePath)
    }

    private fun markFile() {
        marked = !marked
    }

    /**
     * The dialog is built by the control for the given id, and the !! requires it to return one.
     */
    override fun onCreateDialog(id: Int): Dialog {
        return control!!.getDialog(this, id)!!
    }

    /**
     * Refreshes every AToolsbar child of the root layout, which includes the callout bar once it
     * has been added. It does nothing after dispose().
     */
    override fun updateToolsbarStatus() {
        if (isDispose) {
            return
        }
        val count = activityDoBinding.rootLayout.childCount
        for (i in 0 until count) {
            val v = activityDoBinding.rootLayout.getChildAt(i)
            if (v is AToolsbar) {
                v.updateStatus()
            }
        }
    }

    fun getControl(): IControl? {
        return control
    }

    override fun getActivity(): Activity {
        return this
    }

    /**
     * Dispatches reader and toolbar actions by integer id. Each handled case catches its own
     * exceptions, logs them through the control's error kit and returns true. Unhandled ids return
     * false.
     */
    @SuppressLint("NewApi")
    override fun doActionEvent(actionID: Int, obj: Any?): Boolean {
        when (actionID) {
            /**
             * back
             */
            0 -> {
                try {
                    // Goes through the overridden onBackPressed, so hidden bars are restored
                    // before the screen can finish.
                    onBackPressed()
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * open website
             */
            15 -> {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(resources.getString(R.string.sys_url_wxiwei))
                        )
                    )
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * update toolsbar
             */
            20 -> {
                try {
                    updateToolsbarStatus()
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * set title
             */
            25 -> {
                try {
                    setTitle(obj as String)
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * mark file
             */
            268435464 -> {
                try {
                    markFile()
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * change sheet button focus by select
             */
            IControl.SS_CHANGE_SHEET -> {
                try {
                    // obj is the index of the selected sheet. It throws, and is logged, when there
                    // is no sheet bar because the document is not a spreadsheet.
                    bottomBar!!.setFocusSheetButton(obj as Int)
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * Open FindToolBar
             */
            536870912 -> {
                try {
                    showSearchBar(true)
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * shared file
             */
            536870913 -> {
                try {
                    fileShare()
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * pen action
             */
            536870937 -> {
                try {
                    showCalloutToolsBar(true)
                    // Drawing mode 1 matches the pen item checked by showCalloutToolsBar. The
                    // follow-up action is posted, so it runs on a later message after this call
                    // and the bar insertion have returned.
                    control!!.sysKit.calloutManager.drawingMode = 1
                    activityDoBinding.rootLayout.post {
                        control!!.actionEvent(536870942, null)
                    }
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * pen dismiss
             */
            536870938 -> {
                try {
                    // Hides the bar and sets drawing mode 0. The bar object is kept for the next
                    // pen action.
                    showCalloutToolsBar(false)
                    control!!.sysKit.calloutManager.drawingMode = 0
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * pen item
             */
            536870939 -> {
                try {
                    // Pen and eraser are mutually exclusive. Checking the pen sets mode 1 and
                    // unchecks the eraser, and unchecking either one sets mode 0.
                    if (obj as Boolean) {
                        control!!.sysKit.calloutManager.drawingMode = 1
                        setEraserUnChecked()
                        activityDoBinding.rootLayout.post {
                            control!!.actionEvent(536870942, null)
                        }
                    } else {
                        control!!.sysKit.calloutManager.drawingMode = 0
                    }
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * eraser item
             */
            536870940 -> {
                try {
                    if (obj as Boolean) {
                        // Checking the eraser sets mode 2 and unchecks the pen, mirroring the pen
                        // item case above.
                        control!!.sysKit.calloutManager.drawingMode = 2
                        setPenUnChecked()
                    } else {
                        control!!.sysKit.calloutManager.drawingMode = 0
                    }
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * color choose
             */
            536870941 -> {
                try {
                    val dialog = ColorPickerDialog(
                        this, control
                    )
                    dialog.show()
                    // The floating buttons are disabled while the picker is open and re-enabled on
                    // dismiss. Both calls do nothing outside full screen.
                    dialog.setOnDismissListener { setButtonEnabled(true) }
                    setButtonEnabled(false)
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * FindToolBar enter click
             */
            788529152 -> {
                try {
                    // Characters up to and including space are trimmed, so "  total\n" becomes
                    // "total". Text that is empty after trimming skips find() and shows the
                    // not-found message.
                    val findText = (obj as String).trim { it <= ' ' }
                    // A null find, or a null control, compares unequal to true and so follows the
                    // not-found branch.
                    if (findText.isNotEmpty() && control?.find?.find(findText) == true) {
                        setFindBackForwardState(true)
                    } else {
                        setFindBackForwardState(false)
                        toast!!.setText(getLocalString("DIALOG_FIND_NOT_FOUND"))
                        toast!!.show()
                    }
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * Move to the previous item in the find results
             */
            788529153 -> {
                try {
                    // A null find makes the !! throw, and the catch below logs it. Reaching the
                    // start disables only the backward button; a successful step back re-enables
                    // forward.
                    val more = control!!.find?.findBackward()!!
                    if (!more) {
                        searchBar!!.setEnabled(788529153, false)
                        toast!!.setText(getLocalString("DIALOG_FIND_TO_BEGIN"))
                        toast!!.show()
                    } else {
                        searchBar!!.setEnabled(788529154, true)
                    }
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }

            /**
             * Move to the next item in the find results
             */
            788529154 -> {
                try {
                    // Symmetric with the backward case. Reaching the end disables forward, and a
                    // successful step re-enables backward.
                    val more = control!!.find?.findForward()!!
                    if (!more) {
                        searchBar!!.setEnabled(788529154, false)
                        toast!!.setText(getLocalString("DIALOG_FIND_TO_END"))
                        toast!!.show()
                    } else {
                        searchBar!!.setEnabled(788529153, true)
                    }
                } catch (e: Exception) {
                    control!!.sysKit.errorKit.writerLog(e)
                }
                return true
            }
        }
        return false
    }

    /**
     * Child order in the root layout ends up as any bars inserted at index 0, the one-pixel
     * separator, the control's document view filling the remaining space, and, for spreadsheets, a
     * sheet bar sized to the screen width.
     */
    override fun openFileFinish() {
        gapView = View(applicationContext)
        gapView!!.setBackgroundColor(Color.GRAY)
        activityDoBinding.rootLayout.addView(
            gapView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 1
            )
        )
        val main = control!!.view
        activityDoBinding.rootLayout.addView(
            main, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT
            )
        )

        // spreadsheets get a sheet bar
        if (applicationType == 1) {
            bottomBar = SheetBar(applicationContext, control, resources.displayMetrics.widthPixels)
            activityDoBinding.rootLayout.addView(bottomBar, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ))
        }
    }

    /**
     * Zero unless openFileFinish created a sheet bar.
     */
    override fun getBottomBarHeight(): Int {
        return if (bottomBar != null) {
            bottomBar!!.sheetbarHeight
        } else 0
    }

    override fun getTopBarHeight(): Int {
        return 0
    }

    override fun isIgnoreOriginalSize(): Boolean {
        return false
    }

    override fun setIgnoreOriginalSize(value: Boolean) {}

    override fun getAppName(): String {
        return getString(R.string.app_name)
    }

    @Suppress("DEPRECATION")
    private fun initFloatButton() {
        // inJustDecodeBounds reads only the icon dimensions, without loading pixels, so the
        // buttons can be sized from their drawables.
        val pBounds = BitmapFactory.Options()
        pBounds.inJustDecodeBounds = true
        BitmapFactory.decodeResource(
            resources, R.drawable.icon_file_slideshow_left, pBounds
        )

        // The action ids given to the buttons are sent back through the control. The pen, eraser
        // and colour ids match the pen item, eraser item and colour choose cases of doActionEvent.
        pageUp = AImageButton(
            this, control, resources
                .getString(R.string.pg_slideshow_pageup),
            -1,
            -1, 536870925
        )
        pageUp!!.setNormalBgResID(R.drawable.icon_file_slideshow_left)
        pageUp!!.setPushBgResID(R.drawable.icon_file_slideshow_left_push)
        pageUp!!.layoutParams = LinearLayout.LayoutParams(pBounds.outWidth, pBounds.outHeight)
        pageDown = AImageButton(
            this, control, resources
                .getString(R.string.pg_slideshow_pagedown),
            -1,
            -1, 536870926
        )
        pageDown!!.setNormalBgResID(R.drawable.icon_file_slideshow_right)
        pageDown!!.setPushBgResID(R.drawable.icon_file_slideshow_right_push)
        pageDown!!.layoutParams = LinearLayout.LayoutParams(pBounds.outWidth, pBounds.outHeight)
        // pBounds is reused here, so the pen, eraser and settings buttons take the pen icon's
        // size, while the page buttons keep the left-arrow icon's size.
        BitmapFactory.decodeResource(
            resources, R.drawable.icon_file_slideshow_pen_normal, pBounds
        )
        penButton = AImageCheckButton(
            this,
            control,
            resources.getString(R.string.app_toolsbar_pen_check),
            resources.getString(R.string.app_toolsbar_pen),
            R.drawable.icon_file_slideshow_pen_check,
            R.drawable.icon_file_slideshow_pen_normal,
            R.drawable.icon_file_slideshow_pen_normal,
            536870939
        )
        penButton!!.setNormalBgResID(R.drawable.icon_file_slideshow_pen_normal)
        penButton!!.setPushBgResID(R.drawable.icon_file_slideshow_pen_push)
        penButton!!.layoutParams = LinearLayout.LayoutParams(pBounds.outWidth, pBounds.outHeight)
        eraserButton = AImageCheckButton(
            this,
            control,
            resources.getString(R.string.app_toolsbar_eraser_check),
            resources.getString(R.string.app_toolsbar_eraser),
            R.drawable.icon_file_slideshow_eraser_check,
            R.drawable.icon_file_slideshow_eraser_normal,
            R.drawable.icon_file_slideshow_eraser_normal,
            536870940
        )
        eraserButton!!.setNormalBgResID(R.drawable.icon_file_slideshow_eraser_normal)
        eraserButton!!.setPushBgResID(R.drawable.icon_file_slideshow_eraser_push)
        eraserButton!!.layoutParams = LinearLayout.LayoutParams(pBounds.outWidth, pBounds.outHeight)
        settingsButton = AImageButton(
            this, control, resources
                .getString(R.string.app_toolsbar_color),
            -1,
            -1, 536870941
        )
        settingsButton!!.setNormalBgResID(R.drawable.icon_file_slideshow_settings_normal)
        settingsButton!!.setPushBgResID(R.drawable.icon_file_slideshow_settings_push)
        settingsButton!!.layoutParams = LinearLayout.LayoutParams(pBounds.outWidth, pBounds.outHeight)
        wm = windowManager
        wmParams = WindowManager.LayoutParams()
        // These are application windows of this activity. Not focusable and not touch-modal means
        // touches outside each small button window still reach the document underneath.
        wmParams!!.type = WindowManager.LayoutParams.TYPE_APPLICATION
        wmParams!!.format = PixelFormat.RGBA_8888
        wmParams!!.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        // Every floating window uses the pen icon's dimensions, because pBounds last held them.
        // The same height is used as the vertical step in the button layout.
        wmParams!!.width = pBounds.outWidth
        wmParams!!.height = pBounds.outHeight
    }

    /**
     * Called by the reader. Entering sets up the floating buttons once, adds the five windows,
     * hides the title bar and separator, resets pen and eraser to unchecked, sets the full-screen
     * window flags and locks landscape. Leaving reverses each step and returns orientation to the
     * sensor.
     */
    override fun fullScreen(fullScreen: Boolean) {


        fullscreen = fullScreen
        if (fullScreen) {
            if (wm == null || wmParams == null) {
                initFloatButton()
            }

            wmParams!!.gravity = Gravity.RIGHT or Gravity.TOP
            wmParams!!.x = 5
            wm!!.addView(penButton, wmParams)
            wmParams!!.gravity = Gravity.RIGHT or Gravity.TOP
            wmParams!!.x = 5
            wmParams!!.y = wmParams!!.height
            wm!!.addView(eraserButton, wmParams)
            wmParams!!.gravity = Gravity.RIGHT or Gravity.TOP
            wmParams!!.x = 5
            wmParams!!.y = wmParams!!.height * 2
            wm!!.addView(settingsButton, wmParams)
            wmParams!!.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            wmParams!!.x = 5
            wmParams!!.y = 0
            wm!!.addView(pageUp, wmParams)
            wmParams!!.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            wm!!.addView(pageDown, wmParams)
            // The title view's parent is hidden so that the whole title area disappears.
            val titleBar = window.findViewById<View>(
                android.R.id.title
            ).parent as View
            titleBar.visibility = View.GONE
            gapView!!.visibility = View.GONE
            penButton!!.setState(2)
            eraserButton!!.setState(2)
            val params = window.attributes
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            wm!!.removeView(pageUp)
            wm!!.removeView(pageDown)
            wm!!.removeView(penButton)
            wm!!.removeView(eraserButton)
            wm!!.removeView(settingsButton)
            val titleBar = window.findViewById<View>(
                android.R.id.title
            ).parent as View
            titleBar.visibility = View.VISIBLE
            gapView!!.visibility = View.VISIBLE
            val params = window.attributes
            // Only the FLAG_FULLSCREEN bit is cleared. Any other window flags are kept.
            params.flags = params.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.attributes = params
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    /**
     * Strings are looked up through ResKit by key, for example "DIALOG_FIND_NOT_FOUND" in the find
     * cases.
     */
    override fun getLocalString(key: String?): String {
        return ResKit.instance().getLocalString(key)
    }

    override fun getPageListViewMovingPosition(): Byte {
        return 0
    }

    override fun updateViewImages(images: List<Int>) {}

    override fun isZoomAfterLayoutForWord(): Boolean {
        return true
    }

    override fun getWordDefaultView(): Byte {
        return 0
    }

    override fun isTouchZoom(): Boolean {
        return true
    }

    override fun onEventMethod(
        v: View?,
        e1: MotionEvent?,
        e2: MotionEvent?,
        x: Float,
        y: Float,
        kind: Byte
    ): Boolean {
        return false
    }

    override fun isDrawPageNumber(): Boolean {
        return true
    }

    override fun changePage() {}
    override fun changeZoom() {}
    override fun error(errorKind: Int) {

    }

    override fun completeLayout() {}

    /**
     * Names the GBK charset as the text encoding this frame reports to the reader.
     */
    override fun getTXTDefaultEncode(): String {
        return "GBK"
    }

    override fun isWriteLog(): Boolean {
        return writeLog
    }

    override fun setWriteLog(value: Boolean) {
        writeLog = value
    }

    override fun isThumbnail(): Boolean {
        return hIsThumbnail
    }

    override fun setThumbnail(value: Boolean) {
        hIsThumbnail = value
    }

    override fun getViewBackground(): Any {
        return bg
    }

    override fun isShowProgressBar(): Boolean {
        return true
    }

    override fun isShowPasswordDlg(): Boolean {
        return true
    }

    override fun isShowTXTEncodeDlg(): Boolean {
        return true
    }

    override fun isPopUpErrorDlg(): Boolean {
        return true
    }

    override fun isChangePage(): Boolean {
        return true
    }

    override fun isShowFindDlg(): Boolean {
        return true
    }

    override fun isShowZoomingMsg(): Boolean {
        return true
    }

    /**
     * Uses the app-specific external files directory, falling back to internal filesDir when
     * external storage is unavailable and the call returns null.
     */
    override fun getTemporaryDirectory(): File {
        return getExternalFilesDir(null) ?: filesDir
    }


    /**
     * Release resources
     */
    override fun dispose() {
        // Set before anything is released, so isSearchbarActive and updateToolsbarStatus stop
        // touching views from this point on.
        isDispose = true
        if (control != null) {
            control!!.dispose()
            control = null
        }
        searchBar = null
        bottomBar = null
        if (dbService != null) {
            dbService!!.dispose()
            dbService = null
        }
        val count = activityDoBinding.rootLayout.childCount
        for (i in 0 until count) {
            val v = activityDoBinding.rootLayout.getChildAt(i)
            if (v is AToolsbar) {
                v.dispose()
            }
        }
        // The floating buttons are disposed only if initFloatButton ran, since a non-null wm shows
        // that they were created.
        if (wm != null) {
            wm = null
            wmParams = null
            pageUp!!.dispose()
            pageDown!!.dispose()
            penButton!!.dispose()
            eraserButton!!.dispose()
            settingsButton!!.dispose()
            pageUp = null
            pageDown = null
            penButton = null
            eraserButton = null
            settingsButton = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Kept so that updateMenuIcon can change the first item's icon after the favourite state
        // changes.
        myMenu = menu
        menuInflater.inflate(R.menu.document_menu, menu)
        // A favourite document shows the unstar icon, and one that is not a favourite shows the
        // star icon.
        model?.let { updateMenuIcon(it.isFavourite == true) }

        return super.onCreateOptionsMenu(menu)
    }

    private fun updateMenuIcon(isFavourite: Boolean) {

        if (isFavourite) {
            myMenu!!.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.icon_unstar_new)

        } else
            myMenu!!.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.icon_star_new)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_favourite -> {
                // Runs in a coroutine for the DbHelper calls. It needs a model with a positive id,
                // which init() assigns only after its own coroutine has reached the database.
                // Until then an error toast appears. Every branch falls through to the super call
                // below.
                lifecycleScope.launch {
                    if (model == null) {
                        ExcelUtils.showToast(this@ActivityDocumentViewer, "error occured")
                        return@launch
                    } else if (model!!.id <= 0) {
                        ExcelUtils.showToast(this@ActivityDocumentViewer, "error occured")
                        return@launch
                    } else if (model!!.isFavourite != true) {
                        DbHelper.updateFavouriteDoc(true, model!!.id)
                        model?.isFavourite = true
                        ExcelUtils.showToast(this@ActivityDocumentViewer, "Added to favourites")
                    } else {
                        DbHelper.updateFavouriteDoc(false, model!!.id)
                        model?.isFavourite = false
                        ExcelUtils.showToast(this@ActivityDocumentViewer, "Removed from favourites")
                        // Only the removal branch also calls ExcelApplication.showOnlyFbAd.
                        ExcelApplication.showOnlyFbAd()
                    }
                    updateMenuIcon(model?.isFavourite!!)

                }

            }
            R.id.action_share -> {
                fileShare()
            }
            R.id.fullScreen -> {
                fullScreen()
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Maps the file type to a toolbar colour and a darker status bar colour. A null or unlisted
     * type leaves the theme colours untouched. The system bar flag is added so that the
     * statusBarColor assignment takes effect.
     */
    private fun changeItemsBackground(type: String?) {
        type?.let {
            when (it) {
                "txt" -> {
                    activityDoBinding.toolbar.setBackgroundColor(resources.getColor(R.color.textcolor))
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.textcolordark)
                }
                "all" -> {
                    activityDoBinding.toolbar.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.colorPrimaryDark)
                }
                "doc", "docx" -> {
                    activityDoBinding.toolbar.setBackgroundColor(resources.getColor(R.color.wordcolor))
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.wordcolordark)
                }
                "xls", "xlsx" -> {
                    activityDoBinding.toolbar.setBackgroundColor(resources.getColor(R.color.excelcolor))
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.excelcolordark)
                }
                "pdf" -> {
                    activityDoBinding.toolbar.setBackgroundColor(resources.getColor(R.color.pdfcolor))
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.pdfcolordark)
                }
                "rar" -> {
                    activityDoBinding.toolbar.setBackgroundColor(resources.getColor(R.color.rarcolor))
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.rarcolordark)
                }
                "zip" -> {
                    activityDoBinding.toolbar.setBackgroundColor(resources.getColor(R.color.zipcolor))
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.zipcolordark)
                }
                "ppt", "pptx" -> {
                    activityDoBinding.toolbar.setBackgroundColor(resources.getColor(R.color.pptcolor))
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.pptcolordark)
                }
            }
        }
    }

    companion object {
        /**
         * Static, so it is shared by all instances and outlives this activity within the process.
         * Menu full screen sets it, and onBackPressed reads and clears it.
         */
        var isFullScreenActive = false
    }

    private var isFullScreen = true
    private lateinit var sharedPrefs: SharedPrefs

    override fun onBackPressed() {

        // While the bars are hidden, back restores them and stores the same preference values as
        // the show branch of showFullScreenMethod, instead of leaving. Otherwise the activity
        // finishes directly.
        if (isFullScreenActive) {
            isFullScreen = true
            sharedPrefs.setBoolean("isFullScreen", true)
            sharedPrefs.setBoolean("rotate", false)

            if (sharedPrefs.isPremium())
                activityDoBinding.topAdLayout.visibility = View.GONE
            else
                activityDoBinding.topAdLayout.visibility = View.VISIBLE

            activityDoBinding.toolbar.visibility = View.VISIBLE

            isFullScreenActive = false
        } else {
            finish()
        }
    }

}
