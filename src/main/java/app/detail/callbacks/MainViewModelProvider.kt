package app.detail.callbacks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.translation.ui.TranslationViewModel
import languages.LanguageViewModel
import z.o_2
import za.c_2

class MainViewModelProvider(private val activityOrFragment :  ViewModelStoreOwner, private val appContainer: c_2, private val type: Int) : () -> ViewModel
  {
  fun createViewModel(): ViewModel {
    // Only type 2 builds a LanguageViewModel. Every other value, including unknown ones, builds a
    // TranslationViewModel.
    return when (type) {
      0 -> o_2.C(activityOrFragment, TranslationViewModel::class, null, null, appContainer)
      1 -> o_2.C(activityOrFragment, TranslationViewModel::class, null, null, appContainer)
      2 -> o_2.C(activityOrFragment, LanguageViewModel::class, null, null, appContainer)
      3 -> o_2.C(activityOrFragment, TranslationViewModel::class, null, null, appContainer)
      else -> o_2.C(activityOrFragment, TranslationViewModel::class, null, null, appContainer)
    }
  }

  // Lets this be passed wherever a factory function is expected.
  override fun invoke(): ViewModel = createViewModel()
}
