// Stand-in for the Meta Audience Network SDK (com.facebook.ads.Ad): any ad, as its listeners see
// it.
package com.facebook.ads;

public interface Ad {
}
