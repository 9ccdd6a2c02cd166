package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The app's bottom sheets: a Material bottom sheet dialog. */
open class BaseBottomSheet : BottomSheetDialogFragment()
