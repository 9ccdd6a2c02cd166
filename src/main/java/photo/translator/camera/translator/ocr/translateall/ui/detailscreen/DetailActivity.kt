/*
 * Shows a saved photo translation, passed in as Gson JSON under the "data" extra. Glide loads the
 * picture through ImageLoadTarget. Then the screen either draws the record's stored translated
 * pieces or, when the record is old and the network is up, translates the picture again through
 * TranslationViewModel. The pieces live in binding.translateView.translatedText, and copying,
 * sharing, the text panel and the saved record all read them from there. Menu actions arrive
 * through the DetailListener overrides, and every configuration change sets errorState to true so
 * that its observer runs.
 */
package photo.translator.camera.translator.ocr.translateall.ui.detailscreen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import androidx.appcompat.app.AppCompatActivity as ActivityContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText
import app.databinding.ActivityDetailBinding
import com.google.mlkit.vision.text.Text
import kb.DetailListener
import kotlinx.coroutines.launch
import app.common.AppUtils
import app.detail.callbacks.DetailCallbacks
import app.detail.callbacks.ImageLoadTarget
import app.detail.callbacks.saveTranslation
import app.nav.ActionCallback
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.translation.ui.TranslationViewModel
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText
import com.google.gson.Gson
import app.camera.support.TranslationActions
import vb.DismissListener
import app.media.NetworkUtils

class DetailActivity : ActivityContext(), DetailListener, TranslationActions, DismissListener {

    lateinit var mainViewModel: TranslationViewModel
    lateinit var binding: ActivityDetailBinding
    /**
     * Decoded once in onCreate and stays null without the "data" extra. showTranslationResult
     * updates it and saves it when it arrived marked as old.
     */
    private var photoTranslation: PhotoTranslation? = null

    /**
     * Nothing in this class assigns it; showTranslationResult copies its string form into the
     * record it saves.
     */
    var imageUri: Uri? = null

    /**
     * The languages the result panel and the result screen show. onCreate replaces these defaults
     * with the record's.
     */
    var inputLanguage: String = "English"
    var inputLanguageCode: String = "en"
    var resultLanguage: String = "Spanish"
    var resultLanguageCode: String = "es"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.listener = this
        // Koin supplies the view model. It must be set before the errorState observer,
        // onConfigurationChanged or translateText use it, so it is assigned first.
        mainViewModel = getViewModel()
        // The source row shows while the picture loads; showTranslationResult and showNoDataState
        // hide it again.
        AppUtils.setVisible(binding.sourceRowLayout)

        // errorState true means the day/night theme changed: the result panel is recoloured.
        mainViewModel.errorState.observe(this) {
            if (it) {
                DetailCallbacks(this, 7).invoke(it as Any?)
            }
        }

        val bundle = intent.extras
        if (bundle != null) {
            val jsonString = bundle.getString("data")
            if (jsonString != null) {
                photoTranslation = Gson().fromJson(jsonString, PhotoTranslation::class.java)
                photoTranslation?.let { photoTranslation ->
                    inputLanguage = photoTranslation.inputLanguageName!!
                    inputLanguageCode = photoTranslation.inputLanguageCode!!
                    resultLanguage = photoTranslation.resultLanguageName!!
                    resultLanguageCode = photoTranslation.resultLanguageCode!!
                    // A current record (isOldData 0) already holds its translation: the picture is
                    // shown with it (ActionCallback 4). An older one is read and translated again
                    // (DetailCallbacks 0), from a copy of the picture that ImageLoadTarget saves.
                    if (photoTranslation.isOldData == 0) {
                        // The second argument is the online flag handed to ImageLoadTarget. The
                        // loadComplete lambda is empty here, while the re-translation path passes
                        // showNoDataState.
                        loadImage(Uri.parse(photoTranslation.imageUri!!), false, {
                            ActionCallback(4, this, photoTranslation).invoke(it)
                            showTranslationResult(photoTranslation.itemData)
                        }, {})
                    } else {
                        // Offline, an old record's picture is not loaded at all and only the
                        // no-data views remain.
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            loadImage(Uri.parse(photoTranslation.imageUri!!), true, DetailCallbacks(this, 0), {
                                showNoDataState()
                            })
                        } else {
                            showNoDataState()
                        }
                    }
                }
            }
        }

        // Returning false leaves long presses unhandled until showTranslationResult swaps in a
        // listener that opens the text panel.
        binding.translateView.setOnLongClickListener {
            false
        }
        binding.targetLayout.setOnClickListener {
            AppUtils.setGone(binding.targetLayout)
        }
    }

    override fun onCopyTranslatedText() {
        // The tap is dropped whenever AppUtils.canClickNow returns false; the share actions use
        // the same check.
        if (AppUtils.canClickNow()) {
            copyOrShareText(false)
        }
    }

    override fun onShareTranslatedImage() {
        if (AppUtils.canClickNow()) {
            // Shares the bitmap with the translation drawn on it; onShareOriginalImage passes
            // originalImage instead.
            AppUtils.saveBitmapAndShare(this, binding.translateView.imageWithTranslate)
        }
    }

    override fun onShareOriginalImage() {
        if (AppUtils.canClickNow()) {
            AppUtils.saveBitmapAndShare(this, binding.translateView.originalImage)
        }
    }

    override fun onToggleImage() {
        // The logged event names the view about to appear: visible text means the toggle switches
        // to the original image.
        if (binding.translateView.isTextVisible) {
            AppUtils.logAnalyticsEvent(this, "history_item_menu_originalImage")
        } else {
            AppUtils.logAnalyticsEvent(this, "history_item_menu_translationImage")
        }
        binding.translateView.setShowText(!binding.translateView.isTextVisible)
    }

    /**
     * Joins each piece's translated text with a trailing space, then turns newlines into spaces.
     * For example, pieces "Hi\nthere" and "you" give "Hi there you ". Does nothing while
     * translatedText is null.
     */
    fun copyOrShareText(copy: Boolean) {
        binding.translateView.translatedText?.let { intelligentText ->
            var textRemove = ""
            intelligentText.forEach {
                textRemove += "${it.text} "
            }
            val text = textRemove.replace("\n", " ")
            if (copy) {
                AppUtils.showShortToast(this, getString(R.string.message_copied))
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("ocr_copy", text)
                clipboardManager.setPrimaryClip(clip)
            } else {
                AppUtils.shareText(this, text)
            }
        }
    }

    /**
     * Hides the picture, the menu and both text rows and leaves only targetLangText. It runs when
     * there is no network, when a re-translation fails, or when loading the old picture ends in
     * showNoDataState.
     */
    fun showNoDataState() {
        AppUtils.setGone(binding.iconMenu)
        AppUtils.setGone(binding.contentLayout)
        AppUtils.setGone(binding.sourceRowLayout)
        AppUtils.setVisible(binding.targetLangText)
        AppUtils.setGone(binding.translateView)
        AppUtils.setGone(binding.sourceLayout)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change handled in place goes through the errorState observer, which
        // recolours the result panel for the current theme.
        mainViewModel.errorState.value = true
    }


    /**
     * Glide decodes the uri into a bitmap of at most 1600 by 1600, scaled with fitCenter, and
     * caches both source and result on disk. ImageLoadTarget receives the bitmap and both
     * callbacks.
     */
    private fun loadImage(
        uri: Uri,
        online: Boolean,
        translate: (Bitmap) -> Unit,
        loadComplete: () -> Unit
    ) {
        Glide.with(this)
            .asBitmap()
            .override(1600, 1600)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .load(uri)
            .into(ImageLoadTarget(online, this, uri, translate, loadComplete))
    }

    /**
     * Builds the original and the translated strings the same way copyOrShareText does. swapText
     * gets the input language, sourceLangText the result language, targetLabel the original text
     * and sourceLabel the translation. Nothing is shown while translatedText is null.
     */
    fun showResultViews() {
        var originalTextAll = ""
        var textResultAll = ""
        binding.translateView.translatedText?.let { intelligentTextList ->
            intelligentTextList.forEach {
                originalTextAll += "${it.originalText} "
                textResultAll += "${it.text} "
            }
            originalTextAll = originalTextAll.replace("\n", " ")
            textResultAll = textResultAll.replace("\n", " ")

            val inputLanguageName = inputLanguage
            val targetLanguageName = resultLanguage

            binding.swapText.text = inputLanguageName
            binding.sourceLangText.text = targetLanguageName
            binding.targetLabel.text = originalTextAll
            binding.sourceLabel.text = textResultAll

            // The panel closes on a tap or on Back.
            AppUtils.setVisible(binding.targetLayout)
        }

    }

    fun translateText(
        processedText: FirebaseVisionDocumentText? = null,
        visionText: Text? = null
    ) {
        // Each argument that is given starts its own translation; DetailCallbacks passes one of
        // them. The one-argument callback hears of a failure, the two-argument one gets the
        // translated pieces and a tag. The !! on the language codes throws if the record lacks them.
        processedText?.let { documentText ->
            mainViewModel.translateDocument(
                documentText,
                photoTranslation!!.inputLanguageCode!!,
                photoTranslation!!.resultLanguageCode!!,
                {
                    showNoDataState()
                },
                { list, _ ->
                    @Suppress("UNCHECKED_CAST")
                    showTranslationResult(list as List<TranslatedText>?)
                },
                false
            )
        }
        visionText?.let { text ->
            mainViewModel.translateVisionText(
                text,
                photoTranslation!!.inputLanguageCode!!,
                photoTranslation!!.resultLanguageCode!!,
                {
                    showNoDataState()
                },
                { list, _ ->
                    @Suppress("UNCHECKED_CAST")
                    showTranslationResult(list as List<TranslatedText>?)
                },
                false
            )
        }
    }

    /**
     * Receives both the stored itemData and freshly translated pieces, and puts them into
     * translateView with the text overlay turned on.
     */
    fun showTranslationResult(it: List<TranslatedText>?) {
        binding.translateView.translatedText = it
        binding.translateView.setShowText(true)
        AppUtils.setGone(binding.sourceRowLayout)
        // From here on, a long press opens the text panel; the listener set in onCreate only
        // returned false.
        binding.translateView.setOnLongClickListener {
            showResultViews()
            true
        }
        binding.targetLayout.setOnClickListener {
            AppUtils.setGone(binding.targetLayout)
        }

        // Marking the record as current (isOldData = 0) makes the next open reuse itemData instead
        // of translating again. The stored imageUri is overwritten with this activity's imageUri
        // property, the copy ImageLoadTarget saved. A record that was current already is left as
        // it is.
        photoTranslation?.takeIf { it.isOldData != 0 }?.apply {
            imageUri = this@DetailActivity.imageUri.toString()
            // Reads the pieces back from translateView, which received them a few lines above.
            itemData = binding.translateView.translatedText
            isOldData = 0
        }?.let {
            // The update runs on the IO dispatcher (Room refuses the main thread) in lifecycleScope,
            // so it is cancelled if the activity is destroyed before it finishes.
            lifecycleScope.launch(Dispatchers.IO) {
                saveTranslation(this@DetailActivity, it)
            }
        }


        // The menu appears only once some translation is on screen.
        AppUtils.setVisible(binding.iconMenu)
        AppUtils.setGone(binding.sourceRowLayout)
    }

    override fun onBackPressed() {
        // Back closes an open text panel first; only the next press leaves the activity.
        if (binding.targetLayout.visibility == android.view.View.VISIBLE) {
            AppUtils.setGone(binding.targetLayout)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Both DismissListener callbacks do nothing in this activity.
     */
    override fun onDismissed() {

    }

    override fun onDismissedAll() {

    }
}
