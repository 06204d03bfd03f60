// Stand-in for Google's User Messaging Platform (com.google.android.ump.ConsentRequestParameters):
// the parameters of a consent information update, here with no debug settings.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
