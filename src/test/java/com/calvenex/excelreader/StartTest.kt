/*
 * Drives the first start through the real screens: the launcher permissions screen, the premium
 * screen and the main list. It checks the intent passed at each step. A second case answers the
 * permission request with denials and checks that the app stays on the permissions screen.
 */
package com.calvenex.excelreader

import android.Manifest
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.calvenex.excelreader.uiexcel.permissions.ActivityStoragePermissions
import com.calvenex.excelreader.uiexcel.pro.ActivityPremium
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication() as ExcelApplication

    /**
     * Checks that the launcher activity is the permissions screen before building it through
     * create, start and resume.
     */
    private fun launcher(): ActivityStoragePermissions {
        // a device has a primary external volume; all-files access is read against it
        ShadowEnvironment.addExternalDir("sdcard")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(ActivityStoragePermissions::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(ActivityStoragePermissions::class.java, launch).setup().get()
    }

    @Test
    fun allowThenContinueShowsTheSpreadsheetsOnStorage() {
        // The txt file is there to show that the home list leaves it out: exactly one row is
        // expected.
        storageFile("Documents/budget.xlsx")
        storageFile("Documents/notes.txt")
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )
        val permissions = launcher()
        permissions.findViewById<Button>(R.id.btn_accept).performClick()
        val toPremium = shadowOf(permissions).nextStartedActivity
        assertEquals(ActivityPremium::class.java.name, toPremium.component!!.className)
        // The default of true makes this pass only if the extra is set to false explicitly.
        assertFalse(toPremium.getBooleanExtra("fromMain", true))

        val premium = Robolectric.buildActivity(ActivityPremium::class.java, toPremium).setup().get()
        premium.findViewById<TextView>(R.id.tvContinueWithAds).performClick()
        // The main screen is started only after a consent step that finishes later, so the test
        // polls; peek leaves the intent for the next line to take.
        waitUntil("consent") { shadowOf(premium).peekNextStartedActivity() != null }
        val toMain = shadowOf(premium).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.rvDocument)
        waitUntil("the home list") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("budget.xlsx", list.row(0).findViewById<TextView>(R.id.tvDocumentName).text.toString())
    }

    @Test
    fun deniedPermissionsStayOnThePermissionsScreen() {
        val permissions = launcher()
        permissions.findViewById<Button>(R.id.btn_accept).performClick()
        // Three -1 results mean PERMISSION_DENIED for each of the three permissions the request is
        // expected to hold.
        permissions.onRequestPermissionsResult(
            shadowOf(permissions).lastRequestedPermission.requestCode,
            shadowOf(permissions).lastRequestedPermission.requestedPermissions,
            IntArray(3) { -1 }
        )
        // nextStartedActivity removes what it returns, so the sequence drains every started intent
        // until it gets null.
        val started = generateSequence { shadowOf(permissions).nextStartedActivity }.toList()
        assertFalse(started.any { it.component?.className == ActivityPremium::class.java.name })
        assertFalse(permissions.isFinishing)
    }
}
