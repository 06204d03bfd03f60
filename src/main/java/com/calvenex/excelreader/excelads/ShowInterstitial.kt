/*
 * Gates ad display: one helper opens AdPleaseWaitActivity when ExcelApplication reports an
 * interstitial available, the other hides an ad container for premium users.
 */
package com.calvenex.excelreader.excelads

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.SharedPrefs

object ShowInterstitial {

    fun showInter(activity: Activity) {
        if (ExcelApplication.isInterstitialAvailable()) activity.startActivity(
            Intent(
                activity,
                AdPleaseWaitActivity::class.java
            )
        )
    }

    /**
     * Only ever hides the view, never shows it; activity serves only as the SharedPrefs context.
     */
    fun hideNativeAndBanner(view: ViewGroup, activity: Activity) {
        val sharedPrefs = SharedPrefs(activity)
        if (sharedPrefs.isPremium()) {
            view.visibility = View.GONE
        }
    }

}
