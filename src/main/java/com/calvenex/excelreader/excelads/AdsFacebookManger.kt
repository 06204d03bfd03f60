/*
 * Loads ads through the com.facebook.ads SDK into views the caller supplies: an interstitial that
 * reloads after each dismissal, a 50 dp banner, a native ad and a native banner. Each load method
 * builds a new SDK object, stores it in a field and attaches a listener. That listener's
 * onAdLoaded inflates or adds views into the container given to that call. The interstitial,
 * banner and native paths destroy the previous object before replacing it. The native banner path
 * instead ignores callbacks from any ad no longer held in mNativeBannerAd. Apart from sizing the
 * container up front, view changes happen in the callbacks, after the load call has returned.
 */
package com.calvenex.excelreader.excelads

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.calvenex.excelreader.R
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdExtendedListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd

import timber.log.Timber

/**
 * myApplication is the Context for every SDK object, inflater, system service and resource lookup
 * here, so no Activity is held.
 */
class AdsFacebookManger(
    private val myApplication: ExcelApplication,
    var adPriority: Int
) {

    private var nativeAd: NativeAd? = null
    /**
     * Compared by identity in the native banner listener to drop callbacks from superseded loads;
     * because it is public, replacing it from outside also makes a pending request's onAdLoaded
     * return early.
     */
    var mNativeBannerAd: NativeBannerAd? = null
    /**
     * Only loadFbInterstitial reassigns it; it is null until the first call.
     */
    var fbInterstitialAd: InterstitialAd? = null
        private set

    /**
     * Holds the AdOptionsView of the latest rendered native ad; inflateNativeBanner builds its own
     * local one and leaves this field alone.
     */
    private var adOptionsView: AdOptionsView? = null
    var bannerAdView: AdView? = null

    /**
     * Destroys any previous interstitial and requests a new one. Because the listener calls this
     * method again on dismissal, a fresh ad is requested each time a shown one is closed. Errors
     * are only logged, with no retry until the next call.
     */
    fun loadFbInterstitial() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd!!.destroy()
            fbInterstitialAd = null
        }
        val interstitialAdListener: InterstitialAdExtendedListener =
            object : InterstitialAdExtendedListener {
                override fun onInterstitialDisplayed(ad: Ad) {}
                override fun onAdLoaded(ad: Ad) {}
                override fun onAdClicked(ad: Ad) {}
                override fun onInterstitialDismissed(ad: Ad) {
                    // Replaces the dismissed ad, which is destroyed at the top of this call, with
                    // a newly requested one.
                    loadFbInterstitial()
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Timber.d("loadFbInterstitial: ${adError.errorMessage}")
                }

                override fun onLoggingImpression(ad: Ad) {}
                override fun onInterstitialActivityDestroyed() {}
                override fun onRewardedAdCompleted() {}
                override fun onRewardedAdServerSucceeded() {}
                override fun onRewardedAdServerFailed() {}
            }
        fbInterstitialAd = InterstitialAd(
            myApplication,
            myApplication.resources.getString(R.string.fbInter)
        )
        val loadAdConfig = fbInterstitialAd!!.buildLoadAdConfig()
            .withAdListener(interstitialAdListener)
            .build()
        fbInterstitialAd!!.loadAd(loadAdConfig)
    }

    /**
     * Converts the 50 dp banner height to pixels, with the + 0.5 rounding to nearest before toInt
     * truncates: density 2.625 gives 131.25 + 0.5 = 131.75, so 131 px; density 1.5 gives 75.5, so
     * 75 px.
     */
    private fun getBannerHeightInPixel(): Int {
        val wm = myApplication.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val mDensity: Float = displayMetrics.density
        return (50 * mDensity + 0.5f).toInt()
    }

    /**
     * Sizes the container to the banner height at once, then destroys the old banner and loads a
     * new AdView. On success the view is added to the container; on error the container is hidden.
     */
    fun fbBannerAdView(adContainerView: ViewGroup) {
        adContainerView.layoutParams.height = getBannerHeightInPixel()
        val adListener: AdListener = object : AdListener {
            override fun onAdClicked(ad: Ad) {}
            override fun onError(ad: Ad, adError: AdError) {
                Timber.d("fbBannerAdView: ${adError.errorMessage}")
                adContainerView.visibility = View.GONE
            }


            override fun onAdLoaded(ad: Ad) {
                // The banner of this request, not a newer one that the field may hold by now.
                val bannerAdView = ad as AdView
                // A view may have only one parent and addView throws if it already has one, so the
                // banner is first detached from any earlier container.
                if (bannerAdView.parent != null) {
                    (bannerAdView.parent as ViewGroup).removeView(bannerAdView)
                }
                adContainerView.addView(bannerAdView)
            }

            override fun onLoggingImpression(ad: Ad) {}
        }
        bannerAdView?.destroy()
        bannerAdView = AdView(
            myApplication,
            myApplication.resources.getString(R.string.fbBanner),
            AdSize.BANNER_HEIGHT_50
        )
        val loadAdConfig = bannerAdView!!.buildLoadAdConfig()
            .withAdListener(adListener)
            .build()
        bannerAdView!!.loadAd(loadAdConfig)
    }

    /**
     * Requests a native ad and renders it into adContainerLayout. With no alternateView, the
     * container's height is set from getPixelFromDp with 250 and it shows a loading text until the
     * ad arrives. With an alternateView, that view stays visible until onAdLoaded hides it and
     * shows the container.
     */
    fun showFbNativeAds(adContainerLayout: ViewGroup?, alternateView: View?) {
        if (alternateView == null) {
            adContainerLayout!!.layoutParams.height =
                AdMobManager.getPixelFromDp(myApplication, 250)
            addPlaceHolderTextView(adContainerLayout)
        }
        val nativeListener: NativeAdListener = object : NativeAdListener {
            override fun onAdClicked(ad: Ad) {}
            override fun onAdLoaded(ad: Ad) {
                try {
                    // Renders the ad of this request, not a newer one that the field may hold by
                    // now.
                    val nativeAd = ad as? NativeAd
                    // Leaves all views untouched if the callback carries another ad type or no
                    // container was given.
                    if (nativeAd == null || adContainerLayout == null) {
                        return
                    }
                    if (alternateView != null) {
                        alternateView.visibility = View.GONE
                    }
                    adContainerLayout.visibility = View.VISIBLE
                    val inflater =
                        myApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                    // Inflated without a parent; the FrameLayout root is what goes into the
                    // container, while the NativeAdLayout inside it is what the ad is bound to.
                    val nativeAdLayout = inflater.inflate(
                        R.layout.fb_native_container_view,
                        null,
                        false
                    ) as FrameLayout

                    val adChoicesContainer =
                        nativeAdLayout.findViewById<LinearLayout>(R.id.ad_choices_container)
                    val adView: NativeAdLayout =
                        nativeAdLayout.findViewById(R.id.native_ad_container)

                    // Add the AdOptionsView
                    if (adChoicesContainer != null) {
                        adOptionsView = AdOptionsView(myApplication, nativeAd, adView)
                        adChoicesContainer.removeAllViews()
                        adChoicesContainer.addView(adOptionsView, 0)
                    }

                    // Create native UI using the ad metadata.
                    inflateFacbookNativeAd(nativeAd, adView)

                    // Add the Ad view into the ad container.
                    adContainerLayout.removeAllViews()
                    // The container is cleared only after binding succeeded, so the loading text
                    // or earlier ad stays until the new layout is fully filled.
                    adContainerLayout.addView(nativeAdLayout)

                    if (nativeAd != null) {
                        nativeAd.setOnTouchListener { view, motionEvent ->
                            // Only ACTION_DOWN events are logged
                            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                                when (view.id) {
                                    R.id.native_ad_call_to_action ->                                 // If this was a call to action button clicked
                                        Timber.d("Call to action button clicked")
                                    R.id.native_ad_media ->                                 // If this is the main image clicked
                                        Timber.d("Main image clicked")
                                    else -> Timber.d("Other ad component clicked")
                                }
                            }
                            // Returning false lets the normal ad handling continue
                            false
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from inflating or binding, such as a null from a missing view
                    // id, is printed and swallowed; nothing is hidden or retried.
                    e.printStackTrace()
                }
            }

            override fun onLoggingImpression(ad: Ad) {}
            override fun onMediaDownloaded(ad: Ad) {}
            // Only logs; the container is not hidden, so it keeps its placeholder or earlier
            // content.
            override fun onError(ad: Ad, adError: AdError) {
                Timber.d("fb native advance error is ${adError.errorMessage}")
            }
        }
        // Each call destroys and replaces nativeAd; MediaCacheFlag.ALL asks the SDK to cache all
        // media before onAdLoaded.
        nativeAd?.destroy()
        nativeAd = NativeAd(
            myApplication,
            myApplication.resources.getString(R.string.fbNative)
        )


        // Request an ad
        val loadAdConfig =
            nativeAd!!.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(nativeListener).build()
        nativeAd!!.loadAd(
            loadAdConfig
        )
    }

    /**
     * Adds a centred loading message filling the container; it stays until onAdLoaded clears the
     * container.
     */
    private fun addPlaceHolderTextView(adContainerLayout: ViewGroup?) {
        val placeHolderText = TextView(myApplication)
        placeHolderText.text = myApplication.getString(R.string.ad_loading)
        placeHolderText.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        placeHolderText.gravity = Gravity.CENTER
        adContainerLayout!!.addView(placeHolderText)
    }

    /**
     * Fills a layout that must contain every id looked up here, then registers the ad for clicks
     * and tags each bound view with its component type.
     */
    private fun inflateFacbookNativeAd(nativeAd: NativeAd, adView: View) {
        // Create native UI using the ad metadata.
        val nativeAdIcon: MediaView = adView.findViewById(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        sponsoredLabel.text = "Sponsored"

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        // Only icon, media and call to action become clickable; title, body and social context are
        // not in the list.
        clickableViews.add(nativeAdIcon)

        // Register the media and CTA button to listen for clicks.
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        clickableViews.add(nativeAdMedia)
        clickableViews.add(nativeAdCallToAction)
        // Register the ad view to listen for clicks
        nativeAd.registerViewForInteraction(
            adView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )

        // Marks each bound view with the NativeComponentTag of the field it shows; the sponsored
        // label is the one filled view left untagged.
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdIcon,
            NativeAdBase.NativeComponentTag.AD_ICON
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdTitle,
            NativeAdBase.NativeComponentTag.AD_TITLE
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdBody,
            NativeAdBase.NativeComponentTag.AD_BODY
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdSocialContext,
            NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT
        )
        NativeAdBase.NativeComponentTag.tagView(
            nativeAdCallToAction,
            NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION
        )
    }

    /**
     * Loads a native banner into mNativeAdContainer, whose height is set up front from
     * getPixelFromDp with 80. Each call overwrites mNativeBannerAd, so only the latest request can
     * render, and on error the container is hidden.
     */
    fun customNativeBanner(mNativeAdContainer: ViewGroup, alternateView: View?) {
        mNativeAdContainer.layoutParams.height = AdMobManager.getPixelFromDp(myApplication, 80)
        val nativeBannerAdListener: NativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Timber.d("failed to load fb native banner " + adError.errorMessage)
                mNativeAdContainer.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad) {
                // For example, two quick calls create ads A then B; when A loads the field holds
                // B, so A's callback returns and only B renders.
                if (mNativeBannerAd == null || mNativeBannerAd !== ad) {
                    // Race condition, load() called again before last ad was displayed
                    return
                }

                // Inflate Native Banner Ad into Container
                if (alternateView != null) {
                    alternateView.visibility = View.GONE
                }
                mNativeAdContainer.visibility = View.VISIBLE
                inflateNativeBanner(mNativeAdContainer, mNativeBannerAd!!)
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onMediaDownloaded(ad: Ad) {}
        }

        // load the ad
        mNativeBannerAd = NativeBannerAd(
            myApplication,
            myApplication.resources.getString(R.string.fbNativeBanner)
        )

        val loadAdConfig = mNativeBannerAd!!.buildLoadAdConfig()
            .withAdListener(nativeBannerAdListener).build()
        mNativeBannerAd!!.loadAd(loadAdConfig)
    }

    /**
     * Unregisters any earlier binding of this ad, then swaps the container's children for a
     * freshly inflated banner layout. It then binds title, social context, sponsored text, icon
     * and call to action.
     */
    fun inflateNativeBanner(
        mNativeLayout: ViewGroup,
        nativeBannerAd: NativeBannerAd
    ) {
        // Unregister last ad
        nativeBannerAd.unregisterView()
        val inflater =
            myApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated against the container so its layout params are generated from it, but attached
        // only by the explicit addView below.
        val nativeAdLayout: NativeAdLayout =
            inflater.inflate(R.layout.layout_fb_native_banner, mNativeLayout, false) as NativeAdLayout
        // Add the Ad view into the ad container.
        mNativeLayout.removeAllViews()
        mNativeLayout.addView(nativeAdLayout)

        // Add the AdOptionsView
        val adChoicesContainer = nativeAdLayout.findViewById<RelativeLayout>(R.id.ad_choices_container)
        val adOptionsView =
            AdOptionsView(myApplication, nativeBannerAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdTitle = nativeAdLayout.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext =
            nativeAdLayout.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel =
            nativeAdLayout.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIconView = nativeAdLayout.findViewById<MediaView>(R.id.native_icon_view)
        val nativeAdCallToAction =
            nativeAdLayout.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        nativeAdCallToAction.visibility =
            if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd.advertiserName
        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: ArrayList<View> = ArrayList()
        // Only title and call to action are clickable; the icon is passed separately as the icon
        // view.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        nativeBannerAd.registerViewForInteraction(
            nativeAdLayout,
            nativeAdIconView,
            clickableViews
        )
    }
}
