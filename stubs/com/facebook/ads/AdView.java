// Stand-in for the Meta Audience Network SDK (com.facebook.ads.AdView): a banner ad view. No ad is
// ever served: every load reports a no-fill error to the listener on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> loadAdConfig) {
        loadAdConfig.reportNoFill(this);
    }

    public void destroy() {
        // Nothing to release: no ad is ever loaded.
    }
}
