/*
 * Lets the user crop one picture and hands the result back to whoever started the activity. The
 * picture's URI arrives as a string in the "imageUri" extra and is loaded into the CropImageView
 * in the background. When a crop finishes, the cropped image's URI goes back as a string under the
 * same "imageUri" key with RESULT_OK, and the activity finishes. A crop error only shows a toast,
 * so the screen stays open.
 */
package photo.translator.camera.translator.ocr.translateall.ui.cropscreen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.canhub.cropper.CropImageView
import app.databinding.CropImageBinding
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.R

class CropImageActivity : AppCompatActivity(), CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    lateinit var binding: CropImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CropImageBinding.inflate(layoutInflater)
        binding.handler = this@CropImageActivity
        setContentView(binding.root)
        // With no extras, nothing is loaded and neither listener is registered, so this activity
        // never sets a result.
        val bundle = intent.extras
        if (bundle != null) {
            val uriString = bundle.getString("imageUri")
            // A missing "imageUri" extra passes null on to setImageUriAsync.
            val uri = if (uriString != null) Uri.parse(uriString) else null
            binding.cropImageView.setOnSetImageUriCompleteListener(this)
            binding.cropImageView.setOnCropImageCompleteListener(this)
            binding.cropImageView.setImageUriAsync(uri)
        }
    }

    override fun onSetImageUriComplete(view: CropImageView, uri: Uri, error: Exception?) {
    }

    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        if (result.error == null) {
            val imageUri = result.uriContent
            // A successful crop whose uriContent is null neither sets a result nor finishes.
            if (imageUri != null) {
                val resultIntent = Intent()
                resultIntent.putExtra("imageUri", imageUri.toString())
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        } else {
            val errorString = getString(R.string.error_crop_failed)
            AppUtils.showShortToast(this@CropImageActivity, errorString)
        }
    }
}
