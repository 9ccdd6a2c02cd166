/*
 * Wraps one of several camera-screen actions as a no-argument function, chosen by the id passed at
 * construction. Id 3 builds and returns a CameraOrientationListener from the fragment and its
 * mContext. Every other id runs updateViews, which hides ad or progress views on the fragment's
 * binding, so invoke returns Unit.
 */
package app.camera.support

import android.view.View
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

class CameraFragmentLambda(
    private val fragment: CameraFragment,
    private val id: Int
) : () -> Any {

    override fun invoke(): Any = when (id) {
        idCreateContextHandler -> {
            CameraOrientationListener(fragment, fragment.mContext)
        }
        else -> {
            updateViews()
        }
    }

    private fun updateViews() {
        when (id) {
            // Ids 0, 2 and 6 hide the camera ad unconditionally, and the else branch does the same
            // for any id not listed here.
            idGone1, idGone2, idSetView2 -> AppUtils.setGone(fragment.binding.adCamera)
            idGone3 -> {
                AppUtils.setGone(fragment.binding.adTranslated)
                AppUtils.setGone(fragment.binding.adBody)
            }
            idGone4 -> {
                // Unsupported image: the toast shows either way. From "main" the fragment
                // navigates back; otherwise source is reset to "main" first, so a second failure
                // navigates back.
                AppUtils.setGone(fragment.binding.progressLayout)
                if (fragment.source == "main") {
                    // When requireMainActivity yields null the toast is skipped, but the
                    // navigation or reset below still runs.
                    AppUtils.requireMainActivity(fragment)?.let {
                        AppUtils.showToast(it, fragment.getString(R.string.unsupport_image))
                    }
                    fragment.navigateBack()
                } else {
                    fragment.source = "main"

                    AppUtils.requireMainActivity(fragment)?.let {
                        AppUtils.showToast(it, fragment.getString(R.string.unsupport_image))
                    }
                    fragment.resetCapture()
                }

            }
            idSetView1, idUpdateBottomMargin -> {
                // Ids 5 and 7 hide the camera ad only while the bottom result layout is visible;
                // otherwise the ad is left as it is.
                if (fragment.binding.layoutCameraBottomResult.visibility == View.VISIBLE) {
                    AppUtils.setGone(fragment.binding.adCamera)
                }
            }
            else -> AppUtils.setGone(fragment.binding.adCamera)
        }
    }

    private companion object {
        const val idCreateContextHandler = 3
        const val idGone1 = 0
        const val idGone2 = 2
        const val idSetView2 = 6
        const val idGone3 = 1
        const val idGone4 = 4
        const val idSetView1 = 5
        const val idUpdateBottomMargin = 7
    }
}
