/*
 * Loads Google Mobile Ads interstitial and native template ads, using the application context
 * throughout. Construction initializes the Mobile Ads SDK and creates an AdsFacebookManger that
 * native-ad failures fall back to. An interstitial is requested only when Wi-Fi or mobile data is
 * active. It is stored in interstitialAd, cleared once shown and reloaded after dismissal through
 * the shared full-screen callback. Native ads are inflated into a template view and placed in a
 * caller's container, and they swap visibility with an alternate view.
 */
package com.calvenex.excelreader.excelads

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.calvenex.excelreader.R
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import timber.log.Timber

/**
 * adPriority is only passed on to the AdsFacebookManger; myApplication must be non-null, since the
 * init block and the loading and sizing methods dereference it with !!.
 */
class AdMobManager(
    private val myApplication: ExcelApplication?,
    adPriority: Int
) {

    private var bannerAdView: AdView? = null
    /**
     * Fallback provider for native ads when an AdMob request fails; assigned in init.
     */
    var adsFacebookManger: AdsFacebookManger? = null
    /**
     * Holds a loaded interstitial until it is shown; null means none is ready because it has not
     * loaded, failed to load or was already shown. Other classes can read it, but only this class
     * sets it.
     */
    var interstitialAd: InterstitialAd? = null
        private set

    init {
        if (myApplication != null)  MobileAds.initialize(myApplication)
        adsFacebookManger = AdsFacebookManger(myApplication!!, adPriority)
    }

    /**
     * Returns true only when there is an active network and it is Wi-Fi or mobile data, so other
     * network types such as Ethernet count as offline.
     */
    @SuppressLint("MissingPermission")
    private fun checkConnection(): Boolean {

        val cm = myApplication!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && (activeNetwork.type == ConnectivityManager.TYPE_WIFI || activeNetwork.type == ConnectivityManager.TYPE_MOBILE)

    }

    fun loadAdMobInterstitialAd() {

        // Offline calls return without touching interstitialAd, so an earlier loaded ad stays
        // available.
        if (!checkConnection())
            return

        InterstitialAd.load(myApplication!!, myApplication.resources.getString(R.string.interstitial_id),
            AdRequest.Builder().build(), object :
                InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    // Attaching the shared callback makes showing and dismissing this ad drive the
                    // clear-and-reload cycle.
                    ad.fullScreenContentCallback = fullScreenContentCallback
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // A failed load leaves no ad ready rather than keeping an older one.
                    interstitialAd = null
                }
            })

    }

    var fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            /** Called when fullscreen content is dismissed.  */
            override fun onAdDismissedFullScreenContent() {
                // Dismissal starts loading the next interstitial so one can be ready for the next
                // show, subject to the connection check.
                loadAdMobInterstitialAd()
            }
            /** Called when fullscreen content failed to show.  */
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {}
            /** Called when fullscreen content is shown.  */
            override fun onAdShowedFullScreenContent() {
                // Cleared as soon as the ad appears because an interstitial object can only be
                // shown once.
                interstitialAd = null
            }
        }

    /**
     * Requests one native ad for mNativeAdContainer at a fixed 64 dp height. On success the ad
     * replaces the container's children and hides alternateView. On failure alternateView is shown
     * and the same views are handed to the Facebook manager's customNativeBanner.
     */
    fun admobNativeBanner(mNativeAdContainer: ViewGroup, alternateView: View?) {
        // The height is set before the request, so the space is reserved even while no ad has
        // arrived.
        mNativeAdContainer.layoutParams.height =
            getPixelFromDp(myApplication, 64)
        // Only a missing ad-unit string resource is caught here; any other exception propagates to
        // the caller.
        try {

            val builder = AdLoader.Builder(
                myApplication!!,
                myApplication.resources.getString(R.string.native_advanced)
            )
            builder.forNativeAd { unifiedNativeAd ->

                val background = ColorDrawable()
                val styles = NativeTemplateStyle.Builder()
                    .withMainBackgroundColor(background).build()

                val inflater = myApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The layout is inflated without a parent, so its root layout params take effect
                // only once it is added to the container.
                val admobLayout = inflater.inflate(R.layout.custom_native_ad_view, null) as LinearLayout
                val template =
                    admobLayout.findViewById<TemplateView>(R.id.my_template)
                template.visibility = View.VISIBLE
                template.setStyles(styles)
                template.setNativeAd(unifiedNativeAd)

                // Old children are removed first so that repeated loads replace the ad instead of
                // stacking ads.
                mNativeAdContainer.removeAllViews()
                mNativeAdContainer.addView(admobLayout)
                mNativeAdContainer.visibility = View.VISIBLE
                alternateView?.visibility = View.GONE
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    alternateView?.visibility = View.VISIBLE
                    Timber.d(loadAdError.message)
                    adsFacebookManger!!.customNativeBanner(mNativeAdContainer, alternateView)
                }
            })
            val adLoader: AdLoader = builder.build()
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (ex: Resources.NotFoundException) {
            ex.printStackTrace()
        }
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner, e.g. 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp.
     */
    private fun getAdSize(): AdSize {

        // Determine the screen width (less decorations) to use for the ad width.
        val windowManager = myApplication!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay

        val outMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(outMetrics)

        val density = outMetrics.density

        val adWidthPixels =
            outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            myApplication,
            adWidth
        )

    }

    /**
     * Requests a larger native ad for nativeAdLayout. A 250 dp height is forced only when
     * itemPicker is null; otherwise the layout keeps its size and itemPicker is hidden once the ad
     * arrives. On failure both views go to the Facebook manager's showFbNativeAds.
     */
    fun customNativeAd(nativeAdLayout: ViewGroup?, itemPicker: View?) {
        if (itemPicker == null)
            // When itemPicker is null, nativeAdLayout must be non-null or the !! throws.
            nativeAdLayout!!.layoutParams.height = getPixelFromDp(myApplication, 250)

        val builder = AdLoader.Builder(
            myApplication!!, myApplication.resources.getString(
                R.string.native_advanced
            )
        )
        builder.forNativeAd { unifiedNativeAd ->
            val background = ColorDrawable()
            val styles = NativeTemplateStyle.Builder()
                .withMainBackgroundColor(background).build()

            val inflater = myApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val admobLayout = inflater.inflate(R.layout.native_ad_layout, null) as LinearLayout
            val template = admobLayout.findViewById<TemplateView>(R.id.my_template)
            template.visibility = View.VISIBLE
            template.setStyles(styles)
            template.setNativeAd(unifiedNativeAd)
            // A null layout drops the loaded ad without showing it.
            if (nativeAdLayout != null) {
                nativeAdLayout.removeAllViews()
                nativeAdLayout.addView(admobLayout)
                nativeAdLayout.visibility = View.VISIBLE
                if (itemPicker != null)
                    itemPicker.visibility = View.GONE
            }
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                // The ?. call means a null adsFacebookManger skips the fallback without any error.
                adsFacebookManger?.showFbNativeAds(nativeAdLayout, itemPicker)
            }
        })
        val adLoader: AdLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    companion object {

        /**
         * Converts dp to pixels with rounding; for example, 64 dp at density 2.75 gives 64 × 2.75
         * + 0.5 = 176.5, which truncates to 176. mContext must be non-null.
         */
        fun getPixelFromDp(mContext: Application?, dp: Int): Int {
            val windowManager = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = windowManager.defaultDisplay

            val outMetrics = DisplayMetrics()
            defaultDisplay.getMetrics(outMetrics)

            val density = outMetrics.density
            val pixels = dp * density + 0.5f
            return pixels.toInt()
        }
    }
}
