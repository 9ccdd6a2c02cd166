/*
 * Handles the result of an image pick. When a content URI comes back, it takes persistable
 * read/write access through the main activity and passes the URI string to
 * MainFragment.navigateTo. If anything in that path throws, it shows a "select another image"
 * toast instead. The kind selects one of two variants, which differ in whether the result code is
 * checked and in which context shows the toast.
 */
package app.camera.support

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.common.mainActivity
import app.common.showShortToast
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.MainFragment

internal class ImagePickResultCallback(private val fragment: MainFragment, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(value: ActivityResult) {
        when (kind) {
            0 -> {
                // Kind 0 does not look at resultCode; it goes on only when the returned intent
                // carries a non-null uri.
                val result = value as ActivityResult
                try {
                    val data = result.data
                    val uri = data?.data
                    if (uri != null) {
                        // Keep read/write access to the picked image beyond this session
                        fragment.mainActivity?.also { activity ->
                            activity.grantUriPermission(
                                activity.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                            // takePersistableUriPermission throws SecurityException when the
                            // provider offered no persistable grant. The catch below turns that
                            // into a toast, and navigation is skipped.
                            activity.contentResolver.takePersistableUriPermission(
                                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                        }
                        // If mainActivity is null, no permissions are taken, but navigation still
                        // happens.
                        fragment.navigateTo(uri.toString())
                    }
                } catch (e: java.lang.Exception) {
                    // If attachedContext is null, the failure passes without a toast.
                    fragment.attachedContext?.let { context ->
                        context.showShortToast(fragment.getString(R.string.msg_select_other_image))
                    }
                }
            }

            else -> {
                val result = value as ActivityResult
                // A non-OK result or a null uri ends here without a toast or navigation.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    val uri = data?.data
                    if (uri != null) {
                        try {
                            fragment.mainActivity?.also { activity ->
                                activity.grantUriPermission(
                                    activity.packageName, uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                                activity.contentResolver.takePersistableUriPermission(
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                            // The try also covers navigateTo, so a failure there shows the toast
                            // as well.
                            fragment.navigateTo(uri.toString())
                        } catch (e: java.lang.Exception) {
                            // Unlike kind 0, this toast goes through mainActivity rather than
                            // attachedContext.
                            fragment.mainActivity?.let { activity ->
                                activity.showShortToast(fragment.getString(R.string.msg_select_other_image))
                            }
                        }
                    }
                }
            }
        }
    }
}
