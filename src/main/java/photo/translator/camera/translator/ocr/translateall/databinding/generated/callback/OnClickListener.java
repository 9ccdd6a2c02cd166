package photo.translator.camera.translator.ocr.translateall.databinding.generated.callback;

import android.view.View;

/** Data binding's click callback: hands each click to the binding with the id of its source. */
public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId);
    }
}
