// Stand-in for the Meta Audience Network SDK (com.facebook.ads.NativeAdBase): what native and
// native banner ads share. No ad is ever served: every load reports a no-fill error to the listener
// on the main thread, so the ad's texts stay null. The touch listener goes to the views registered
// for interaction.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    public enum NativeComponentTag {
        AD_ICON,
        AD_TITLE,
        AD_BODY,
        AD_SOCIAL_CONTEXT,
        AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            // The stand-in renders no ad, so nothing reads the component tags.
        }
    }

    private final List<View> registeredViews = new ArrayList<>();
    private View.OnTouchListener onTouchListener;

    protected NativeAdBase(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> loadAdConfig) {
        loadAdConfig.reportNoFill(this);
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
        for (View view : registeredViews) {
            view.setOnTouchListener(onTouchListener);
        }
    }

    protected void registerClickableViews(List<View> clickableViews) {
        unregisterView();
        registeredViews.addAll(clickableViews);
        for (View view : registeredViews) {
            view.setOnTouchListener(onTouchListener);
        }
    }

    public void destroy() {
        unregisterView();
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnTouchListener(null);
        }
        registeredViews.clear();
    }
}
