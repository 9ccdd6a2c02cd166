/*
 * Koin resolves each get() by type across all loaded modules. The DAO and PreferenceHelper singles
 * therefore need a Context registered at start-up. Single gives one shared instance, and viewModel
 * gives one instance per owner.
 */
package di

import app.media.PreferenceHelper
import app.translation.ui.TranslationViewModel
import app.translator.viewmodel.TranslatorViewModel
import languages.LanguageViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import photo.translator.camera.translator.ocr.translateall.db.Database

/** What the screens inject: the database's DAO, the settings, the repository and the view models. */
object KoinAndroidModuleKt {
    val firstModule = module {
        single { Database.getInstance(get()).getTranslationDao() }
    }

    val secondModule = module {
        // getInstance builds a new helper on every call, but Koin calls it once here and shares
        // that helper.
        single { PreferenceHelper.getInstance(get()) }
    }

    val thirdModule = module {
        viewModel { TranslationViewModel(get()) }
        viewModel { LanguageViewModel(get()) }
    }

    val fourthModule = module {
        single { TranslatorViewModel(get(), get()) }
    }
}
