// Stand-in for CameraX's ProcessCameraProvider: there is no camera device; the provider is ready at once and binding
// hands out one stand-in camera whose torch state follows enableTorch.
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Looper;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private final StandInCamera camera = new StandInCamera();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // Each call builds a new provider with its own camera and torch state, while CameraX hands
        // back one shared provider per process.
        return new DoneFuture<>(new ProcessCameraProvider());
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        return camera;
    }

    public void unbindAll() {
        // No device is opened by binding, so there is nothing to release.
    }

    private static final class StandInCamera implements Camera, CameraControl, CameraInfo {
        private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            Integer state = torch ? TorchState.ON : TorchState.OFF;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                torchState.setValue(state);
            } else {
                torchState.postValue(state);
            }
            return new DoneFuture<>(null);
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torchState;
        }
    }

    /** A future that already holds its value; listeners run at once on their executor. */
    private static final class DoneFuture<V> implements ListenableFuture<V> {
        private final V value;

        DoneFuture(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
