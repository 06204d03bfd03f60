package com.calvenex.excelreader.excelads

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calvenex.excelreader.R
import com.calvenex.excelreader.excelutils.ExcelApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This is the activity which is shown while ad is prepared
 */
class AdPleaseWaitActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_please_wait)

        // lifecycleScope cancels this if the activity is destroyed during the delay, so no ad is
        // shown from a dead activity.
        lifecycleScope.launch {
            delay(1000)
            ExcelApplication.showInterstitial(this@AdPleaseWaitActivity)
            finish()
        }
    }

    /**
     * Since super is not called, the coroutine's finish() is the only way this screen closes.
     */
    override fun onBackPressed() {
        // Back is ignored while waiting for the ad
    }
}
