package app.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.common.AppUtils
import app.media.isNetworkAvailable
import kotlin.jvm.internal.Ref
import photo.translator.camera.translator.ocr.translateall.adsmanagerx.AdConfig

/** The ad subsystem's helpers: the network and premium gates, logs, analytics, loading views. */
object AdUtils {
    private const val TAG = "AdsManagerX"

    /** How long the loading dialog stays before a full-screen ad shows. */
    private const val LOADING_DIALOG_MS = 1000L

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

    @JvmStatic
    fun isPremiumUser(context: Context): Boolean = AppUtils.isPremium(context)

    @JvmStatic
    fun logDebug(message: String, tag: String = TAG) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logInfo(message: String, tag: String = TAG) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun logError(message: String, tag: String = TAG) {
        Log.e(tag, message)
    }

    @JvmName("logErrorOf")
    fun String.logError(tag: String) = logError(this, tag)

    @JvmStatic
    fun logEvent(context: Context, event: String) = AppUtils.logAnalyticsEvent(context, event)

    @JvmName("logEventOf")
    fun Context.logEvent(event: String) = logEvent(this, event)

    /** The ad unit a request uses: the configured one, which the remote config may have replaced. */
    @JvmStatic
    fun resolveAdId(context: Context, adId: String): String = adId

    @JvmName("resolveAdIdOf")
    fun Context.resolveAdId(adId: String) = resolveAdId(this, adId)

    /** No placeholder is worth showing where the gates will deny the ad anyway. */
    @JvmStatic
    fun isAdBlocked(context: Context, adConfig: AdConfig): Boolean =
        !isNetworkAvailable(context) || isPremiumUser(context) || !adConfig.isAdShow

    /** Replaces the container's content with the placeholder layout while the ad loads. */
    @JvmStatic
    fun showLoadingLayout(context: Context, container: FrameLayout, layout: Int) {
        container.removeAllViews()
        LayoutInflater.from(container.context ?: context).inflate(layout, container, true)
        container.visibility = View.VISIBLE
    }

    /** Empties the container when the owner is destroyed, so no ad view outlives its screen. */
    @JvmStatic
    fun clearContainerOnDestroy(container: FrameLayout?, lifecycleOwner: LifecycleOwner) {
        val observerRef = Ref.ObjectRef<DefaultLifecycleObserver?>()
        val observer = LifecycleCleanupObserver(container, observerRef, lifecycleOwner)
        observerRef.element = observer
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    /** A LiveData whose values reach [onChanged] while the owner is at least started. */
    @JvmStatic
    fun <T> toLiveData(lifecycleOwner: LifecycleOwner, onChanged: (T) -> Unit): MutableLiveData<T> {
        val liveData = MutableLiveData<T>()
        liveData.observe(lifecycleOwner, Observer { value -> onChanged(value) })
        return liveData
    }

    /**
     * Before a loaded full-screen ad, shows the loading dialog for a moment, then closes it
     * (onClosed(true): the ad shows next) and runs onShowAd. Without a loaded ad, or when the config
     * asks for no dialog, onShowAd runs at once and no dialog is returned.
     */
    @JvmStatic
    fun showLoadingDialog(
        adConfig: AdConfig,
        isAdLoaded: Boolean,
        activity: Activity,
        layout: Int,
        onShowAd: () -> Unit,
        onClosed: (Boolean) -> Unit
    ): Dialog? {
        if (!isAdLoaded || !adConfig.isShowLoadingBeforeAd || activity.isFinishing) {
            if (isAdLoaded) onClosed(true)
            onShowAd()
            return null
        }
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        Handler(Looper.getMainLooper()).postDelayed({
            // The screen may have gone meanwhile: then the dialog is reported closed and no ad shows.
            if (dialog.isShowing && !activity.isFinishing) {
                dialog.dismiss()
                onClosed(true)
                onShowAd()
            } else {
                onClosed(false)
            }
        }, LOADING_DIALOG_MS)
        return dialog
    }
}
