package app.camera.support

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.net.toUri
import app.media.saveBitmapToFile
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
        // When saveToFile is true, the bitmap goes straight to onReady, and the fragment's file
        // and imageUri stay untouched.
        if (saveToFile) {
            onReady(resource)
            return
        }

        val file = activity.saveBitmapToFile(resource, uri)
        // file is set even when the save fails, but imageUri is set only on success.
        fragment.file = file
        if (file.exists()) {
            fragment.imageUri = file.toUri()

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
