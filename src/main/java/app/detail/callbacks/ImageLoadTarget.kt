package app.detail.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import app.media.saveBitmapToFile
import i4.c_2
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity

class ImageLoadTarget(private val save: Boolean, private val ctx: DetailActivity, val uri: Uri, private val onLoaded: (Bitmap) -> Unit, val onFailed: (() -> Unit)?): c_2<Bitmap>()
{
    /**
     * Only logs. onFailed is not called here.
     */
    override fun g(placeholder: Drawable?) {
        Log.d("taggy", "onLoadFailed: ")
    }

    override fun c(resource: Bitmap) {
        // When saving, imageUri is pointed at the saved file, and onLoaded runs only if that file
        // exists. Otherwise onFailed runs.
        if (save) {
            val file = saveBitmapToFile(ctx, resource, uri)
            if(file.exists()){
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

    override fun h(errorDrawable: Drawable?)
    {
        Log.d("taggy", "onLoadFailed: ")
        // onFailed is optional. Without it, a failure is only logged.
        this.onFailed?.invoke()
    }
}
