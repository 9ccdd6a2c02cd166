package favorites

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.translation.ui.TranslationViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * Gives the Koin factory that builds the favourites screen's TranslationViewModel for the owner
 * that ownerProducer names, from the given scope; kind picks nothing.
 */
class FragmentFactoryProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val scope: Scope,
    private val kind: Int
) : () -> ViewModelProvider.Factory {
    // Koin marks its factory builder as internal API; it is the one its own viewModel() uses.
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory({ ViewModelOwner.from(ownerProducer()) }, TranslationViewModel::class, null, null, null, scope)
}
