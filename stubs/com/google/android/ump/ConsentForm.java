// Stand-in for Google's User Messaging Platform (com.google.android.ump.ConsentForm): the consent
// and privacy options forms; only their dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed without an error. */
        void onConsentFormDismissed(FormError formError);
    }
}
