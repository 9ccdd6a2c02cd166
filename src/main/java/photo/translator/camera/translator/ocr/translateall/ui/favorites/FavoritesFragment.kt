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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.l1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LanguageListBinding
import callbacks.AdCallbacks
import com.applovin.mediation.nativeAds.a_2
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import favorites.FragmentDeleteTranslationSuspendLambda
import favorites.FragmentFactoryProducer
import favorites.FragmentHistoryObserver
import favorites.FragmentToggleFavoriteSuspendLambda
import favorites.FragmentUnfavoriteSuspendLambda
import app.history.adapter.HistoryAdapter
import app.history.adapter.HistoryInterface
import j9.d0_2
import j9.v_2
import app.camera.support.MenuItemBottomSheet
import app.camera.support.MenuItemClickListener
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity
import suppliers.OwnerStoreProducer
import u9.o_2
import app.common.AppUtils
import app.translation.ui.TranslationViewModel
import app.ads.FunctionWrapper

/**
 * Fragment form of the favorites screen. Unlike the activity, it logs no analytics events.
 */
class FavoritesFragment : Fragment(), HistoryInterface,
    MenuItemClickListener {

    var dialog: Dialog? = null
    var attachedContext: Context? = null

    lateinit var binding: LanguageListBinding
    val adapter = HistoryAdapter()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var viewmodel: TranslationViewModel

    /**
     * The context is kept from attach onward. Nothing here clears it on detach.
     */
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
        // Starts as the first id checked. Each failed lookup overwrites it, so the exception names
        // the first absent view.
        var missingId = R.id.ad_main
        val progressLayout = v_2.q(R.id.ad_main, view) as FrameLayout?
        if (progressLayout != null) {
            val rootLayout = view as ConstraintLayout
            val emptyIcon = v_2.q(R.id.iv_back, view) as ImageView?
            if (emptyIcon != null) {
                val listView = v_2.q(R.id.rv_favorite, view) as RecyclerView?
                if (listView != null) {
                    if ((v_2.q(R.id.toolbar_favorite, view) as ConstraintLayout?) != null) {
                        val emptyText = v_2.q(R.id.tv_no_data, view) as TextView?
                        if (emptyText != null) {
                            // Only the binding is built here. All wiring waits for onViewCreated,
                            // which needs binding to be set.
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
        val ownerProducer = l1_2(this, 2)
        val scope = AppUtils.getScope(this)
        val factoryProducer = FragmentFactoryProducer(ownerProducer, scope, 0)
        viewmodel = d_2.t(
            this,
            TranslationViewModel::class,
            OwnerStoreProducer(ownerProducer, 8),
            factoryProducer
        ).value as TranslationViewModel
        // The observers use viewLifecycleOwner, so they detach when the view is destroyed even if
        // the fragment lives on.
        viewmodel.errorState.observe(viewLifecycleOwner, FunctionWrapper(3, FragmentHistoryObserver(this, 3)))

        // Invoked only when a listener is set. A null listener is skipped.
        AdCallbacks.stateListener?.invoke(false)
        // The fullscreen flag is cleared on the host window. Nothing here sets it back when the
        // fragment leaves.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding.emptyIcon.setOnClickListener(a_2(this, 2))

        // The back handler is registered on the host activity's dispatcher.
        val callback = requireActivity().onBackPressedDispatcher
        e_2.I(callback, FragmentHistoryObserver(this, 1))

        adapter.listener = this
        val layoutManager = LinearLayoutManager(AppUtils.requireMainActivity(this@FavoritesFragment))
        binding.listView.layoutManager = layoutManager
        binding.listView.adapter = adapter
        viewmodel.cachedSettings.observe(viewLifecycleOwner, FunctionWrapper(3, FragmentHistoryObserver(this, 2)))

        if (isAdded) {

        }
    }

    override fun onRename(photoTranslation: PhotoTranslation) {
        // With no main activity, rename does nothing.
        AppUtils.requireMainActivity(this@FavoritesFragment)?.let {
            viewmodel.showRenameDialog(
                it, photoTranslation, FragmentHistoryObserver(this, 0)
            )
        }
    }

    override fun onShareText(photoTranslation: PhotoTranslation) {
        if (AppUtils.canClickNow()) {
            // Skipped when canClickNow refuses or no main activity is found. Texts are joined with
            // a trailing space, so "Hi" and "there" give "Hi there ".
            AppUtils.requireMainActivity(this@FavoritesFragment)?.let { activity ->
                val strings = photoTranslation.itemData
                strings?.let {
                    val stringBuilder = StringBuilder()
                    for (item in strings) {
                        stringBuilder.append(item.text).append(" ")
                    }
                    val data = stringBuilder.toString()
                    AppUtils.shareText(activity, data)
                }
            }
        }
    }

    override fun onFavoriteClick(photoTranslation: PhotoTranslation) {

        // Launched as a coroutine, and this returns before the toggle completes.
        o_2.s(d_2.a(d0_2.b), null, FragmentToggleFavoriteSuspendLambda(null, photoTranslation, this), 3)
    }

    override fun onDeleteClick(photoTranslation: PhotoTranslation) {
        o_2.s(d_2.a(d0_2.b), null, FragmentDeleteTranslationSuspendLambda(null, photoTranslation, this), 3)
    }


    override fun onShareImage(photoTranslation: PhotoTranslation) {
        AppUtils.requireMainActivity(this@FavoritesFragment)?.let {
            // The stored URI is shared as is, with no FileProvider wrapping. imageUri must be
            // non-null.
            val uri = photoTranslation.imageUri!!.toUri()
            AppUtils.shareImage(it, uri)
        }
    }

    override fun onUnfavoriteClick(photoTranslation: PhotoTranslation) {
        o_2.s(d_2.a(d0_2.b), null, FragmentUnfavoriteSuspendLambda(null, photoTranslation, this), 3)
    }

    override fun onItemClick(photoTranslation: PhotoTranslation, position: Int) {
        AppUtils.requireMainActivity(this@FavoritesFragment)?.let {
            // The item travels as its toString() text under "data". The activity is started from
            // the host, not the fragment.
            val data = photoTranslation.toString()
            val bundle = Bundle()
            bundle.putString("data", data)
            val intent = Intent(it, DetailActivity::class.java)
            intent.putExtra("data", data)
            it.startActivity(intent)
        }
    }

    override fun onItemLongClick(photoTranslation: PhotoTranslation, position: Int) {

    }

    override fun onMoreClick(photoTranslation: PhotoTranslation) {
        val data = photoTranslation.toString()
        val argument = Bundle()
        argument.putString("modelItem", data)
        val bottomSheet = MenuItemBottomSheet()
        bottomSheet.arguments = argument
        bottomSheet.setMenuListener(this)
        // The child fragment manager ties the sheet to this fragment's lifecycle.
        bottomSheet.show(childFragmentManager, "show")
    }


}
