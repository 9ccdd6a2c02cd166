/*
 * Keeps the host's context from onAttach and inflates the rate-us layout. Both buttons get a
 * DialogButtonClickListener of kind 1 that receives the dialog and the pressed button. Cancelling
 * by back or an outside tap calls the listener's onCancel. newInstance stores isExitDialog in the
 * arguments.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.databinding.FragmentRateUsExitDialogBinding
import app.rating.RatingDialogListener
import app.translation.ui.DialogButtonClickListener

/** Asks for a rating: rate on Google Play or send feedback; the listener gets the answer. */
class RatingDialog : DialogFragment() {
    /**
     * The host sets this after creating the dialog. It is not kept in the arguments, so a
     * recreated fragment starts with null and onCancel then reports nothing.
     */
    var listener: RatingDialogListener? = null
    var mContext: Context? = null
    lateinit var binding: FragmentRateUsExitDialogBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRateUsExitDialogBinding.inflate(inflater, container)
        binding.btnRate.setOnClickListener(DialogButtonClickListener(this, binding.btnRate, 1))
        binding.btnFeedback.setOnClickListener(DialogButtonClickListener(this, binding.btnFeedback, 1))
        return binding.root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    companion object {
        @JvmStatic
        fun newInstance(isExitDialog: String): RatingDialog =
            RatingDialog().apply { arguments = bundleOf("isExitDialog" to isExitDialog) }
    }
}
