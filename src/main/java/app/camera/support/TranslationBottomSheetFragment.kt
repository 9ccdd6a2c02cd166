/*
 * Shows a bottom sheet of image actions whose buttons depend on two string arguments. Taps go to
 * BottomSheetClickListener, which calls the externally set listener and dismisses the sheet. The
 * sheet shares TranslationViewModel with its activity and observes its errorState while the view
 * lives.
 */
package app.camera.support

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.work.TypedSwitchLambda
import app.ads.FunctionWrapper
import app.common.setGone
import app.common.setVisible
import app.translation.ui.TranslationViewModel
import app.ui.BaseBottomSheet
import photo.translator.camera.translator.ocr.translateall.databinding.FragmentImageBottomSheetBinding

internal class TranslationBottomSheetFragment : BaseBottomSheet() {

    companion object {
        const val INITIAL_STATE = 0
    }

    override lateinit var binding: FragmentImageBottomSheetBinding
    private val viewModel: TranslationViewModel by activityViewModels()
    /**
     * Assigned by the caller; when it is null, button taps only dismiss the sheet and log.
     */
    var listener: TranslationActions? = null
    /**
     * Set in onAttach and read by BottomSheetClickListener for analytics; nothing here clears it.
     */
    var hostContext: Context? = null
    private var translation = ""
    private var source = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.hostContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // When arguments exist, both keys must hold strings or !! throws. With no arguments, both
        // values stay empty, which gives the show-original plus crop/translate layout.
        arguments?.let {
            translation = it.getString("translation")!!
            source = it.getString("source")!!
        }
        binding = FragmentImageBottomSheetBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed. Each change
        // of errorState (the theme signal) sets the sheet's background again, in the new theme.
        viewModel.errorState.observe(viewLifecycleOwner, FunctionWrapper(8) { TypedSwitchLambda(this, 19).invoke(it) })
        binding.buttonCrop.setOnClickListener(BottomSheetClickListener(this, 0))
        binding.buttonTranslateTo.setOnClickListener(BottomSheetClickListener(this, 1))
        binding.buttonShowOriginal.setOnClickListener(BottomSheetClickListener(this, 2))
        binding.buttonShowTranslation.setOnClickListener(BottomSheetClickListener(this, 3))
        // Only one of the two toggle buttons is made visible here; the other keeps whatever
        // visibility the layout gives it.
        if (translation == "yes") {
            binding.buttonShowTranslation.setVisible()
        } else {
            binding.buttonShowOriginal.setVisible()
        }
        // A "detail" source hides the crop and translate-to buttons; any other value, including
        // empty, shows them.
        if (source == "detail") {
            binding.buttonCrop.setGone()
            binding.buttonTranslateTo.setGone()
        } else {
            binding.buttonCrop.setVisible()
            binding.buttonTranslateTo.setVisible()
        }
    }
}
