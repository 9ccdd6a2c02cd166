/*
 * Serves two roles through one Function2. For types 0 and 1 it hands Koin the stored context. For
 * any other type it handles a pick in a LanguageActivity's language list: it saves languages in
 * the background, logs an analytics event, returns the pick as an activity result and closes the
 * screen.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import app.common.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import languages.LanguageData
import languages.saveSourceLanguage
import languages.saveTargetLanguage
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.Language
import photo.translator.camera.translator.ocr.translateall.ui.languages.LanguageActivity

// Shared lambda: types 0 and 1 provide the context to Koin, any other type handles a language pick

internal class ModuleProvidersLambda(private val context: Context, private val type: Int) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        return when (type) {
            // Both Koin branches ignore p1 and p2; type 0 casts to Application, so it throws if
            // given another kind of Context.
            0 -> {
                context as Application
            }
            1 -> {
                context
            }
                else -> {
                    val language = p1 as LanguageData
                    val position = p2 as Int
                    // Smart-casts context for the rest of the branch; a context that is not a
                    // LanguageActivity throws ClassCastException.
                    context as LanguageActivity
                    // With five or more recent languages, the last entry is saved as the source
                    // language.
                    if (context.recentLanguages.size > 4) {
                        val lastLanguage = context.recentLanguages[context.recentLanguages.size - 1]
                        CoroutineScope(Dispatchers.IO).launch { context.saveSourceLanguage(lastLanguage) }
                    }
                    // A null in any of these fields of the pick throws here, before the target
                    // save and the result.
                    val language1 =
                        Language(language.languageCode!!, language.languageName!!, language.languageMean!!, language.countryCode!!, context.type)
                    // Each save runs in its own new IO scope and is not awaited, so finish() can
                    // run before it completes.
                    CoroutineScope(Dispatchers.IO).launch { context.saveTargetLanguage(language1) }
                    // The logged event depends on which label the toolbar shows and on whether
                    // fromScreen is TRANSLATE_SCREEN; any other title logs nothing.
                    if(context.binding.toolbarTitle.text == context.getString(R.string.label_from_language)){
                        if(context.fromScreen == "TRANSLATE_SCREEN"){
                            AppUtils.logAnalyticsEvent(context, "tramslated_from_language_press")
                        }else{
                            AppUtils.logAnalyticsEvent(context, "camera_translator_languageFrom_press")
                        }
                    }else if(context.binding.toolbarTitle.text == context.getString(R.string.label_to_language)){
                        if(context.fromScreen == "TRANSLATE_SCREEN"){
                            AppUtils.logAnalyticsEvent(context, "tramslated_to_language_press")
                        }else{
                            AppUtils.logAnalyticsEvent(context, "camera_translator_langaugeTo_press")
                        }
                    }
                    val resultIntent = Intent()
                    resultIntent.putExtra("language_name", language.languageName)
                    resultIntent.putExtra("language_code", language.languageCode)
                    resultIntent.putExtra("language_position", position)
                    context.setResult(Activity.RESULT_OK, resultIntent)
                    context.finish()
                    Unit
                }
        }
    }
}
