/*
 * Shows one image file in a zoomable SubsamplingScaleImageView, titled with a name passed in the
 * intent. onCreate runs initAds, toolbar setup, view lookup and extras handling in that order:
 * initAds needs sharedPreferences set first, and handleExtrasFromIntent needs the view already
 * found. imgPath is the shared state. It is set from the intent, can be replaced by a returned
 * result, and is what the share action turns into a FileProvider URI.
 */
package com.calvenex.excelreader.uiexcel.mediaviewer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.calvenex.excelreader.R
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.ExcelUtils
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File
import java.util.Objects

class ActivityImagesView : AppCompatActivity() {
    /**
     * Path of the image on screen. onActivityResult can replace it, and shareImageFiles reads it,
     * so a share after a result sends the new file.
     */
    var imgPath: String? = null
    var imgName: String? = null
    var subsamplingScaleImageView: SubsamplingScaleImageView? = null
    /**
     * Assigned in onCreate before initAds reads it; moving initAds above that line would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPrefs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images_view)
        sharedPreferences = SharedPrefs(this)
        initAds()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        subsamplingScaleImageView = findViewById(R.id.ivPreview)
        // Runs last because it dereferences subsamplingScaleImageView with !!, which is only
        // assigned on the line above.
        handleExtrasFromIntent(toolbar)
    }

    private fun initAds() {
        val topAdLayout = findViewById<ConstraintLayout>(R.id.topAdLayout)
        // Premium users lose the whole top ad area; otherwise both the container and the shimmer
        // view go to ExcelApplication.showNativeBanner.
        if (sharedPreferences.isPremium()) {
            topAdLayout.visibility = View.GONE
        } else {
            val shimmerViewContainer = findViewById<TextView>(R.id.shimmer_view_container)
            val nativeContainer = findViewById<FrameLayout>(R.id.nativeContainer)
            ExcelApplication.showNativeBanner(nativeContainer, shimmerViewContainer)
        }
    }

    private fun handleExtrasFromIntent(toolbar: Toolbar) {
        // Without any extras the preview view keeps its layout visibility and no image or title is
        // set.
        if (intent.extras != null) {
            subsamplingScaleImageView!!.visibility = View.VISIBLE
            imgPath = intent.getStringExtra("imagePath")
            imgName = intent.getStringExtra("imgname")
            // requireNonNull throws NullPointerException when extras exist but "imagePath" is
            // missing, which stops onCreate.
            val imageSource = ImageSource.uri(Objects.requireNonNull<String>(imgPath))
            if (imageSource != null) {
                subsamplingScaleImageView!!.setImage(imageSource)
            }
            toolbar.title = imgName
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        // Making the Toolbar the action bar is what lets the up arrow and the inflated images_menu
        // appear on it.
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.images_menu, menu)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow behaves like back, returning to whichever screen opened this one.
        onBackPressed()
        return true
    }

    private fun shareImageFiles() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // Must match the FileProvider authority declared as "<packageName>.provider".
            // getUriForFile also throws if the file lies outside the provider's configured paths,
            // and the catch below then tells the user.
            val authorities = "$packageName.provider"
            val uri = FileProvider.getUriForFile(
                this,
                authorities,
                File(imgPath)
            )
            // The generic binary type is used whatever the image format, so the chooser lists apps
            // that take any file.
            shareIntent.type = "application/octet-stream"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + packageName
            )
            startActivity(Intent.createChooser(shareIntent, "Share File"))
        } catch (ex: Exception) {
            // A null imgPath makes File throw NullPointerException, which also ends up here as the
            // toast.
            ex.printStackTrace()
            ExcelUtils.showToast(this, "error occured")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                shareImageFiles()
                true
            }

            R.id.action_home -> {
                // Finishing after starting MainActivity means back from there does not return to
                // this image.
                startActivity(Intent(this, MainActivity::class.java))
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 72 is handled. Its "path" extra replaces
        // imgPath, but the toolbar title keeps the earlier name.
        if (requestCode == 72 && resultCode == RESULT_OK) {
            imgPath = data!!.getStringExtra("path")
            subsamplingScaleImageView!!.visibility = View.VISIBLE
            subsamplingScaleImageView!!.setImage(ImageSource.uri(imgPath!!))
        }
    }
}
