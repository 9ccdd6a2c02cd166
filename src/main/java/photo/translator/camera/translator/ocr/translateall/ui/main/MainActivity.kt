/*
 * Wires the main screen in onCreate. Ten toolbar and drawer items go to DrawerClickListener by
 * index 0 to 9, and the two selection actions go to ActionClickListener. Back, rating and
 * selection handlers are published through static AdCallbacks fields. MainToggleListener takes
 * three switches: 0 is true on the home destination, 1 is true between onResume and onPause, and 2
 * follows the view model's busyFlag. Night mode is read from the configuration at start and again
 * on every configuration change, and stored in the view model.
 */
package photo.translator.camera.translator.ocr.translateall.ui.main

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import app.common.AppUtils
import app.databinding.MainActivityBinding
import app.media.PreferenceHelper
import app.prefs.AppPreferences
import app.rating.RatingDialogListener
import app.translation.ui.BackPressAction
import app.translation.ui.DrawerClickListener
import app.translation.ui.MainToggleListener
import app.translation.ui.SelectionModeListener
import app.translation.ui.ActionClickListener
import app.translation.ui.TranslationViewModel
import callbacks.AdCallbacks
import dialogs.RatingDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.localization.LocalizationLanguagesActivity

/** The app's main screen: toolbar, drawer and the navigation host with the home and camera screens. */
class MainActivity : AppCompatActivity(), RatingDialogListener {
    /**
     * Assigned in onCreate. The drawer listener and toggleDrawer reach views through it, so they
     * must not run before onCreate.
     */
    lateinit var binding: MainActivityBinding
    /**
     * Koin's viewModel delegate resolves on first use, which happens in onCreate once the activity
     * is attached.
     */
    val mainViewModel: TranslationViewModel by viewModel()

    var isActive = false
    var hasShownAd = false
    var isDrawerBusy = false
    /**
     * Holds the latest rating dialog; each showExitDialog call replaces it.
     */
    var rateDialog: RatingDialog? = null

    /** Purchase screen results reach the drawer's result handler. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // RESULT_HANDLER (10) lies outside the click indexes 0 to 9 used in onCreate. No view
            // is passed, because no tap caused this call.
            DrawerClickListener(this, RESULT_HANDLER).onClick(null)
        }

    /**
     * Registered when the activity is constructed, as the Activity Result API requires before the
     * activity starts. The flow's result is ignored.
     */
    val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    /** Opens the app-language screen once the drawer has closed. */
    val navigationHelper = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(drawerView: View) {
            // Removing itself first makes the listener fire once, so later drawer closes do not
            // open the language screen again.
            binding.drawerLayout.removeDrawerListener(this)
            startActivity(Intent(this@MainActivity, LocalizationLanguagesActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding(layoutInflater.inflate(R.layout.activity_main, null))
        setContentView(binding.root)

        binding.ivMenu.setOnClickListener(DrawerClickListener(this, 0))
        binding.ivPro.setOnClickListener(DrawerClickListener(this, 1))
        binding.navHeader.layoutDrawerAds.setOnClickListener(DrawerClickListener(this, 2))
        binding.navHeader.layoutDrawerFeedback.setOnClickListener(DrawerClickListener(this, 3))
        binding.navHeader.layoutDrawerPrivacy.setOnClickListener(DrawerClickListener(this, 4))
        binding.navHeader.layoutDrawerThemes.setOnClickListener(DrawerClickListener(this, 5))
        binding.navHeader.layoutDrawerRate.setOnClickListener(DrawerClickListener(this, 6))
        binding.navHeader.layoutDrawerShare.setOnClickListener(DrawerClickListener(this, 7))
        binding.navHeader.layoutDrawerFavorites.setOnClickListener(DrawerClickListener(this, 8))
        binding.navHeader.layoutDrawerLanguage.setOnClickListener(DrawerClickListener(this, 9))
        binding.ivSelectAll.setOnClickListener(ActionClickListener(0))
        binding.ivDeleteSelected.setOnClickListener(ActionClickListener(1))
        // The premium check runs once per creation, not on resume.
        AppUtils.setVisibleIf(binding.ivPro, !AppUtils.isPremium(this))
        // Shows the stored app language name, or English when none is stored.
        binding.navHeader.nameLanguage.text =
            AppPreferences.getInstance(this).preferences.getString("SelectedLanguageName", "English")

        // Back reaches the screen's fragments first; the home screen hands an unhandled Back on here.
        AdCallbacks.exitListener = BackPressAction(this, 1)
        // ratingDialogCallback and exitListener are the same BackPressAction type with kinds 0 and
        // 1.
        AdCallbacks.ratingDialogCallback = BackPressAction(this, 0)
        AdCallbacks.onSelectionModeChanged = SelectionModeListener(this, 0)
        AdCallbacks.onAllSelectedChanged = SelectionModeListener(this, 1)
        // This is a separate instance of the same kind 1 listener that onAllSelectedChanged gets.
        AdCallbacks.selectionListener = SelectionModeListener(this, 1)

        // The cast fails at start if nav_host_fragment in the layout is not a NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The toolbar shows on the home screen; the camera screen is full screen.
        navHost.navController.addOnDestinationChangedListener { _, destination, _ ->
            MainToggleListener(this, 0).invoke(destination.id == R.id.mainFragment)
        }
        // The observer is tied to this activity's lifecycle, so busy updates stop reaching it once
        // the activity is destroyed.
        mainViewModel.busyFlag.observe(this) { MainToggleListener(this, 2).invoke(it) }
        // Seeds the night flag at creation; onConfigurationChanged keeps it current afterwards.
        mainViewModel.isNightMode.value = isNight(resources.configuration)
    }

    override fun onResume() {
        super.onResume()
        MainToggleListener(this, 1).invoke(true)
    }

    override fun onPause() {
        // The flag is cleared before super.onPause, the mirror of onResume, where it is set after
        // super.
        MainToggleListener(this, 1).invoke(false)
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mainViewModel.isNightMode.value = isNight(newConfig)
        // errorState is raised on every configuration change, whatever changed.
        mainViewModel.errorState.value = true
    }

    /**
     * Masks uiMode down to its night bits. For example, UI_MODE_NIGHT_YES combined with
     * UI_MODE_TYPE_NORMAL still compares equal to UI_MODE_NIGHT_YES.
     */
    private fun isNight(config: Configuration) =
        config.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun toggleDrawer() {
        // Toggles the start-edge drawer, which is the right edge in right-to-left layouts.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    /** The rate-us dialog: rate on the store or send feedback. */
    fun showExitDialog() {
        // Creates a new dialog on each call, with this activity as the listener for onRatingResult
        // and onCancel.
        rateDialog = RatingDialog().apply { listener = this@MainActivity }
        rateDialog?.show(supportFragmentManager, "rate_us")
    }

    override fun onRatingResult(rating: Boolean) {
        // The done flag is stored for either answer, before the store or the mail app opens.
        PreferenceHelper.getInstance(this).putBoolean("is_action_rating_done", true)
        if (rating) AppUtils.openPlayStore(this, packageName) else AppUtils.sendFeedbackEmail(this)
    }

    /**
     * Cancelling leaves the done flag unset.
     */
    override fun onCancel() = Unit

    companion object {
        private const val RESULT_HANDLER = 10

        @JvmField
        var staticFlag = 0

        /** Leaves the app. */
        @JvmStatic
        fun handleBackPress(activity: MainActivity) {
            activity.finish()
        }
    }
}
