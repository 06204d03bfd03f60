// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdListener): receives the
// outcome of an AdLoader request.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
