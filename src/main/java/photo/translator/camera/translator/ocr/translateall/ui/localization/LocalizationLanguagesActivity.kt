package photo.translator.camera.translator.ocr.translateall.ui.localization

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityLocalizationLanguagesBinding
import app.localization.AppSupportedLanguagesClass
import app.localization.LanguageAdapter
import app.localization.LanguageSelectionListener
import app.localization.LocalizationButtonListener
import app.prefs.AppPreferences
import photo.translator.camera.translator.ocr.translateall.R
import java.util.Locale

/**
 * The app's own UI language: a radio list of the supported languages. Apply stores the choice and
 * restarts the app in it (LocalizationButtonListener 1); close returns (0).
 */
class LocalizationLanguagesActivity : AppCompatActivity(), LanguageSelectionListener {

    lateinit var binding: ActivityLocalizationLanguagesBinding

    /** The checked row; set from a row click (app.localization.LanguageItemClickListener). */
    var selectedLanguage: AppSupportedLanguagesClass? = null
    var selectedPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalizationLanguagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val languages = arrayListOf(
            AppSupportedLanguagesClass("English", "en", R.drawable.flag_en),
            AppSupportedLanguagesClass("Spanish", "es", R.drawable.flag_es),
            AppSupportedLanguagesClass("French", "fr", R.drawable.flag_fr),
            AppSupportedLanguagesClass("German", "de", R.drawable.flag_de)
        )

        // The language in use starts checked (the device's, else English, when none was chosen
        // yet). Only a chosen one is the selection Apply sees: with none, Apply changes nothing.
        val savedCode = AppPreferences.getInstance(this).preferences.getString("SelectedLanguageCode", "")
        val savedPosition = languages.indexOfFirst { it.languageCode == savedCode }
        selectedPosition = if (savedPosition >= 0) savedPosition
            else languages.indexOfFirst { it.languageCode == Locale.getDefault().language }.coerceAtLeast(0)
        selectedLanguage = languages.getOrNull(savedPosition)

        val adapter = LanguageAdapter(this, this)
        adapter.languages = languages
        adapter.selectedPosition = selectedPosition
        binding.rvLanguages.layoutManager = LinearLayoutManager(this)
        binding.rvLanguages.adapter = adapter

        binding.ivClose.setOnClickListener(LocalizationButtonListener(this, 0))
        binding.tvApply.setOnClickListener(LocalizationButtonListener(this, 1))
    }
}
