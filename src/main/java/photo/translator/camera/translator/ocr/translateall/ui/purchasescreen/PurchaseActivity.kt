/*
 * Runs the subscription purchase screen: it shows yearly and monthly prices and trial lengths, and
 * finishes purchases of either plan. Data flows one way. A BillingController is created shortly
 * after onCreate. It calls back into this activity with product details, readiness and purchases.
 * Loaded products fill the price and trial fields, which updatePriceLabels turns into the headline
 * and terms text. Connectivity is tracked through the shared networkState LiveData; a callback
 * registered in onCreate is removed again in onDestroy.
 */
package photo.translator.camera.translator.ocr.translateall.ui.purchasescreen

import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity as ActivityContext
import billing.BillingController
import billing.BillingListener
import callbacks.DrawerViewModel
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import app.common.AppUtils
import app.databinding.ActivityPurchaseBinding
import app.media.NetworkStateCallback
import app.media.isNetworkAvailable
import app.media.networkState
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import app.runner.ActionRunner
import tasks.PriceUpdateRunnable
import tasks.PurchaseRunnable

/**
 * Serves as the layout's binding listener and as the billing listener, so BillingController drives
 * it through onProductsLoaded, onBillingReady and the three purchase callbacks.
 */
class PurchaseActivity  : ActivityContext(), DrawerViewModel, BillingListener {

    /**
     * Assigned in onCreate before the billing controller is created, so the billing callbacks can
     * write to the views.
     */
    lateinit var binding: ActivityPurchaseBinding
    
    // The loaded products (null until the product query answers)
    var yearlyProduct: ProductDetails? = null
    var monthlyProduct: ProductDetails? = null

    /**
     * Becomes true as soon as the yearly product has any subscription offer, whatever its phases
     * contain.
     */
    private var hasYearlyPricing = false

    // Trial day metadata defaults
    private var yearlyTrialDays = 0
    private var monthlyTrialDays = 0

    // Subscription product ids
    val premiumYearSku = "premium_yearly"
    val premiumMonthlySku = "premium_monthly"

    @JvmField
    var isYearlySelected = true
    /**
     * Empty until prices load; set to the formatted price with any trailing ".00" removed.
     */
    private var yearlyPrice: String = ""
    private var monthlyPrice: String = ""
    /**
     * Filled from the "from" extra; onBackPressed compares it with "content_view".
     */
    var source = ""

    /**
     * Stays null until the delayed creation in onCreate succeeds; onDestroy uses a safe call so a
     * never-created controller is skipped.
     */
    var billingController: BillingController? = null

    // Set once the billing client is connected; the buy button checks it first.
    var isBillingReady = false

    // Registered in onCreate, unregistered in onDestroy.
    val networkCallback = NetworkStateCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fullscreen and immersive flags are applied before the content view is attached.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        // Exposes this activity to the layout's binding expressions as listener.
        binding.listener = this
        setContentView(binding.root)
        // When extras exist, "from" is expected to be present and non-null.
        intent.extras?.let {
            source = it.getString("from")!!
        }

        // Track connectivity and publish the current state
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // With no ConnectivityManager, nothing is registered and networkState gets no initial
        // value here.
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            // On API 23+ the active network's capabilities are checked; caps is null when there is
            // no active network, which posts false. Older versions fall back to
            // activeNetworkInfo.isConnected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val caps = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                networkState.postValue(caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            } else {
                val activeNetwork = connectivityManager.activeNetworkInfo
                if (activeNetwork == null) {
                    networkState.postValue(false)
                } else {
                    networkState.postValue(activeNetwork.isConnected)
                }
            }
        }

        // Only a false value reacts, by showing the default snackbar; null and true are ignored.
        networkState.observe(this, androidx.lifecycle.Observer { isConnected ->
            if (isConnected == null) {
                //Do nothing
            } else {
                if (isConnected) {
                    //Do nothing
                } else {
                    AppUtils.snackBarDefault(this, this, binding, binding.root)
                }
            }
        })

        // After 3500 ms, a PurchaseRunnable with argument 0 runs through the root view's message
        // queue.
        binding.root.postDelayed(PurchaseRunnable(this, 0), 3500)

        // The controller is built 600 ms later on the main looper. Any exception from the
        // constructor is swallowed, which leaves billingController null.
        Handler().postDelayed({
                try {
                    billingController = BillingController(this, this, arrayListOf(premiumYearSku, premiumMonthlySku))
                } catch (t: Exception) {}
            }, 600)
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Extracts the trial length in days from an ISO-8601 period such as P3D or P1W.
         * Other units give 0.
         */
        fun String.parseTrialDays(): Int {
            return try {
                // Strips the leading "P" and the trailing unit letter. For example, "P2W" gives 2
                // and "W", so 14. "P1M" gives 0 because M is not handled. "P1Y2D" fails to parse
                // "1Y2" and returns 0.
                val number = Integer.parseInt(this.substring(1, this.length - 1))
                val unit = this.substring(this.length - 1)

                when (unit) {
                    "W" -> number * 7
                    "D" -> number * 1
                    else -> INITIAL_VALUE
                }
            } catch (e: Exception) {
                INITIAL_VALUE
            }
        }
    }

    /**
     * Each product is matched to a plan by id; products with other ids are ignored. Offers are
     * handled in order, and later offers overwrite values set by earlier ones.
     */
    override fun onProductsLoaded(products: ArrayList<ProductDetails>) {
        for (product in products) {
            val isYearly = product.productId == premiumYearSku
            val offerList = product.subscriptionOfferDetails

            if (isYearly) {
                yearlyProduct = product
                offerList?.forEach { offerItem ->
                    val phases = offerItem.pricingPhases.pricingPhaseList
                    hasYearlyPricing = true

                    // Only the first pricing phase of each offer is read. A base plan is
                    // recognised by that phase lasting P1Y, and a trial by that phase's price text
                    // being "Free".
                    val recurringPhase = phases[0]

                    // Check if it is a standard yearly subscription
                    val isApplicableTimePeriod = recurringPhase.billingPeriod == "P1Y"
                    val formatted = recurringPhase.formattedPrice
                    if (isApplicableTimePeriod) {
                        // For example, "$30.00" becomes "$30", while "$29.99" is kept as it is.
                        yearlyPrice = formatted.removeSuffix(".00")
                        val message = "$yearlyPrice/${resources.getString(R.string.label_yearly)}"
                        // runOnUiThread makes the view update run on the main thread, whichever
                        // thread delivers this callback; index 0 goes with the yearly price
                        // message.
                        runOnUiThread(PriceUpdateRunnable(this, message, INITIAL_VALUE))
                    }

                    // A free trial phase: derive the trial length from its billing period
                    val isOfferFree =
                        formatted == "Free"
                    if (isOfferFree) {
                        // An empty billing period is skipped. A period such as "P7D" sets
                        // yearlyTrialDays to 7 and posts the trial message with index 1.
                        val daysNum = recurringPhase.billingPeriod.takeIf { it.isNotEmpty() }
                        daysNum?.let {
                            yearlyTrialDays = it.parseTrialDays()
                            val message = getString(R.string.label_cutom_trial, yearlyTrialDays.toString())
                            runOnUiThread(PriceUpdateRunnable(this, message, 1))
                        }
                    }
                }
            } else if (product.productId == premiumMonthlySku) {
                // Mirrors the yearly branch, with P1M and index 2. A monthly trial posts
                // PurchaseRunnable(this, 2) instead of a message and does not touch
                // hasYearlyPricing.
                monthlyProduct = product
                offerList?.forEach { offer ->
                    val phases = offer.pricingPhases.pricingPhaseList
                    val recurringPhase = phases[0]
                    val isApplicableTimePeriod = recurringPhase.billingPeriod == "P1M"
                    val formatted = recurringPhase.formattedPrice
                    if (isApplicableTimePeriod) {
                        monthlyPrice = formatted.removeSuffix(".00")
                        val message = "$monthlyPrice/${getString(R.string.label_monthly)}"
                        runOnUiThread(PriceUpdateRunnable(this, message, 2))
                    }

                    // A free trial phase: derive the trial length from its billing period
                    val isOfferFree =
                        formatted == "Free"
                    if (isOfferFree) {
                        val daysNum = recurringPhase.billingPeriod.takeIf { it.isNotEmpty() }
                        daysNum?.let {
                            monthlyTrialDays = it.parseTrialDays()
                            runOnUiThread(PurchaseRunnable(this, 2))
                        }
                    }
                }
            }
        }
    }

    /**
     * onPurchasesUpdated, onPurchaseFinished and onPurchasesRestored all send each purchase to
     * acknowledgePurchase; a null list does nothing.
     */
    override fun onPurchasesUpdated(purchases: MutableList<Purchase>?) {
        purchases?.forEach { purchase ->
            acknowledgePurchase(purchase)
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // Purchases in any state other than PURCHASED, such as pending ones, are left alone.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        val productIds = purchase.products
        for (sku in productIds) {
            // ActionRunner(4, this, false) runs once per matching product id. It runs directly
            // when the purchase is already acknowledged, or only after an OK acknowledgement
            // response; other response codes do nothing.
            if (premiumYearSku == sku || premiumMonthlySku == sku) {
                if (!purchase.isAcknowledged) {
                    val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    // A null billingClient skips both the acknowledgement and the runner.
                    billingController!!.billingClient?.acknowledgePurchase(acknowledgeParams) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            runOnUiThread(ActionRunner(4, this, false))
                        }
                    }
                } else {
                    runOnUiThread(ActionRunner(4, this, false))
                }
            }
        }
    }

    override fun onPurchaseFinished(purchases: MutableList<Purchase>?) {
        purchases?.forEach { purchase ->
            acknowledgePurchase(purchase)
        }
    }

    override fun onPurchasesRestored(purchases: MutableList<Purchase>?) {
        purchases?.forEach { purchase ->
            acknowledgePurchase(purchase)
        }
    }

    override fun onBillingReady() {
        // Set to true here and never reset in this class.
        isBillingReady = true
    }

    /**
     * Keeps the flag and both radio buttons in step: radioDark stands for yearly and radioLight
     * for monthly.
     */
    fun setYearlySelected(yearlySelected: Boolean) {
        isYearlySelected = yearlySelected
        binding.radioDark.isChecked = yearlySelected
        binding.radioLight.isChecked = !yearlySelected
    }

    /**
     * The headline and follow-up line come from the selected plan, while textRateUs always lists
     * both prices.
     */
    fun updatePriceLabels() {
        if (isYearlySelected) {
            if (yearlyTrialDays == 0) {
                binding.labelTheme.text = getString(R.string.subscribe_now)
            } else {
                val m = getString(R.string.label_start_day_free_trial, yearlyTrialDays.toString())
                binding.labelTheme.text = m
                binding.labelFeedback.text = getString(R.string.then_price_per_year, yearlyPrice)
            }
        } else {
            if (monthlyTrialDays == 0) {
                binding.labelTheme.text = getString(R.string.subscribe_now)

            } else {
                val m = getString(R.string.label_start_day_free_trial, monthlyTrialDays.toString())
                binding.labelTheme.text = m
                binding.labelFeedback.text = getString(R.string.then_price_per_month, monthlyPrice)
            }
        }
        binding.textRateUs.text = getString(R.string.term_1_str, yearlyPrice, monthlyPrice)

        // Four cases. With both trials set, the combined term_4_str text is used. With only a
        // monthly trial, the monthly text is used; with only a yearly trial, the yearly text. With
        // neither, the term is hidden. For example, yearly 7 days and monthly 0 picks
        // term_4_str_yearly.
        if (monthlyTrialDays == 0 || yearlyTrialDays == 0) {
            if (monthlyTrialDays != 0) {
                AppUtils.setVisible(binding.term4Tv)
                AppUtils.setVisible(binding.bulletTerm4)
                binding.term4Tv.text = getString(R.string.term_4_str_monthly, monthlyPrice)
            } else if (yearlyTrialDays != 0) {
                AppUtils.setVisible(binding.term4Tv)
                AppUtils.setVisible(binding.bulletTerm4)
                binding.term4Tv.text = getString(R.string.term_4_str_yearly, yearlyPrice)
            } else {
                AppUtils.setGone(binding.term4Tv)
                AppUtils.setGone(binding.bulletTerm4)
            }
        } else {
            binding.term4Tv.text = getString(R.string.term_4_str, yearlyPrice, monthlyPrice)
            AppUtils.setVisible(binding.term4Tv)
            AppUtils.setVisible(binding.bulletTerm4)
        }

        // The monthly trial controls term 2 and the yearly trial controls term 3; each is hidden
        // when its trial length is 0.
        if (monthlyTrialDays == 0) {
            AppUtils.setGone(binding.term2Tv)
            AppUtils.setGone(binding.bulletTerm2)
        } else {
            binding.term2Tv.text = getString(R.string.term_2_str, monthlyTrialDays.toString())
            AppUtils.setVisible(binding.term2Tv)
            AppUtils.setVisible(binding.bulletTerm2)
        }

        if (yearlyTrialDays == 0) {
            AppUtils.setGone(binding.term3Tv)
            AppUtils.setGone(binding.bulletTerm3)
        } else {
            binding.term3Tv.text = getString(R.string.term_3_str, yearlyTrialDays.toString())
            AppUtils.setVisible(binding.term3Tv)
            AppUtils.setVisible(binding.bulletTerm3)
        }
    }

    override fun onAdLoaded() {
    }

    override fun onAdDismissed() {
        // Dismissing an ad clears the premium flag through AppUtils.
        AppUtils.setPremium(this, false)
    }

    override fun onNativeAdLoaded() {
    }

    override fun onBackPressed() {
        // Back is ignored while the close button is not visible. super is never called, so the
        // default finish does not happen.
        if (binding.closeInApp.visibility == View.VISIBLE) {
            if (source == "content_view") {
                finish()
            } else {
                // From anywhere but the content view, MainActivity is started with NEW_TASK and
                // CLEAR_TASK, which replaces the whole task.
                val i = Intent(this, MainActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // Night and day modes get the same recolouring; main_bg_color and the title colours
            // resolve against the new configuration. An undefined mode leaves the views unchanged.
            Configuration.UI_MODE_NIGHT_YES, Configuration.UI_MODE_NIGHT_NO -> {
                binding.layoutThemes.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.main_bg_color
                    )
                )
                AppUtils.setMenuTitleColor(binding.tvTitle)
                AppUtils.setMenuTitleColor(binding.offlineTranslation)
                AppUtils.setMenuTitleColor(binding.fasterTranslation)
                AppUtils.setMenuTitleColor(binding.unlimitedTranslation)
                AppUtils.setMenuTitleColor(binding.noAdsTv)
                AppUtils.setMenuTitleColor(binding.cancelAnytime)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                //Do nothing
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the billing connection if it was created, then unregisters the same callback
        // instance that onCreate registered.
        billingController?.endConnection()
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?)?.unregisterNetworkCallback(networkCallback)
    }
}
