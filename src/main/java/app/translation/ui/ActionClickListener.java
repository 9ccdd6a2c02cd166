/*
 * Routes a view click to one of two static ad-listener slots in AdCallbacks, chosen by the kind
 * fixed at construction. For kinds 0 and 1 the click goes ahead only when AppUtils.canClickNow()
 * returns true. A null slot drops the click silently.
 */
package app.translation.ui;

import android.view.View;

import app.common.AppUtils;
import callbacks.AdLoadListener;
import callbacks.AdCallbacks;

import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity;
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. 0 uses primaryCallback and 1 uses secondaryCallback. Any
     * other value makes the click a no-op.
     */
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int flag = MainActivity.staticFlag;
                // This check runs before the slot is read, so a refused click never reaches any
                // listener.
                if (!AppUtils.canClickNow()) {
                    return;
                }
                // The slot is read at click time, not captured at construction, so a listener
                // assigned after this object was built is still used.
                AdLoadListener listener = AdCallbacks.primaryCallback;
                if (listener != null) {
                    listener.invoke();
                    return;
                }
                return;
            }
            case 1: {
                int flag = MainActivity.staticFlag;
                if (!AppUtils.canClickNow()) {
                    return;
                }
                // The same flow as kind 0, but against the secondary slot.
                AdLoadListener listener = AdCallbacks.secondaryCallback;
                if (listener != null) {
                    listener.invoke();
                    return;
                }
                return;
            }
            default: {
                int flag = CameraFragment.staticFlag;
                return;
            }
        }
    }
}
