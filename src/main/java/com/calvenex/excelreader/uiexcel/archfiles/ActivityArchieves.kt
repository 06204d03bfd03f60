/*
 * Opens a zip or rar archive named in the launching intent, extracts it next to itself with the
 * 7-Zip native library, and lets the user browse the extracted folders. Extraction runs on one
 * single-thread executor and directory listing on another. Each posts its result back to the UI
 * thread through the path RecyclerView. Starting an extraction also looks up, refreshes or inserts
 * the document in the local database so it can be favourited. The toolbar colour follows the
 * document's file type, and the menu can share the archive or toggle its favourite flag.
 */
package com.calvenex.excelreader.uiexcel.archfiles

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.SnackbarUtils
import com.calvenex.excelreader.R
import com.calvenex.excelreader.excelads.ShowInterstitial
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.ExcelUtils
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.archfiles.adapters.ArchFilesItemAdapter
import com.calvenex.excelreader.uiexcel.archfiles.adapters.ArchPathAdapter
import com.calvenex.excelreader.uiexcel.archfiles.models.ModelArchs
import com.calvenex.excelreader.uiexcel.archfiles.utils.Z7zipUtility
import com.calvenex.excelreader.uiexcel.archfiles.utils.ZipRarCommand
import com.hzy.libp7zip.P7ZipApi
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The activity is its own pull-to-refresh listener and the click listener given to
 * ArchPathAdapter, so refreshes and breadcrumb taps both end in infoLoadFilePath.
 */
class ActivityArchieves : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var rvPathListView: RecyclerView? = null
    var rvStorageView: RecyclerView? = null
    private var adapterArchFilesItems: ArchFilesItemAdapter? = null
    private var adapterPath: ArchPathAdapter? = null
    /**
     * The same list instance is handed to the file adapter on every listing. It and
     * executorService are created only when getExtrasFromIntent finds extras, and infoLoadFilePath
     * relies on both existing.
     */
    private var currentFilesInfoList: MutableList<ModelArchs>? = null
    private var executorService: ExecutorService? = null
    var mToolbar: Toolbar? = null

    /**
     * After getExtrasFromIntent this holds the document's filetype, which updateTheme uses to pick
     * colours.
     */
    var type: String? = null
    /**
     * The archive path without its .zip or .rar suffix: docs/report.zip becomes docs/report. It
     * stays null for any other suffix.
     */
    var extractPath: String? = null
    /**
     * Starts as the archive path from the "file" extra. Once a listing is shown it holds that
     * listed directory, and onRefresh lists this path again.
     */
    private var currentFilepath: String? = null
    private var sharedPrefs: SharedPrefs ? = null



    /**
     * The toolbar's up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private var docsEntity: DocEntity? = null


    /**
     * The order matters. mExecutor must exist before getExtrasFromIntent can queue an extraction,
     * init must bind rvPathListView before it is posted to, and setupToolbar must set mToolbar
     * before updateTheme and the title use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mExecutor = Executors.newSingleThreadExecutor()
        setContentView(R.layout.activity_arch_storage)
        sharedPrefs = SharedPrefs(this)
        setupToolbar()
        init()
        getExtrasFromIntent()
        loadAds()

        updateTheme(type)
        mToolbar?.apply {
            title = docsEntity?.documentName
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // a running extraction still finishes; the worker threads then end
        mExecutor?.shutdown()
        executorService?.shutdown()
    }

    /**
     * Premium users get the top ad area hidden; everyone else gets a native banner loaded into
     * nativeContainer with the shimmer view as its placeholder.
     */
    private fun loadAds() {
        val topAdLayout = findViewById<ConstraintLayout>(R.id.topAdLayout)
        if (sharedPrefs!!.isPremium()) {
            topAdLayout.visibility = View.GONE
        } else {
            val shimmerViewContainer = findViewById<TextView>(R.id.shimmer_view_container)
            val nativeLayout = findViewById<FrameLayout>(R.id.nativeContainer)
            ExcelApplication.showNativeBanner(nativeLayout, shimmerViewContainer)
        }
    }


    /**
     * Reads the archive path and document from the intent, schedules the first listing, and starts
     * extraction only for paths ending in .zip or .rar.
     */
    private fun getExtrasFromIntent() {
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                currentFilepath = extras.getString("file")
                type = extras.getString("type")
                docsEntity = getIntent().getParcelableExtra<DocEntity>("modelclasses")
                // The entity's filetype overwrites the "type" extra read just above, even when it
                // is null.
                type = docsEntity?.filetype
                currentFilesInfoList = ArrayList()
                executorService = Executors.newSingleThreadExecutor()
                // The lambda reads extractPath when it runs, 100 ms later, not now, so it sees
                // whatever the zip or rar branch below has assigned by then.
                rvPathListView!!.postDelayed({ infoLoadFilePath(extractPath) }, 100)
                // The suffix check is case-sensitive, so a path ending in ".ZIP" matches neither
                // branch and nothing is extracted.
                if(currentFilepath!!.endsWith(".zip")){
                    lifecycleScope.launch {
                        extractPath = currentFilepath!!.removeSuffix(".zip")
                        try {
                            onExtractFile(currentFilepath!!, extractPath!!)
                            // A document already stored at this path replaces the intent's
                            // copy, which brings in its database id, and only its time is
                            // refreshed. Otherwise it is inserted and given the returned id. A
                            // positive id is what later enables the favourite toggle.
                            val storedDoc = DbHelper.getDocByPath(docsEntity?.documentPath)
                            if (storedDoc != null) {
                                docsEntity = storedDoc
                                docsEntity?.let {
                                    DbHelper.updateTime(System.currentTimeMillis(), it.id)
                                }
                            } else {
                                docsEntity?.time = System.currentTimeMillis()
                                val insertedId = DbHelper.insertDocs(docsEntity)
                                if (insertedId != null) docsEntity?.id = insertedId.toInt()
                            }
                        } catch (e: UnsatisfiedLinkError) {
                            e.printStackTrace()
                        }
                    }
                }else if(currentFilepath!!.endsWith(".rar")) {
                    // Does the same as the zip branch, with ".rar" stripped to form the extraction
                    // folder.
                    lifecycleScope.launch(Dispatchers.Main) {
                        extractPath = currentFilepath!!.removeSuffix(".rar")
                        try {
                            onExtractFile(currentFilepath!!, extractPath!!)
                            val storedDoc = DbHelper.getDocByPath(docsEntity?.documentPath)
                            if (storedDoc != null) {
                                docsEntity = storedDoc
                                docsEntity?.let {
                                    DbHelper.updateTime(System.currentTimeMillis(), it.id)
                                }
                            } else {
                                docsEntity?.time = System.currentTimeMillis()
                                val insertedId = DbHelper.insertDocs(docsEntity)
                                if (insertedId != null) docsEntity?.id = insertedId.toInt()
                            }
                        } catch (e: UnsatisfiedLinkError) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the views and adapters. It must run before anything posts to rvPathListView, because
     * the callers use !! on it.
     */
    private fun  init() {
        rvPathListView = findViewById(R.id.fragment_storage_path)
        rvStorageView = findViewById(R.id.fragment_storage_list)
        swipeRefreshLayout = findViewById(R.id.fragment_storage_refresh)
        rvPathListView?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvPathListView?.let {
            adapterPath = ArchPathAdapter(this, this)
            it.adapter = adapterPath
        }
        rvStorageView?.layoutManager = LinearLayoutManager(this)
        rvStorageView?.let {
            adapterArchFilesItems = ArchFilesItemAdapter(this)
            it.adapter = adapterArchFilesItems
        }
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    private fun setupToolbar() {
        mToolbar = findViewById(R.id.toolbar)

        setSupportActionBar(mToolbar)

        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Asks for the storage permissions that suit the OS level: media permissions from API 33
     * (Tiramisu) on, read/write external storage below it. Only when they are granted does it list
     * the directory on executorService and then update the UI on the main thread.
     */
    fun infoLoadFilePath(path: String?) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            Permissions.check(this, storagePermission33, null, null,
                object : PermissionHandler() {
                    override fun onGranted() {
                        // Empties the shown list at once, before the background listing starts.
                        currentFilesInfoList!!.clear()
                        executorService!!.submit {
                            val infoList = Z7zipUtility.getInfoListFromPath(path)
                            rvPathListView!!.post {
                                // The list is cleared again on the UI thread so it holds only this
                                // listing's entries when the adapter gets it.
                                currentFilesInfoList!!.clear()
                                currentFilesInfoList!!.addAll(infoList)
                                adapterArchFilesItems!!.setDataList(currentFilesInfoList!!)
                                swipeRefreshLayout!!.isRefreshing = false
                                // The path is recorded only after a successful listing, so the
                                // breadcrumb and onRefresh follow what is actually on screen.
                                currentFilepath = path
                                adapterPath!!.setPathTopView(currentFilepath)
                                rvStorageView!!.smoothScrollToPosition(0)
                                // Scrolls the file list back to the top and the breadcrumb to its
                                // last item, the deepest folder.
                                rvPathListView!!.scrollToPosition(adapterPath!!.itemCount - 1)
                            }
                        }
                    }
                })
        }else{
            Permissions.check(this, permissions, null, null,
                object : PermissionHandler() {
                    override fun onGranted() {
                        currentFilesInfoList!!.clear()
                        executorService!!.submit {
                            val infoList = Z7zipUtility.getInfoListFromPath(path)
                            rvPathListView!!.post {
                                currentFilesInfoList!!.clear()
                                currentFilesInfoList!!.addAll(infoList)
                                adapterArchFilesItems!!.setDataList(currentFilesInfoList!!)
                                swipeRefreshLayout!!.isRefreshing = false
                                currentFilepath = path
                                adapterPath!!.setPathTopView(currentFilepath)
                                rvStorageView!!.smoothScrollToPosition(0)
                                rvPathListView!!.scrollToPosition(adapterPath!!.itemCount - 1)
                            }
                        }
                    }
                })
        }

    }

    /**
     * A String tag is loaded as a directory path. A ModelArchs tag is followed only when it is a
     * folder. Files and other tags do nothing.
     */
    override fun onClick(v: View) {
        val tag = v.tag
        if (tag is String) {
            infoLoadFilePath(tag)
            Timber.d(tag)
        } else if (tag is ModelArchs) {
            if (tag.isFolder) {
                infoLoadFilePath(tag.getFilePath())
            }
        }
    }

    /**
     * Returns as soon as the command is queued on mExecutor, not when extraction ends, so the
     * caller's database work runs while extraction may still be going.
     */
    private fun onExtractFile(info: String, extractPath: String) {


        try {
            runCommand(ZipRarCommand.extractCommand(info, extractPath))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRefresh() {
        infoLoadFilePath(currentFilepath)

    }

    /**
     * Created on first use and reused for every later extraction.
     */
    private var dialog: ProgressDialog? = null

    private fun showProgressDialog() {
        if (dialog == null) {
            dialog = ProgressDialog(this)
            dialog?.setTitle(R.string.progress_title)
            dialog?.setMessage(getText(R.string.progress_message))
            // It cannot be cancelled, so it stays up until runCommand's callback dismisses it.
            dialog?.setCancelable(false)
        }


        dialog?.show()
    }

    /**
     * Guards against dismissing a dialog that was never created or is already hidden.
     */
    private fun dismissProgressDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    /**
     * Shows the progress dialog, runs the 7-Zip command on the single extraction thread, and posts
     * back to the UI thread. Commands therefore run one at a time, in the order submitted.
     */
    private fun runCommand(cmd: String) {
        showProgressDialog()
        mExecutor!!.submit {
            val ret = P7ZipApi.executeCommand(cmd)
            rvPathListView!!.post {
                dismissProgressDialog()
                showResult(ret)
                // Relists whatever currentFilepath holds at this moment, so newly extracted
                // entries appear if that directory is on screen.
                onRefresh()
            }
        }
    }

    private var mExecutor: ExecutorService? = null

    // Maps the 7-Zip exit code to a message
    private fun showResult(result: Int) {
        // For example, a return of 2 shows msg_ret_fault. Codes not listed here, such as 3, show
        // the success message.
        val resValue = when (result) {
            0 -> R.string.msg_ret_success
            255 -> R.string.msg_ret_user_stop
            7 -> R.string.msg_ret_command
            8 -> R.string.msg_ret_memmory
            2 -> R.string.msg_ret_fault
            1 -> R.string.msg_ret_warning
            else -> R.string.msg_ret_success
        }
        // The snackbar is anchored to the refresh layout, so that view must already be bound.
        SnackbarUtils.with(swipeRefreshLayout!!).setMessage(getString(resValue)).show()
    }
    /**
     * Storage permissions checked below API 33.
     */
    private var permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Media permissions checked on API 33 and above, where the storage permissions above no longer
     * apply.
     */
    var storagePermission33 = arrayOf<String>(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO
    )

    private var mMenu: Menu? = null

    /**
     * Menu items are addressed by position, so the item order in document_menu matters. Index 0 is
     * the favourite toggle, and indices 1 and 2 are disabled or hidden here.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mMenu = menu
        menuInflater.inflate(R.menu.document_menu, menu)
        if (mMenu != null) {
            mMenu!!.getItem(1).setEnabled(false)
        }
        docsEntity?.isFavourite?.let {
            updateFavoriteIcon(it)
        }
        mMenu!!.getItem(1).setVisible(false)
        mMenu!!.getItem(2).setVisible(false)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A favourited document shows the unstar icon, and any other shows the star icon. It needs
     * mMenu, so it only works after onCreateOptionsMenu.
     */
    private fun updateFavoriteIcon(isFavorite: Boolean) {
        if (isFavorite) {
            mMenu!!.getItem(0).icon =
                ContextCompat.getDrawable(this, R.drawable.icon_unstar_new)
        } else {
            mMenu!!.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.icon_star_new)
        }
    }

    /**
     * Sets the toolbar and status bar colours from the file type. A null or unlisted type leaves
     * the theme's default colours.
     */
    fun updateTheme(type: String?) {
        if (type != null) {
            when (type) {
                "all" -> {
                    mToolbar!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    // The window must draw the system bar backgrounds for the statusBarColor set
                    // below to take effect.
                    this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.window.statusBarColor = resources.getColor(R.color.colorPrimaryDark)
                }
                "doc" -> {
                    mToolbar!!.setBackgroundColor(resources.getColor(R.color.wordcolor))
                    this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.window.statusBarColor = resources.getColor(R.color.wordcolordark)
                }
                "pdf" -> {
                    mToolbar!!.setBackgroundColor(resources.getColor(R.color.pdfcolor))
                    this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.window.statusBarColor = resources.getColor(R.color.pdfcolordark)
                }
                "rar" -> {
                    mToolbar!!.setBackgroundColor(resources.getColor(R.color.rarcolor))
                    this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.window.statusBarColor = resources.getColor(R.color.rarcolordark)
                }
                "txt" -> {
                    mToolbar!!.setBackgroundColor(resources.getColor(R.color.textcolor))
                    this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.window.statusBarColor = resources.getColor(R.color.textcolordark)
                }
                "zip" -> {
                    mToolbar!!.setBackgroundColor(resources.getColor(R.color.zipcolor))
                    this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.window.statusBarColor = resources.getColor(R.color.zipcolordark)
                }
                "pptx" -> {
                    mToolbar!!.setBackgroundColor(resources.getColor(R.color.pptcolor))
                    this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.window.statusBarColor = resources.getColor(R.color.pptcolordark)
                }
                "xlsx" -> {
                    mToolbar!!.setBackgroundColor(resources.getColor(R.color.excelcolor))
                    this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    this.window.statusBarColor = resources.getColor(R.color.excelcolordark)
                }
            }
        }
    }

    /**
     * Shares the archive itself, not the extracted files, through the app's FileProvider with a
     * generic binary MIME type.
     */
    fun shareFile() {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            // The authority is the package name plus ".provider". A null document path or a path
            // outside the provider's roots throws, and the catch below turns that into a toast.
            val fileUri: Uri = FileProvider.getUriForFile(
                this,
                this.getPackageName() + ".provider",
                File(docsEntity?.documentPath)
            )
            intent.type = "application/octet-stream"
            intent.putExtra(Intent.EXTRA_STREAM, fileUri)
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
            intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...")
            startActivity(Intent.createChooser(intent, "Share File"))
        } catch (e: Exception) {
            e.printStackTrace()
            ExcelUtils.showToast(this, "error occured")

        }
    }

    /**
     * Favouriting needs a loaded document with a positive id; otherwise a toast is shown. Share is
     * handled separately.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_favourite) {
            if (docsEntity != null) {
                if (docsEntity!!.id > 0) {
                    lifecycleScope.launch{
                        // A null isFavourite counts as not favourited, so the first tap always
                        // adds the document, and only that path shows an interstitial.
                        if (docsEntity == null || docsEntity!!.isFavourite!= true) {
                            ShowInterstitial.showInter(this@ActivityArchieves)
                            DbHelper.updateFavouriteDoc(true, docsEntity!!.id)
                            docsEntity?.isFavourite = true
                            ExcelUtils.showToast(this@ActivityArchieves, "Added to favourites")
                        } else {
                            DbHelper.updateFavouriteDoc(false, docsEntity!!.id)
                            docsEntity?.isFavourite = false
                            ExcelUtils.showToast(this@ActivityArchieves, "Removed from favourites")
                            ExcelApplication.showOnlyFbAd()
                        }
                        // isFavourite was set to true or false just above, so the !! here cannot
                        // fail.
                        updateFavoriteIcon(docsEntity?.isFavourite!!)
                    }
                } else {
                    ExcelUtils.showToast(this, "error occured")
                }
            } else {
                ExcelUtils.showToast(this, "error occured")
            }
        } else if (item.itemId == R.id.action_share) {
            shareFile()
        }
        // Always hands the item on to the superclass, whichever branch ran.
        return super.onOptionsItemSelected(item)
    }
}
