/*
 * A repeating ValueAnimator moves progress from 0 to 1 every 1.5 seconds. Each tick stores the
 * value and invalidates, and onDraw turns it into a ring's radius and alpha, drawn beneath the
 * children. Detaching cancels the animator and clears it, so the ring stops.
 */
package photo.translator.camera.translator.ocr.translateall.utils.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

/** The capture button's frame: once started, a ring pulses out from its centre, again and again. */
class RipplePulseLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var animator: ValueAnimator? = null
    private var progress = 0f

    init {
        // FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false)
    }

    fun startRippleAnimation() {
        // A repeated start is ignored while the animation runs; after detach it can start anew.
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animator == null) return
        // The ring grows from 60% to the full half-size of the frame while it fades out.
        val maxRadius = minOf(width, height) / 2f - paint.strokeWidth
        paint.alpha = ((1f - progress) * 255).toInt()
        canvas.drawCircle(width / 2f, height / 2f, maxRadius * (0.6f + 0.4f * progress), paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }
}
