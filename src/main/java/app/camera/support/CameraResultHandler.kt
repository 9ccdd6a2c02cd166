/*
 * Routes activity results back into the camera fragment, with the integer type fixed at
 * construction choosing which branch runs. Type 0 reads a Boolean from a permission request, while
 * every other type casts its input to an ActivityResult, so each handler must be paired with a
 * launcher whose contract yields that type or the cast fails. Each result writes straight into
 * fragment state: camera setup, the held-back translation, the image URI that processImage reads,
 * and the two language slots.
 */
package app.camera.support

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.net.toUri

import kotlin.jvm.internal.Ref

import app.common.AppUtils
import app.media.PreferenceHelper

import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.fragments.CameraFragment

// One handler per launcher of the fragment; [type] selects which result this instance handles.
internal class CameraResultHandler<T>(
    private val fragment: CameraFragment,
    private val type: Int,
) : ActivityResultCallback<T> {
    override fun onActivityResult(data: T) {
        when (type) {
            0 -> {
                if (data as Boolean) {
                    AppUtils.requireMainActivity(fragment)?.let { AppUtils.logAnalyticsEvent(it, "perm_using_app_press") }
                    PreferenceHelper
                        .getInstance(fragment.requireContext())
                        .putBoolean("is_main_content", true)
                    fragment.setUpCameraProvider()
                    fragment.mainViewModel.busyFlag.value = true
                } else {
                    AppUtils.requireMainActivity(fragment)?.let { AppUtils.logAnalyticsEvent(it, "perm_dontAllow_press") }
                    // On denial nothing is shown when no main activity is available. Otherwise the
                    // dialog is kept in a Ref.ObjectRef so the errorState observer and the
                    // settings click listener share one holder. The observer is attached before
                    // the dialog exists, so the holder stays empty until the dialog is assigned
                    // below.
                    val activity = AppUtils.requireMainActivity(fragment)
                    if (activity != null) {
                        val dialogRef = Ref.ObjectRef<Dialog>()
                        fragment.mainViewModel.errorState.observe(
                            fragment.viewLifecycleOwner,
                            PermissionDialogCallback(dialogRef, activity, fragment),
                        )
                        val dialog = AppUtils.createCustomDialog(activity, R.layout.permission_camera_dialog)
                        dialogRef.element = dialog
                        // createCustomDialog must return a dialog here, or the non-null assertion
                        // throws. The listener's when has only an else branch, so the 0 passed to
                        // it changes nothing.
                        dialog!!.findViewById<TextView>(R.id.tv_delete_record).setOnClickListener(
                            PermissionSettingsClickListener(fragment, dialogRef, activity, 0),
                        )
                        // Touching outside the dialog does not dismiss it, but this setting does
                        // not affect the back key.
                        dialogRef.element!!.setCanceledOnTouchOutside(false)
                        dialogRef.element!!.show()
                    }
                }
            }

            1 -> {
                val result = data as ActivityResult
                // Back from the settings screen: checks the permission again whatever the result
                // code is, which starts the camera once it is granted.
                fragment.checkCameraPermission()
            }

            2 -> {
                val result = data as ActivityResult
                val intent = result.data
                // Back from the purchase screen, the translation held back by the counter opens
                // (and the translate button is enabled again) after a successful purchase, and
                // also whenever the result is not OK or carries no data. An OK result without both
                // matching extras opens nothing.
                if (result.resultCode == Activity.RESULT_OK && intent != null) {
                    // getStringExtra gives null for a missing extra, and a null receiver compares
                    // unequal here. So both extras must be present with exactly these values,
                    // compared case-sensitively.
                    if (intent.getStringExtra("isBilling").equals("yes", ignoreCase = false) &&
                        intent.getStringExtra("isPurchased").equals("success", ignoreCase = false)
                    ) {
                        AppUtils.requireMainActivity(fragment)?.let { activity ->
                            fragment.startTranslation(activity)
                        }
                    }
                } else {
                    AppUtils.requireMainActivity(fragment)?.let { activity ->
                        fragment.startTranslation(activity)
                    }
                }
            }

            3 -> {
                val result = data as ActivityResult
                val uri = result.data?.data
                // This picker result is rejected only when its URI is null, and the result code is
                // not checked. The progress layout is shown first so the catch can hide it again
                // if the permission calls throw. For example, takePersistableUriPermission throws
                // a SecurityException when the provider offers no persistable grant. Without a
                // main activity the permission calls are skipped but the image is still processed.
                if (uri != null) {
                    AppUtils.setVisible(fragment.binding.progressLayout)
                    try {
                        AppUtils.requireMainActivity(fragment)?.let { activity ->
                            activity.grantUriPermission(
                                activity.packageName,
                                uri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION,
                            )
                            activity.contentResolver
                                .takePersistableUriPermission(
                                    uri,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION,
                                )
                        }
                        fragment.imageUri = uri
                        fragment.processImage(false, fragment.imageUri)
                    } catch (e: Exception) {
                        e.localizedMessage
                        AppUtils.setGone(fragment.binding.progressLayout)
                        AppUtils.requireMainActivity(fragment)?.let { activity ->
                            AppUtils.showToast(activity, fragment.getString(R.string.unsupport_image))
                        }
                    }
                }
            }

            4 -> {
                val result = data as ActivityResult
                // The flow matches type 3, but it is gated on RESULT_OK and a non-null intent
                // rather than on the URI. When the main activity is available, a null data URI
                // fails at the non-null assertion inside the try. The catch then hides progress
                // and shows the unsupported-image toast.
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    if (intent != null) {
                        AppUtils.setVisible(fragment.binding.progressLayout)
                        try {
                            val uri = intent.data
                            AppUtils.requireMainActivity(fragment)?.let { activity ->
                                activity.grantUriPermission(
                                    activity.packageName,
                                    uri,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION,
                                )
                                activity.contentResolver
                                    .takePersistableUriPermission(
                                        uri!!,
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION,
                                    )
                            }
                            fragment.imageUri = uri
                            fragment.processImage(false, fragment.imageUri)
                        } catch (_: Exception) {
                            AppUtils.setGone(fragment.binding.progressLayout)
                            AppUtils.requireMainActivity(fragment)?.let { activity ->
                                AppUtils.showToast(activity, fragment.getString(R.string.unsupport_image))
                            }
                        }
                    }
                }
            }

            5 -> {
                val result = data as ActivityResult
                val intent = result.data
                if (result.resultCode == Activity.RESULT_OK && intent != null) {
                    // Types 5 and 6 differ only in the key handed to onLanguageSelected. A
                    // cancelled or empty result calls nothing, so the current language stays as it
                    // is.
                    fragment.onLanguageSelected("lang_from", intent)
                }
            }

            6 -> {
                val result = data as ActivityResult
                val intent = result.data
                if (result.resultCode == Activity.RESULT_OK && intent != null) {
                    fragment.onLanguageSelected("lang_to", intent)
                }
            }

            else -> {
                val result = data as ActivityResult
                val intent = result.data
                // Any other type expects an OK result carrying an "imageUri" string extra. Its
                // assertion sits outside any try, so the extra must be present.
                if (result.resultCode == Activity.RESULT_OK && intent != null) {
                    val uri = intent.getStringExtra("imageUri")
                    fragment.imageUri = uri!!.toUri()
                    // Earlier blocks and lines are swapped for empty lists and hasSavedTranslation
                    // is cleared before processing. This way the new image starts with no results
                    // carried over from the previous one.
                    fragment.resultBlocks = ArrayList()
                    fragment.resultLines = ArrayList()
                    fragment.hasSavedTranslation = false
                    fragment.processImage(false, fragment.imageUri)
                }
            }
        }
    }
}
