package photo.translator.camera.translator.ocr.translateall.ui.detailscreen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity as ActivityContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText
import app.databinding.ActivityDetailBinding
import h9.StringUtils
import i7.MlkitVisionText
import kb.DetailListener
import kotlinx.coroutines.launch
import app.common.AppUtils
import app.detail.callbacks.ImageLoadTarget
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.translation.ui.TranslationViewModel
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.Database
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import photo.translator.camera.translator.ocr.translateall.utils.views.TranslatedText
import s6.JsonConverter
import app.camera.support.TranslationActions
import vb.DismissListener
import app.media.isNetworkAvailable

class DetailActivity : ActivityContext(), DetailListener, TranslationActions, DismissListener {

    private lateinit var mainViewModel: TranslationViewModel
    private lateinit var binding: ActivityDetailBinding
    private var photoTranslation: PhotoTranslation? = null

    var imageUri: Uri? = null

    /**
     * These defaults are what the result panel shows as language names. Nothing in this class
     * reassigns them.
     */
    private var inputLanguage: String = "English"
    private var inputLanguageCode: String = "en"
    private var resultLanguage: String = "Spanish"
    private var resultLanguageCode: String = "es"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.listener = this
        mainViewModel = getViewModel()
        // The progress overlay stays up until either showTranslationResult or showNoDataState
        // hides it.
        AppUtils.setVisible(binding.progressLayout)

        mainViewModel.errorState.observe(this) {
            if (it) {
                showNoDataState()
            }
        }

        val bundle = intent.extras
        if (bundle != null) {
            val jsonString = bundle.getString("data")
            if (jsonString != null) {
                photoTranslation = JsonConverter().parse(PhotoTranslation::class.java, jsonString)
                photoTranslation?.let { photoTranslation ->
                    if (photoTranslation.isOldData == 0) {
                        loadImage(Uri.parse(photoTranslation.imageUri!!), false, {
                            showTranslationResult(photoTranslation.itemData)
                        }, {})
                    } else {
                        if (this.isNetworkAvailable()) {
                            loadImage(Uri.parse(photoTranslation.imageUri!!), true, {
                                translateText(visionText = it)
                            }, {
                                showNoDataState()
                            })
                        } else {
                            showNoDataState()
                        }
                    }
                }
            }
        }

        // Before a result arrives, a long press is not consumed. showTranslationResult later
        // replaces this listener to open the result panel.
        binding.translateView.setOnLongClickListener {
            false
        }
        binding.layoutResultView.setOnClickListener {
            AppUtils.setGone(binding.layoutResultView)
        }
    }

    override fun onCopyTranslatedText() {
        if (AppUtils.canClickNow()) {
            copyOrShareText(false)
        }
    }

    override fun onShareTranslatedImage() {
        if (AppUtils.canClickNow()) {
            AppUtils.saveBitmapAndShare(this, binding.translateView.imageWithTranslate)
        }
    }

    override fun onShareOriginalImage() {
        if (AppUtils.canClickNow()) {
            AppUtils.saveBitmapAndShare(this, binding.translateView.originalImage)
        }
    }

    override fun onToggleImage() {
        // The event names the image being switched to, which is the opposite of what is shown now.
        if (binding.translateView.isTextVisible) {
            AppUtils.logAnalyticsEvent(this, "history_item_menu_originalImage")
        } else {
            AppUtils.logAnalyticsEvent(this, "history_item_menu_translationImage")
        }
        binding.translateView.setShowText(!binding.translateView.isTextVisible)
    }

    private fun copyOrShareText(copy: Boolean) {
        binding.translateView.translatedText?.let { intelligentText ->
            var textRemove = ""
            // Each segment gets a trailing space and newlines become spaces. For example, ["a\nb",
            // "c"] gives "a b c ".
            intelligentText.forEach {
                textRemove += "${it.text} "
            }
            val text = StringUtils.replace(textRemove, "\n", " ")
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

    private fun showNoDataState() {
        AppUtils.setGone(binding.ivMore)
        AppUtils.setGone(binding.layoutDetailBottomResult)
        AppUtils.setGone(binding.progressLayout)
        AppUtils.setVisible(binding.tvNoData)
        AppUtils.setGone(binding.translateView)
        AppUtils.setGone(binding.layoutDim)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change handled in place goes through the errorState observer and
        // replaces the screen with the no-data state.
        mainViewModel.errorState.value = true
    }


    private fun loadImage(
        uri: Uri,
        online: Boolean,
        translate: (MlkitVisionText?) -> Unit,
        loadComplete: () -> Unit
    ) {
        // fitCenter with a 1600×1600 override scales the bitmap to fit inside that box. For
        // example, a 4000×3000 photo becomes 1600×1200.
        Glide.with(this)
            .asBitmap()
            .override(1600, 1600)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .load(uri)
            .into(ImageLoadTarget(online, this, uri, translate, loadComplete))
    }

    private fun showResultViews() {
        var originalTextAll = ""
        var textResultAll = ""
        binding.translateView.translatedText?.let { intelligentTextList ->
            intelligentTextList.forEach {
                originalTextAll += "${it.originalText} "
                textResultAll += "${it.text} "
            }
            originalTextAll = StringUtils.replace(originalTextAll, "\n", " ")
            textResultAll = StringUtils.replace(textResultAll, "\n", " ")

            val inputLanguageName = inputLanguage
            val targetLanguageName = resultLanguage

            binding.swapText.text = inputLanguageName
            binding.sourceLangText.text = targetLanguageName
            binding.targetLabel.text = originalTextAll
            binding.sourceLabel.text = textResultAll

            AppUtils.setVisible(binding.layoutResultView)
        }

    }

    private fun translateText(
        processedText: FirebaseVisionDocumentText? = null,
        visionText: MlkitVisionText? = null
    ) {
        // Each argument that is given starts its own translation. Here only visionText is ever
        // passed. The !! on the language codes throws if the record lacks them.
        processedText?.let { documentText ->
            mainViewModel.translateDocument(
                documentText,
                photoTranslation!!.inputLanguageCode!!,
                photoTranslation!!.resultLanguageCode!!,
                {
                    showTranslationResult(it)
                },
                { _, _ ->
                    showNoDataState()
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
                    showTranslationResult(it)
                },
                { _, _ ->
                    showNoDataState()
                },
                false
            )
        }
    }

    private fun showTranslationResult(it: List<TranslatedText>?) {
        binding.translateView.translatedText = it
        binding.translateView.setShowText(true)
        AppUtils.setGone(binding.progressLayout)
        binding.translateView.setOnLongClickListener {
            showResultViews()
            true
        }
        binding.layoutResultView.setOnClickListener {
            AppUtils.setGone(binding.layoutResultView)
        }

        // Marking the record as current (isOldData = 0) makes the next open reuse itemData instead
        // of translating again. The stored imageUri is overwritten with this activity's imageUri
        // property.
        photoTranslation?.apply {
            imageUri = this@DetailActivity.imageUri.toString()
            itemData = binding.translateView.translatedText
            isOldData = 0
        }

        photoTranslation?.let {
            // The insert runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // before it finishes.
            lifecycleScope.launch {
                Database.getInstance(this@DetailActivity).getPhotoTranslationDao().insertItem(it)
            }
        }


        AppUtils.setVisible(binding.ivMore)
        AppUtils.setGone(binding.progressLayout)
    }

    override fun onBackPressed() {
        // Back first closes the result panel, and only leaves the screen when the panel is hidden.
        if (binding.layoutResultView.visibility == android.view.View.VISIBLE) {
            AppUtils.setGone(binding.layoutResultView)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDismissed() {

    }

    override fun onDismissedAll() {

    }
}
