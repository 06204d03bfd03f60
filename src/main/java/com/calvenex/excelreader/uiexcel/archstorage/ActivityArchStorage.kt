/*
 * Lets the user browse device folders, starting from a path passed as the "file" intent extra, and
 * shows the current path as a horizontal breadcrumb row above the entry list. Each load goes
 * through infoLoadFilePath. It checks storage permissions, builds the listing with Z7zipUtility on
 * a single-thread executor, and posts the result back to the UI thread, where both adapters and
 * currentPath are updated. Breadcrumb taps, folder taps and pull-to-refresh all feed back into
 * that method. The executor is created only when the intent carries extras, and every later submit
 * depends on that.
 */
package com.calvenex.excelreader.uiexcel.archstorage

import android.Manifest
import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.calvenex.excelreader.R
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.archfiles.adapters.ArchPathAdapter
import com.calvenex.excelreader.uiexcel.archfiles.adapters.SimpleArchAdapter
import com.calvenex.excelreader.uiexcel.archfiles.models.ModelArchs
import com.calvenex.excelreader.uiexcel.archfiles.utils.Z7zipUtility
import com.calvenex.excelreader.uiexcel.archfiles.utils.ZipRarCommand
import com.hzy.libp7zip.P7ZipApi
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The activity is its own refresh, click and long-click listener, and it is handed to both
 * adapters so that their item views report taps to onClick.
 */
class ActivityArchStorage : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, View.OnLongClickListener {

    lateinit var  swipeRefreshLayout :SwipeRefreshLayout
    lateinit var rvPathView :RecyclerView
    lateinit var rvStorageView:RecyclerView
    private lateinit var sharedPrefs: SharedPrefs
    var mToolbar: Toolbar? = null
     private var progressDialog: ProgressDialog? = null
    /**
     * This is set only after a listing reaches the UI thread, so a refresh reloads the folder on
     * screen. Before the first load finishes, it holds the intent path.
     */
    private var currentPath: String? = null
    /**
     * This is the backing list passed to the adapter through setDataList. It is changed only on
     * the UI thread.
     */
    private var currentInfoList :  MutableList<ModelArchs> = mutableListOf()

    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * These are requested instead of the legacy read/write pair on Android 13 (TIRAMISU) and
     * later, as chosen in infoLoadFilePath.
     */
    var storagePermission33 = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO)

    private lateinit var adapterPath: ArchPathAdapter
    private lateinit var adapterSimpleArchAdapter  : SimpleArchAdapter
    /**
     * Being single-threaded, it runs listings, deletions and 7z commands one at a time in the
     * order they were submitted. It stays null unless handleExtrasFromIntent found extras.
     */
    private  var executorService : ExecutorService? =null
     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         setContentView(R.layout.activity_arch_storage)
         sharedPrefs = SharedPrefs(this)
         initToolbar()
           initViews()
           // handleExtrasFromIntent must come after initViews because the load it schedules uses
           // rvPathView and both adapters.
           initAds()
         handleExtrasFromIntent()
     }

    override fun onDestroy() {
        super.onDestroy()
        // queued loads still finish; the worker thread then ends
        executorService?.shutdown()
    }

    private fun initToolbar() {
        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    private fun initViews() {
        rvPathView = findViewById(R.id.fragment_storage_path)
         rvStorageView = findViewById(R.id.fragment_storage_list)
        swipeRefreshLayout = findViewById(R.id.fragment_storage_refresh)

           rvPathView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        adapterPath = ArchPathAdapter(this, this)
        rvPathView.adapter = adapterPath

        rvStorageView.layoutManager = LinearLayoutManager(this)

        adapterSimpleArchAdapter = SimpleArchAdapter(this)
        rvStorageView.adapter = adapterSimpleArchAdapter
        adapterSimpleArchAdapter.hSetItemClickListener(this)
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    private fun initAds() {
        val topAdLayout: ConstraintLayout = findViewById<ConstraintLayout>(R.id.topAdLayout)
        // Premium users get the whole top ad area hidden, and no native banner is requested.
        if (sharedPrefs.isPremium()) {
            topAdLayout.visibility = View.GONE
        } else {
            val shimmerViewContainer: TextView = findViewById<TextView>(R.id.shimmer_view_container)
            val nativeContainer: FrameLayout = findViewById<FrameLayout>(R.id.nativeContainer)
            ExcelApplication.showNativeBanner(
                nativeContainer, shimmerViewContainer
            )

        }
    }


    private fun handleExtrasFromIntent() {
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // Whenever extras exist, the "file" key must be present, because the log call
                // below unwraps it with !!.
                currentPath = extras.getString("file")
                currentInfoList = mutableListOf<ModelArchs>()
                executorService = Executors.newSingleThreadExecutor()
                Log.d("zip", currentPath!!)
                 // The first load is posted 100 ms later on the main thread, after onCreate has
                 // returned.
                 rvPathView.postDelayed({
                     infoLoadFilePath(currentPath)
                 },100)
            }
        }
    }


     /**
      * Both branches are identical except for the permission array checked. The listing runs off
      * the main thread. The UI thread then swaps the data in, stops the refresh spinner, records
      * the path, rebuilds the breadcrumbs, scrolls the list to the top and scrolls the breadcrumbs
      * to the deepest segment.
      */
     fun infoLoadFilePath(path: String?) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
             Permissions.check(
                 this,
                 storagePermission33,
                 null,
                 null,
                 object : PermissionHandler() {
                     override fun onGranted() {
                         currentInfoList.clear()
                         executorService!!.submit {

                             val infoListFromPath: List<ModelArchs> = Z7zipUtility.getInfoListFromPath(path)
                             rvPathView.post {
                                 // This second clear is needed when loads overlap. If loads A and
                                 // B both start, A's post fills the list first, and without this
                                 // clear B's post would append to A's entries.
                                 currentInfoList.clear()
                                 currentInfoList.addAll(infoListFromPath)
                                 adapterSimpleArchAdapter.setDataList(currentInfoList)
                                 swipeRefreshLayout.isRefreshing = false
                                 currentPath = path
                                 adapterPath.setPathTopView(currentPath)
                                 rvStorageView.smoothScrollToPosition(0)
                                 // The scroll target is the last breadcrumb. For example, a path
                                 // shown as four segments scrolls to index 3.
                                 rvPathView.scrollToPosition(adapterPath.itemCount - 1)
                             }
                         }
                     }

                 })
         } else {
             // This branch is used below Android 13, and the legacy storage pair is requested
             // instead.
             Permissions.check(
                 this,
                 permissions,
                 null,
                 null,
                 object : PermissionHandler() {
                     override fun onGranted() {
                         currentInfoList.clear()
                         executorService!!.submit {

                             val infoListFromPath: List<ModelArchs> = Z7zipUtility.getInfoListFromPath(path)
                             rvPathView.post {
                                 currentInfoList.clear()
                                 currentInfoList.addAll(infoListFromPath)
                                 adapterSimpleArchAdapter.setDataList(currentInfoList)
                                 swipeRefreshLayout.isRefreshing = false
                                 currentPath = path
                                 adapterPath.setPathTopView(currentPath)
                                 rvStorageView.smoothScrollToPosition(0)
                                 rvPathView.scrollToPosition(adapterPath.itemCount - 1)
                             }
                         }
                     }

                 })
         }
     }

     /**
      * This re-lists currentPath. The spinner is switched off in the posted UI block once the
      * listing arrives.
      */
     override fun onRefresh() {
         infoLoadFilePath(currentPath)
    }

     override fun onClick(v: View?) {

         // A String tag is loaded directly as a path. A ModelArchs tag opens only when isFolder is
         // true, and taps on files are ignored.
         val tag = v!!.tag
         if (tag is String) {
             infoLoadFilePath(tag)
         } else if (tag is ModelArchs) {
             if (tag.isFolder) {
                 tag.isFolder = true
                 infoLoadFilePath(tag.filePath)
             }
         }
     }


     /**
      * Returning true consumes every long press, so no click follows it.
      */
     override fun onLongClick(v: View?): Boolean {
         return true
     }

     /**
      * The output path is the entry's own path plus ".7z". For example, /sdcard/a.txt is archived
      * to /sdcard/a.txt.7z.
      */
     private fun onCompressFile(info: ModelArchs) {
         val command =
             ZipRarCommand.compressedCommand(info.filePath, info.filePath + ".7z", "7z")
         runCommand(command)
     }

    /**
     * The dialog blocks input while FileUtils.delete runs on the executor. Afterwards the current
     * folder is re-listed and a snackbar names the removed entry.
     */
    private fun onRemoveFile(info: ModelArchs) {
        showProgressDialog()
        executorService!!.submit {
            FileUtils.delete(info.filePath)
            rvPathView.post {
                dismissProgressDialog()
                onRefresh()
                SnackbarUtils.with(swipeRefreshLayout).setMessage("removed: " + info.fileName)
                    .show()
            }
        }
    }

    /**
     * The command string runs through P7ZipApi on the executor, so it is queued behind any pending
     * listing. The integer it returns is passed to showResult on the UI thread.
     */
    private fun runCommand(cmd: String) {
        showProgressDialog()
        executorService!!.submit {
            val ret = P7ZipApi.executeCommand(cmd)
            rvPathView.post {
                dismissProgressDialog()
                showResult(ret)
            }
        }
    }

    private fun showResult(ret: Int) {
    }

     /**
      * Up navigation closes the activity rather than moving to the parent folder.
      */
     override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * One non-cancelable dialog is built lazily and reused on later calls, so repeated operations
     * share the same instance.
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.setTitle(R.string.progress_title)
            progressDialog!!.setMessage(getText(R.string.progress_message))
            progressDialog!!.setCancelable(false)
        }
        progressDialog!!.show()
    }

    /**
     * This does nothing when the dialog was never created or is already hidden.
     */
    private fun dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }



}
