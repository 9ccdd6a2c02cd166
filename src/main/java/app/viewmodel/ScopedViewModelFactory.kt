package app.viewmodel

import org.koin.androidx.viewmodel.ViewModelParameter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.scope.Scope as AppContainer
import rootkey.RootKey

class ScopedViewModelFactory(
    val scope: AppContainer,
    val parameters: ViewModelParameter<*>
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted; the result of scope.get is cast unchecked to T, so a type
     * mismatch surfaces where the caller uses it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return scope.get<T>(
            parameters = parameters.parameters,
            clazz = parameters.clazz,
            qualifier = parameters.qualifier,
        ) as T
    }
}
