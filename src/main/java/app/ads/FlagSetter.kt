package app.ads

import androidx.lifecycle.MutableLiveData

/**
 * Forwards each Boolean it receives to liveData; a null liveData drops it.
 */
class FlagSetter(
    val liveData: MutableLiveData<Any?>?,
    // Every variant forwards the flag the same way
    val variant: Int
) : Function1<Boolean, Unit> {

    override fun invoke(flag: Boolean) {
        liveData?.setValue(flag)
    }
}
