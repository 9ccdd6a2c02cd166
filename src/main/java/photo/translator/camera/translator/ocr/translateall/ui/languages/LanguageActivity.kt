/*
 * Shows a searchable list of languages for the caller to pick from, with an optional recent
 * section above the full list. onCreate reads four string extras, sets the toolbar title from
 * type, may log a view event, then loads recent and full language lists from the view model's repo
 * and hands one list with section headers to the adapter. filterLanguages is a static entry that
 * takes the activity, rebuilds filteredList from allLanguages and swaps it into the same adapter.
 * The native ad loads at start, can be reloaded through AdCallbacks.loadNativeAd, and loads again
 * with the theme colors when the night-mode setting changes.
 */
package photo.translator.camera.translator.ocr.translateall.ui.languages

import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdManager
import app.ads.AdPlacement
import androidx.appcompat.app.AppCompatActivity as ActivityContext
import androidx.work.TypedSwitchLambda
import callbacks.AdCallbacks
import app.databinding.SearchBinding
import app.di.ModuleProvidersLambda
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import languages.LanguageAdapter
import languages.LanguageData
import languages.LanguageViewModel
import languages.SearchQueryListener
import languages.SearchViewListener
import languages.ToolbarClickListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.Language
import app.common.AppUtils

class LanguageActivity : ActivityContext() {

    lateinit var binding: SearchBinding

    var adapter: LanguageAdapter? = null
    lateinit var viewModel: LanguageViewModel

    /**
     * "lang_to" gives the to-language title, "lang_from" and "lang_from_ocr" the from-language
     * title; any other value leaves the layout's title text and also the view event unlogged.
     */
    var type = ""
    /**
     * Only the value "ocr" switches allLanguages to the repo's offline list; any other value loads
     * the full list.
     */
    var langListType = ""
    var fromScreen: String = ""

    var recentLanguages = arrayListOf<Language>()
    /**
     * Source for the all-languages section and for every search; recent languages are never
     * searched.
     */
    var allLanguages = arrayListOf<Language>()

    /**
     * A LanguageData built from one string is a section header; the six-argument form is a
     * language row.
     */
    val displayList: ArrayList<LanguageData> = arrayListOf()
    var selectedLangName: String = ""
    /**
     * Shared with filterLanguages, which clears it before each search.
     */
    val filteredList: ArrayList<LanguageData> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = getViewModel()
        adapter = LanguageAdapter(this)

        binding.backIcon.setOnClickListener(ToolbarClickListener(this, 0))

        // When extras exist, all four keys are required, since a missing one makes !! throw. With
        // no extras at all, the fields keep their empty defaults.
        intent.extras?.let {
            type = it.getString("type")!!
            langListType = it.getString("lang_list_type")!!
            selectedLangName = it.getString("selected_lang_name")!!
            fromScreen = it.getString("fromWhichScreen")!!
            if (type == "lang_to") {
                binding.toolbarTitle.text = getString(R.string.label_to_language)
            } else if (type == "lang_from" || type == "lang_from_ocr") {
                binding.toolbarTitle.text = getString(R.string.label_from_language)
            }
        }

        // The event is chosen by comparing the title just set, so it follows the same type
        // mapping; only a TRANSLATE_SCREEN caller logs anything.
        if (binding.toolbarTitle.text == getString(R.string.label_from_language)) {
            if (fromScreen == "TRANSLATE_SCREEN") {
                AppUtils.logAnalyticsEvent(
                    this@LanguageActivity,
                    "tramslated_from_activity_shown"
                )
            }
        } else if (binding.toolbarTitle.text == getString(R.string.label_to_language)) {
            if (fromScreen == "TRANSLATE_SCREEN") {
                AppUtils.logAnalyticsEvent(
                    this@LanguageActivity,
                    "tramslated_to_activity_shown"
                )
            }
        }

        binding.languagesList.layoutManager = LinearLayoutManager(this)
        binding.languagesList.adapter = adapter

        // This list is reversed in place below, so the repo's last entry is shown first under the
        // recent header. Room refuses queries on the main thread, so this one waits on IO.
        recentLanguages = runBlocking(Dispatchers.IO) { viewModel.repo.findAllLanguages(type) } as ArrayList<Language>
        allLanguages = if (langListType == "ocr") {
            viewModel.repo.getOfflineLanguages()
        } else {
            viewModel.repo.getAllLanguages()
        }

        // Example: repo recents A then B give [recent header, B, A, all header, every language],
        // so a recent language appears twice. With no recents only the all header and the full
        // list are shown.
        if (recentLanguages.size > 0) {
            displayList.add(LanguageData(getString(R.string.label_recent_languages)))
            recentLanguages.reverse()
            recentLanguages.forEach {
                displayList.add(
                    LanguageData(
                        "",
                        it.languageCode,
                        it.languageName,
                        it.languageMean,
                        it.countryCode,
                        false
                    )
                )
            }
            displayList.add(LanguageData(getString(R.string.label_all_languages)))
            allLanguages.forEach {
                displayList.add(
                    LanguageData(
                        "",
                        it.languageCode,
                        it.languageName,
                        it.languageMean,
                        it.countryCode,
                        false
                    )
                )
            }
        } else {
            displayList.add(LanguageData(getString(R.string.label_all_languages)))
            allLanguages.forEach {
                displayList.add(
                    LanguageData(
                        "",
                        it.languageCode,
                        it.languageName,
                        it.languageMean,
                        it.countryCode,
                        false
                    )
                )
            }
        }
        // Runs only after displayList is complete; selectedLangName is passed along with the rows.
        adapter!!.updateLanguages(selectedLangName, displayList)
        // Lets code holding AdCallbacks reload the ad into this screen.
        AdCallbacks.loadNativeAd = { loadNativeAd() }
        // A tap on a language row saves it as recent, returns it to the caller and closes.
        AdCallbacks.onLanguageClick = ModuleProvidersLambda(this, 2)

        binding.filterIcon.setOnClickListener(ToolbarClickListener(this, 1))

        // Voice search is off; the colors set below are the same ones reapplied in
        // onConfigurationChanged.
        binding.searchView.setVoiceSearch(false)
        binding.searchView.setHint(getString(R.string.search_hint))

        //Supporting dynamic theme
        binding.searchView.setHintTextColor(ContextCompat.getColor(this, R.color.search_hint_color))
        binding.searchView.setCursorDrawable(R.drawable.custom_cursor)
        binding.searchView.setTextColor(ContextCompat.getColor(this, R.color.menu_title_color))
        binding.searchView.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color))
        val searchIconImageViewBack: ImageButton = binding.searchView.mBackBtn
        AppUtils.tintHistoryIcon(searchIconImageViewBack)
        val searchIconImageViewEmpty: ImageButton = binding.searchView.mEmptyBtn
        AppUtils.tintHistoryIcon(searchIconImageViewEmpty)
        binding.searchView.setEllipsize(true)
        binding.searchView.setOnQueryTextListener(SearchQueryListener(this))
        binding.searchView.setOnSearchViewListener(SearchViewListener(this))

        // The first ad load comes after the views are set up and goes into binding.adResult.
        loadNativeAd()
    }

    fun loadNativeAd() {
        // A failed load hides the ad frame (TypedSwitchLambda 15).
        AdManager.loadNative(
            this,
            AdPlacement.TRANSLTE_LANG_SELECT_SCREEN_NATIVE,
            binding.adResult,
            null,
            TypedSwitchLambda(this, 15)
        )
    }

    /**
     * Back first closes an open search; only a press with search closed leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.searchView.isSearchOpen) {
            binding.searchView.closeSearch()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs when the system hands a configuration change to this activity instead of recreating it.
     * The mask test is true for both night yes and night no, so only an undefined night mode skips
     * the refresh.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if ((newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ||
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {

            // Update UI components for dynamic theme changes
            loadNativeAd()
            binding.languagesList.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color))
            binding.containerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color))
            binding.containerAd.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color))
            binding.adResult.setBackgroundColor(ContextCompat.getColor(this, R.color.ad_bg_color))

            //Supporting dynamic theme
            binding.searchView.setHintTextColor(ContextCompat.getColor(this, R.color.search_hint_color))
            binding.searchView.setCursorDrawable(R.drawable.custom_cursor)
            binding.searchView.setTextColor(ContextCompat.getColor(this, R.color.menu_title_color))
            binding.searchView.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color))
            val searchIconImageViewBack: ImageButton = binding.searchView.mBackBtn
            AppUtils.tintHistoryIcon(searchIconImageViewBack)
            val searchIconImageViewEmpty: ImageButton = binding.searchView.mEmptyBtn
            AppUtils.tintHistoryIcon(searchIconImageViewEmpty)

            // Rebinds every row so items pick up the new theme colors from resources.
            adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        // Filters all languages by name and shows the empty-state text when nothing matches
        @JvmStatic
        fun filterLanguages(activity: LanguageActivity, query: String) {
            // This is the activity's own list, so the adapter and the field see the same contents
            // after each call.
            val filteredList = activity.filteredList
            filteredList.clear()
            activity.allLanguages.forEach {
                // Both sides are lowercased with the default locale, so case is ignored. Example:
                // "EN" becomes "en" and matches English and French, giving [all header, English,
                // French]. An empty query matches every name and lists all languages.
                if (it.languageName.lowercase(Locale.getDefault())
                        .contains(query.lowercase(Locale.getDefault()))
                ) {
                    filteredList.add(
                        LanguageData(
                            "",
                            it.languageCode,
                            it.languageName,
                            it.languageMean,
                            it.countryCode,
                            false
                        )
                    )
                }
            }
            // The header is added only after matching, so a search with no hits stays empty and
            // shows emptyText rather than a lone header.
            if (filteredList.isNotEmpty()) {
                filteredList.add(
                    0,
                    LanguageData(activity.getString(R.string.label_all_languages))
                )
            }
            activity.adapter?.updateLanguages(activity.selectedLangName, filteredList)
            // Checked after the adapter update, so the empty text and the list always reflect the
            // same search.
            if (filteredList.isEmpty()) {
                AppUtils.setVisible(activity.binding.emptyText)
            } else {
                AppUtils.setGone(activity.binding.emptyText)
            }
        }
    }
}
