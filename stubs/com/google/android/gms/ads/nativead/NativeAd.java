// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.nativead.NativeAd): a loaded
// native ad. The stand-in never loads one, so no instance is ever handed out.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
