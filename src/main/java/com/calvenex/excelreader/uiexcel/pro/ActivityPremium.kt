/*
 * Offers a one-time purchase through BillingProcessor and otherwise lets the user continue with
 * ads once ad consent allows it. onCreate reads the fromMain extra, creates the prefs and the
 * billing processor, then wires up the buttons. A completed purchase sets the premium flag in
 * SharedPrefs. Both the continue-with-ads text and the back image go home directly when ads may be
 * requested; otherwise they run the consent flow, which goes home by itself if consent then allows
 * ads. goToHome finishes when fromMain was true, and otherwise starts MainActivity and shows an
 * interstitial.
 */
package com.calvenex.excelreader.uiexcel.pro

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseInfo
import com.calvenex.excelreader.databinding.ActivityPremiumBinding
import com.calvenex.excelreader.excelads.GoogleMobileAdsConsentManager
import com.calvenex.excelreader.excelads.ShowInterstitial
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.google.android.ump.FormError

import timber.log.Timber

class ActivityPremium : AppCompatActivity() {

    /**
     * The product id passed to purchase when the subscribe button is tapped.
     */
    private val PRODUCT_ID = "lifetime_sub_catchy"
    private  val LICENSE_KEY = "YOUR_LICENSE_KEY"
    private  val MERCHANT_ID = "YOUR_MERCHANT_ID"

    private lateinit var binding: ActivityPremiumBinding

    private var bp: BillingProcessor? = null
    private var readyToPurchase = false
    /**
     * Set to true when the activity is opened with fromMain true. goToHome then only finishes
     * instead of starting MainActivity.
     */
    private var fromHome = false
    private lateinit var prefs: SharedPrefs
    //----ConsentManager Object
    private lateinit var googleMobileAdsConsentManager:GoogleMobileAdsConsentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, otherwise Android throws. That is
        // why it comes before the binding is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //----ConsentManager Instance
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)
        // prefs is lateinit and is created before initBilling, so the purchase callback can write
        // to it.
        getExtrasFromIntent()
        prefs = SharedPrefs(this)

        initBilling()
        clickListeners()

    }

    private fun getExtrasFromIntent() {
        // When there are no extras, fromHome stays false and leaving this screen starts
        // MainActivity.
        if (intent.extras != null) {
            fromHome = intent.getBooleanExtra("fromMain", false)
        }
    }

    private fun initBilling() {
        bp = BillingProcessor(this, LICENSE_KEY, MERCHANT_ID, object :
            BillingProcessor.IBillingHandler {
            override fun onProductPurchased(productId: String, purchaseInfo: PurchaseInfo?) {
                // Only a completed purchase sets premium. A billing error just shows its numeric
                // code and leaves the flag unchanged.
                prefs.setPremium(true)
            }

            override fun onBillingError(errorCode: Int, error: Throwable?) {
                showToast("onBillingError: $errorCode")
            }

            override fun onBillingInitialized() {
                readyToPurchase = true
            }

            override fun onPurchaseHistoryRestored() {
                // Restored purchases are only logged by product id; they do not set the premium
                // flag here.
                for (sku in bp!!.listOwnedProducts()) Timber.d("Owned Managed Product: $sku")
            }
        })
    }

    private fun showToast(message: String) {
        Toast.makeText(this@ActivityPremium, message, Toast.LENGTH_LONG).show()
    }

    private fun clickListeners() {
        binding.btnSubscribe.setOnClickListener {
            applyForSubscription()

        }
        binding.tvContinueWithAds.setOnClickListener {
            // If ads may be requested, the user goes home. Otherwise the consent form runs first,
            // and showConsentDialog navigates only if consent then allows ads.
            if (googleMobileAdsConsentManager.canRequestAds){
                goToHome()
            }else{
                showConsentDialog()
            }

        }
        binding.ivBack.setOnClickListener {
            if (googleMobileAdsConsentManager.canRequestAds){
                goToHome()
            }else{
                showConsentDialog()
            }
        }
    }

    /**
     * The override does not call super, so the system back action does nothing. The user leaves
     * through tvContinueWithAds or ivBack.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    private fun goToHome() {
        if (fromHome) {
            // Finishing returns to whichever screen started this one.
            finish()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            // The interstitial is requested after finish, with this activity passed as the
            // context.
            ShowInterstitial.showInter(this)

        }
    }

    private fun applyForSubscription() {
        if (bp != null) {
            // The purchase result is reported through the handler set up in initBilling, not here.
            bp!!.purchase(this, PRODUCT_ID)
        }
    }

    override fun onDestroy() {
        if (bp != null) {
            if (bp != null) bp!!.release()
        }
        super.onDestroy()
    }


    private fun showConsentDialog(){
        //REQUEST CONSENT IF REQUIRED
        googleMobileAdsConsentManager.gatherConsent(this
        ) { error: FormError? ->
            if (error != null) {

                Timber.d("consent error is ${error.errorCode}: ${error.message}")
                // Consent not obtained in current session.

            }
            // Consent has been gathered

            if (googleMobileAdsConsentManager.isPrivacyOptionsRequired) {
                invalidateOptionsMenu()
            }

            // If ads still cannot be requested, the user stays here and can tap again.
            if (googleMobileAdsConsentManager.canRequestAds) {
                goToHome()
            }

        }
    }
}
