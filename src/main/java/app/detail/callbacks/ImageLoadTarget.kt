/*
 * Handles a Glide bitmap load for the detail screen. With save set, the bitmap is written to a
 * file and the activity's imageUri is pointed at it. onLoaded runs only if that file exists
 * afterwards; otherwise onFailed runs. Without save, onLoaded gets the bitmap directly, and load
 * failures call onFailed, which may be null.
 */
package app.detail.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import app.media.saveBitmapToFile
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity

class ImageLoadTarget(private val save: Boolean, private val ctx: DetailActivity, val uri: Uri, private val onLoaded: (Bitmap) -> Unit, val onFailed: (() -> Unit)?): CustomTarget<Bitmap>()
{
    override fun onLoadCleared(placeholder: Drawable?) {
        Log.d("taggy", "onLoadFailed: ")
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (save) {
            val file = ctx.saveBitmapToFile(resource, uri)
            if(file.exists()){
                // imageUri is set before onLoaded runs, so that callback already sees the saved
                // file's Uri.
                ctx.imageUri = Uri.fromFile(file)
                onLoaded.invoke(resource)
            }else{
               onFailed?.invoke()
            }
        }
        else{
            onLoaded.invoke(resource)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?)
    {
        Log.d("taggy", "onLoadFailed: ")
        this.onFailed?.invoke()
    }
}
