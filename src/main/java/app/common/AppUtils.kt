/*
 * Collects the small Android helpers that the app's screens call. Its one piece of in-memory state
 * is the time of the last accepted tap, which canClickNow reads and updates for every caller at
 * once. Premium state and the leaving-the-app flag are stored through PreferenceHelper under fixed
 * keys. shareText, shareImage and sendFeedbackEmail set that flag before starting the outside
 * activity, and openPlayStore sets it when given an Activity. saveBitmapAndShare hands shareImage
 * a FileProvider URI. The one-line members at the end forward to the full helpers, so either name
 * runs the same code and shares the same state.
 */
package app.common

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.media.PreferenceHelper
import com.google.android.material.snackbar.Snackbar
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.languages.LanguageActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import java.io.File
import java.io.FileOutputStream

/** The app's shared helpers: views, clicks, analytics, premium state, sharing and leaving the app. */
object AppUtils {
    /**
     * getUriForFile accepts this authority only if a FileProvider with the same authority string
     * is declared, and it throws IllegalArgumentException for a file outside that provider's
     * configured paths.
     */
    const val FILE_PROVIDER_AUTHORITY = "photo.translator.camera.translator.ocr.translateall.provider"
    private const val KEY_PREMIUM = "is_premium"
    private const val KEY_OUTSIDE_APP = "is_outside_app"
    private const val CLICK_INTERVAL_MS = 1000L
    /**
     * There is one timestamp for the whole process, so a tap accepted on one button also blocks
     * taps on any other button for the next second.
     */
    private var lastClickTime = 0L

    @JvmStatic
    fun logAnalyticsEvent(context: Context, event: String) {
        Log.d("Analytics", event)
    }

    @JvmStatic
    fun setVisible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun setGone(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun setVisibleIf(view: View?, visible: Boolean) {
        if (visible) setVisible(view) else setGone(view)
    }

    /** One tap a second: a second tap within the interval is dropped. */
    @JvmStatic
    fun canClickNow(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Example: a tap accepted at 5000 ms drops one at 5600 (600 < 1000) and accepts one at
        // 6000, because a gap of exactly 1000 passes. A dropped tap does not move lastClickTime,
        // so it does not extend the wait.
        if (now - lastClickTime < CLICK_INTERVAL_MS) return false
        lastClickTime = now
        return true
    }

    /**
     * as? gives null both when the fragment has no activity and when its activity is not a
     * MainActivity, so callers must handle null.
     */
    @JvmStatic
    fun requireMainActivity(fragment: Fragment): MainActivity? = fragment.activity as? MainActivity

    @JvmStatic
    fun isPremium(context: Context): Boolean =
        PreferenceHelper.getInstance(context).getBoolean(KEY_PREMIUM)

    @JvmStatic
    fun setPremium(context: Context, premium: Boolean) {
        PreferenceHelper.getInstance(context).putBoolean(KEY_PREMIUM, premium)
    }

    @JvmStatic
    fun showShortToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun setMenuTitleColor(view: TextView) {
        view.setTextColor(ContextCompat.getColor(view.context, R.color.menu_title_color))
    }

    @JvmStatic
    fun tintHistoryIcon(view: ImageView) {
        view.setColorFilter(ContextCompat.getColor(view.context, R.color.history_icons_tint_color), PorterDuff.Mode.SRC_IN)
    }

    @JvmStatic
    fun createCustomDialog(activity: Activity, layout: Int): Dialog {
        val dialog = Dialog(activity)
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        return dialog
    }

    /** The user leaves the app on purpose (share sheet, picker, store): no app-open ad on return. */
    @JvmStatic
    fun markOutsideApp(activity: Activity) {
        PreferenceHelper.getInstance(activity).putBoolean(KEY_OUTSIDE_APP, true)
    }

    @JvmStatic
    fun shareText(activity: Activity, text: String) {
        // The flag is written before startActivity, so it is already set when this activity goes
        // to the background for the chooser.
        markOutsideApp(activity)
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
    }

    @JvmStatic
    fun shareImage(activity: Activity, uri: Uri) {
        markOutsideApp(activity)
        val intent = Intent(Intent.ACTION_SEND).setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
    }

    /** Writes the picture to the cache as JPEG and shares it through the FileProvider. */
    @JvmStatic
    fun saveBitmapAndShare(activity: Activity, bitmap: Bitmap?) {
        // A null bitmap returns early, so no file is written and the outside-app flag is not set.
        if (bitmap == null) return
        val dir = File(activity.cacheDir, "shared").apply { mkdirs() }
        // The file name carries the current time in milliseconds, so each share writes a new file
        // rather than overwriting the last one.
        val file = File(dir, "translation_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shareImage(activity, FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file))
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because context may be an application context,
            // which cannot start an activity without it.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no app handles the URL, the failure is only logged and the user sees nothing.
            Log.w("AppUtils", "no app opens $url", e)
        }
    }

    /** A package name opens its store page; a web address opens as it is. */
    @JvmStatic
    fun openPlayStore(context: Context, target: String) {
        (context as? Activity)?.let { markOutsideApp(it) }
        openUrl(context, if (target.contains("://")) target else "market://details?id=$target")
    }

    @JvmStatic
    fun sendFeedbackEmail(activity: Activity) {
        markOutsideApp(activity)
        // ACTION_SENDTO with a bare mailto: URI lets only email apps handle the intent.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showShortToast(activity, activity.getString(R.string.app_name))
        }
    }

    @JvmStatic
    fun snackBarDefault(context: Context, activity: Activity, binding: Any?, view: View) {
        Snackbar.make(view, context.getString(R.string.error_no_internet), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Every owner gets the same root scope of the global Koin context, and GlobalContext.get()
     * throws if Koin has not been started.
     */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun getScope(owner: Any): Scope = GlobalContext.get().scopeRegistry.rootScope

    @JvmStatic
    fun <T> createLazyPublication(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.PUBLICATION, initializer)

    /**
     * selectedName may be null and is then put as a null extra; the other three strings go in
     * unchanged under fixed keys.
     */
    @JvmStatic
    fun createLanguageIntent(context: Context, type: String, selectedName: String?, listType: String, from: String): Intent =
        Intent(context, LanguageActivity::class.java)
            .putExtra("type", type)
            .putExtra("selected_lang_name", selectedName)
            .putExtra("lang_list_type", listType)
            .putExtra("fromWhichScreen", from)

    @JvmStatic
    fun getOutputDirectory(context: Context): File =
        File(context.filesDir, "captures").apply { mkdirs() }

    // The same helpers under the other names the callers use.
    @JvmStatic fun gone(view: View?) = setGone(view)
    @JvmStatic fun visible(view: View?) = setVisible(view)
    @JvmStatic fun show(view: View?) = setVisible(view)
    @JvmStatic fun visibleIf(view: View?, visible: Boolean) = setVisibleIf(view, visible)
    /**
     * isClickAllowed shares lastClickTime with canClickNow, so mixing the two names still enforces
     * a single one-second window.
     */
    @JvmStatic fun isClickAllowed(): Boolean = canClickNow()
    @JvmStatic fun logEvent(context: Context, event: String) = logAnalyticsEvent(context, event)
    @JvmStatic fun showToast(context: Context, message: String) = showShortToast(context, message)
    @JvmStatic fun getMainActivity(fragment: Fragment): MainActivity? = requireMainActivity(fragment)
    @JvmStatic fun isPremiumUser(context: Context): Boolean = isPremium(context)
    @JvmStatic fun markExternalLaunch(activity: Activity) = markOutsideApp(activity)
    @JvmStatic fun getKoinScope(owner: Any): Scope = getScope(owner)
}
