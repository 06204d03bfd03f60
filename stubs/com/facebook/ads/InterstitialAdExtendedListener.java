// Stand-in for the Meta Audience Network SDK (com.facebook.ads.InterstitialAdExtendedListener):
// the events of an interstitial ad.
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialActivityDestroyed();

    void onRewardedAdCompleted();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();
}
