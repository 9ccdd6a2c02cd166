package app.runner

import photo.translator.camera.translator.ocr.translateall.ui.resultactivity.ResultActivity

/**
 * The result screen's reaction to a text-to-speech state, run on the main thread: 8 error, 9 stop,
 * 10 start, 11 done. Once speech has ended, for whatever reason, the "speaking" toast is taken
 * away; at the start it is already showing.
 */
class UiRunnable(private val activity: ResultActivity, private val state: Int) : Runnable {
    override fun run() {
        when (state) {
            8, 9, 11 -> activity.toast?.cancel()
        }
    }
}
