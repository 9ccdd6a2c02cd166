/*
 * Drives the home screen that lists saved photo translations, opens the camera, hosts a native ad
 * slot and handles each history item's menu. onViewCreated gets the TranslationViewModel and binds
 * the HistoryAdapter with this fragment as its listener. It also observes the view model's
 * LiveData and back-stack results through MainFragmentCallbacks objects that differ only by an
 * integer, and installs handlers into the shared AdCallbacks hooks. Tapping an item opens
 * DetailActivity, or toggles its selection while selection mode is on. The item menu opens
 * MenuItemBottomSheet, which reports back through the MenuItemClickListener methods below.
 * mainBindg and mainViewModel are lateinit, so every handler relies on onCreateView and
 * onViewCreated having run.
 */
package photo.translator.camera.translator.ocr.translateall.ui.main.fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import app.nav.ActionCallback
import app.nav.ExportAction

import app.ads.AdManager
import app.ads.AdPlacement

import callbacks.AdCallbacks
import callbacks.AdLoadListener

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import app.databinding.FragmentMainBinding

import app.history.adapter.HistoryAdapter
import app.history.adapter.HistoryInterface

import app.camera.support.ImagePickResultCallback
import app.camera.support.MenuItemClickListener
import app.camera.support.MainFragmentCallbacks
import app.camera.support.MainFragmentRunnable
import app.camera.support.MainMenuClickListener
import app.camera.support.MainToCameraAction
import app.camera.support.MenuItemBottomSheet
import app.camera.support.toggleBookmark
import app.camera.support.toggleBookmarkCoroutine2

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.getViewModel

import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity

import app.media.PreferenceHelper

import app.common.AppUtils

import app.translation.ui.TranslationViewModel

/**
 * Serves both as the adapter's HistoryInterface, for row taps, long presses and menu buttons, and
 * as the bottom sheet's MenuItemClickListener, for the chosen menu action.
 */
class MainFragment : Fragment(), HistoryInterface, MenuItemClickListener {

    /**
     * Set in onCreateView and never reset here; reading it before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainBindg: FragmentMainBinding
    /**
     * Assigned in onViewCreated, so onConfigurationChanged and every click handler that touches it
     * need the view to have been created first.
     */
    lateinit var mainViewModel: TranslationViewModel

    private var adLoaded = false
    var dialog: Dialog? = null
    /**
     * Fields outlive the view while the fragment sits on the back stack, so this value decides
     * whether a recreated view redirects to the camera again.
     */
    var lastAction: String = ""
    var hasPendingRefresh = false
    var skipAdOnResume = false
    /**
     * Captured in onAttach; the premium check and analytics calls read it null-safely and are
     * skipped while it is null.
     */
    var attachedContext: Context? = null

    // True while the history holds items.
    var isPendingAction = false

    /**
     * Created once per fragment instance and reattached to each new RecyclerView in onViewCreated.
     */
    val historyAdapter = HistoryAdapter()

    /**
     * The same key names both a SharedPreferences int, read with default 1, and a Remote Config
     * double.
     */
    private val cameraCounterKey = "home_camera_counter_value"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBindg = FragmentMainBinding.inflate(inflater, container, false)
        return mainBindg.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because the observers registered below read mainViewModel.
        mainViewModel = getViewModel<TranslationViewModel>()
        AdCallbacks.onHomeVisible?.invoke(true)
        AppUtils.requireMainActivity(this)
        mainBindg.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mainBindg.recyclerView.adapter = historyAdapter
        historyAdapter.listener = this
        PreferenceHelper.getInstance(view.context).preferences.getInt(cameraCounterKey, 1)
        // String results posted under "key" to this back-stack entry's saved state by a
        // destination that pops back here are delivered while the view is alive.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("key")
            ?.observe(viewLifecycleOwner, Observer(MainFragmentCallbacks(this, 4)))
        // On the first view lastAction is "", so navigateTo("main") runs; a successful navigation
        // sets it to "camera", and coming back to this fragment does not redirect again.
        if (lastAction.isEmpty()) navigateTo("main")
        mainViewModel.cachedRecords.observe(viewLifecycleOwner, Observer(MainFragmentCallbacks(this, 5)))

        mainBindg.cameraButton.setOnClickListener(MainMenuClickListener(this, 0))
        mainBindg.galleryButton.setOnClickListener(MainMenuClickListener(this, 1))

        // Bound to viewLifecycleOwner, so the back handler is removed automatically when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = MainFragmentCallbacks(this, 6))

        // These hooks live on a shared object, so each onViewCreated overwrites them with handlers
        // bound to this instance; nothing here clears them.
        AdCallbacks.onNetworkChanged = MainFragmentCallbacks(this, 7)
        AdCallbacks.onNativeAdShown = MainFragmentRunnable(this, 2)
        AdCallbacks.onRelease = MainFragmentRunnable(this, 3)
        AdCallbacks.onAdDestroy = MainFragmentRunnable(this, 4)
        AdCallbacks.shouldShowAd = MainFragmentCallbacks(this, 2)
        AdCallbacks.onNativeAdHidden = MainFragmentRunnable(this, 1)
        // The toolbar's select-all (a second press, with all selected, clears) and delete icons.
        AdCallbacks.primaryCallback = AdLoadListener { AdCallbacks.onNetworkChanged?.invoke(AppUtils.requireMainActivity(this)?.hasShownAd != true) }
        AdCallbacks.secondaryCallback = AdLoadListener { AdCallbacks.onRelease?.invoke() }

        // The load is tied to viewLifecycleOwner and fills the adMain container for the
        // HOME_NATIVE_AD placement.
        AdManager.loadNative(
            viewLifecycleOwner, AdPlacement.HOME_NATIVE_AD,
            mainBindg.adMain, null,
            MainFragmentCallbacks(this, 0),
            MainFragmentRunnable(this, 0)
        )
        FirebaseRemoteConfig.getInstance().getDouble(cameraCounterKey)
        mainViewModel.resultState.observe(viewLifecycleOwner, Observer(MainFragmentCallbacks(this, 3)))
        AppUtils.requireMainActivity(this)?.let {
            // The errorState observer is registered only when the main activity is available;
            // otherwise that state goes unobserved for this view.
            mainViewModel.errorState.observe(viewLifecycleOwner, Observer(ActionCallback(5, this, it)))
        }

    }

    /**
     * Any exception from building or performing the navigation is swallowed, and lastAction then
     * stays unchanged, so the next onViewCreated tries again.
     */
    fun navigateTo(action: String) {
        try {
            val directions =
                MainToCameraAction(action)
            findNavController().navigate(directions)
            lastAction = "camera"
        } catch (e: Exception) {
            // Navigation failures are ignored.
            e.message
        }
    }

    /**
     * Registered in a property initializer, which runs before the fragment is created, as
     * registerForActivityResult requires; index 0 and index 1 select which result handling
     * ImagePickResultCallback applies.
     */
    val imagePickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ImagePickResultCallback(this,0)
    )

    val photoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ImagePickResultCallback(this,1)
    )

    /**
     * For premium users the ad container is hidden on every resume; for other users its visibility
     * is left as it is.
     */
    override fun onResume() {
        super.onResume()
        skipAdOnResume = false
        val context = attachedContext
        if (context != null && AppUtils.isPremium(context)) {
            AppUtils.setGone(mainBindg.adMain)
        }
    }

    // A day/night change handled in place reaches the errorState observer, which recolours the screen.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mainViewModel.errorState.value = true
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() { super.onDestroy() }
    override fun onItemClick(photoTranslation: PhotoTranslation, position: Int) {
        // Outside selection mode the item is passed to DetailActivity as its toString text under
        // the "data" extra; if the activity is missing, the method returns before logging
        // analytics.
        if (!historyAdapter.selectionMode) {
          val activity = AppUtils.requireMainActivity(this) ?: return
            mainViewModel.setBusy(false)
            val detailData = photoTranslation.toString()
            Bundle().putString("data", detailData)
            val intent = Intent(activity, DetailActivity::class.java).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra("data", detailData)
            }
            activity.startActivity(intent)
            AppUtils.logAnalyticsEvent(activity, "translation_history_item_press")
        } else {
            historyAdapter.toggleSelection(position)
        }
    }

    /**
     * The first long press turns on selection mode and selects the pressed row; a later long press
     * on a selected row deselects it.
     */
    override fun onItemLongClick(
        photoTranslation: PhotoTranslation,
        position: Int
    ) {
        if (!historyAdapter.selectionMode) {
            historyAdapter.setSelectionMode(true)
        }
        historyAdapter.toggleSelection(position)
    }

    /**
     * The item's toString text travels under "modelItem", and menuListener routes the sheet's
     * choices back to this fragment; the sheet is shown through childFragmentManager.
     */
    override fun onMenuClick(photoTranslation: PhotoTranslation) {
        mainViewModel.setBusy(false)
        val jsonString = photoTranslation.toString()
        val bundle = Bundle().apply { putString("modelItem", jsonString) }
        val sheet = MenuItemBottomSheet().apply {
            arguments = bundle
            menuListener = this@MainFragment
        }
        sheet.show(childFragmentManager, "show")
        attachedContext?.let { AppUtils.logAnalyticsEvent(it, "translation_history_ver_menu_press") }
    }

    override fun onRenameClick(photoTranslation: PhotoTranslation) {
        val activity = AppUtils.requireMainActivity(this)
        if (activity != null) {
            mainViewModel.setBusy(false)
            mainViewModel.showRenameDialog(activity, photoTranslation,
                MainFragmentCallbacks(this,1)
            )
        }
        attachedContext?.let { AppUtils.logAnalyticsEvent(it, "translation_ver_menu_rename_press") }
    }

    override fun onFavoriteClick(photoTranslation: PhotoTranslation) {
        // The write runs in a standalone IO scope that is not tied to the fragment's lifecycle, so
        // it continues after the view is destroyed. The row's star flips the stored flag.
        CoroutineScope(Dispatchers.IO).launch { toggleBookmarkCoroutine2(photoTranslation, this@MainFragment) }
        attachedContext?.let { AppUtils.logAnalyticsEvent(it, "translation_history_add_fav_press") }
    }

    override fun onFavoriteRemove(photoTranslation: PhotoTranslation) {
        // The menu sheet has already flipped the flag; it is saved as it is.
        CoroutineScope(Dispatchers.IO).launch { toggleBookmark(photoTranslation, this@MainFragment) }
    }

    /**
     * The canClickNow gate drops rapid repeat taps, but analytics is logged either way. Each text
     * block is followed by a space: blocks "Hello" and "world" are shared as "Hello world ".
     */
    override fun onShareTextClick(photoTranslation: PhotoTranslation) {
        if (AppUtils.canClickNow()) {
            val activity = AppUtils.requireMainActivity(this)
            if (activity != null) {
                mainViewModel.setBusy(false)
                val textData = photoTranslation.itemData
                if (textData != null) {
                    val extractedText = StringBuilder()
                    textData.forEach { extractedText.append(it.text).append(" ") }
                    AppUtils.shareText(activity, extractedText.toString())
                }
            }
        }
        attachedContext?.let { AppUtils.logAnalyticsEvent(it, "translation_ver_menu_shareText_press") }
    }

    /**
     * Deletion runs only through the confirmation dialog, which carries the ExportAction with code
     * 2; analytics is logged even when no activity is available.
     */
    override fun onDeleteClick(photoTranslation: PhotoTranslation) {
        val activity = AppUtils.requireMainActivity(this)
        if (activity != null) {
            val action =
                ExportAction(this,photoTranslation,activity, 2)
            TranslationViewModel.showDeleteDialog(activity, 1, action)
        }
        attachedContext?.let { AppUtils.logAnalyticsEvent(it, "translation_ver_menu_delete_press") }
    }

    override fun onShareImageClick(photoTranslation: PhotoTranslation) {
        val activity = AppUtils.requireMainActivity(this)
        if (activity != null) {
            mainViewModel.setBusy(false)
            // The !! throws if the item has no image path.
            val imagePath = photoTranslation.imageUri!!
            var imageUri = imagePath.toUri()
            if (imageUri.toString().startsWith("file://")) {
                imageUri = FileProvider.getUriForFile(
                    activity,
                    "photo.translator.camera.translator.ocr.translateall.provider",
                    File(imageUri.path!!)
                )
            }
            AppUtils.shareImage(activity, imageUri)
        }
        attachedContext?.let { AppUtils.logAnalyticsEvent(it, "translation_ver_menu_shareImage_press") }
    }
    /**
     * Acts only when hasItems is false; with true it leaves both views as they are rather than
     * hiding tvNoData.
     */
    fun updateNoDataView(hasItems: Boolean) {
        if(!hasItems) {
            AppUtils.setVisible(mainBindg.tvNoData)
            AppUtils.setGone(mainBindg.tvNoDataAd)
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }

}
