// Stand-in for the Meta Audience Network SDK (com.facebook.ads.AdOptionsView): the ad choices icon
// of a native ad; empty since no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
