package app.detail.callbacks

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.translation.ui.TranslationViewModel
import languages.LanguageViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

class MainViewModelProvider(private val activityOrFragment :  ViewModelStoreOwner, private val scope: Scope, private val type: Int) : () -> ViewModelProvider.Factory
  {
  // Koin marks its factory builder as internal API; it is the one its own viewModel() uses.
  @OptIn(KoinInternalApi::class)
  fun createViewModel(): ViewModelProvider.Factory {
    val owner = { ViewModelOwner.from(activityOrFragment) }
    // Koin's factory for the view model. Only type 2 makes LanguageViewModels. Every other value,
    // including unknown ones, makes TranslationViewModels.
    return when (type) {
      0 -> getViewModelFactory(owner, TranslationViewModel::class, null, null, null, scope)
      1 -> getViewModelFactory(owner, TranslationViewModel::class, null, null, null, scope)
      2 -> getViewModelFactory(owner, LanguageViewModel::class, null, null, null, scope)
      3 -> getViewModelFactory(owner, TranslationViewModel::class, null, null, null, scope)
      else -> getViewModelFactory(owner, TranslationViewModel::class, null, null, null, scope)
    }
  }

  // Lets this be passed wherever a factory function is expected.
  override fun invoke(): ViewModelProvider.Factory = createViewModel()
}
