/*
 * Checks the main screen's exit dialog and its drawer entries. The exit test presses back twice:
 * it dismisses the first dialog with its negative button, then confirms a new second dialog. The
 * drawer test taps each entry through the menu, idles the looper and reads the one intent that tap
 * started, after first draining the intents left from start-up. The privacy screen is also built
 * from its intent to check that its policy text is shown once.
 */
package com.calvenex.excelreader.premium

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import com.calvenex.excelreader.R
import com.calvenex.excelreader.startMain
import com.calvenex.excelreader.uiexcel.privacy.ActivityExcelPrivacy
import com.calvenex.excelreader.uiexcel.pro.ActivityPremium
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun exitDialogNoStaysYesCloses() {
        val main = startMain()
        // Back opens an exit dialog instead of closing the screen.
        pressBack(main)
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing)
        // The negative button closes the dialog and keeps the activity open.
        first.findViewById<Button>(R.id.btn_negative).performClick()
        assertFalse(first.isShowing)
        assertFalse(main.isFinishing)

        pressBack(main)
        val second = ShadowDialog.getLatestDialog()
        // A second back press shows a new dialog, not the dismissed one again.
        assertNotSame(first, second)
        second.findViewById<Button>(R.id.btn_positive).performClick()
        // Confirming the dialog finishes the main activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun drawerEntries() {
        val main = startMain()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Drains every intent queued during start-up, so each tap below reads only its own intent.
        generateSequence { shadowOf(main).nextStartedActivity }.count()
        // Each tap idles the looper so the entry's work runs, then returns the next started
        // intent, or null if none was started.
        fun tap(id: Int): Intent? {
            menu.performIdentifierAction(id, 0)
            ShadowLooper.idleMainLooper()
            return shadowOf(main).nextStartedActivity
        }

        val privacy = tap(R.id.action_privacy)!!
        assertEquals(ActivityExcelPrivacy::class.java.name, privacy.component!!.className)
        // Robolectric does not launch the activity, so it is built from the recorded intent.
        val policy = Robolectric.buildActivity(ActivityExcelPrivacy::class.java, privacy).setup().get()
        val shown = ArrayList<View>()
        policy.window.decorView.findViewsWithText(
            shown, policy.getString(R.string.privacy_policy_text), View.FIND_VIEWS_WITH_TEXT
        )
        // The policy text must be present in exactly one shown view.
        assertTrue(shown.single().isShown)

        val premium = tap(R.id.action_premium)!!
        assertEquals(ActivityPremium::class.java.name, premium.component!!.className)
        // The extra tells the premium screen that the main screen is below it.
        assertTrue(premium.getBooleanExtra("fromMain", false))

        val share = tap(R.id.action_share)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // The shared text must end with the store page address for this app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!
            .endsWith("https://play.google.com/store/apps/details?id=" + main.packageName))

        val rate = tap(R.id.action_rate)!!
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // Rate opens the same store page, here over plain http.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + main.packageName), rate.data)

        // the consent form closes without an error: no screen, no toast
        assertNull(tap(R.id.action_privacy_settings))
        // No toast appeared and the main screen is still open.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
    }
}
