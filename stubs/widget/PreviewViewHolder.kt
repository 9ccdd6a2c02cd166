// Stand-in for the CameraX PreviewView lambda that hands a surface request to its view (CameraX is not in this build); nothing implements it.
package widget

import android.view.View

interface PreviewViewHolder {
    val previewView: View
}
