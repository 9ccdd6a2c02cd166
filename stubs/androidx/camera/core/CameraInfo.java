// Stand-in for CameraX's CameraInfo: the torch state of the stand-in camera (TorchState.ON / OFF).
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<Integer> getTorchState();
}
