package app.ui

import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The app's bottom sheets: a Material bottom sheet dialog over its view binding. */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {
    abstract val binding: ViewBinding
}
