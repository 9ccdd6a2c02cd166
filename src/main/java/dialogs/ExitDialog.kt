package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.work.TypedSwitchLambda
import app.databinding.FragmentExitDialogBinding

/** The exit dialog: shows the cached exit ad (EXIT_NATIVE_AD) in its ad container. */
class ExitDialog : DialogFragment() {
    lateinit var binding: FragmentExitDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExitDialogBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styles the dialog for the current theme and shows the exit ad (TypedSwitchLambda 17).
        TypedSwitchLambda(this, 17).invoke(null)
    }
}
