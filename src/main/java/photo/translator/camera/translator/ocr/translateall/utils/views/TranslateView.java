package photo.translator.camera.translator.ocr.translateall.utils.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import photo.translator.camera.translator.ocr.translateall.utils.views.translationimage.CanvasImage;
import photo.translator.camera.translator.ocr.translateall.utils.views.translationimage.CanvasText;

/**
 * Shows a picture, either as it is (CanvasImage) or darkened under the translated text drawn in
 * each recognised box (CanvasText), and hands out both versions as bitmaps for sharing.
 */
public class TranslateView extends FrameLayout {
    private Bitmap originalBitmap;
    private List<TranslatedText> translatedText = new ArrayList<>();
    private boolean showText;

    public TranslateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        originalBitmap = bitmap;
        refresh();
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    /** The picture without the translation, for sharing. */
    public Bitmap getOriginalImage() {
        return originalBitmap;
    }

    public List<TranslatedText> getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(List<TranslatedText> translatedText) {
        this.translatedText = translatedText;
        refresh();
    }

    public boolean getShowText() {
        return showText;
    }

    /** true shows the translation over the picture, false the picture alone. */
    public void setShowText(boolean showText) {
        this.showText = showText;
        refresh();
    }

    public boolean isTextVisible() {
        return showText;
    }

    /** The picture at its own size with the translation drawn over it, or null with no picture. */
    public Bitmap getImageWithTranslate() {
        if (originalBitmap == null) {
            return null;
        }
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // Laid out at the picture's size, the overlay view draws at scale 1 with no offset.
        CanvasText canvasText = new CanvasText(getContext(), originalBitmap, translatedText);
        canvasText.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        canvasText.layout(0, 0, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvasText.draw(new Canvas(result));
        return result;
    }

    private void refresh() {
        removeAllViews();
        if (originalBitmap == null) {
            return;
        }
        if (showText) {
            addView(new CanvasText(getContext(), originalBitmap, translatedText), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            addView(new CanvasImage(getContext(), originalBitmap), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }
}
