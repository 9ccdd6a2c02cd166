/*
 * Draws a bitmap fitted to the view width and centred vertically, then a translucent rectangle
 * over the image area, then each translated string over its bounding box. Every string gets a font
 * size equal to its box height and a horizontal stretch toward the box width. Only the constructor
 * taking a bitmap and a list sets the image, the texts and the paint colours. onMeasure stores the
 * view size that onDraw uses for the scale and offset.
 */
package photo.translator.camera.translator.ocr.translateall.utils.views.translationimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import photo.translator.camera.translator.ocr.translateall.R;
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText;

public class CanvasText extends View {
    private Bitmap imageBitmap;
    private int viewWidth;
    private int viewHeight;
    private Paint imagePaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint rectPaint = new Paint();
    private Paint overlayPaint = new Paint();

    private Matrix bitmapMatrix = new Matrix();

    /**
     * Boxes in this list are in bitmap pixels, not view pixels.
     */
    List<TranslatedText> translatedTexts = new ArrayList<>();

    public CanvasText(Context context) {
        super(context);
    }

    public CanvasText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CanvasText(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CanvasText(Context context, Bitmap bitmap, List<TranslatedText> translatedTexts) {
        super(context);
        imageBitmap = bitmap;
        this.translatedTexts= translatedTexts;
        textPaint.setColor(context.getResources().getColor(R.color.white));

        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // Centre alignment makes the x passed to drawText the middle of the string, matching the
        // box centreX used when drawing.
        textPaint.setTextAlign(Paint.Align.CENTER);

        rectPaint.setColor(context.getResources().getColor(R.color.color_rect));
        rectPaint.setStyle(Paint.Style.FILL);

        overlayPaint.setColor(context.getResources().getColor(R.color.transparent_60));
        overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    }
    private void drawTextOverImage(List<TranslatedText> translatedTexts, Canvas canvas){
        for(TranslatedText text: translatedTexts){
            // Box height becomes the text size, so the glyphs are about as tall as the box.
            float boxHeight = text.getBoundingBox().bottom - text.getBoundingBox().top;
            textPaint.setTextSize(boxHeight);
            // Resets the stretch from the previous string so the measurement below sees
            // unstretched text.
            textPaint.setTextScaleX(1f);
            Rect bounding = new Rect();
            bounding.set(text.getBoundingBox());
            // Overwrites bounding with the measured extent of the text at this size.
            textPaint.getTextBounds(text.getText(), 0, text.getText().length(), bounding);
            // stretch the text horizontally to fill its bounding box, within sane limits
            float scaleX = (float) text.getBoundingBox().width()/ bounding.width();
            // Example: a 200 px wide box and text measuring 100 px give scaleX 2, which is
            // applied; text measuring 1000 px gives 0.2. Values outside 0.01 to 3 leave the scale
            // at 1, and so does empty text, whose zero width yields infinity or NaN and fails both
            // checks.
            if(scaleX >= 0.01f && scaleX<=3 )
                textPaint.setTextScaleX(scaleX);
            // The baseline sits on the box bottom, so descenders extend below the box.
            canvas.drawText(text.getText(),text.getBoundingBox().centerX(),text.getBoundingBox().bottom,textPaint);
        }
    }



    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Same fit as the plain image view: width fills the view, with the leftover height split
        // equally above and below.
        float scale = (float) viewWidth/imageBitmap.getWidth();
        bitmapMatrix.reset();
        bitmapMatrix.postTranslate(0, (viewHeight - imageBitmap.getHeight()*scale)/2);
        bitmapMatrix.preScale(scale, scale);
        canvas.drawBitmap(imageBitmap, bitmapMatrix, imagePaint);



        imageBitmap.getHeight();
        // The overlay and the text boxes are in bitmap pixels, so they are drawn through
        // bitmapMatrix to land on the picture as shown.
        canvas.save();
        canvas.concat(bitmapMatrix);
        // Covers the whole bitmap, so after the concat the overlay matches the drawn picture, not
        // the whole view.
        Rect r = new Rect(0,0, imageBitmap.getWidth(), imageBitmap.getHeight());
        // translucent overlay so the translated text stands out
        canvas.drawRect(r, overlayPaint);
        if(!translatedTexts.isEmpty()){
            drawTextOverImage(translatedTexts, canvas);
        }
        // Restores the saved transform so later drawing on this canvas is not scaled or shifted by
        // bitmapMatrix.
        canvas.restore();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes are read in onDraw, so they have to be set before the first draw.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
