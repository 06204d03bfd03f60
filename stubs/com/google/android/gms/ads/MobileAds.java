// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.MobileAds): initialisation
// just completes; no ad network is contacted.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: the stand-in serves no ads.
    }
}
