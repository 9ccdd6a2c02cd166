package app.camera.support

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.net.toUri
import app.media.ImageFiles
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

/**
 * Both callbacks fire from Glide, and onFailure covers a failed load as well as a save that left
 * no file.
 */
class BitmapSaveTarget(private val saveToFile: Boolean, private val onReady: (Bitmap?) -> Unit, private val fragment: CameraFragment, private val activity: MainActivity, private val uri: Uri, private val onFailure: () -> Any) : CustomTarget<Bitmap?>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        // When saveToFile is true, the bitmap goes straight to onReady, and savedImageFile and
        // savedImageUri stay untouched.
        if (saveToFile) {
            onReady(resource)
            return
        }

        val file = ImageFiles.saveBitmapToFile(
            activity = activity,
            bitmap = resource,
            selectedImageUri = uri
        )
        // savedImageFile is set even when the save fails, but savedImageUri is set only on
        // success.
        fragment.savedImageFile = file
        if (file.exists()) {
            fragment.savedImageUri = file.toUri()

            onReady.invoke(resource)  // ✅ Only invoke if file saved successfully
        } else {
            onFailure()
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        onFailure()
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
