/*
 * Shows the favorite translations as a fragment, with the same row actions as the activity
 * version. onCreateView only inflates and binds the views; onViewCreated then builds the
 * TranslationViewModel, observes errorState and cachedSettings on the view lifecycle, registers a
 * back handler and attaches the adapter. Most actions go through AppUtils.requireMainActivity and
 * do nothing when it returns null. No analytics events are logged, and favorite and delete work
 * runs in coroutines on Dispatchers.IO.
 */
package photo.translator.camera.translator.ocr.translateall.ui.favorites

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.LanguageListBinding
import callbacks.AdCallbacks
import favorites.BackClickListener
import favorites.FragmentDeleteTranslationSuspendLambda
import favorites.FragmentFactoryProducer
import favorites.FragmentHistoryObserver
import favorites.FragmentToggleFavoriteSuspendLambda
import favorites.FragmentUnfavoriteSuspendLambda
import app.history.adapter.HistoryAdapter
import app.history.adapter.HistoryInterface
import app.camera.support.MenuItemBottomSheet
import app.camera.support.MenuItemClickListener
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity
import suppliers.OwnerStoreProducer
import app.common.AppUtils
import app.translation.ui.TranslationViewModel
import app.ads.FunctionWrapper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as listener for both the history adapter and the menu bottom sheet, so every row and menu
 * action reaches the handlers below.
 */
class FavoritesFragment : Fragment(), HistoryInterface,
    MenuItemClickListener {

    var dialog: Dialog? = null
    /**
     * Holds the context handed to onAttach.
     */
    var attachedContext: Context? = null

    /**
     * Set in onCreateView; onViewCreated and the click handlers read it and need that call to have
     * succeeded.
     */
    lateinit var binding: LanguageListBinding
    val adapter = HistoryAdapter()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var viewmodel: TranslationViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bind the layout's views by hand; a missing view is reported by its resource name
        val view = inflater.inflate(R.layout.fragment_favorites, container, false)
        // Starts at ad_main so a failed first lookup reports that id; each deeper failed branch
        // overwrites it.
        var missingId = R.id.ad_main
        val progressLayout = ViewBindings.findChildViewById<View>(view, R.id.ad_main) as FrameLayout?
        if (progressLayout != null) {
            val rootLayout = view as ConstraintLayout
            val emptyIcon = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as ImageView?
            if (emptyIcon != null) {
                val listView = ViewBindings.findChildViewById<View>(view, R.id.rv_favorite) as RecyclerView?
                if (listView != null) {
                    if ((ViewBindings.findChildViewById<View>(view, R.id.toolbar_favorite) as ConstraintLayout?) != null) {
                        val emptyText = ViewBindings.findChildViewById<View>(view, R.id.tv_no_data) as TextView?
                        if (emptyText != null) {
                            // The view is inflated with attachToRoot false, so the fragment
                            // manager attaches the returned root itself.
                            binding = LanguageListBinding(rootLayout, progressLayout, rootLayout, emptyIcon, listView, emptyText, 1)
                            return rootLayout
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The owner producer returns this fragment and is handed to both the store producer and
        // the factory producer.
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        val scope = AppUtils.getScope(this)
        val factoryProducer = FragmentFactoryProducer(ownerProducer, scope, 0)
        // Reading value creates the view model right away instead of on first use.
        viewmodel = createViewModelLazy(
            TranslationViewModel::class,
            OwnerStoreProducer(ownerProducer, 8),
            factoryProducer
        ).value as TranslationViewModel
        // Observers registered with viewLifecycleOwner are removed when the view is destroyed, so
        // they never act on a stale binding.
        viewmodel.errorState.observe(viewLifecycleOwner, FunctionWrapper(3, FragmentHistoryObserver(this, 3)))

        // The safe call skips this step when no stateListener is set.
        AdCallbacks.stateListener?.invoke(false)
        // Clears the fullscreen flag on the host activity's window; nothing in this fragment sets
        // it again.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding.emptyIcon.setOnClickListener(BackClickListener(this, 2))

        // The back handler is registered on the host activity's dispatcher.
        // It is removed with the view.
        val callback = requireActivity().onBackPressedDispatcher
        callback.addCallback(viewLifecycleOwner, onBackPressed = FragmentHistoryObserver(this, 1))

        adapter.listener = this
        // The layout manager takes the main activity from AppUtils as its context.
        val layoutManager = LinearLayoutManager(AppUtils.requireMainActivity(this@FavoritesFragment))
        binding.listView.layoutManager = layoutManager
        binding.listView.adapter = adapter
        // The list observer is also tied to the view lifecycle, like the errorState observer
        // above.
        viewmodel.cachedSettings.observe(viewLifecycleOwner, FunctionWrapper(3, FragmentHistoryObserver(this, 2)))

        if (isAdded) {

        }
    }

    override fun onRenameClick(photoTranslation: PhotoTranslation) {
        // The rename dialog is shown against the main activity, and nothing happens when that
        // activity is unavailable.
        AppUtils.requireMainActivity(this@FavoritesFragment)?.let {
            viewmodel.showRenameDialog(
                it, photoTranslation, FragmentHistoryObserver(this, 0)
            )
        }
    }

    override fun onShareTextClick(photoTranslation: PhotoTranslation) {
        if (AppUtils.canClickNow()) {
            AppUtils.requireMainActivity(this@FavoritesFragment)?.let { activity ->
                val strings = photoTranslation.itemData
                strings?.let {
                    val stringBuilder = StringBuilder()
                    for (item in strings) {
                        // Texts are joined with a trailing space after each, as in the activity.
                        stringBuilder.append(item.text).append(" ")
                    }
                    val data = stringBuilder.toString()
                    AppUtils.shareText(activity, data)
                }
            }
        }
    }

    override fun onFavoriteClick(photoTranslation: PhotoTranslation) {

        // The coroutine runs in a fresh scope that is not tied to the fragment, so it continues
        // after the fragment is gone.
        CoroutineScope(Dispatchers.IO).launch { FragmentToggleFavoriteSuspendLambda(photoTranslation, this@FavoritesFragment).invoke() }
    }

    override fun onDeleteClick(photoTranslation: PhotoTranslation) {
        // Deletion also runs in a fresh IO scope not tied to the fragment's lifecycle.
        CoroutineScope(Dispatchers.IO).launch { FragmentDeleteTranslationSuspendLambda(photoTranslation, this@FavoritesFragment).invoke() }
    }


    override fun onShareImageClick(photoTranslation: PhotoTranslation) {
        AppUtils.requireMainActivity(this@FavoritesFragment)?.let {
            // A file:// URI is wrapped with the FileProvider, as on the activity. imageUri must be
            // non-null.
            var uri = photoTranslation.imageUri!!.toUri()
            if (uri.toString().startsWith("file://")) {
                uri = FileProvider.getUriForFile(
                    it,
                    "photo.translator.camera.translator.ocr.translateall.provider",
                    File(uri.path!!)
                )
            }
            // Sharing runs only when the main activity was available above.
            AppUtils.shareImage(it, uri)
        }
    }

    override fun onFavoriteRemove(photoTranslation: PhotoTranslation) {
        // Unfavoriting also runs in a fresh IO scope not tied to the fragment's lifecycle.
        CoroutineScope(Dispatchers.IO).launch { FragmentUnfavoriteSuspendLambda(photoTranslation, this@FavoritesFragment).invoke() }
    }

    override fun onItemClick(photoTranslation: PhotoTranslation, position: Int) {
        // DetailActivity is started from the host activity, with the item's toString text under
        // "data".
        AppUtils.requireMainActivity(this@FavoritesFragment)?.let {
            val data = photoTranslation.toString()
            val bundle = Bundle()
            bundle.putString("data", data)
            val intent = Intent(it, DetailActivity::class.java)
            intent.putExtra("data", data)
            it.startActivity(intent)
        }
    }

    /**
     * Long presses are ignored here.
     */
    override fun onItemLongClick(photoTranslation: PhotoTranslation, position: Int) {

    }

    override fun onMenuClick(photoTranslation: PhotoTranslation) {
        val data = photoTranslation.toString()
        val argument = Bundle()
        argument.putString("modelItem", data)
        val bottomSheet = MenuItemBottomSheet()
        bottomSheet.arguments = argument
        bottomSheet.menuListener = this
        // childFragmentManager makes the sheet a child of this fragment, so it is removed with the
        // fragment, where the activity shows it with its supportFragmentManager.
        bottomSheet.show(childFragmentManager, "show")
    }


}
