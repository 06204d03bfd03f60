// Stand-in for the android-inapp-billing-v3 library (com.anjlab.android.iab.v3.PurchaseInfo): the
// details of a completed purchase. The billing stand-in completes none, so none is ever made.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {

    private PurchaseInfo() {
    }
}
