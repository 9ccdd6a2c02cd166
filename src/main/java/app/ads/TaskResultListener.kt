/*
 * Passes a Play services Task result to one callback: completion passes isSuccessful, success
 * passes the result, and failure passes a Boolean picked by variant.
 */
package app.ads

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

class TaskResultListener(
    val variant: Int,
    val callback: ((Any?) -> Unit)?
) : OnCompleteListener<Any>, OnFailureListener, OnSuccessListener<Any> {

    override fun onComplete(task: Task<Any>) {
        AdUtils.logDebug("remote ${task.isSuccessful}")
        callback?.invoke(task.isSuccessful)
    }

    override fun onFailure(e: Exception) {
        // Only variant 1 reports a failure as false; every other variant reports true.
        when (variant) {
            1 -> callback?.invoke(false)
            3 -> callback?.invoke(true)
            else -> {
                val msg = e.localizedMessage
                callback?.invoke(true)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // The !! throws here when no callback was given.
        callback!!.invoke(result)
    }
}
