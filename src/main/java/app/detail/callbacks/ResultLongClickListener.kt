/*
 * A long press reveals the translation result views, but only while the translate view shows text.
 * Types 0 and 1 call the activity's showResultViews. Other types fill a camera fragment's result
 * fields themselves and show its result layout. The press always counts as consumed.
 */
package app.detail.callbacks

import android.view.View
import app.common.setVisible
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

// type 0 and 1 hold a DetailActivity, any other type a CameraFragment
class ResultLongClickListener(private val activityOrFragment : Any, private val type: Int) :View.OnLongClickListener
{
  override fun onLongClick(it: View?): Boolean
  {
    when (type)
    {
      0 ->
      {
        (activityOrFragment as DetailActivity).apply {
          if (binding.translateView.isTextVisible){
            showResultViews()
          }
        }
      }
      1 ->
      {
        (activityOrFragment as DetailActivity).apply {
          if (binding.translateView.isTextVisible){
            showResultViews()
          }
        }
      }
      else ->
      {
        (activityOrFragment as CameraFragment).apply {
          if (binding.translateView.isTextVisible){
            // With no translated items, return@apply skips filling the fields, and onLongClick
            // still returns true.
            val allTexts = binding.translateView.translatedText ?: return@apply
            val lang = StringBuilder()
            val text = StringBuilder()
            allTexts.forEach {
              text.append(it.originalText)
              text.append(" ")
              // text collects each item's originalText and lang its text, each followed by a
              // space; items "Hola"→"Hello" and "mundo"→"world" give "Hola mundo " and "Hello
              // world ".
              lang.append(it.text)
              lang.append(" ")
            }

            binding.apply {
              textAction.text = sourceLanguageName
              textHint.text = translatedLanguageName
              // Newlines inside items are also flattened to spaces, so each field shows one line.
              textStatus.text = text.toString().replace("\n", " ")
              textLanguage.text = lang.toString().replace("\n", " ")
              setVisible(layoutResultView)
            }
          }
        }
      }
    }
    return true
  }
}
