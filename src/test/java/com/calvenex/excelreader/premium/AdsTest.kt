/*
 * Checks the app's ad areas in a test run where ad loads fail. A failed native ad hides its
 * container while the loading placeholder stays, and a failed native banner with no alternate view
 * hides its own container. Premium users and offline users get no ad request at all. The
 * please-wait screen is checked for two ad priorities. ExcelApplication.adPriority is static
 * state, so it is reset after every test.
 */
package com.calvenex.excelreader.premium

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.calvenex.excelreader.R
import com.calvenex.excelreader.app
import com.calvenex.excelreader.excelads.AdPleaseWaitActivity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.startMain
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.calvenex.excelreader.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @After
    fun defaultPriority() {
        // The last test changes the priority, so it is set back to 1 for the tests that follow.
        ExcelApplication.adPriority = 1
    }

    /**
     * The placeholder is the TextView found by the shimmer container id, and it shows the loading
     * text.
     */
    private fun placeholder(main: MainActivity) = main.findViewById<TextView>(R.id.shimmer_view_container)
    private fun container(main: MainActivity) = main.findViewById<View>(R.id.nativeContainer)

    /** No request sized the ad container (a request sets its height first) nor hid it on failure. */
    private fun assertNoAdRequested(main: MainActivity) {
        // Idling first lets any posted request run, so an untouched container really means that
        // none was made.
        ShadowLooper.idleMainLooper()
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, container(main).layoutParams.height)
        assertEquals(View.VISIBLE, container(main).visibility)
    }

    @Test
    fun failedNativeAdLeavesThePlaceholder() {
        val main = startMain()
        // The failure hides the native container.
        waitUntil("the native ad fails") { container(main).visibility == View.GONE }
        assertTrue(placeholder(main).isShown)
        // The placeholder keeps its loading text after the failure.
        assertEquals(main.getString(R.string.ad_loading), placeholder(main).text.toString())
    }

    @Test
    fun failedNativeBannerWithoutAnAlternateViewHidesItsContainer() {
        // A detached container sized MATCH_PARENT by WRAP_CONTENT.
        val container = FrameLayout(app).apply { layoutParams = ViewGroup.LayoutParams(-1, -2) }
        // With null as the alternate view, a failure has nothing to fall back on.
        ExcelApplication.adMobManager!!.admobNativeBanner(container, null)
        waitUntil("the banner fails") { container.visibility == View.GONE }
    }

    @Test
    fun premiumUsersGetNoAdArea() {
        // Premium is saved before the restart below, so the restart reads it.
        SharedPrefs(app).setPremium(true)
        app.onCreate() // the app's start, where the premium flag is read
        val main = startMain()
        assertNoAdRequested(main)
        // The top ad layout is hidden entirely for premium users.
        assertEquals(View.GONE, main.findViewById<View>(R.id.topAdLayout).visibility)
    }

    @Test
    fun offlineNoAdIsRequested() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // There is no active network, and both mobile and Wi-Fi report disconnected, so the app
        // sees the device as offline.
        connectivity.setActiveNetworkInfo(null)
        for (type in listOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)) {
            connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED))
        }
        val main = startMain()
        assertNoAdRequested(main)
        // With no request made, the placeholder stays on screen.
        assertTrue(placeholder(main).isShown)
    }

    @Test
    fun pleaseWaitScreenIgnoresBackThenClosesWhicheverNetworkComesFirst() {
        for (priority in listOf(1, 2)) {
            ExcelApplication.adPriority = priority
            val wait = Robolectric.buildActivity(AdPleaseWaitActivity::class.java).setup().get()
            // Back is ignored while the please-wait screen is up.
            pressBack(wait)
            assertFalse(wait.isFinishing)
            // After one second of looper time the screen must close by itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue("priority $priority", wait.isFinishing)
        }
        // with the Facebook network first, a failed native banner still leaves the placeholder
        val main = startMain()
        waitUntil("the native ad fails") { container(main).visibility == View.GONE }
        assertTrue(placeholder(main).isShown)
    }
}
