// Stand-in for the Meta Audience Network SDK (com.facebook.ads.NativeAd): a native ad with media;
// see NativeAdBase (never filled).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
        registerClickableViews(clickableViews);
    }
}
