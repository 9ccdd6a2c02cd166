// Stand-in for CameraX's PreviewView: a plain FrameLayout for layouts; with no camera stream it shows nothing.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
        @Override
        public void onSurfaceRequested(SurfaceRequest request) {
            // no camera stream: there is nothing to show on a surface
        }
    };

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
