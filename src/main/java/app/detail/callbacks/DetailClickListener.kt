/*
 * Any click hides the activity's target layout; neither the type value nor the clicked view is
 * read.
 */
package app.detail.callbacks

import android.view.View
import app.common.setGone
import photo.translator.camera.translator.ocr.translateall.ui.detailscreen.DetailActivity

class DetailClickListener(val activity : DetailActivity, val type: Int) : View.OnClickListener
{
  override fun onClick(it: View?)
  {
    setGone(activity.binding.targetLayout)
  }
}
