/*
 * A Runnable that performs one of several deferred actions, selected by kind, on target, with flag
 * as its single boolean argument. The actions are camera enablement, camera-control activation,
 * two library callbacks, and handling a completed purchase.
 */
package app.runner

import android.content.Intent
import app.capture.CaptureException
import com.applovin.impl.sg
import app.common.AppUtils
import control.ControlState
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.purchasescreen.PurchaseActivity

class ActionRunner(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val flag: Boolean) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as UseCaseController
                controller.cameraEnabled = flag
                // Refreshes only when the camera has just been enabled and the controller's state
                // is 2.
                if (controller.cameraEnabled && controller.state == 2) controller.refresh(false)
            }
            1 -> {
                val state = target as ControlState
                // Nothing happens when flag matches the current value. Activating runs a deferred
                // activation only if one was marked pending. Deactivating fails any outstanding
                // completer with a CaptureException and then drops it.
                if (state.active != flag) {
                    state.active = flag
                    if (state.active) {
                        if (state.pending) {
                            val camera2 = state.owner
                            camera2.executor.execute(ActivationTask(camera2, 0))
                            state.pending = false
                        }
                    } else {
                        val pendingAction = state.completer
                        if (pendingAction != null) {
                            pendingAction.setException(CaptureException("The camera control has became inactive."))
                            state.completer = null
                        }
                    }
                }
            }
            // Kinds 2 and 3 pass target and flag to static methods of those classes.
            2 -> com.applovin.impl.q1_2.a_2.g(target as com.applovin.impl.q1_2.a_2, flag)
            3 -> sg.i(target as sg, flag)
            else -> {
                val activity = target as PurchaseActivity
                // Premium is granted on every purchase; flag only decides whether the analytics
                // event is logged.
                AppUtils.setPremium(activity, true)
                if (flag) {
                    AppUtils.logAnalyticsEvent(activity, "subscription_purchased")
                }
                // A purchase opened from content_view returns its result to the caller and closes.
                // Any other source launches MainActivity instead.
                if (activity.source == "content_view") {
                    val intent = Intent()
                    intent.putExtra("isBilling", "yes")
                    intent.putExtra("isPurchased", "success")
                    activity.setResult(-1, intent)
                    activity.finish()
                } else {
                    val mainIntent = Intent(activity, MainActivity::class.java)
                    mainIntent.addFlags(268468224)
                    activity.startActivity(mainIntent)
                }
            }
        }
    }

}
