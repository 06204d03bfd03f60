/*
 * Drives a VideoView from the documentPath of the DocEntity received in the intent. onCreate sets
 * the status bar black and finds btnPlayBig and the toolbar before handleExtrasFromIntent, which
 * dereferences btnPlayBig and videoview with !!. handleExtrasFromIntent derives isVideo from the
 * file extension and wires the button, MediaController and touch listener. The share item pauses
 * playback, then builds the intent from the same documentPath, with isVideo choosing its MIME
 * type.
 */
package com.calvenex.excelreader.uiexcel.mediaviewer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.calvenex.excelreader.R
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.SharedPrefs
import java.io.File

/**
 * Plays the document passed as the "modelclasses" DocEntity parcelable. A big play button starts
 * it, touches on the video pause and resume it, and the share item sends it through the FileProvider.
 */
class ActivityVideoPlayer : AppCompatActivity() {
    /**
     * Stays null when the intent has no "modelclasses" extra; shareVideos dereferences it with !!,
     * so sharing then throws.
     */
    private var docsEntity: DocEntity? = null
    private var isVideo = false
    /**
     * Created once and reused; the touch listener calls show on it with !!, relying on this
     * assignment in handleExtrasFromIntent.
     */
    private var mediaController: MediaController? = null
    private var btnPlayBig: ImageView? = null
    private var videoview: VideoView? = null
    private var fromCollection: String? = null
    private var isedited: String? = null
    private var isVideoDownloaded = false
    private var sharedPreferences: SharedPrefs? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        sharedPreferences = SharedPrefs(this)
        initAds()
        btnPlayBig = findViewById(R.id.playButton)
        // Set before the toolbar and video views are wired, so the black bar shows from the first
        // frame.
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        initToolbar()
        videoview = findViewById(R.id.videoView)
        // Must follow the findViewById calls above, since it uses both views with !!.
        handleExtrasFromIntent()
    }

    private fun handleExtrasFromIntent() {
        if (intent.extras != null) {
            docsEntity = intent.getParcelableExtra("modelclasses")
            if (docsEntity != null) {
                isVideoDownloaded = docsEntity!!.documentPath != null
                val documentPath = docsEntity!!.documentPath
                // Example: "clip.MP4" gives extension "mp4", MIME "video/mp4", so true; "scan.png"
                // gives "image/png", so false.
                isVideo = (documentPath != null && MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    File(documentPath).extension.lowercase()
                )?.startsWith("video/") == true)
                // Shown on every load; a click only acts while nothing plays, then hides the
                // button and starts from the position set by seekTo.
                btnPlayBig!!.visibility = View.VISIBLE
                btnPlayBig!!.setOnClickListener {
                    if (!videoview!!.isPlaying) {
                        btnPlayBig!!.visibility = View.GONE
                        videoview!!.start()
                    }
                }
                if (mediaController == null) {
                    mediaController = MediaController(this)
                }
                videoview!!.setMediaController(mediaController)
                videoview!!.visibility = View.VISIBLE
                if (isVideoDownloaded) {
                    videoview!!.setVideoPath(docsEntity!!.documentPath)
                    videoview!!.seekTo(1)
                } else {
                    videoview!!.setVideoPath(docsEntity!!.documentPath)
                    videoview!!.seekTo(1)
                }
                if (videoview != null) {
                    // Each touch toggles between pausing and resuming playback
                    videoview!!.setOnTouchListener(object : View.OnTouchListener {
                        // pauseOnNextTouch starts true, so the first touch pauses even before
                        // playback has begun. The next touch resumes playback and shows the
                        // controls for 10000 ms (10 s).
                        var pauseOnNextTouch = true
                        // Only ACTION_DOWN counts, so one tap toggles once. Returning true
                        // consumes it, so VideoView's own onTouchEvent does not get that event.
                        override fun onTouch(v: View, event: MotionEvent): Boolean {
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                if (pauseOnNextTouch) {
                                    videoview!!.pause()
                                    // Pausing hides the big button too, so after a pause only the
                                    // next touch resumes playback.
                                    btnPlayBig!!.visibility = View.GONE
                                } else {
                                    mediaController!!.show(10000)
                                    videoview!!.start()
                                }
                                pauseOnNextTouch = !pauseOnNextTouch
                                return true
                            }
                            return false
                        }
                    })
                }
            }
        }
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The fixed "Preview" title is set before setSupportActionBar, so the action bar shows it
        // instead of the activity label.
        toolbar.title = "Preview"
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Filled on each share from docsEntity.documentPath by every branch of shareVideos.
     */
    private var sharingPath: String? = null

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun shareVideos() {
        val sendIntent = Intent(Intent.ACTION_SEND)
        if (isedited != null) {
            sharingPath = docsEntity!!.documentPath
        } else {
            sharingPath = if (fromCollection != null) docsEntity!!.documentPath else docsEntity!!.documentPath
        }
        // sharingPath!! throws when documentPath is null, and getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths; neither is
        // caught here.
        sendIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(this, "$packageName.provider", File(sharingPath!!))
        )
        // Without this read grant the receiving app could not open the content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (!isVideo) {
            sendIntent.setType("image/*")
        } else {
            sendIntent.setType("video/*")
        }
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=$packageName"
        )
        startActivity(Intent.createChooser(sendIntent, "Share via"))
    }

    private fun initAds() {
        val topAdLayout = findViewById<ConstraintLayout>(R.id.topAdLayout)
        // sharedPreferences is assigned just before initAds, so the null check only guards against
        // reordering in onCreate.
        if (sharedPreferences != null && sharedPreferences!!.isPremium()) {
            topAdLayout.visibility = View.GONE
        } else {
            val shimmerViewContainer = findViewById<TextView>(R.id.shimmer_view_container)
            val nativeContainer = findViewById<FrameLayout>(R.id.nativeContainer)
            ExcelApplication.showNativeBanner(nativeContainer, shimmerViewContainer)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Same menu as the image viewer, but onOptionsItemSelected handles only action_share; any
        // other item, action_home included, goes to super.
        menuInflater.inflate(R.menu.images_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_share) {
            // Pausing first stops playback running behind the chooser. pauseOnNextTouch is not
            // updated, so the next touch may pause again rather than resume.
            if (videoview != null && videoview!!.isPlaying) {
                if (videoview != null) {
                    videoview!!.pause()
                }
            }
            shareVideos()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
