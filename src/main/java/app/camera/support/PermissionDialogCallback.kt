/*
 * Acts as a one-argument observer that holds the camera permission dialog in a Ref.ObjectRef, so
 * any other code sharing that Ref sees the replacement it builds. The new dialog's
 * tv_delete_record view gets a PermissionSettingsClickListener of kind 1 sharing the same Ref, and
 * touches outside the dialog do not dismiss it.
 */
package app.camera.support

import android.app.Dialog
import android.widget.TextView
import app.common.AppUtils
import kotlin.jvm.internal.Ref
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

/**
 * When the observed flag is true and the camera permission dialog is showing,
 * replaces it with a freshly created one.
 */
internal class PermissionDialogCallback(
    private val dialogRef: Ref.ObjectRef<Dialog>,
    private val activity: MainActivity,
    private val fragment: CameraFragment,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val showDialog = p1 as Boolean
        // A false value, like a null or hidden dialog below, leaves the current dialog untouched.
        if (!showDialog) return

        dialogRef.element?.let {
            if (it.isShowing) {
                dialogRef.element!!.dismiss()
                dialogRef.element =
                    AppUtils.createCustomDialog(activity, R.layout.permission_camera_dialog)
                dialogRef.element!!.findViewById<TextView>(R.id.tv_delete_record).setOnClickListener(
                    PermissionSettingsClickListener(fragment, dialogRef, activity, 1)
                )
                dialogRef.element!!.setCanceledOnTouchOutside(false)
                dialogRef.element!!.show()
            }
        }
    }
}
