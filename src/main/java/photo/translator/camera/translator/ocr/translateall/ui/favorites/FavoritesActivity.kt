/*
 * Shows the saved favorite translations in an activity and sends each row or menu action to
 * sharing, renaming, favorite toggling, deletion or a detail screen. onCreate binds the layout's
 * views by hand, builds a TranslationViewModel, makes this activity the adapter's listener and
 * observes the view model's cachedSettings through a HistoryListObserver. Favorite toggling and
 * deletion run in coroutines on Dispatchers.IO, while sharing and navigation run on the calling
 * thread. The lateinit viewmodel and binding exist only once onCreate succeeds, so every callback
 * depends on it having finished.
 */
package photo.translator.camera.translator.ocr.translateall.ui.favorites

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.appcompat.app.AppCompatActivity as ActivityContext
import app.databinding.LanguageListBinding
import app.detail.callbacks.MainViewModelProvider
import app.detail.callbacks.ViewModelStoreProvider
import favorites.BackClickListener
import favorites.DeleteTranslationSuspendLambda
import favorites.HistoryListObserver
import favorites.ToggleFavoriteAltSuspendLambda
import favorites.ToggleFavoriteSuspendLambda
import app.history.adapter.HistoryAdapter
import app.history.adapter.HistoryInterface
import app.camera.support.MenuItemBottomSheet
import app.camera.support.MenuItemClickListener
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity
import app.common.AppUtils
import app.translation.ui.TranslationViewModel
import app.ads.FunctionWrapper
import androidx.core.content.ContextCompat
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements both the adapter's HistoryInterface and the bottom sheet's MenuItemClickListener, so
 * row taps and menu-sheet choices reach the same handlers.
 */
class FavoritesActivity : ActivityContext(), HistoryInterface, MenuItemClickListener {

    /**
     * Assigned in onCreate; a callback that runs before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewmodel: TranslationViewModel
    /**
     * If this dialog is showing when the night mode changes, it is dismissed and set back to null.
     */
    var dialog: Dialog? = null
    lateinit var binding: LanguageListBinding
    /**
     * Created with the activity but attached to the list only in onCreate.
     */
    val adapter = HistoryAdapter()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views by hand; a missing view is reported by its resource name
        val view = layoutInflater.inflate(R.layout.activity_favorites, null, false)
        // Starts at ad_main so a failed first lookup reports that id; each deeper failed branch
        // overwrites it with the id that was not found.
        var missingId = R.id.ad_main
        val progressLayout = ViewBindings.findChildViewById<View>(view, R.id.ad_main) as FrameLayout?
        if (progressLayout != null) {
            // The cast is unchecked, so a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view error below.
            val rootLayout = view as ConstraintLayout
            val emptyIcon = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as ImageView?
            if (emptyIcon != null) {
                val listView = ViewBindings.findChildViewById<View>(view, R.id.rv_favorite) as RecyclerView?
                if (listView != null) {
                    // The toolbar is only checked for presence and is not kept in the binding.
                    if ((ViewBindings.findChildViewById<View>(view, R.id.toolbar_favorite) as ConstraintLayout?) != null) {
                        val emptyText = ViewBindings.findChildViewById<View>(view, R.id.tv_no_data) as TextView?
                        if (emptyText != null) {
                            // The activity passes 0 as the last argument, where the fragment
                            // passes 1.
                            binding = LanguageListBinding(rootLayout, progressLayout, rootLayout, emptyIcon, listView, emptyText, 0)
                            setContentView(rootLayout)
                            val scope = AppUtils.getScope(this)
                            val factoryProducer = MainViewModelProvider(this, scope, 1)
                            // Reading value resolves the lazy at once, so the view model is
                            // created here, using the store from ViewModelStoreProvider and the
                            // factory from MainViewModelProvider with the app scope.
                            viewmodel = ViewModelLazy(
                                TranslationViewModel::class,
                                ViewModelStoreProvider(this, 1),
                                factoryProducer
                            ).value
                            // The iv_back view, held in the binding as emptyIcon, receives the
                            // back click handler.
                            binding.emptyIcon.setOnClickListener(BackClickListener(this, 1))
                            adapter.listener = this
                            val layoutManager = LinearLayoutManager(this)
                            binding.listView.layoutManager = layoutManager
                            binding.listView.adapter = adapter

                            // The observation is bound to this activity's lifecycle, so it is
                            // removed when the activity is destroyed.
                            viewmodel.cachedSettings.observe(this, FunctionWrapper(2, HistoryListObserver(this, 1)))
                            // Only the fully bound path returns; every failed lookup falls through
                            // to the throw below.
                            return
                        }
                        missingId = R.id.tv_no_data
                    } else {
                        missingId = R.id.toolbar_favorite
                    }
                } else {
                    missingId = R.id.rv_favorite
                }
            } else {
                missingId = R.id.iv_back
            }
        }
        // For example, if rv_favorite is absent, missingId is R.id.rv_favorite and the message
        // carries its full "package:id/rv_favorite" name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onRenameClick(photoTranslation: PhotoTranslation) {
        viewmodel.showRenameDialog(this, photoTranslation, HistoryListObserver(this, 0))

        AppUtils.logAnalyticsEvent(this, "favourite_item_menu_rename_press")
    }

    override fun onShareTextClick(photoTranslation: PhotoTranslation) {
        // The analytics event below is logged even when canClickNow rejects the click or itemData
        // is null.
        if (AppUtils.canClickNow()) {
            val strings = photoTranslation.itemData
            strings?.let {
                val stringBuilder = StringBuilder()
                // Each text is followed by a space, so the texts "Hello" and "World" give "Hello
                // World " with a trailing space.
                for (item in strings) {
                    stringBuilder.append(item.text).append(" ")
                }
                val data = stringBuilder.toString()
                AppUtils.shareText(this, data)
            }
        }
        AppUtils.logAnalyticsEvent(this, "favourite_item_menu_shareText_press")
    }

    override fun onFavoriteClick(photoTranslation: PhotoTranslation) {
        // A new scope is made on each call and is not tied to the activity, so the work keeps
        // running after the activity finishes.
        CoroutineScope(Dispatchers.IO).launch { ToggleFavoriteSuspendLambda(photoTranslation, this@FavoritesActivity).invoke(this) }

        AppUtils.logAnalyticsEvent(this, "favourite_item_fav_press")
    }

    override fun onDeleteClick(photoTranslation: PhotoTranslation) {
        CoroutineScope(Dispatchers.IO).launch { DeleteTranslationSuspendLambda(photoTranslation, this@FavoritesActivity).invoke() }

        AppUtils.logAnalyticsEvent(this, "favourite_item_menu_delete_press")

    }


    override fun onShareImageClick(photoTranslation: PhotoTranslation) {
        // Throws NullPointerException when the item has no imageUri.
        var uri = photoTranslation.imageUri!!.toUri()
        if (uri.toString().startsWith("file://")) {
            val file = File(uri.path!!)
            uri = FileProvider.getUriForFile(
                this@FavoritesActivity,
                "photo.translator.camera.translator.ocr.translateall.provider",
                file
            )
        }

        AppUtils.shareImage(this@FavoritesActivity, uri)
        AppUtils.logAnalyticsEvent(this, "favourite_item_menu_shareImage_press")
    }

    override fun onFavoriteRemove(photoTranslation: PhotoTranslation) {
        // Logs the same event name as onFavoriteClick, so the two actions cannot be told apart in
        // analytics.
        CoroutineScope(Dispatchers.IO).launch { ToggleFavoriteAltSuspendLambda(photoTranslation, this@FavoritesActivity).invoke() }

        AppUtils.logAnalyticsEvent(this, "favourite_item_fav_press")

    }

    override fun onItemClick(photoTranslation: PhotoTranslation, position: Int) {
        // The item crosses to DetailActivity as its toString text under the "data" extra.
        val data = photoTranslation.toString()
        val bundle = Bundle()
        bundle.putString("data", data)
        val intent = Intent(this, DetailActivity::class.java)
        intent.putExtra("data", data)
        startActivity(intent)
        AppUtils.logAnalyticsEvent(this, "favourite_item_click")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both night values match, so any change to a defined night mode refreshes the colors;
        // this callback runs only for configuration changes the activity declares it handles
        // itself.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES, Configuration.UI_MODE_NIGHT_NO -> {
                viewmodel.errorState.value = true
                binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.main_fragment_bg_color))
                binding.progressLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.ad_bg_color))
                binding.emptyText.setTextColor(ContextCompat.getColor(this, R.color.menu_title_color))
                // Rebinds every row so visible items pick up the new mode's colors.
                adapter.notifyDataSetChanged()
                if (dialog != null && dialog?.isShowing == true) {
                    dialog?.dismiss()
                    dialog = null
                }
            }
        }
    }

    /**
     * Long presses are ignored here.
     */
    override fun onItemLongClick(photoTranslation: PhotoTranslation, position: Int) {}

    /**
     * The sheet receives the item as its toString text under "modelItem" and reports the chosen
     * action back to this activity as its menuListener.
     */
    override fun onMenuClick(photoTranslation: PhotoTranslation) {
        val data = photoTranslation.toString()
        val argument = Bundle()
        argument.putString("modelItem", data)
        val bottomSheet = MenuItemBottomSheet()
        bottomSheet.arguments = argument
        bottomSheet.menuListener = this
        bottomSheet.show(supportFragmentManager, "show")
        AppUtils.logAnalyticsEvent(this, "favourite_item_menu_press")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
