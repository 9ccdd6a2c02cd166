/*
 * Shows the result of a translation and lets the user edit the input, change languages,
 * re-translate, copy and listen to the text. onCreate reads a ResultData and a "from" extra from
 * the launching intent, fills the language labels and both text views, and wires clicks, the
 * text-to-speech engine, a native ad and a one-time rating prompt. Edited input moves from
 * etInputTop into tvResultInput, and translateText reads tvResultInput, so submitInput and
 * applyLanguageResult must copy the text across before calling it. The language codes and names
 * are shared by translation and speech; the intent seeds them and picker results replace them.
 */
package photo.translator.camera.translator.ocr.translateall.ui.resultactivity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.text.InputType
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelLazy

import androidx.appcompat.app.AppCompatActivity as ActivityContext

import app.ads.AdManager
import app.ads.AdPlacement

import app.databinding.ResultActivityBindingImpl
import app.databinding.SearchBarBinding

import java.util.HashMap
import java.util.Locale

import model.ResultHost

import app.common.AppUtils

import app.detail.callbacks.MainViewModelProvider
import app.detail.callbacks.ViewModelStoreProvider

import app.translation.ui.TranslationViewModel

import photo.translator.camera.translator.ocr.translateall.R

import dialogs.RatingDialog

import app.result.LanguagePickResultCallback
import app.result.RatingPromptListener
import app.result.ResultClickListener
import app.result.ResultEditorActionListener
import app.result.ResultStringCallback
import app.result.TtsProgressListener

import app.media.NetworkUtils
import app.media.PreferenceHelper

/**
 * Also serves as the TextToSpeech init listener, so onInit is called on this activity once the
 * engine built in onCreate is ready or has failed.
 */
class ResultActivity :
    ActivityContext(),
    ResultHost,
    TextToSpeech.OnInitListener {

    /**
     * Launchers are registered while fields initialize, before the activity starts, which
     * registerForActivityResult requires. Both use the same callback class, told apart only by 0
     * here and 1 for the target launcher.
     */
    val sourceLanguageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LanguagePickResultCallback(this, 0)
    )

    val targetLanguageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LanguagePickResultCallback(this, 1)
    )

    /**
     * If the edit field holds text, it is trimmed (e.g. "  hola " becomes "hola"), moved into
     * tvResultInput and translated. If the field is empty, the text already shown is translated
     * again. If both are blank, only the hint toast appears.
     */
    fun submitInput() {
        val inputText = binding.etInputTop.text.toString().trim()
        if (inputText.isNotEmpty()) {
            binding.tvResultInput.text = ""
            AppUtils.setVisible(binding.tvResultInput)
            AppUtils.setGone(binding.etInputTop)
            binding.etInputTop.setText("")
            // This must be set before translateText runs, because translateText reads the text to
            // translate from this view.
            binding.tvResultInput.text = inputText
            binding.tvResultInput.setTextColor(binding.tvResultInput.resources.getColor(R.color.menu_title_color))
            AppUtils.setVisible(binding.tvResultInput)
            translateText()
        } else if (binding.tvResultInput.text.toString().trim().isNotEmpty()) {
            translateText()
        } else {
            AppUtils.showShortToast(this, getString(R.string.hint))
        }
    }

    /**
     * Kept so speakText can cancel the previous toast before showing a new one.
     */
    var toast: Toast? = null
    /**
     * Both codes must be non-null before translateText runs, because it asserts them with !!.
     */
    var sourceLanguageCode: String? = null
    var targetLanguageCode: String? = null
    var sourceLanguageName: String? = null
    var targetLanguageName: String? = null
    /**
     * Set from the required "from" extra; only the value "camera" allows the rating prompt.
     */
    var fromScreen: String = ""
    var viewModel: TranslationViewModel? = null
    var isResultLoaded = false
    /**
     * Assigned in onCreate; any method that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchBarBinding
    /**
     * Set to true when a translation request starts.
     */
    var isTranslating = false
    var textToSpeech: TextToSpeech? = null

    companion object {
        const val EMPTY_FLAG = 0
    }

    /**
     * The toast appears before the clip is written; the clip carries the label "ocr_copy".
     */
    fun copyToClipboard(text: String) {
        AppUtils.showShortToast(this, getString(R.string.message_copied))
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText("ocr_copy", text)
        )
    }

    /**
     * Applies a language picked for the source or the target side
     */
    fun applyLanguageResult(key: String, intent: Intent) {
        // Both extras are required: a missing name or code throws NullPointerException here,
        // before any state changes.
        val languageName = intent.getStringExtra("language_name")!!
        val languageCode = intent.getStringExtra("language_code")!!
        val languagePosition = intent.getIntExtra("language_position", 0)
        
        // A source change only relabels and does not translate again. Every other key is treated
        // as the target side.
        if (key == "lang_from") {
            sourceLanguageName = languageName
            sourceLanguageCode = languageCode
            binding.tvResultLangSrc.text = sourceLanguageName
        } else {
            // The previous code is kept so that picking the same target again only relabels. For
            // example, en to en does nothing more, while en to fr triggers the same input handling
            // as submitInput.
            val oldTargetLanguage = targetLanguageCode
            targetLanguageName = languageName
            targetLanguageCode = languageCode
            binding.tvResultLangTar.text = targetLanguageName
            if (oldTargetLanguage != targetLanguageCode) {
                val inputText = binding.etInputTop.text.toString().trim()
                if (inputText.isNotEmpty()) {
                    binding.tvResultInput.text = ""
                    AppUtils.setVisible(binding.tvResultInput)
                    AppUtils.setGone(binding.etInputTop)
                    binding.etInputTop.setText("")
                    binding.tvResultInput.text = inputText
                    binding.tvResultInput.setTextColor(binding.tvResultInput.resources.getColor(R.color.menu_title_color))
                    AppUtils.setVisible(binding.tvResultInput)
                    translateText()
                } else if (binding.tvResultInput.text.toString().trim().isNotEmpty()) {
                    translateText()
                } else {
                    AppUtils.showShortToast(this, getString(R.string.hint))
                }
            }
        }
    }

    /**
     * Order matters: the binding must exist and be set as content before the host and listeners
     * are attached and the extras are bound to views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        AppUtils.logAnalyticsEvent(this, "translated_activity_shown")
        
        (binding as ResultActivityBindingImpl).apply {
            host = this@ResultActivity
        }

        // Resolve the view model through the activity's scope
        val scope = AppUtils.getKoinScope(this)
        // Reading value resolves the view model at once, so viewModel is non-null for the rest of
        // onCreate.
        viewModel = ViewModelLazy(
            TranslationViewModel::class,
            ViewModelStoreProvider(this, 4),
            MainViewModelProvider(this, scope, 4)
        ).value

        binding.iconBack.setOnClickListener(ResultClickListener(this, 0))

        val extras = intent.extras
        if (extras != null) {
            val resultData = extras.getParcelable<ResultData>("result_data")
            // A missing "from" extra throws NullPointerException, and so does a null inputText or
            // translatedText below.
            fromScreen = extras.getString("from")!!


            resultData?.let { data ->
                val inputText = data.inputText!!.replace("\n", " ")
                val translatedText = data.translatedText!!.replace("\n", " ")
                
                sourceLanguageName = data.sourceLanguageName
                targetLanguageName = data.targetLanguageName
                sourceLanguageCode = data.sourceLanguageCode
                targetLanguageCode = data.targetLanguageCode
                
                binding.tvResultLangTar.text = targetLanguageName
                binding.tvResultLangSrc.text = sourceLanguageName
                binding.tvResultInput.text = inputText
                binding.textStatus.text = translatedText
                
                // The speaker icon shows only when TranslationViewModel reports the language as
                // supported. The !! throws if viewModel or the code is null.
                AppUtils.setVisibleIf(
                    binding.ivSpeakerInput,
                    viewModel?.let { TranslationViewModel.isLanguageSupported(sourceLanguageCode!!) }!!
                )
                
                AppUtils.setVisibleIf(
                    binding.ivSpeakerTarget,
                    viewModel?.let { TranslationViewModel.isLanguageSupported(targetLanguageCode!!) }!!
                )
            }

            // The top container's click handler is attached only when the intent carried extras.
            binding.layoutContainerTop.setOnClickListener(ResultClickListener(this, 1))
            // Without the multi-line flag in what the keyboard is told, it offers Done instead of
            // Enter; the field itself still wraps its text.
            binding.etInputTop.setRawInputType(InputType.TYPE_CLASS_TEXT)
            binding.etInputTop.setOnEditorActionListener(ResultEditorActionListener(this))
        }

        // The remaining click handlers share one listener class and are told apart by the index
        // passed to it.
        binding.rootLayout.setOnClickListener(ResultClickListener(this, 2))


        // The engine package is named explicitly; setup finishes asynchronously in onInit.
        textToSpeech = TextToSpeech(this, this, "com.google.android.tts")

        // Load the native ad into the result screen container
        AdManager.loadNative(
            this,
            AdPlacement.TRANSLATE_RESULT_SCREEN_NATIVE,
            binding.adResult,
            null,
            ResultStringCallback(this, 0),
            { AppUtils.setGone(binding.adResult) }
        )

        // The clear button shows while the edit field holds text.
        binding.etInputTop.addTextChangedListener(afterTextChanged = {
            AppUtils.setVisibleIf(binding.iconFilter, !it.isNullOrEmpty())
        })

        // Index 3 goes to the clear button, which the text watcher above shows only while the
        // field is non-empty.
        binding.iconFilter.setOnClickListener(ResultClickListener(this, 3))

        // The prompt appears at most once: it needs the camera path, no earlier showing, no
        // completed rating and an activity that is not finishing.
        val isDone = PreferenceHelper.getInstance(this).getBoolean("is_action_rating_done")
        val isShowRating = PreferenceHelper.getInstance(this).getBoolean("is_action_rating_shown")
        if (fromScreen == "camera" && !isShowRating && !isDone && !isFinishing) {
            // The flag and the time are stored before showing, so the dialog is not shown again
            // even if it is dismissed. elapsedRealtime counts from boot.
            PreferenceHelper.getInstance(this).putBoolean("is_action_rating_shown", true)
            PreferenceHelper.getInstance(this).setRatingShownTime(SystemClock.elapsedRealtime())
            RatingDialog.newInstance("no").apply {
                listener = RatingPromptListener(this@ResultActivity)
            }.show(supportFragmentManager, "show")
        }
    }

    /**
     * Without a network, no request is made: the top container is shown and an error toast
     * appears. The progress view replaces the result until the view model answers through one of
     * the two callbacks.
     */
    fun translateText() {
        val hasInternet = NetworkUtils.isNetworkAvailable(this)
        if (hasInternet) {
            val originalText = binding.tvResultInput.text.toString().trim()
            AppUtils.setVisible(binding.progressResult)
            AppUtils.setGone(binding.containerResult)
            isTranslating = true


            viewModel?.translateText(
                originalText,
                sourceLanguageCode!!,
                targetLanguageCode!!,
                ResultStringCallback(this, 1),
                ResultStringCallback(this, 2)
            )
        } else {
            AppUtils.setVisible(binding.layoutContainerTop)
            AppUtils.showShortToast(this, getString(R.string.error_no_internet))
        }
    }

    /**
     * Speaks text using TTS with language-specific locale
     */
    fun speakText(text: String, toLanguageCode: String) {
        // Some codes map to a locale with a country or a three-letter language: "en" gives en_US
        // and "tl" gives fil_PH. Any other code, such as "de", becomes Locale("de") with no
        // country.
        val locale: Locale? = if (viewModel != null) {
            when (toLanguageCode) {
                "en" -> Locale("en", "US")
                "zh" -> Locale.CHINA
                "ar" -> Locale("ar", "SA")
                "bs" -> Locale("bos")
                "sq" -> Locale("sq", "AL")
                "hr" -> Locale("hrv")
                "id" -> Locale("id", "ID")
                "ur" -> Locale("ur", "PK")
                "tl" -> Locale("fil", "PH")
                "fr" -> Locale.FRANCE
                else -> Locale(toLanguageCode)
            }
        } else {
            null
        }

        textToSpeech?.setLanguage(locale)
        val params = HashMap<String, String>()
        // An utterance id is needed for the progress listener set in onInit to receive callbacks
        // for this speech.
        params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "UniqueID"

        // QUEUE_FLUSH drops whatever is playing or queued, so a new tap replaces the current
        // speech.
        textToSpeech?.speak(
            text,
            TextToSpeech.QUEUE_FLUSH,
            params
        )

        // Cancelling first keeps repeated taps from stacking toasts.
        toast?.cancel()
        toast = Toast.makeText(this, getString(R.string.speaking), Toast.LENGTH_SHORT).apply { show() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is logged after super, which may already be finishing the activity.
        AppUtils.logAnalyticsEvent(this, "translated_exit_press")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs for every configuration change delivered here, not only changes of night mode.
        viewModel?.errorState?.value = true

        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // Both defined night modes take the same path; an undefined mode skips the restyling.
            Configuration.UI_MODE_NIGHT_YES, Configuration.UI_MODE_NIGHT_NO -> {
                // A loaded ad is shown again only if the container was not hidden, for example
                // after a failed load.
                val holder = AdManager.getLoadedAd(AdPlacement.TRANSLATE_RESULT_SCREEN_NATIVE)
                if (holder != null && holder.nativeAd != null) {
                    if (binding.adResult.visibility != View.GONE) {
                        holder.showIn(binding.adResult, true)
                    }
                }

                // Views keep the colors they resolved at inflation, so each one is read again from
                // resources, which now match the new mode.
                val darkModeTitleColor = ContextCompat.getColor(this, R.color.menu_title_color)
                binding.iconBack.setColorFilter(darkModeTitleColor, PorterDuff.Mode.SRC_IN)
                binding.iconCopy.setColorFilter(ContextCompat.getColor(this, R.color.languages_icon_color), PorterDuff.Mode.SRC_IN)
                binding.iconFilter.setColorFilter(ContextCompat.getColor(this, R.color.cross_icon_color), PorterDuff.Mode.SRC_IN)
                binding.etInputTop.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color_result))
                binding.layoutInput.setBackgroundColor(ContextCompat.getColor(this, R.color.lang_bg_color))
                binding.adResult.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color_result))
                binding.layoutTop.background = ContextCompat.getDrawable(this, R.drawable.bottom_view_bg)
                binding.layoutBottom.background = ContextCompat.getDrawable(this, R.drawable.bg_result_inout)
                binding.layoutHistory.background = ContextCompat.getDrawable(this, R.drawable.normal_button_background)
                binding.layoutResults.background = ContextCompat.getDrawable(this, R.drawable.normal_button_background)
                binding.backgroundView.setBackgroundColor(ContextCompat.getColor(this, R.color.view_dist_color))
                binding.layoutLoading.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color_result))
                binding.tvResultInput.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color_result))
                binding.layoutLanguage.setBackgroundColor(ContextCompat.getColor(this, R.color.lang_bg_color))
                binding.layoutContainerTop.background = ContextCompat.getDrawable(this, R.drawable.view_bg)
                binding.tvResultLangSrc.setBackgroundColor(Color.TRANSPARENT)
                
                binding.tvResultLangTar.setBackgroundColor(Color.TRANSPARENT)
                // compoundDrawables has four slots that may be null, hence the safe call.
                for (drawable in binding.tvResultLangTar.compoundDrawables) {
                    drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(this, R.color.menu_title_color), PorterDuff.Mode.SRC_IN)
                }
                
                for (drawable in binding.tvResultLangSrc.compoundDrawables) {
                    drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(this, R.color.menu_title_color), PorterDuff.Mode.SRC_IN)
                }
                
                AppUtils.setMenuTitleColor(binding.etInputTop)
                AppUtils.setMenuTitleColor(binding.tvResultLangSrc)
                AppUtils.setMenuTitleColor(binding.tvResultLangTar)
                AppUtils.setMenuTitleColor(binding.tvResultInput)
            }
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Speech rate 0.9 is a little slower than the default of 1.0; pitch stays at the
            // default. This setup runs only when init succeeds.
            textToSpeech!!.setSpeechRate(0.9f)
            textToSpeech!!.setPitch(1.0f)
            textToSpeech?.setOnUtteranceProgressListener(TtsProgressListener(this))
        }
    }

    override fun onPause() {
        super.onPause()
        // Speech stops when the screen is left, but the engine stays bound for when the user
        // returns.
        textToSpeech?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown releases the engine; textToSpeech is not cleared afterward.
        textToSpeech?.run {
            stop()
            shutdown()
        }
    }
}
