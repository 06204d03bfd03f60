/*
 * Holds the process-wide application object and a shared ad facade built on it. At startup it
 * records itself as the static instance, initializes the database helper, caches the premium flag
 * from preferences and builds one AdMob and one Facebook ad manager. The companion's show methods
 * then pass every ad request through the same gates: nothing happens while premium is set or the
 * device is offline, and otherwise adPriority chooses which network is tried first. The instance
 * and managers are only set in onCreate, so ad calls made before then find null managers and do
 * nothing, while reading context throws.
 */
package com.calvenex.excelreader.excelutils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.multidex.MultiDex

import com.calvenex.excelreader.excelads.AdMobManager
import com.calvenex.excelreader.excelads.AdsFacebookManger
import com.calvenex.excelreader.excelads.ConnectionDetector
import com.calvenex.excelreader.exceldbutils.DbHelper

import dagger.hilt.android.HiltAndroidApp

/**
 *
 * Singleton class
 * Application instance can be accessed in any android component that can access context
 */
@HiltAndroidApp(Application::class)
class ExcelApplication : Hilt_ExcelApplication() {
    /**
     * Returns the instance stored in onCreate; reading it before onCreate has run throws a
     * NullPointerException from the !! check.
     */
    val context: ExcelApplication
        get() {
            return instance!!
        }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time startup code uses them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Storing the instance before the other steps means code they call can already read it
        // through instance.
        instance = this
        hInitTimber()
        DbHelper.DbInitialize(this)
        // The premium flag is read from preferences only here; later changes reach the ad gates
        // only through setIsPremium.
        isPremium = SharedPrefs(this).isPremium()
        // Both managers receive adPriority as it stands at startup.
        adsFacebookManger = AdsFacebookManger(this, adPriority)
        adMobManager = AdMobManager(this, adPriority)
    }


    private fun hInitTimber() {
    }

    companion object {
        const val hTag = "devTimberTags %s"

        @JvmStatic
        var instance: ExcelApplication? = null
            private set
        /**
         * Checked first by isInterstitialAvailable and by every show method; loadInterstitial does
         * not read it.
         */
        private var isPremium = false
        /**
         * 1 means AdMob is tried first and 2 means Facebook first; any other value makes
         * showInterstitial, showNativeBanner and showDefaultNativeAd do nothing after their gates.
         */
        var adPriority = 1
        var adMobManager: AdMobManager? = null
        var adsFacebookManger: AdsFacebookManger? = null

        fun setIsPremium(isPremium: Boolean) {
            Companion.isPremium = isPremium
        }

        /**
         * Requests an interstitial from both networks without checking premium or connectivity.
         */
        fun loadInterstitial() {
            adMobManager?.loadAdMobInterstitialAd()
            adsFacebookManger?.loadFbInterstitial()
        }

        /**
         * Reports whether either network has an interstitial ready, AdMob first, and requests a
         * new load from each network found not ready; for example, with no AdMob ad and a loaded
         * Facebook ad it starts an AdMob load and returns true. Connectivity is not checked.
         */
        fun isInterstitialAvailable(): Boolean {
            if (isPremium) {
                return false
            }
            if (adMobManager?.interstitialAd != null) {
                return true
            } else {
                adMobManager?.loadAdMobInterstitialAd()
            }
            if (adsFacebookManger?.fbInterstitialAd != null && adsFacebookManger?.fbInterstitialAd?.isAdLoaded == true) {
                return true
            }
            adsFacebookManger?.loadFbInterstitial()
            return false
        }

        /**
         * Shows the Facebook interstitial only when it reports loaded; otherwise this call just
         * starts a load, so any ad appears on a later call.
         */
        fun showOnlyFbAd() {
            if (isPremium) {
                return
            }
            if (ConnectionDetector.isNotConnectedToInternet) {
                return
            }
            if (adsFacebookManger?.fbInterstitialAd != null && adsFacebookManger?.fbInterstitialAd?.isAdLoaded == true) {
                adsFacebookManger?.fbInterstitialAd?.show()

            } else {
                adsFacebookManger?.loadFbInterstitial()
            }
        }

        fun showInterstitial(activity: Activity?) {
            if (isPremium) {
                return
            }
            if (ConnectionDetector.isNotConnectedToInternet) {
                return
            }

            // With priority 1 and no AdMob ad ready, an AdMob load is requested and a loaded
            // Facebook ad is shown instead; if neither is ready, both networks get a load request
            // and nothing shows. Priority 2 mirrors this with Facebook tried first.
            when (adPriority) {
                1 -> {
                    if (adMobManager?.interstitialAd != null) {
                        // activity must be non-null whenever an AdMob interstitial is ready, or
                        // the !! check throws here.
                        adMobManager?.interstitialAd?.show(activity!!)
                        return
                    }
                    adMobManager?.loadAdMobInterstitialAd()
                    if (adsFacebookManger?.fbInterstitialAd != null && adsFacebookManger?.fbInterstitialAd
                            ?.isAdLoaded == true
                    ) {
                        adsFacebookManger?.fbInterstitialAd!!.show()
                        return
                    }
                    adsFacebookManger?.loadFbInterstitial()
                }
                2 -> {
                    if (adsFacebookManger?.fbInterstitialAd != null && adsFacebookManger?.fbInterstitialAd
                            ?.isAdLoaded == true
                    ) {
                        adsFacebookManger?.fbInterstitialAd!!.show()
                        return
                    }
                    adsFacebookManger?.loadFbInterstitial()
                    if (adMobManager?.interstitialAd != null) {
                        adMobManager?.interstitialAd?.show(activity!!)
                        return
                    }
                    adMobManager?.loadAdMobInterstitialAd()
                }
            }
        }

        fun showBanner(bannerAdContainer: ViewGroup) {
            if (isPremium) {
                return
            }
            if (ConnectionDetector.isNotConnectedToInternet) {
                return
            }
            // Banners come only from Facebook, whatever adPriority holds.
            adsFacebookManger?.fbBannerAdView(bannerAdContainer)
        }

        fun showNativeBanner(bannerAdContainer: ViewGroup, alternateView: View) {
            if (isPremium) {
                return
            }
            if (ConnectionDetector.isNotConnectedToInternet) {
                return
            }
            // Priority picks exactly one network; no fallback to the other is attempted here.
            when (adPriority) {
                1 -> adMobManager?.admobNativeBanner(bannerAdContainer, alternateView)
                2 -> adsFacebookManger?.customNativeBanner(bannerAdContainer, alternateView)
            }

        }

        fun showNativeBannerFBOnly(
            bannerAdContainer: ViewGroup,
            alternateView: View
        ) {
            if (isPremium) {
                return
            }
            if (ConnectionDetector.isNotConnectedToInternet) {
                return
            }
            adsFacebookManger?.customNativeBanner(bannerAdContainer, alternateView)
        }

        /**
         * Same gates and priority choice as showNativeBanner, but both parameters may be null and
         * are passed on unchanged.
         */
        fun showDefaultNativeAd(bannerAdContainer: FrameLayout?, alternateView: View?) {
            if (isPremium) {
                return
            }
            if (ConnectionDetector.isNotConnectedToInternet) {
                return
            }
            when (adPriority) {
                1 -> adMobManager?.customNativeAd(bannerAdContainer, alternateView)
                2 -> adsFacebookManger?.showFbNativeAds(bannerAdContainer, alternateView)
            }
        }
    }
}
