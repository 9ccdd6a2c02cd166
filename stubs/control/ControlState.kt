// Stand-in for the state of a Camera2 control (torch, zoom...) that ActionRunner kind 1 switches; CameraX is not in this build, so nothing implements it.
package control

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.runner.CameraControl

interface ControlState {
    var active: Boolean
    var pending: Boolean
    val owner: CameraControl
    var completer: CallbackToFutureAdapter.Completer<Any?>?
}
