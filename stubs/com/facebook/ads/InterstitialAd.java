// Stand-in for the Meta Audience Network SDK (com.facebook.ads.InterstitialAd). No ad is ever
// served: every load reports a no-fill error to the listener on the main thread, so the ad is
// never loaded and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<InterstitialAdExtendedListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdExtendedListener> loadAdConfig) {
        loadAdConfig.reportNoFill(this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Returns whether an ad was shown; with no ad loaded, none is. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        // Nothing to release: no ad is ever loaded.
    }
}
