/*
 * Reports whether the device lacks a connected network by scanning every network the
 * ConnectivityManager lists.
 */
package com.calvenex.excelreader.excelads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.calvenex.excelreader.excelutils.ExcelApplication

object ConnectionDetector {
    /**
     * True when no ConnectivityManager is obtained, including when the application instance is
     * null, or when no network is CONNECTED; false at the first connected one.
     */
    val isNotConnectedToInternet: Boolean get() {
        var cm: ConnectivityManager? = null
        try {
            cm =
                (ExcelApplication.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (cm != null) {
            // noinspection deprecation
            val netInfo = cm.allNetworkInfo
            for (ni in netInfo) {
                if (ni.state == NetworkInfo.State.CONNECTED) {
                    return false
                }
            }
        }
        return true
    }
}
