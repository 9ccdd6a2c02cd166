/*
 * Runs the launch screen that takes the user from app start to MainActivity while consent, remote
 * config and ads are prepared. When offline, onCreate goes straight to loadSplashAds. Otherwise it
 * asks ConsentManager to gather consent. When consentLauncher gets its result, it calls
 * fetchRemoteConfig, whose completion calls initConsentAndAds, which either loads splash ads for
 * premium users or initializes AdManager. loadSplashAds starts a PausableCountDownTimer, plus a
 * splash interstitial for online non-premium users, and onPause and onResume pause and restart
 * that timer through isTimerPaused. onDestroy ends the billing connection, clears the cached
 * splash ad and stops the timer.
 */
package photo.translator.camera.translator.ocr.translateall.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdManager
import app.ads.AdPlacement
import app.ads.ConsentManager
import app.ads.TaskResultListener
import androidx.appcompat.app.AppCompatActivity as ActivityContext
import billing.BillingController
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.common.AppUtils
import app.databinding.ActivityAppLaunchBinding
import app.media.NetworkUtils
import app.media.PreferenceHelper
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import splash.ActivityCallback
import splash.ConsentCompleteListener
import splash.PausableCountDownTimer
import app.camera.support.AdLoadLambda
import app.camera.support.CurrentAdPlacement

@SuppressLint("CustomSplashScreen")
class AppLaunchActivity : ActivityContext() {
    /**
     * Billing controller created in onCreate with the yearly and monthly SKUs below; onDestroy
     * ends its connection only if it was created.
     */
    private var consentFlow: BillingController? = null
    private var countDownTimer: PausableCountDownTimer? = null
    /**
     * True between onPause and the next onResume, so the timer is paused once and restarted once
     * per pause cycle; the first onResume finds it false and leaves the timer alone.
     */
    private var isTimerPaused = false
    /**
     * Set in loadSplashAds from the stored first_install flag; it picks the first-open or
     * second-open splash placement there and in onDestroy, and it stays false if loadSplashAds
     * never ran.
     */
    private var isFirstInstall = false

    private lateinit var binding: ActivityAppLaunchBinding

    companion object {
        @JvmStatic
        fun isShowAdSplash(activity: AppLaunchActivity): Boolean {
            // A missing key reads as true, and onCreate writes true on every launch.
            return PreferenceHelper.get(activity)
                .sharedPreferences.getBoolean("isShowAdSplash", true)
        }

        @JvmStatic
        fun startMainActivity(activity: AppLaunchActivity) {
            // NEW_TASK with CLEAR_TASK empties the current task, so Back from MainActivity cannot
            // return to this splash.
            activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ))
            // These loads are scoped to ProcessLifecycleOwner, not to this activity, which is
            // being cleared from the task.
            val adManager = AdManager
            adManager.loadInterstitial(ProcessLifecycleOwner.get(), AdPlacement.CAMERA_INTER_AD)
            adManager.loadNative(ProcessLifecycleOwner.get(), AdPlacement.HOME_NATIVE_AD, null)
        }
    }

    private val premiumYearSku = "premium_yearly"
    private val premiumMonthlySku = "premium_monthly"
    private val isSplashAdEnabled = true


    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.logAnalyticsEvent(this, "splash_activtiy_start")

        // requestWindowFeature must run before any content is set, or Android throws, so it comes
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        @Suppress("DEPRECATION") this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Hides the status and navigation bars; with IMMERSIVE they stay hidden until the user
        // swipes in from an edge.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
        super.onCreate(savedInstanceState)

        binding = ActivityAppLaunchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppUtils.setVisible(binding.progressBar)

        PreferenceHelper.get(this).setBoolean("isFirstTimeToggleIAD", false)
        // Reset on every launch, so isShowAdSplash reads true until something else clears it.
        PreferenceHelper.get(this).setBoolean("isShowAdSplash", true)
        consentFlow = BillingController(this, ConsentCompleteListener(this), arrayListOf(
            premiumYearSku, premiumMonthlySku
        ))
        // Offline launches skip consent and remote config; loadSplashAds then starts the 2000 ms
        // countdown without the splash interstitial.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            loadSplashAds()
            return
        }
        ConsentManager.getInstance(this).gatherConsent(
            this,
            ConsentCompleteListener(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (consentFlow != null) {
            consentFlow!!.endConnection()
        }
        val adManager = AdManager

        // Recomputes the splash placement chosen in loadSplashAds. If AdManager has a loader for
        // it, that loader's non-null configManager is the placement cleared instead. Example: on a
        // first install whose loader carries an app_open config, clearAppOpen runs.
        var cacheName = if (isFirstInstall) AdPlacement.SPLASH_INTER_AD_FIRST_OPEN else AdPlacement.SPLASH_INTER_AD_SECOND_OPEN
        val adLoader = adManager.getInterstitialAdLoader(cacheName)
        if (adLoader != null) cacheName = adLoader.configManager ?: cacheName

        // Unknown ad types are left in place.
        when (cacheName.adConfig.adType) {
            "inter" -> adManager.clearInterstitial(cacheName)
            "rewarded" -> adManager.clearRewarded(cacheName)
            "app_open" -> adManager.clearAppOpen(cacheName)
            else -> {}
        }

        if (countDownTimer != null) {
            countDownTimer!!.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts only after a matching onPause, so a plain first resume does nothing.
        if (isTimerPaused) {
            isTimerPaused = false
            if (countDownTimer != null) {
                countDownTimer!!.start()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isTimerPaused) {
            isTimerPaused = true
            if (countDownTimer != null) {
                (countDownTimer!!.pause())
            }
        }
    }

    /**
     * Registering as a property initializer means this runs before the activity is started, which
     * the Activity Result API requires. The returned result is ignored, and any return records
     * hasConsent as true.
     * It launches the forced update flow (TypedSwitchLambda 14).
     */
    val consentLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { _ ->
            PreferenceHelper.get(this)
                .putBoolean("hasConsent", true)
            // Remote config is fetched only once the consent result returns, so initConsentAndAds
            // runs after that.
            fetchRemoteConfig()
        }

    /**
     * Premium users skip AdManager initialization and go straight to loadSplashAds; all others
     * initialize AdManager with ActivityCallback(this, 2).
     */
    fun initConsentAndAds() {
        if (AppUtils.isPremium(this)) {
            loadSplashAds()
        } else {
            AdManager.initialize(
                application,
                true, ActivityCallback(this, 2)
            )
        }
    }

    fun fetchRemoteConfig() {
        val onConfigFetched = { _: Any? -> initConsentAndAds() }
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A one-second minimum fetch interval makes almost every launch fetch again, and the
        // five-second timeout caps how long the completion listener waits.
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .setFetchTimeoutInSeconds(5)  // Wait max 5 seconds
                .build()
        )

        // These values apply to any key that has no activated remote value, including after a
        // failed fetch.
        remoteConfig.setDefaultsAsync(
            mapOf<String, Any>(
                "is_detection_firebase" to false,
                "consent_show" to false,
                "is_christmas_offer" to true,
                "translate_counter_value" to 2,
                "home_camera_counter_value" to 2,
                "is_first_click_ad_enabled" to true,
                "rating_dialog_time" to 12,
                "IN_APP_UPDATE_TYPE" to "normal"
            )
        )


        // Only the completion listener goes on, so a failed fetch starts consent and ads once.
        @Suppress("UNCHECKED_CAST")
        (remoteConfig.fetchAndActivate() as Task<Any>)
            .addOnCompleteListener(TaskResultListener(0, onConfigFetched))
            .addOnFailureListener(TaskResultListener(1, null))
    }


    fun loadSplashAds() {
        PreferenceHelper.get(this).setBoolean("is_main_content", false)

        // first_install is read and then cleared, so only the first call on a fresh install sees
        // true; later launches see false.
        isFirstInstall =
            PreferenceHelper.get(this).sharedPreferences.getBoolean("first_install", true)
        PreferenceHelper.get(this).setBoolean("first_install", false)
        var placement: AdPlacement
        // Offline and premium users get only the countdown. Online non-premium users also start
        // the splash interstitial load, with callback codes 3 to 7 passed to AdManager.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            startCountdownTimer()
        } else {

            if (AppUtils.isPremium(this)) {
                startCountdownTimer()
            } else {
                val interstitialPlacement =
                    if (isFirstInstall) AdPlacement.SPLASH_INTER_AD_FIRST_OPEN  else AdPlacement.SPLASH_INTER_AD_SECOND_OPEN


                AdManager.loadInterstitialWithAutoFallback(
                    this,
                    interstitialPlacement,
                    ActivityCallback(this, 3),
                    ActivityCallback(this, 4),
                    ActivityCallback(this, 5),
                    ActivityCallback(this, 6),
                    ActivityCallback(this, 7)
                )
                startCountdownTimer()
            }
        }
        // These steps run on every path, offline and premium included.
        placement = AdPlacement.APP_LEVEL_OPEN_AD

        // The app-level open ad is tied to the whole process, not to this screen.
        placement.adConfig.adType = "app_open"
        AdManager
            .observeFullscreenAd(ProcessLifecycleOwner.get(), placement, null, null, null)

        placement = AdPlacement.CAMERA_BANNER_AD
        // Records the banner placement in CurrentAdPlacement before the banner load starts.
        CurrentAdPlacement.placement = placement
        AdManager.loadBanner(ProcessLifecycleOwner.get(), placement, null, onFailed = AdLoadLambda.adLoader)

    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Masking keeps only the night bits; UI_MODE_NIGHT_UNDEFINED matches neither branch and
        // keeps the current colors.
        val currentNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_YES -> {

                // The outer background follows adContainer's visibility, so a visible ad container
                // keeps lang_bg_color after a theme switch.
                if (binding.adContainer.visibility == View.VISIBLE) {
                    binding.parentConstraintLayout.setBackgroundColor(
                        ContextCompat.getColor(binding.parentConstraintLayout.context, R.color.lang_bg_color)
                    )
                } else {
                    binding.parentConstraintLayout.setBackgroundColor(
                        ContextCompat.getColor(binding.parentConstraintLayout.context, R.color.main_bg_color)
                    )
                }
                binding.mainContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.main_bg_color)
                )
                binding.contentTextView.setTextColor(
                    ContextCompat.getColor(this, R.color.text_color)
                )
                binding.labelContainAdsTextView.setTextColor(
                    ContextCompat.getColor(this, R.color.text_color)
                )
                binding.menuTitleTextView.setTextColor(
                    ContextCompat.getColor(this, R.color.menu_title_color)
                )
            }
        }
    }

    fun startCountdownTimer() {
        // Online non-premium users get 8000 ms because isSplashAdEnabled is true; offline or
        // premium users get 2000 ms.
        val countdown =
            if (NetworkUtils.isNetworkAvailable(this) && !AppUtils.isPremium(this)) {
                if (isFirstInstall || isSplashAdEnabled) 8000L else 3000L
            } else 2000L

        // The contains-ads label shows under the same online, non-premium condition that picks the
        // long countdown.
        if (!AppUtils.isPremium(this) && NetworkUtils.isNetworkAvailable(this)) {
            AppUtils.setVisible(binding.labelContainAdsTextView)
        } else {
            AppUtils.setGone(binding.labelContainAdsTextView)
        }
        AppUtils.setVisible(binding.progressBar)

        // Each call replaces the stored timer, and onPause, onResume and onDestroy act only on the
        // one stored last.
        countDownTimer = PausableCountDownTimer(countdown, this)
        countDownTimer?.start()
    }

    override fun onBackPressed() {
        // Back is ignored on the launch screen.
    }
}
