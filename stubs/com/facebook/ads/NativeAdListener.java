// Stand-in for the Meta Audience Network SDK (com.facebook.ads.NativeAdListener): the events of a
// native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
