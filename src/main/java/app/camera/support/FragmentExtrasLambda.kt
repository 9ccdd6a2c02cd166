/*
 * Supplies ViewModel creation extras for a fragment, taken from its host activity.
 */
package app.camera.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.defaultViewModelCreationExtras

internal class FragmentExtrasLambda(private val fragment: Fragment, private val kind: Int) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return when (kind) {
            // Every kind yields the same default extras from the activity. requireActivity throws
            // if the fragment is not attached when this is invoked.
            0 -> fragment.requireActivity().defaultViewModelCreationExtras
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
