// Stand-in for the Meta Audience Network SDK's load configurations (the ones that
// AdView/InterstitialAd/NativeAdBase.buildLoadAdConfig() build), one class for all: it carries the
// listener a load reports to. No ad is ever served: a load reports a no-fill error to that
// listener on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig<L extends AdListener> {

    private final L adListener;

    private LoadAdConfig(L adListener) {
        this.adListener = adListener;
    }

    void reportNoFill(Ad ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(ad, new AdError("No fill"));
            }
        });
    }

    public static class Builder<L extends AdListener> {

        private L adListener;

        Builder() {
        }

        public Builder<L> withAdListener(L adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder<L> withMediaCacheFlag(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
            // Nothing to cache: no ad is ever loaded.
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(adListener);
        }
    }
}
