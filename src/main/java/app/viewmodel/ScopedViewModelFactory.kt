package app.viewmodel

import androidx.appcompat.widget.v_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import app.di.AppContainer
import rootkey.RootKey
import app.ads.AdLoadListener

class ScopedViewModelFactory(
    val scope: AppContainer,
    val parameters: v_2
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted; the result of scope.resolve is cast unchecked to T, so a type
     * mismatch surfaces where the caller uses it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return scope.resolve(
            parameters.d_4 as AdLoadListener,
            parameters.a as KClass<*>,
            parameters.b as RootKey,
        ) as T
    }
}
