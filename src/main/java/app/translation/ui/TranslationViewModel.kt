/*
 * Holds UI state and actions for the photo translation screens: LiveData flags, text recognition
 * through either the Firebase cloud document recognizer or on-device ML Kit, translation,
 * settings, and rename and delete dialogs. Recognition results arrive in callbacks, and the
 * translate methods take them: translateDocument takes cloud output and translateVisionText takes
 * ML Kit output. Both flatten the recognizer output into newline-separated text plus a
 * TextPosition list built in the same order, then pass both to TranslatorViewModel.runTranslation.
 * Records, favorites and settings go through the wrapped TranslatorViewModel and its tinyDb, and
 * the record writes here run on the IO dispatcher.
 */
package app.translation.ui

import android.app.Activity
import android.graphics.Bitmap
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.AppUtils
import app.nav.ExportAction
import app.media.TranslateTask
import app.translator.viewmodel.TranslationFailure
import app.translator.viewmodel.TranslatorViewModel
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentTextRecognizer
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.utils.views.TextPosition

/**
 * The wrapped TranslatorViewModel is kept as repository, and all storage calls in this class go
 * through it.
 */
class TranslationViewModel(repo: TranslatorViewModel) : ViewModel() {
    var busy: Boolean = false
    val repository: TranslatorViewModel = repo
    /**
     * history and favorites are read from repo once, at construction, so these fields keep
     * whatever objects repo returned at that moment.
     */
    val cachedRecords = repo.history
    val cachedSettings = repo.favorites

    init {
        MutableLiveData<Boolean>()
    }

    /**
     * Has no initial value here, but the init block below sets it to false, so observers never see
     * null after construction.
     */
    val errorState = MutableLiveData<Boolean>()
    val selectionState: MutableLiveData<Boolean> = MutableLiveData(false)
    val enabledFlag = MutableLiveData(true)
    val resultState: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadingState = MutableLiveData<Boolean>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * come after loadingState and errorState are declared, or it would touch uninitialized fields.
     */
    init {
        loadingState.value = false
        errorState.value = false
    }

    /**
     * This observable flag is separate from the plain busy field, and setBusy does not change it.
     */
    val busyFlag = MutableLiveData(false)

    /** Set when the camera screen is left. */
    val isCameraClosed = MutableLiveData<Boolean>()

    /** true while the camera screen shows a translated capture that was not handed to the result screen. */
    var hasResult: Boolean = false
    /**
     * Obtained once, when the view model is constructed, and reused by every recognizeText call.
     */
    private val cloudRecognizer: FirebaseVisionDocumentTextRecognizer = FirebaseVision.getInstance().cloudDocumentTextRecognizer

    /**
     * Suspends until the repository insert finishes on the IO dispatcher, then resumes on the
     * caller's context.
     */
    suspend fun insertTranslation(record: photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation) {
        withContext(Dispatchers.IO) {
            repository.insertTranslation(record)
        }
    }

    /**
     * Starts cloud document recognition and returns at once. callback receives the
     * FirebaseVisionDocumentText, and onFailure receives the task's exception. There is no
     * try/catch here, so anything thrown before the task starts reaches the caller.
     */
    fun recognizeText(
        bitmap: android.graphics.Bitmap,
        callback: (kotlin.Any?) -> Unit,
        onFailure: (kotlin.Any?) -> Unit
    ) {
        val image = FirebaseVisionImage.fromBitmap(bitmap)
        val task = cloudRecognizer.processImage(image)
        val successListener = OnSuccessListener<FirebaseVisionDocumentText> { result -> callback(result) }
        task.addOnSuccessListener(successListener)
            .addOnFailureListener(OnFailureListener { e -> onFailure(e) })
    }

    /**
     * Reads text from a bitmap with ML Kit text recognition.
     * @param bitmap The image input for `process`
     * @param callbackText Callback for successful text detection.
     * @param onFailure Callback for a text detection error.
     */
    fun processImageForText(
        bitmap: Bitmap, callbackText: (Text) -> Unit, onFailure: (kotlin.Any?) -> Unit
    ) {
        // Exceptions thrown while building the image or client are caught and reported as
        // onFailure(true), so onFailure can receive either a Boolean or the task's exception.
        try {
            // A rotation of 0 means the bitmap is processed as it is, with no rotation applied.
            val visionImage = InputImage.fromBitmap(bitmap, 0)
            val opts = TextRecognizerOptions.Builder().build()
            // A new recognizer client is built on every call.
            val recognizer = TextRecognition.getClient(opts)

            val successListener = OnSuccessListener<Text> { visionText -> callbackText(visionText) }
            val failListener = OnFailureListener { e -> onFailure(e) }
            recognizer.process(visionImage)
                    .addOnSuccessListener(successListener).addOnFailureListener(failListener)
        } catch (th: Throwable) {
            onFailure(true)
        }


    }

    /**
     * Writes the negation of record.isFavorite without changing the record object. With isFavorite
     * false it stores true, and a second call with the same object stores true again.
     */
    suspend fun toggleFavorite(record: photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation) {
        withContext(Dispatchers.IO) {
            // A null id throws inside the IO context, and the exception propagates out of
            // withContext to the caller.
            val intValue = record.id!!
            val z = !record.isFavorite
            repository.updateFavorite(intValue, z)
        }
    }

    /**
     * Unlike toggleFavorite, this stores isFavorite exactly as it stands on the object.
     */
    suspend fun syncFavorite(record: photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation) {
        withContext(Dispatchers.IO) {
            val intValue = record.id!!
            val z = record.isFavorite
            repository.updateFavorite(intValue, z)
        }
    }

    /**
     * Each entry's text plus a newline is appended at the same step as its TextPosition, so text
     * and positions stay in the same order. For example, words "Hello" and "World" give
     * "Hello\nWorld\n" and two positions.
     */
    fun translateDocument(
        firebaseVisionText: FirebaseVisionDocumentText,
        source: String,
        target: String,
        onError: (kotlin.Any?) -> Unit,
        onResult: (kotlin.Any?, kotlin.Any?) -> Unit,
        useBlock: Boolean
    ) {
        val builder = StringBuilder()
        val positions = ArrayList<photo.translator.camera.translator.ocr.translateall.utils.views.TextPosition>()

        // Blocks add no entry of their own; entries come only from paragraphs, or from the words
        // inside them.
        for (page in firebaseVisionText.blocks) {
            for (paraLine in page.paragraphs) {
                // true gives one entry per paragraph and false gives one per word. Each
                // TextPosition gets the box's left, its bottom, bottom minus top and the box
                // itself. A box from top 40 to bottom 64 at left 10 gives 10, 64, 24. A null
                // boundingBox throws.
                if (useBlock) {
                    // create a block-level TextPosition
                    val pos = TextPosition(
                        paraLine.boundingBox!!.left.toFloat(),
                        paraLine.boundingBox!!.bottom.toFloat(),
                        (paraLine.boundingBox!!.bottom - paraLine.boundingBox!!.top).toFloat(),
                        paraLine.boundingBox!!
                    )
                    positions.add(pos)

                    builder.append(paraLine.text + "\n")
                } else {
                    for (element in paraLine.words) {
                        // create a word-level TextPosition
                        val pos = TextPosition(
                            element.boundingBox!!.left.toFloat(),
                            element.boundingBox!!.bottom.toFloat(),
                            (element.boundingBox!!.bottom - element.boundingBox!!.top).toFloat(),
                            element.boundingBox!!
                        )
                        positions.add(pos)

                        builder.append(element.text + "\n")
                    }
                }
            }
        }

        val text = builder.toString()
        // Punctuation is removed only after all entries are joined, and the positions list is
        // passed on unchanged.
        val cleaned = TranslatorViewModel.removePunctuation(text)
        TranslatorViewModel.runTranslation(cleaned, source, target, positions, onResult, onError)
    }

    /**
     * Uses the same flattening as translateDocument but for ML Kit output: useBlock true gives one
     * entry per line and false gives one per element, with the same TextPosition arguments.
     */
    fun translateVisionText(
        mlkitVisionText: Text,
        source: String,
        target: String,
        onError: (kotlin.Any?) -> Unit,
        onResult: (kotlin.Any?, kotlin.Any?) -> Unit,
        useBlock: Boolean
    ) {
        val builder = StringBuilder()
        val positions = ArrayList<photo.translator.camera.translator.ocr.translateall.utils.views.TextPosition>()

        val malformedBlocks = mlkitVisionText.textBlocks
        for (b in malformedBlocks) {
            val bLines = b.lines
            for (line in bLines) {
                if (useBlock) {
                    // line-level
                    val pos = TextPosition(
                        line.boundingBox!!.left.toFloat(),
                        line.boundingBox!!.bottom.toFloat(),
                        (line.boundingBox!!.bottom - line.boundingBox!!.top).toFloat(),
                        line.boundingBox!!
                    )
                    positions.add(pos)
                    // A null text becomes an empty entry, so the newline and position are still
                    // added and the text stays aligned with positions.
                    val lineText = line.text ?: ""
                    builder.append(lineText + "\n")
                } else {
                    // word-level
                    for (element in line.elements) {
                        val pos = TextPosition(
                            element.boundingBox!!.left.toFloat(),
                            element.boundingBox!!.bottom.toFloat(),
                            (element.boundingBox!!.bottom - element.boundingBox!!.top).toFloat(),
                            element.boundingBox!!
                        )
                        positions.add(pos)
                        val elementText = element.text ?: ""
                        builder.append(elementText + "\n")
                    }
                }
            }
        }

        val text = builder.toString()
        val cleaned = TranslatorViewModel.removePunctuation(text)
        TranslatorViewModel.runTranslation(cleaned, source, target, positions, onResult, onError)
    }

    /**
     * Translates plain text (the result screen): onTranslated gets the translation, onFailure gets
     * true when the request fails.
     */
    fun translateText(
        text: String,
        source: String,
        target: String,
        onTranslated: (String) -> kotlin.Any?,
        onFailure: (Boolean) -> kotlin.Any?
    ) {
        // Wraps both callbacks in TranslationFailure and starts a TranslateTask, returning before
        // any result. The outcome reaches the caller only through onTranslated or onFailure.
        TranslateTask(1, TranslationFailure(onTranslated, onFailure), text, source, target).execute()
    }

    /**
     * Returns the stored value. If the value is missing or empty, one of the six language keys
     * gets its default, which is written back so later reads find it. For example, an unset
     * "translated_lang_code" returns "es" and stores "es".
     */
    fun getStringSetting(key:String): String {
        val tinyDb = this.repository.tinyDb
        var result = tinyDb.sharedPreferences.getString(key, "")
        if (result == "") {
            // Fall back to the default language for this key and store it
            result = when (key) {
                "input_lang_name" -> {
                    "English"
                }
                "input_lang_code" -> {
                    "en"
                }
                "input_lang_meaning" -> {
                    "English"
                }
                "translated_lang_name" -> {
                    "Spanish"
                }
                "translated_lang_code" -> {
                    "es"
                }
                "translated_lang_meaning" -> {
                    "Español"
                }
                else -> {
                    // Any other key keeps the empty value it read, and that value is still stored
                    // at the next step.
                    result
                }
            }
            tinyDb.putString(key, result!!)
        }
        return result!!
    }

    fun putStringSetting(key:String, value:String) {
        this.repository.tinyDb.putString(key, value)
    }

    fun putIntSetting(key:String, value:Int) {
        this.repository.tinyDb.putInt(key, value)
    }

    /**
     * Writes only when the stored int is 0, which is also what getInt returns for a missing key.
     * So a stored 0 counts as unset and is rewritten: 19 for input_lang_position, 81 for
     * translated_lang_position, and 0 for any other key.
     */
    fun initDefaultPosition(key:String) {
        val tinyDb = this.repository.tinyDb
        val atom = tinyDb.sharedPreferences.getInt(key, 0)
        if (atom == 0) {
            val cmp = key == "input_lang_position"
            val pos = if(cmp){
                19
            }else if(key == "translated_lang_position"){
               81
            }else{
                0
            }
            tinyDb.putInt(key, pos)
        }
    }

    /**
     * The var busy already generates a JVM setter named setBusy(Boolean), so this function needs a
     * different JVM name to avoid a signature clash. Java callers see it as updateBusy.
     */
    @JvmName("updateBusy")
    fun setBusy(flag:Boolean) {
        // busy is what the rating trigger reads (MainFragmentCallbacks).
        busy = flag
    }

    /**
     * Shows a rename dialog prefilled with titleName. Cancel dismisses it, and Save is handled by
     * SaveNameClickListener, which receives the edit field, the activity, this view model, the
     * record and the dialog.
     */
    fun showRenameDialog(activity:Activity,photoTranslation:PhotoTranslation,onClick:(kotlin.Any?) -> kotlin.Unit){
        val dialog = AppUtils.createCustomDialog(activity, R.layout.rename_dialog)

        val dialogLayout = dialog.findViewById<ConstraintLayout>(R.id.parent_layout_rename)
        val saveButton = dialog.findViewById<TextView>(R.id.tv_delete_record)
        val cancelButton = dialog.findViewById<TextView>(R.id.tv_delete_record_cancel)
        var renameInput = dialog.findViewById<AppCompatEditText>(R.id.et_rename)
        val title = dialog.findViewById<TextView>(R.id.tv_dlg_title)

        renameInput.setText(photoTranslation.titleName)

        // Move the cursor to the end of the trimmed name
        renameInput.setSelection(renameInput.text.toString().trim().length)

        renameInput.requestFocus()

        dialogLayout.setBackground(
            androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_dlg_pref)
        )
        title.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.menu_title_color))
        renameInput.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.menu_title_color))
        cancelButton.setTextColor(
            androidx.core.content.ContextCompat.getColor(activity, R.color.cancel_text_color)
        )

        cancelButton.setOnClickListener(DismissDialogClickListener(dialog, 0))

        saveButton.setOnClickListener(
            SaveNameClickListener(renameInput, activity, this, photoTranslation, dialog)
        )

        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the window take focus and use
        // the input method, which the soft-input request below needs.
        dialog.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

        dialog.window?.setSoftInputMode(

            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE

        )

        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // Runs after show(), so onClick receives a dialog that is already on screen.
        onClick.invoke(dialog)
    }

    companion object {
        // Returns false for language codes in this list
        fun isLanguageSupported(code:String): Boolean {
            // Any code not listed returns true, including unknown or empty codes. Matching is
            // exact and case-sensitive, so "FA" returns true.
            return code != "am" && code != "hy" && code != "az" && code != "eu" && code != "be" && code != "ceb" && code != "co" && code != "eo" && code != "fy" && code != "gl" && code != "ka" && code != "ht" && code != "ha" && code != "haw" && code != "hmn" && code != "ig" && code != "ga" && code != "kk" && code != "ku" && code != "ky" && code != "lo" && code != "lb" && code != "mk" && code != "mg" && code != "mt" && code != "mi" && code != "mn" && code != "ny" && code != "ps" && code != "fa" && code != "gd" && code != "sn" && code != "sd" && code != "sl" && code != "so" && code != "tg" && code != "uz" && code != "xh" && code != "yi" && code != "yo" && code != "zu" && code != "cy"
        }

        /**
         * The layout's own title and message are kept when totalSelected is 0 or 1. Only counts
         * above 1 switch both to the plural strings.
         */
        fun showDeleteDialog(activity:MainActivity,totalSelected:Int,exportAction:ExportAction){
            val dialog = AppUtils.createCustomDialog(activity, R.layout.delete_dialog)

            val deleteBtn = dialog.findViewById<TextView>(R.id.tv_delete_record)
            val cancelBtn = dialog.findViewById<TextView>(R.id.tv_delete_record_cancel)

            var titleView = dialog.findViewById<TextView>(R.id.tv_dlg_title)
            var textView = dialog.findViewById<TextView>(R.id.tv_delete_msg)
            if(totalSelected > 1){
                titleView.setText(activity.getString(R.string.label_files_delete))
                textView.setText(
                    activity.getString(R.string.label_delete_files)
                )
            }

            cancelBtn.setOnClickListener(DismissDialogClickListener(dialog, 0))

            // The confirm button hands exportAction and the dialog to DialogButtonClickListener,
            // and nothing in this method deletes anything itself.
            deleteBtn.setOnClickListener(DialogButtonClickListener(exportAction, dialog, 0))

            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }

    // Main screen shell: the drawer's open state and the day / night mode the theme dialog recolours for.
    val drawerOpen = MutableLiveData(false)
    /**
     * Unlike drawerOpen, this starts with no value, so observers receive nothing until it is first
     * set.
     */
    val isNightMode = MutableLiveData<Boolean>()

    /**
     * Sets value directly, which LiveData allows only on the main thread.
     */
    fun setDrawerOpen(open: Boolean) {
        drawerOpen.value = open
    }
}
