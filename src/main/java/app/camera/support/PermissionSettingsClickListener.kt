/*
 * Builds an application-details settings intent for this app's own package, launches it through
 * the fragment's settingsLauncher, then dismisses the permission dialog. The when has only an else
 * branch, so every type value behaves the same. The dialog is read from the shared Ref at click
 * time, so it must already be assigned.
 */
package app.camera.support

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

import kotlin.jvm.internal.Ref

import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

// Opens the app's system settings page and closes the permission dialog.
internal class PermissionSettingsClickListener(
    private val fragment: CameraFragment,
    private val dialogRef: Ref.ObjectRef<Dialog>,
    private val activity: Activity,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            else -> {
                val intent =
                    Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                fragment.settingsLauncher.launch(intent)
                dialogRef.element!!.dismiss()
            }
        }
    }
}
