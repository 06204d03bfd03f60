// Stand-in for the Meta Audience Network SDK (com.facebook.ads.AdError): why an ad failed, with
// its message.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
