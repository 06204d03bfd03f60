/*
 * Checks the premium screen in both ways it is opened, told apart by the fromMain extra. In the
 * test environment, subscribing ends in a billing error toast and leaves the user unpaid, and back
 * does nothing. The back image and the continue-with-ads link close the screen and open the main
 * screen only when the premium screen was not opened from it.
 */
package com.calvenex.excelreader.premium

import android.content.Intent
import android.view.View
import android.widget.Button
import com.calvenex.excelreader.R
import com.calvenex.excelreader.app
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.calvenex.excelreader.uiexcel.pro.ActivityPremium
import com.calvenex.excelreader.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {
    /**
     * Builds the premium screen with the fromMain extra set as given.
     */
    private fun premium(fromMain: Boolean) = Robolectric.buildActivity(
        ActivityPremium::class.java,
        Intent(app, ActivityPremium::class.java).putExtra("fromMain", fromMain)
    ).setup().get()

    @Test
    fun subscribeLeavesTheUserUnpaidAndBackDoesNothing() {
        val screen = premium(false)
        screen.findViewById<Button>(R.id.btnSubscribe).performClick()
        // Waits for any toast, since the billing answer arrives asynchronously.
        waitUntil("the billing answer") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onBillingError: "))
        // The failed purchase leaves the premium flag unset.
        assertFalse(SharedPrefs(app).isPremium())

        pressBack(screen)
        // Back does not close the premium screen.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun backImageAndContinueWithAdsGoHomeOnceConsentAllowsAds() {
        // from the launch chain: the first tap gathers consent, then opens the main screen
        val first = premium(false)
        first.findViewById<View>(R.id.ivBack).performClick()
        waitUntil("consent") { first.isFinishing }
        // Without fromMain, closing the screen starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        // no interstitial is ready, so no please-wait screen follows
        assertNull(shadowOf(first).nextStartedActivity)

        // from the drawer: the main screen is below, so the premium screen only closes
        val fromMain = premium(true)
        // The continue-with-ads link acts like the back image when opened from the main screen.
        fromMain.findViewById<View>(R.id.tvContinueWithAds).performClick()
        waitUntil("home") { fromMain.isFinishing }
        // Nothing is started, because the main screen is already below.
        assertNull(shadowOf(fromMain).nextStartedActivity)
    }
}
