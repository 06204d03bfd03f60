/*
 * Displays a PDF in a PDFView and picks the source from the launching intent, in this order: a
 * DocEntity extra, a ModelArchs extra, a VIEW intent URI, and finally the intent data read as a
 * file path. For the DocEntity and VIEW sources, the document is looked up by path through
 * DbHelper. A new document is inserted with the current time, and a stored one has its time
 * refreshed. The entity that results backs the favourite and share menu actions. Each page change
 * enables menu item 1 and shows a 1-based page number. Full screen is toggled through the
 * "isFullScreen" preference and the companion flag isFullScreenActive, and back leaves full screen
 * before it finishes the activity.
 */
package com.calvenex.excelreader.uiexcel.pdfviewer

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.calvenex.excelreader.R
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.ExcelUtils
import com.calvenex.excelreader.excelutils.PDFScroller
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.archfiles.models.ModelArchs
import com.github.barteksc.pdfviewer.PDFView
import com.yalantis.ucrop.util.FileUtils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.launch

import timber.log.Timber

class ActivityPdfViewer : AppCompatActivity() {

    /**
     * Assigned in onCreate before any load runs; every loading path dereferences it with !!.
     */
    var pdfview: PDFView? = null
    /**
     * Stays null until onCreateOptionsMenu runs, which is why page-change callbacks test it before
     * enabling item 1.
     */
    var mMenu: Menu? = null
    var textPageNo: TextView? = null
    /**
     * Created in openExternalPdfFiles and passed as the scroll handle by the three loaders there,
     * but not by openPDFFile.
     */
    private var customPDFScroller: PDFScroller? = null

    /**
     * Holds the "type" extra; the VIEW branch declares its own local type from intent.type, which
     * shadows this field.
     */
    private var type: String? = null
    var sharedPreferences: SharedPrefs? = null
    var toolbar: Toolbar? = null
    /**
     * Set only on the VIEW path, just before openPDFFile, which reads it with !!.
     */
    private var filepath: String? = null
    /**
     * May be swapped for the stored database row, so later menu actions use that row's id and
     * favourite flag.
     */
    var docsEntity: DocEntity? = null
    var fileInfoModelArchs: ModelArchs? = null

    /**
     * Assigned only in initAds, so every later visibility change depends on initAds having run
     * first; nativeContainer is assigned only for non-premium users.
     */
    private lateinit var topAdLayout: ConstraintLayout
    private lateinit var nativeContainer: FrameLayout


    /**
     * initToolbar must run before openExternalPdfFiles because the loaders set toolbar!!.title,
     * and pdfview must be found before any load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        sharedPreferences = SharedPrefs(this)

        initToolbar()
        initAds()

        textPageNo = findViewById(R.id.tvPageNumber)
        pdfview = findViewById(R.id.pdfView)
        pdfview?.isVerticalScrollBarEnabled = true

        openExternalPdfFiles()
        changeTheme()
    }

    private fun initAds() {
        topAdLayout = findViewById(R.id.topAdLayout)
        if (sharedPreferences?.isPremium() == true) {
            topAdLayout.visibility = View.GONE
        } else {
            val shimmerViewContainer = findViewById<TextView>(R.id.shimmer_view_container)
            nativeContainer = findViewById(R.id.nativeContainer)
            ExcelApplication.showNativeBannerFBOnly(nativeContainer, shimmerViewContainer)
        }
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance of this activity;
         * onBackPressed reads it to decide between leaving full screen and finishing.
         */
        var isFullScreenActive = false

        /**
         * Compares the authority with the external storage documents provider; getDocumentPath
         * uses this check to choose how to resolve the path.
         */
        fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        //To check whether Uri is from downloads or not
        fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        //To check whether Uri is from media category or not
        fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }
    }

    var isFullScreen = true
    private fun fullScreen() {
        showFullScreenMethod()
    }

    /**
     * Flips on the stored preference. If "isFullScreen" is true, the ad layout and toolbar are
     * hidden and false is stored, so the next call takes the else branch. That branch stores true,
     * resets "rotate", and shows the toolbar again, with the ad layout shown only for non-premium
     * users.
     */
    private fun showFullScreenMethod() {
        val isFullScreen = sharedPreferences!!.getBoolean("isFullScreen")
        if (isFullScreen) {
            sharedPreferences?.setBoolean("isFullScreen", false)
            isFullScreenActive = true
            topAdLayout.visibility = View.GONE
            toolbar?.visibility = View.GONE
        } else {
            this@ActivityPdfViewer.isFullScreen = true
            sharedPreferences?.setBoolean("isFullScreen", true)
            sharedPreferences?.setBoolean("rotate", false)

            if (sharedPreferences?.isPremium() == true) {
                topAdLayout.visibility = View.GONE
            } else {
                topAdLayout.visibility = View.VISIBLE
            }

            toolbar?.visibility = View.VISIBLE
            isFullScreenActive = false
        }
    }

    /**
     * Runs in lifecycleScope. A DocEntity extra wins over a ModelArchs extra, and both win over
     * the intent's action and data.
     */
    private fun openExternalPdfFiles() {
        lifecycleScope.launch {

            if (intent == null){
                finish()
                return@launch
            }

            // Uses the extra keys "modelclasses" and "pdfzip"; the cast to ModelArchs? yields null
            // when that extra is absent.
            docsEntity = intent?.getParcelableExtra("modelclasses")
            fileInfoModelArchs = intent?.getSerializableExtra("pdfzip") as ModelArchs?

            type = intent?.getStringExtra("type")

            customPDFScroller = PDFScroller(this@ActivityPdfViewer)
            if (docsEntity != null) {
                // opened with a document entity
                toolbar!!.title = docsEntity?.documentName
                try {
                    // recycle clears any previously loaded document from the view before the new
                    // file is loaded.
                    pdfview!!.recycle()
                    pdfview!!.fromFile(File(docsEntity?.documentPath!!))
                        ?.onPageChange { page, pageCount ->
                            if (mMenu != null) {
                                mMenu!!.getItem(1).isEnabled = true
                                // page is 0-based, so the first page shows "1".
                                textPageNo!!.text = (page + 1).toString()
                            }
                        }
                        ?.scrollHandle(customPDFScroller)?.enableSwipe(true)?.spacing(10)
                        ?.load()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The database step runs after loading starts. A stored row replaces the intent's
                // entity and gets a new time. Otherwise the entity is inserted and takes the
                // returned id, narrowed to Int.
                val storedDoc = DbHelper.getDocByPath(docsEntity?.documentPath)
                if (storedDoc != null) {
                    docsEntity = storedDoc
                    docsEntity?.let { DbHelper.updateTime(System.currentTimeMillis(), it.id) }
                } else {
                    docsEntity?.time = System.currentTimeMillis()
                    val insertedId = DbHelper.insertDocs(docsEntity)
                    if (insertedId != null) {
                        docsEntity?.id = insertedId.toInt()
                    }
                }
            } else {
                // opened with an archive file model
                if (fileInfoModelArchs != null) {
                    // The archive branch never touches the database, so docsEntity stays null.
                    // Favourite then shows the error toast, and share falls into its catch.
                    toolbar!!.title = fileInfoModelArchs!!.fileName
                    try {
                        pdfview!!.recycle()
                        pdfview!!.fromFile(File(fileInfoModelArchs!!.filePath))
                            ?.onPageChange { page, pageCount ->
                                if (mMenu != null) {
                                    mMenu!!.getItem(1).isEnabled = true
                                    textPageNo!!.text = "" + (page + 1)
                                }
                            }
                            ?.scrollHandle(customPDFScroller)
                            ?.enableSwipe(true)?.spacing(10)?.load()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // opened through an external VIEW intent
                    val action = intent.action
                    val type = intent.type
                    if (Intent.ACTION_VIEW == action) {
                        Timber.d(action)
                        Timber.d(type)
                        val uri = intent.data
                        // URIs that point into this app's data directory or its own provider are
                        // skipped, so nothing is loaded for them.
                        if (uri != null && !isAppPrivateUri(uri)) {
                            Timber.d(uri.toString())
                            try {
                                // A null path makes path!! throw, and a file inside the data
                                // directory makes require throw IllegalArgumentException. Either
                                // way control goes to the copying fallback below.
                                val path = getDocumentPath(this@ActivityPdfViewer, uri)
                                val newFile = File(path!!)
                                require(!isInAppDataDir(newFile))
                                filepath = newFile.absolutePath
                                openPDFFile(newFile)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // fall back to copying the content into the cache directory
                                try {
                                    // The fallback copies the content into cacheDir as
                                    // Document_<current millis>.<extension>. If no extension is
                                    // found, the name ends in ".null" because of string
                                    // concatenation.
                                    val inputStream = contentResolver.openInputStream(uri)
                                    if (inputStream != null) {
                                        val extension = getFileExtension(this@ActivityPdfViewer, uri)
                                        val documentTitle =
                                            "Document_" + System.currentTimeMillis() + "." + extension
                                        val cacheFile = File(cacheDir, documentTitle)
                                        val file = copyInputStreamToFile(inputStream, cacheFile)
                                        filepath = file.absolutePath
                                        openPDFFile(file)
                                    }
                                } catch (e1: Exception) {
                                    e1.printStackTrace()
                                }
                            }
                        }
                    } else {
                        // The URI's string form is used directly as a file path, so this branch
                        // only loads data that is already a plain filesystem path.
                        val uri = intent.data
                        try {
                            pdfview!!.recycle()
                            pdfview!!.fromFile(File(uri.toString()))
                                ?.onPageChange { page, pageCount ->
                                    if (mMenu != null) {
                                        mMenu!!.getItem(1).isEnabled = true
                                        textPageNo!!.text = "" + (page + 1)
                                    }
                                }
                                ?.scrollHandle(customPDFScroller)?.enableSwipe(true)?.spacing(10)
                                ?.load()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Integer division truncates each step. For example, 500,000 bytes gives 488 Kb, and 1,536,000
     * bytes gives 1500 KB, which is at least 1024 and so is stored as 1 Mb. dateCreated uses the
     * file's last-modified time in the default zone.
     */
    private fun updateSizeAndTime(file: File) {
        val sizeKiloBytes = file.length() / 1024
        docsEntity?.sizeInKb = sizeKiloBytes
        if (sizeKiloBytes < 1024) {
            docsEntity?.fileSize = sizeKiloBytes
            docsEntity?.sizeUnit = "Kb"
        } else {
            docsEntity?.fileSize = sizeKiloBytes / 1024
            docsEntity?.sizeUnit = "Mb"
        }
        val sdf = SimpleDateFormat("h:mm a dd MMMM yyyy")
        sdf.timeZone = TimeZone.getDefault()
        val resultdate = Date(file.lastModified())
        docsEntity?.dateCreated = sdf.format(resultdate)
    }

    /**
     * Builds a fresh DocEntity from the file and filepath, loads it without a scroll handle, then
     * runs the same lookup-or-insert step used for DocEntity intents.
     */
    private fun openPDFFile(file: File) {
        lifecycleScope.launch {
            docsEntity = DocEntity()
            updateSizeAndTime(file)
            docsEntity?.documentPath = filepath
            // Keeps the text after the last slash, so ".../Download/report.pdf" becomes
            // "report.pdf". With no slash, lastIndexOf gives -1 and the whole path is kept.
            if (docsEntity != null) docsEntity?.documentName = filepath!!.substring(
                filepath!!.lastIndexOf("/") + 1
            )
            docsEntity?.time = System.currentTimeMillis()
            pdfview!!.fromFile(File(filepath!!))
                ?.onPageChange { page, pageCount ->
                    if (mMenu != null) mMenu!!.getItem(1).isEnabled = true
                    // Unlike the other loaders, this updates the page text even while mMenu is
                    // still null.
                    textPageNo!!.text = "" + (page + 1)
                }
                ?.spacing(10)
                ?.load()

            val storedDoc = DbHelper.getDocByPath(docsEntity?.documentPath)
            if (storedDoc == null) {
                docsEntity?.time = System.currentTimeMillis()
                val insertedId = DbHelper.insertDocs(docsEntity)
                if (insertedId != null) {
                    docsEntity?.id = insertedId.toInt()
                }
            } else {
                // the stored row, with its id and favourite flag
                docsEntity = storedDoc
                DbHelper.updateTime(System.currentTimeMillis(), storedDoc.id)
            }
        }
    }

    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Item 1 starts disabled and is enabled by the first page change. Item 0's icon reflects the
     * favourite flag whenever an entity is already known.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mMenu = menu
        menuInflater.inflate(R.menu.document_menu, menu)
        if (mMenu != null)
            mMenu!!.getItem(1).isEnabled = false

        if (docsEntity != null)
            docsEntity?.isFavourite?.let { favIconUpdate(it) }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Favourite writes the new flag to the database, then updates the in-memory entity, then
     * updates the icon. Share and full screen are handled synchronously.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_favourite) {
            Timber.d("DocEntity : $docsEntity")
            Timber.d("DocEntity : ${docsEntity?.documentName}")
            Timber.d("DocEntity : ${docsEntity?.id}")
            lifecycleScope.launch {
                if (docsEntity == null) {
                    ExcelUtils.showToast(this@ActivityPdfViewer, "error occured")
                }else{
                    if (docsEntity?.isFavourite != true) {
                        docsEntity?.let { DbHelper.updateFavouriteDoc(true, it.id) }
                        docsEntity?.isFavourite = true
                        ExcelUtils.showToast(this@ActivityPdfViewer, "Added to favourites")
                    } else {
                        docsEntity?.let { DbHelper.updateFavouriteDoc(false, it.id) }
                        docsEntity?.isFavourite = false
                        ExcelUtils.showToast(this@ActivityPdfViewer, "Removed from favourites")
                        ExcelApplication.showOnlyFbAd()
                    }
                    // The !! holds because both branches above have just set isFavourite.
                    favIconUpdate(docsEntity?.isFavourite!!)
                }
            }
        } else if (item.itemId == R.id.action_share) {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                // getUriForFile needs this authority to match a FileProvider and the file to lie
                // under its configured paths; otherwise it throws, and the catch below absorbs it.
                // isAppPrivateUri rejects the same authority on incoming URIs.
                val authority = "$packageName.provider"
                val uri = FileProvider.getUriForFile(this, authority, File(docsEntity?.documentPath!!))
                shareIntent.type = "application/pdf"
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing File...")
                startActivity(Intent.createChooser(shareIntent, "Share File"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (item.itemId == R.id.fullScreen) {
            fullScreen()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A favourite shows the unstar icon, offering removal; otherwise the star icon is shown. It
     * requires mMenu to be set.
     */
    private fun favIconUpdate(isFavourite: Boolean) {
        if (isFavourite) {
            mMenu!!.getItem(0).icon =
                ContextCompat.getDrawable(this, R.drawable.icon_unstar_new)
        } else {
            mMenu!!.getItem(0).icon =
                ContextCompat.getDrawable(this, R.drawable.icon_star_new)
        }
    }

    /**
     * Resolves a filesystem path for the URI, or returns null. An external-storage id
     * "primary:Download/a.pdf" becomes the external storage directory plus "/Download/a.pdf". A
     * non-primary volume falls through to null.
     */
    private fun getDocumentPath(context: Context, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split: Array<String> = docId.split(":").toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                // The downloads id is parsed with toLong, so a non-numeric id throws
                // NumberFormatException, which the VIEW branch turns into the copy fallback.
                val id = DocumentsContract.getDocumentId(uri)
                val contentUri: Uri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    id.toLong()
                )
                return FileUtils.getDataColumn(context, contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split: Array<String> = docId.split(":").toTypedArray()
                val type = split[0]
                // A media type other than image, video or audio leaves contentUri null when it is
                // passed to the data column query.
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return FileUtils.getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else {
            // For a non-document URI, a content scheme is queried for its data column and a file
            // scheme returns its path directly.
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                return FileUtils.getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
        }
        return null
    }

    /**
     * Canonical paths resolve symlinks and ".." before comparing. The separator check stops a
     * sibling such as "/a/bc" from matching the base "/a/b".
     */
    private fun isInAppDataDir(file: File): Boolean {
        val base = File(applicationInfo.dataDir).canonicalPath
        val target = file.canonicalPath
        return target == base || target.startsWith(base + File.separator)
    }

    /**
     * A file URI counts as private when its path lies in the data directory, and a content URI
     * counts when its authority is this app's FileProvider; a file URI without a path does not.
     */
    private fun isAppPrivateUri(uri: Uri): Boolean {
        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
            val path = uri.path ?: return false
            return isInAppDataDir(File(path))
        }
        return ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true) &&
                "$packageName.provider" == uri.authority
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, and use closes both streams. On any
     * failure, the partial file is deleted and the exception is rethrown to the caller's catch.
     */
    private fun copyInputStreamToFile(inputStream: InputStream, file: File): File {
        try {
            inputStream.use { FileOutputStream(file).use { out: OutputStream ->
                val buf = ByteArray(1024)
                var len: Int
                while (inputStream.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
            } }
        } catch (e: Exception) {
            // a partial copy is not opened as the document
            file.delete()
            throw e
        }
        return file
    }

    /**
     * For content URIs the extension comes from the resolver's MIME type, so "application/pdf"
     * gives "pdf" and an unknown type gives null. For other URIs it is taken from an encoded file
     * URL, which keeps names with spaces from yielding null.
     */
    private fun getFileExtension(context: Context, uri: Uri): String? {
        val extension: String?
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            //If scheme is a content
            val mime: MimeTypeMap = MimeTypeMap.getSingleton()
            extension = mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
        } else {
            //If scheme is a File
            //This will replace white spaces with %20 and also other special characters. This will avoid returning null values on file name with spaces and special characters.
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path!!)).toString())
        }
        return extension
    }

    /**
     * Runs after initToolbar so the toolbar exists; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
     * for statusBarColor to take effect.
     */
    private fun changeTheme() {
        if (toolbar != null)
            toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.pdfcolor))

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.pdfcolordark)
    }

    /**
     * Up navigation goes through onBackPressed, so it leaves full screen first in the same way.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * While full screen is active, this restores the same state as the else branch of
     * showFullScreenMethod instead of closing. It finishes directly without calling super.
     */
    override fun onBackPressed() {
        if (isFullScreenActive) {
            isFullScreen = true
            sharedPreferences?.setBoolean("isFullScreen", true)
            sharedPreferences?.setBoolean("rotate", false)

            if (sharedPreferences?.isPremium() == true) {
                topAdLayout.visibility = View.GONE
            } else {
                topAdLayout.visibility = View.VISIBLE
            }

            toolbar!!.visibility = View.VISIBLE

            isFullScreenActive = false
        } else {
            finish()
        }
    }
}
