/*
 * Works out a display file name for a Uri and uses it to save a Bitmap as a quality-100 JPEG under
 * a fixed subdirectory of filesDir. getFileName tries three sources in order and keeps the first
 * non-null one: the provider's DISPLAY_NAME column, the last component of the MediaStore DATA
 * path, then the Uri's last path segment.
 */
package app.media

import android.app.Activity
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

fun Activity.getFileName(uri: Uri?): String? {
    var result: String? = null
    try {
        // Only content Uris query the display name, and any exception there leaves result null so
        // the next source is tried.
        if (uri?.scheme == "content") {
            val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
            result = try {
                cursor?.use {
                    if (it.moveToFirst()) {
                        return@use it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    } else {
                        return@use null
                    }
                }
            } catch (ex: Exception) {

                null
            } finally {
                cursor?.close()
            }
        }
    } catch (ex: Exception) {

    }

    if (result == null) {
        try {
            val projection = arrayOf(android.provider.MediaStore.Images.Media.DATA)
            // A null uri throws here and the catch swallows it, so result stays null and the
            // last-segment source decides.
            val cursor = applicationContext.contentResolver.query(uri!!, projection, null, null, null)
            cursor!!
            cursor?.use {
                if (it.moveToFirst()) {
                    result = it.getString(0)?.let { it1 -> File(it1).name }
                }
            }

        } catch (ex: Exception) {

        }
    }
    if (result == null) {
        result = uri?.lastPathSegment
    }
    return result 
}

fun Activity.saveBitmapToFile(bitmap: Bitmap, fileUri: Uri): File {
    return try {
        val fileName =  getFileName(fileUri)
        val filesDirPath = filesDir?.absolutePath
        val directory  = File(filesDirPath, "PhotoTranslatorNew")
        if (! directory.exists()) {
            directory.mkdirs()
        }
        val filePath =  directory.absolutePath
        // A null name throws into the catch below, and a name that resolves outside the
        // subdirectory, such as ../x, is rejected.
        val file = File(filePath, fileName!!)
        if (!file.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
            throw IllegalArgumentException("Invalid file name: $fileName")
        }
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG,  100, stream)
        val bitMapData = stream.toByteArray()
        val fos = FileOutputStream(file)
        fos.write(bitMapData)
        fos.flush()
        fos.close()
        file
    } catch (ex: Exception) {
        ex.printStackTrace()
        File("")
    }
}
