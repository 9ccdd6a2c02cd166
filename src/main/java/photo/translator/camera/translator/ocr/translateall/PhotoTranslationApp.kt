package photo.translator.camera.translator.ocr.translateall

import android.app.Application

/** The app's Application, named in the manifest. */
class PhotoTranslationApp : Application()
