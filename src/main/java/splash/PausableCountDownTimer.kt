package splash

import android.os.CountDownTimer
import photo.translator.camera.translator.ocr.translateall.ui.AppLaunchActivity

/** The launch screen's countdown; it can pause and go on with the time left. When it ends, the app goes on. */
class PausableCountDownTimer(private val durationMs: Long, private val activity: AppLaunchActivity) {
    private var remainingMs = durationMs
    private var timer: CountDownTimer? = null

    fun start() {
        timer?.cancel()
        timer = object : CountDownTimer(remainingMs, 100) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMs = millisUntilFinished
            }

            override fun onFinish() {
                remainingMs = 0
                leaveSplash(activity)
            }
        }.start()
    }

    fun pause() {
        timer?.cancel()
        timer = null
    }

    fun stop() {
        timer?.cancel()
        timer = null
        remainingMs = durationMs
    }
}

/** Opens the main screen once: the first of the countdown and the splash ad to finish wins. */
fun leaveSplash(activity: AppLaunchActivity) {
    if (activity.isFinishing || !AppLaunchActivity.isShowAdSplash(activity)) return
    app.media.PreferenceHelper.getInstance(activity).putBoolean("isShowAdSplash", false)
    AppLaunchActivity.startMainActivity(activity)
    activity.finish()
}
