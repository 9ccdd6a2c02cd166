/*
 * One class serves as every detail-screen callback, with the type value choosing the branch. Type
 * 0 takes a loaded Bitmap, shows it in the translate view, and starts text recognition. It passes
 * new instances as the success and failure callbacks: types 1 and 2 for the Firebase path, 3 and 4
 * for the ML Kit path. Success types translate the found text or show the empty state, and failure
 * types end in showNoDataState.
 */
package app.detail.callbacks

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import app.common.setVisible
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.mlkit.vision.text.Text
import java.util.Collections
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity

class DetailCallbacks(private val activity: DetailActivity, private val type: Int) : (Any?) -> Unit
{
  override fun invoke(p1: Any?)
  {
    when (type)
    {
      // image loaded: show it and start text detection
      0 ->
      {
        val bitmap = p1 as Bitmap
        activity.binding.apply {
          setVisible(translateView)
          translateView.setImage(bitmap)
        }
        // The Firebase recognizer runs only when this remote flag reads true; when the key has no
        // value, getBoolean gives false and the ML Kit path runs.
        if (FirebaseRemoteConfig.getInstance().getBoolean("is_detection_firebase"))
        {
          activity.mainViewModel.recognizeText(bitmap, DetailCallbacks(activity, 1), DetailCallbacks(activity, 2))
        } else
        {
          activity.mainViewModel.processImageForText(bitmap, DetailCallbacks(activity, 3), DetailCallbacks(activity, 4))
        }
      }
      1 ->
      {
        val firebaseVision = p1 as FirebaseVisionDocumentText
        if (firebaseVision.blocks.isNotEmpty())
          activity.translateText(firebaseVision)
        else {
          activity.showNoDataState()
        }
      }
      // Failure types pass their flag to invoke(Boolean), which ignores it.
      // The recognizers report an exception instead of a flag, so 2 and 4 pass whether the value
      // was true.
      2 -> invoke(p1 == true)
      3 ->
      {
        val mlkitVision = p1 as Text
        // Wrapping the list does not change its size, so this only checks that ML Kit found at
        // least one text block.
        if (Collections.unmodifiableList(mlkitVision.textBlocks).size > 0)
          activity.translateText(visionText = mlkitVision)
        else {
          activity.showNoDataState()
        }
      }
      4 -> invoke(p1 == true)
      // Types 5 and 6 require p1 to be a Boolean, since the cast throws for null or any other
      // type.
      5 -> invoke(p1 as Boolean)
      6 -> invoke(p1 as Boolean)
      else ->
      {
        // This branch handles any type outside 0 to 6. It restyles the target row and both
        // language labels instead of handling recognition.
        activity.binding.targetRowLayout.background =
          ContextCompat.getDrawable(activity, R.drawable.bg_small)
        activity.binding.targetLabel.setTextColor(ContextCompat.getColor(activity,R.color.dialog_text_color))
        activity.binding.sourceLabel.setTextColor(ContextCompat.getColor(activity,R.color.dialog_text_color))
      }
    }
  }

  // text detection failed
  fun invoke(detected: Boolean)
  {
    // The flag is not read, so success and error reports from every failure type give the same
    // empty state.
    activity.showNoDataState()
  }
}
