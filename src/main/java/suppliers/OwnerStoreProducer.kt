package suppliers

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Gives the view model store of the owner that ownerProducer names; kind picks nothing. */
class OwnerStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val kind: Int
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
