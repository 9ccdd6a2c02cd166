/*
 * Builds the Koin registration for the app object; the type given at construction decides which
 * types the shared provider lambda is registered under as a singleton.
 */
package app.di

import android.app.Application
import android.content.Context
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.binds
import photo.translator.camera.translator.ocr.translateall.PhotoTranslationApp

// Registers the app context as a Koin singleton; type 0 also binds it to Context and Application

internal class ModuleDefinitionLambda(private val context: PhotoTranslationApp, private val type: Int) : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        when (type) {
                // Type 0 registers it as Application and also binds Context and Application, so a
                // request for either type resolves to the same singleton.
                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    val factory =
                        module.single(definition = ModuleProvidersLambda(context, 0) as Definition<Application>)
                    factory binds arrayOf(
                        Context::class, Application::class
                    )
                }
                else -> {
                    // Any other type registers it as a Context singleton only.
                    @Suppress("UNCHECKED_CAST")
                    module.single(definition = ModuleProvidersLambda(context, 1) as Definition<Context>)
                }
            }
    }
}
