/*
 * Supplies the activity's ViewModelStore as a function value; every type branch, including unknown
 * ones, returns the same store.
 */
package app.detail.callbacks

import androidx.lifecycle.ViewModelStore
import androidx.activity.ComponentActivity

class ViewModelStoreProvider(private val activityOrFragment :  ComponentActivity, private val type: Int) : () -> ViewModelStore
{
  fun provideStore(): ViewModelStore {
    return when (type) {
      0 -> activityOrFragment.viewModelStore
      1 -> activityOrFragment.viewModelStore
      2 -> activityOrFragment.viewModelStore
      3 -> activityOrFragment.viewModelStore
      else -> activityOrFragment.viewModelStore
    }
  }

  override fun invoke(): ViewModelStore = provideStore()
}
