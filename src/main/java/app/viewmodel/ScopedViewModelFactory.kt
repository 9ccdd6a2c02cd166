package app.viewmodel

import org.koin.androidx.viewmodel.ViewModelParameter as v_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import org.koin.core.scope.Scope as AppContainer
import rootkey.RootKey
import org.koin.core.parameter.ParametersDefinition as AdLoadListener

class ScopedViewModelFactory(
    val scope: AppContainer,
    val parameters: v_2<*>
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted; the result of scope.get is cast unchecked to T, so a type
     * mismatch surfaces where the caller uses it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return scope.get<T>(
            parameters = parameters.parameters as AdLoadListener?,
            clazz = parameters.clazz as KClass<*>,
            qualifier = parameters.qualifier,
        ) as T
    }
}
