/*
 * Hosts the app's main screen: a toolbar, a side drawer and a bottom navigation bar that swap list
 * fragments into one container, plus an exit dialog and a native ad area. onCreate wires views
 * first and selects the home tab for the spreadsheet type. It then forwards any file handed over
 * by another app to a viewer activity, and finally starts listening to SharedViewModel. A document
 * type chosen in the drawer or emitted by the view model is stored in a fresh arguments bundle and
 * reaches the screen by reselecting the home tab, whose listener builds a new ExcelFragment from
 * that bundle. Bottom tabs swap fragments through loadFragment, and back and up both lead to the
 * exit dialog.
 */
package com.calvenex.excelreader.uiexcel.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calvenex.excelreader.R
import com.calvenex.excelreader.docviewer.ActivityDocumentViewer
import com.calvenex.excelreader.excelads.GoogleMobileAdsConsentManager
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.ExcelFilePaths
import com.calvenex.excelreader.excelutils.ExcelUtils
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.archfiles.ActivityArchieves
import com.calvenex.excelreader.uiexcel.main.fragment.AllDocsFragment
import com.calvenex.excelreader.uiexcel.main.fragment.ExcelFragment
import com.calvenex.excelreader.uiexcel.main.fragment.FavouriteFilesFragment
import com.calvenex.excelreader.uiexcel.main.fragment.RecentFilesFragment
import com.calvenex.excelreader.uiexcel.main.fragment.viewmodel.SharedViewModel
import com.calvenex.excelreader.uiexcel.mediaviewer.ActivityImagesView
import com.calvenex.excelreader.uiexcel.pdfviewer.ActivityPdfViewer
import com.calvenex.excelreader.uiexcel.privacy.ActivityExcelPrivacy
import com.calvenex.excelreader.uiexcel.pro.ActivityPremium
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * Hilt generates Hilt_MainActivity, the base class named here, which injects this activity during
 * super.onCreate.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class  MainActivity : Hilt_MainActivity(){
    /**
     * Companion state is shared by every MainActivity instance for the life of the process.
     */
    companion object {
        /**
         * Set back to true each time an instance is destroyed.
         */
        var isShowAd : Boolean = true
        /**
         * Document type keys indexed by the numbers the drawer passes to openDocuments: 0 all, 1
         * pdf, 2 doc, 3 pptx, 4 txt, 5 xlsx, 6 zip, 7 rar. The same strings go into the "type"
         * argument that ExcelFragment receives and into the viewer intents.
         */
        private val aType = arrayOf(
            "all",
            "pdf",
            "doc",
            "pptx",
            "txt",
            "xlsx",
            "zip",
            "rar"
        )
    }
    /**
     * Assigned in initToolbar and passed to initDrawer, so it stays null until onCreate has run
     * those two steps.
     */
    var toolbar: Toolbar? = null
    private lateinit var navigation: BottomNavigationView
    /**
     * Arguments for whichever fragment the bottom bar creates next; openFragment and openDocuments
     * replace it with a new instance carrying the chosen "type", and every tab branch hands the
     * current instance to its new fragment.
     */
    var bundle: Bundle? = null
    private val sharedViewModel : SharedViewModel by viewModels()
    private var textViewTitle: TextView? = null
    private lateinit var exitAlertView: View
    /**
     * Last document type received from SharedViewModel; starts as xlsx and keeps its previous
     * value when an emission carries no type.
     */
    var hType: String? = "xlsx"
    /**
     * Gets one DocEntity appended for each externally opened file that resolves to a path.
     */
    private lateinit var listDocsEntity: MutableList<DocEntity>
    /**
     * Index into aType that matches hType's default; kept across emissions that carry no position.
     */
    var position : Int = 5
    private lateinit var sharedPreferences: SharedPrefs
    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager


    /**
     * Each tab builds a new fragment from the current bundle and swaps it into the container.
     * Returning true marks the tab selected, while an unknown id returns false and leaves the
     * selection as it was. Home leaves the title's visibility untouched, whereas the other three
     * force it visible.
     */
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> {
                    val fragmentT = ExcelFragment()
                    fragmentT.arguments = bundle
                    Timber.d("CAse 3")
                    textViewTitle?.setText(R.string.app_name)
                    loadFragment(fragmentT)
                    return@OnNavigationItemSelectedListener true
                }
                R.id.all_files -> {
                    val fragmentA = AllDocsFragment()
                    fragmentA.arguments = bundle
                    Timber.d("CAse 4")
                    loadFragment(fragmentA)
                    textViewTitle?.setText(R.string.app_name)
                    textViewTitle?.visibility = View.VISIBLE
                    return@OnNavigationItemSelectedListener true
                }
                R.id.recent -> {
                    val fragmentR = RecentFilesFragment()
                    fragmentR.arguments = bundle
                    Timber.d("CAse 5")
                    loadFragment(fragmentR)
                    textViewTitle?.setText("Recent")
                    textViewTitle?.visibility = View.VISIBLE
                    return@OnNavigationItemSelectedListener true
                }
                R.id.favorite -> {
                    val fragmentF = FavouriteFilesFragment()
                    fragmentF.arguments = bundle
                    Timber.d("CAse 6")
                    loadFragment(fragmentF)
                    textViewTitle?.setText("Favourite")
                    textViewTitle?.visibility = View.VISIBLE
                    return@OnNavigationItemSelectedListener true
                }
            }
            false
        }


    /**
     * Up navigation reported by the support action bar is treated like back, so it opens the exit
     * dialog instead of leaving the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Order matters: initVariable sets sharedPreferences and the bottom-bar listener before
     * anything reads them, initToolbar must assign toolbar before initDrawer uses it, and the home
     * tab is already loaded before openExternalIntent may start a viewer on top of it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Obtained before the drawer is wired because the privacy settings item calls
        // showConsentForm, which uses this manager.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager
            .getInstance(this)
        initVariable()
        initToolbar()
        initDrawer(toolbar)
        initAds()
        openExternalIntent()
        subscribeObserver()
    }


    /**
     * Binds views and the bottom-bar listener, then selects the home tab for xlsx. The listener
     * has to be attached before openFragment sets selectedItemId; otherwise the tab would be
     * selected without any fragment being loaded on first start.
     */
    private fun initVariable() {
        sharedPreferences = SharedPrefs(this)
        navigation = findViewById(R.id.navigation)
        textViewTitle = findViewById(R.id.textViewTitle)
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        listDocsEntity = ArrayList()
        bundle = Bundle()
        bundle!!.putString("type", hType)
        // Inflated once with no parent and reused by every exit dialog this activity shows.
        exitAlertView = layoutInflater.inflate(R.layout.exit, null)
        openFragment(aType[5])
    }




    /**
     * With the drawer indicator disabled, the toggle shows the custom menu icon, and taps on it go
     * to the toolbar navigation listener, which opens the drawer from the start edge.
     */
    private fun initDrawer(toolbar: Toolbar?) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.itemIconTintList = null
        val toggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        toggle.isDrawerIndicatorEnabled = false
        toggle.setHomeAsUpIndicator(R.drawable.menu)
        toggle.setToolbarNavigationClickListener { drawer.openDrawer(GravityCompat.START) }
        // Every item closes the drawer first, and the listener returns false, so no drawer item
        // stays highlighted.
        navigationView.setNavigationItemSelectedListener { item: MenuItem ->
            drawer.closeDrawer(
                GravityCompat.START
            )
            when (item.itemId) {
                // Each document item passes an index together with the aType string at that same
                // index, e.g. the PDF item passes 1 and aType[1], "pdf".
                R.id.action_all_files -> openDocuments(
                    0,
                    aType[0]
                )
                R.id.action_excel -> openDocuments(
                    5,
                    aType[5]
                )
                R.id.action_pdf -> openDocuments(
                    1,
                    aType[1]
                )
                R.id.action_pptx -> openDocuments(
                    3,
                    aType[3]
                )
                R.id.action_zip -> openDocuments(
                    6,
                    aType[6]
                )
                R.id.action_txt -> openDocuments(
                    4,
                    aType[4]
                )
                R.id.action_rar -> openDocuments(
                    7,
                    aType[7]
                )
                R.id.action_doc -> openDocuments(
                    2,
                    aType[2]
                )
                // The extra tells ActivityPremium it was opened from this screen; 100 is the
                // request code attached to its result.
                R.id.action_premium -> {
                    val intent = Intent(this@MainActivity, ActivityPremium::class.java)
                    intent.putExtra("fromMain", true)
                    startActivityForResult(
                        intent, 100
                    )
                }
                R.id.action_privacy -> startActivity(
                    Intent(
                        this@MainActivity,
                        ActivityExcelPrivacy::class.java
                    )
                )
                R.id.action_privacy_settings ->
                    showConsentForm()
                // Sends plain text containing a store listing address built from this app's
                // packageName to whatever sharing app the system resolves.
                R.id.action_share ->
                    startActivity(
                        Intent()
                        .setAction(Intent.ACTION_SEND)
                        .putExtra(
                            Intent.EXTRA_TEXT,
                            "Hey download this amazing Excel Reader application for your android phone\n" +
                                    "                            https://play.google.com/store/apps/details?id=" + packageName
                        )
                        .setType("text/plain")
                    )
                // Opens this app's own store listing, addressed by packageName.
                R.id.action_rate ->
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                R.id.action_family ->
                    familyApps()
                // These items open fixed store listings through cpMoreApps, which handles the case
                // where no installed app can open the address.
                R.id.cp_alldocs -> cpMoreApps("https://play.google.com/store/apps/details?id=com.calvenex.alldocumentviewer")
                R.id.cp_vpn -> cpMoreApps("https://play.google.com/store/apps/details?id=com.calvenex.freevpn.unlimitedvpn")
                R.id.cp_applock -> cpMoreApps("https://play.google.com/store/apps/details?id=com.beetech.applock")
                R.id.cp_videomaker -> {
                    cpMoreApps("https://play.google.com/store/apps/details?id=com.catchytech.photo.videomaker.videoeditor")
                }
            }
            false
        }
    }

    /**
     * Replaces bundle with one carrying type, then selects the home tab. The home branch of the
     * bottom-bar listener then builds the ExcelFragment that is actually shown from this bundle.
     */
    private fun openFragment(type: String) {
        val fragment = ExcelFragment()
        bundle = Bundle()
        bundle?.putString("type", type)
        fragment.arguments = bundle
        Timber.d("CAse 1")
        navigation.selectedItemId = R.id.home
    }

    /**
     * Used by the drawer items and by the SharedViewModel observer. It sets the first-time flag in
     * SharedPrefs, stores type in a new bundle and selects home, so the home branch of the
     * bottom-bar listener loads a new ExcelFragment for that type. Example: the PDF drawer item
     * calls openDocuments(1, "pdf"), and the next ExcelFragment receives type "pdf".
     */
    fun openDocuments(position: Int, type: String?) {
        Timber.d("Open Document  position is " + position + "  and type is " + type)
        sharedPreferences.setFirstTime(true)
        val fragment = ExcelFragment()
        bundle = Bundle()
        bundle?.putString("type", type)
        fragment.arguments = bundle
        Timber.d("CAse 2")
        navigation.selectedItemId = R.id.home
    }


    /**
     * Opens a developer page in the store; a Toast reports the failure when no installed app can
     * handle the VIEW intent.
     */
    private fun familyApps() {
        val uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example-Developer")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            Toast.makeText(this@MainActivity, " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }



    /**
     * Opens url with ACTION_VIEW and shows a toast instead of crashing when no activity can handle
     * it.
     */
    private fun cpMoreApps(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (anfe: ActivityNotFoundException) {
            ExcelUtils.showToast(this, "error occured")
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        isShowAd = true
    }

    /**
     * Premium users get the whole top ad layout hidden. Everyone else has the native container and
     * the placeholder text view handed to ExcelApplication.showNativeBanner. Reads
     * sharedPreferences, so it needs initVariable to have run first.
     */
    private fun initAds() {
        val adLayout = findViewById<ConstraintLayout>(R.id.topAdLayout)
        if (sharedPreferences.isPremium()) {
            adLayout.visibility = View.GONE
        } else {
            val container = findViewById<TextView>(R.id.shimmer_view_container)
            val bannerAd = findViewById<FrameLayout>(R.id.nativeContainer)
            ExcelApplication.showNativeBanner(bannerAd, container)
        }
    }

    /**
     * Makes the toolbar the support action bar and turns on its home button, which initDrawer then
     * uses to open the drawer.
     */
    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Replaces whatever sits in the container and records the step on the back stack;
     * onBackPressed here opens the exit dialog rather than popping these entries.
     */
    private fun loadFragment(fragment: Fragment) {
        Timber.d("loadFragment")
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.hFragmentContainerView, fragment)
        transaction.addToBackStack(null)
        // commit schedules the transaction on the main thread rather than running it immediately.
        transaction.commit()
    }

    /**
     * Back always asks for confirmation through exitDialog instead of the default behaviour.
     */
    override fun onBackPressed() {
        exitDialog()
    }

    private fun exitDialog() {
        val builder = AlertDialog.Builder(this)
        val dialog: AlertDialog
        // The shared exitAlertView still belongs to the previous dialog's window after that dialog
        // closes. Adding a view that already has a parent throws IllegalStateException, so it is
        // detached first.
        if (exitAlertView.parent != null) {
            (exitAlertView.parent as ViewGroup).removeView(exitAlertView)
        }
        builder.setView(exitAlertView)
        dialog = builder.create()
        if (dialog.window != null) {
            // A transparent window background lets only the layout's own background show.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Listeners are set again on every call so that they close the dialog created by this call
        // rather than an earlier one.
        val btnYes: Button = exitAlertView.findViewById(R.id.btn_positive)
        btnYes.setOnClickListener {
            dialog.dismiss()
            dialog.cancel()
            // finishAffinity finishes this activity and every activity below it in the task that
            // shares its affinity.
            finishAffinity()
        }
        val btnNo: Button = exitAlertView.findViewById(R.id.btn_negative)
        btnNo.setOnClickListener {
            dialog.dismiss()
            dialog.cancel()
        }
        // Taps outside do not close the dialog; the back key still can, since the builder leaves
        // it cancelable.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Turns each SharedViewModel emission into a screen change by merging it into position and
     * hType and calling openDocuments.
     */
    private fun subscribeObserver() {
        // launchWhenCreated runs the collector only while the lifecycle is at least CREATED, and
        // the lifecycle scope cancels it on destroy.
        lifecycleScope.launchWhenCreated {
            // collectLatest cancels the block for an older value when a new one arrives; this
            // block never suspends, so each emission runs to the end.
            sharedViewModel.passingValue.collectLatest {
                // Null fields keep the previous value, so an emission with position 1 and no type
                // sets position to 1 and reopens the current hType, which is xlsx at start.
                it.position?.let { newPosition ->
                    position = newPosition
                }
                it.type?.let { newType ->
                    hType = newType
                }

                if (hType != null){
                    openDocuments(position, hType)
                }

            }
        }
    }

    // Opens a file handed over by another app in the matching viewer
    private fun openExternalIntent(){
        // Reads the intent that started this activity, as delivered to onCreate.
        if (intent !=null) {
            val action = intent.action
            val type = intent.type

            // A VIEW intent with a MIME type is resolved to a filesystem path through
            // ExcelFilePaths; without data the path stays null, fName stays null and no viewer is
            // started.
            if (Intent.ACTION_VIEW == action && type!= null){
                val selectedDoc = intent.data
                val fPath = selectedDoc?.let { ExcelFilePaths.getFilePath(it, this) }

                Timber.d(fPath)
                // The name is the text after the last slash, e.g.
                // /storage/emulated/0/Docs/report.xlsx gives report.xlsx; with no slash,
                // lastIndexOf returns -1 and the whole path is used.
                val fName = fPath?.substring(fPath.lastIndexOf("/") + 1)
                Timber.d(fName)
                val doc = DocEntity()
                if (fPath != null) {
                    val file = File(fPath)
                    doc.documentPath = fPath
                    doc.documentName = fName
                    if (selectedDoc != null) {
                        // Size in KB by integer division; from 1024 KB upward it is divided again
                        // and labelled MB. For example, 3,500,000 bytes gives 3417 KB, stored as 3
                        // MB, while 500,000 bytes gives 488 Kb. A missing file has length 0, so it
                        // shows 0 Kb.
                        val size = file.length()/1024
                        doc.fileSize = if (size < 1024) size else size / 1024
                        Timber.d(""+size)
                        if (size < 1024){
                            doc.sizeUnit = "Kb"
                        }else doc.sizeUnit = "MB"
                    }
                    listDocsEntity.add(doc)
                }
                // Suffix checks are case-sensitive and tried in this order, so for documents only
                // the lowercase extension matches, and a name ending in .PDF starts no viewer,
                // leaving the main screen in front. The viewers receive the DocEntity under
                // "modelclasses" and a type string from the aType set.
                if (fName?.endsWith(".pdf") == true){
                    val viewerIntent = Intent()
                    viewerIntent.setClass(this, ActivityPdfViewer::class.java)
                    viewerIntent.putExtra("modelclasses", doc)
                    viewerIntent.putExtra("type","pdf")
                    startActivity(viewerIntent)
                }else if (fName?.endsWith(".txt")==true){
                    val viewerIntent = Intent()
                    viewerIntent.setClass( this, ActivityDocumentViewer::class.java)
                    viewerIntent.putExtra("modelclasses",doc)
                    viewerIntent.putExtra("type","txt")
                    startActivity(viewerIntent)
                }else if (fName?.endsWith(".doc") == true || fName?.endsWith(".docx") == true){
                    val viewerIntent = Intent()
                    viewerIntent.setClass(this, ActivityDocumentViewer::class.java)
                    viewerIntent.putExtra("modelclasses",doc)
                    viewerIntent.putExtra("type","doc")
                    startActivity(viewerIntent)
                }else if (fName?.endsWith(".ppt") == true || fName?.endsWith(".pptx")==true) {
                    val viewerIntent = Intent()
                    viewerIntent.setClass( this, ActivityDocumentViewer::class.java)
                    viewerIntent.putExtra("modelclasses",doc)
                    viewerIntent.putExtra("type","pptx")
                    startActivity(viewerIntent)
                }else if (fName?.endsWith(".xls") == true || fName?.endsWith(".xlsx")==true){
                    val viewerIntent = Intent()
                    viewerIntent.setClass( this, ActivityDocumentViewer::class.java)
                    viewerIntent.putExtra("modelclasses",doc)
                    viewerIntent.putExtra("type","xlsx")
                    startActivity(viewerIntent)
                }else if (fName?.endsWith(".rar") == true){
                    val viewerIntent = Intent()
                    viewerIntent.setClass( this, ActivityArchieves::class.java)
                    viewerIntent.putExtra("file",doc.documentPath)
                    viewerIntent.putExtra("type","rar")
                    viewerIntent.putExtra("modelclasses",doc)
                    startActivity(viewerIntent)
                }else if (fName?.endsWith(".zip") == true){
                    val viewerIntent = Intent()
                    viewerIntent.setClass( this, ActivityArchieves::class.java)
                    viewerIntent.putExtra("file",doc.documentPath)
                    viewerIntent.putExtra("type","zip")
                    viewerIntent.putExtra("modelclasses",doc)
                    startActivity(viewerIntent)
                }else if (fName?.endsWith(".jpg")==true || fName?.endsWith(".JPG")==true || fName?.endsWith(".PNG")==true || fName?.endsWith(".png")==true|| fName?.endsWith(".jpeg")==true){
                    val viewerIntent = Intent()
                    viewerIntent.setClass( this, ActivityImagesView::class.java)
                    viewerIntent.putExtra("imagePath",doc.documentPath)
                    viewerIntent.putExtra("imgname",doc.documentName)
                    viewerIntent.putExtra("type","all")
                    startActivity(viewerIntent)
                }
            }else if (Intent.ACTION_MAIN == action && type != null){
                val selectedDoc = intent.data!!
                val fPath = selectedDoc.path
                val doc = DocEntity()
                if (fPath != null) {
                    val file = File(fPath)
                    val fName = file.name
                    doc.documentPath = fPath
                    doc.documentName = fName
                    // Same KB-to-MB rule as the VIEW branch: sizes under 1024 KB stay in Kb,
                    // larger ones are divided again and labelled MB.
                    val size = file.length()/1024
                    doc.fileSize = if (size < 1024) size else size / 1024
                    Timber.d(""+size)
                    if (size < 1024){
                        doc.sizeUnit = "Kb"
                    }else doc.sizeUnit = "MB"
                    listDocsEntity.add(doc)
                    if (fName.endsWith(".pdf")){
                        val viewerIntent = Intent()
                        viewerIntent.setClass(this, ActivityPdfViewer::class.java)
                        viewerIntent.putExtra("modelclasses", doc)
                        viewerIntent.putExtra("type","pdf")
                        startActivity(viewerIntent)
                    }else if (fName.endsWith(".txt") ){
                        val viewerIntent = Intent()
                        viewerIntent.setClass( this, ActivityDocumentViewer::class.java)
                        viewerIntent.putExtra("modelclasses",doc)
                        viewerIntent.putExtra("type","txt")
                        startActivity(viewerIntent)
                    }else if (fName.endsWith(".doc") || fName.endsWith(".docx")){
                        val viewerIntent = Intent()
                        viewerIntent.setClass(this, ActivityDocumentViewer::class.java)
                        viewerIntent.putExtra("modelclasses",doc)
                        viewerIntent.putExtra("type","doc")
                        startActivity(viewerIntent)
                    }else if (fName.endsWith(".ppt") || fName.endsWith(".pptx")) {
                        val viewerIntent = Intent()
                        viewerIntent.setClass( this, ActivityDocumentViewer::class.java)
                        viewerIntent.putExtra("modelclasses",doc)
                        viewerIntent.putExtra("type","pptx")
                        startActivity(viewerIntent)
                    }else if (fName.endsWith(".xls") || fName.endsWith(".xlsx")){
                        val viewerIntent = Intent()
                        viewerIntent.setClass( this, ActivityDocumentViewer::class.java)
                        viewerIntent.putExtra("modelclasses",doc)
                        viewerIntent.putExtra("type","xlsx")
                        startActivity(viewerIntent)
                    }else if (fName.endsWith(".rar") ){
                        val viewerIntent = Intent()
                        viewerIntent.setClass( this, ActivityArchieves::class.java)
                        viewerIntent.putExtra("file",doc.documentPath)
                        viewerIntent.putExtra("type","rar")
                        viewerIntent.putExtra("modelclasses",doc)
                        startActivity(viewerIntent)
                    }else if (fName.endsWith(".zip") ){
                        val viewerIntent = Intent()
                        viewerIntent.setClass( this, ActivityArchieves::class.java)
                        viewerIntent.putExtra("file",doc.documentPath)
                        viewerIntent.putExtra("type","zip")
                        viewerIntent.putExtra("modelclasses",doc)
                        startActivity(viewerIntent)
                    }
                }
            }
        }
    }

    /**
     * Shows the consent manager's privacy options form for this activity; when the callback
     * receives a formError, its message is shown as a short toast.
     */
    private fun showConsentForm() {
        googleMobileAdsConsentManager.showPrivacyOptionsForm(
            this
        ) { formError ->
            if (formError != null) {
                Toast.makeText(this, formError.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
