/*
 * Shows a bitmap scaled so its width fills the view and centred vertically, clipping top and
 * bottom when the scaled height exceeds the view. onMeasure stores the view size that onDraw
 * needs, so drawing relies on measurement having run first.
 */
package photo.translator.camera.translator.ocr.translateall.utils.views.translationimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

public class CanvasImage extends View {
    private Bitmap imageBitmap;
    private int viewWidth;
    private int viewHeight;
    private Paint paint = new Paint();
    private Matrix matrix = new Matrix();

    public CanvasImage(Context context, Bitmap bitmap) {
        super(context);
        imageBitmap = bitmap;
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Example: a 1080×1920 view and a 540×720 bitmap give scale 2, scaled height 1440 and
        // vertical offset (1920−1440)/2 = 240.
        float scale = (float)viewWidth/imageBitmap.getWidth();
        matrix.reset();
        matrix.postTranslate(0, (float)(viewHeight - imageBitmap.getHeight()*scale)/2);
        // preScale puts the scale before the translation, so each pixel is scaled first and then
        // shifted down by the offset in view pixels.
        matrix.preScale(scale, scale);
        canvas.drawBitmap(imageBitmap, matrix, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight );
    }
}
