/*
 * Packs many unrelated one-argument callbacks into one function object that branches on its
 * integer at every call, and casts switchId to whatever type the chosen branch needs, so a
 * mismatched pairing fails with ClassCastException. invoke is the single entry point. It either
 * answers directly or casts its argument and passes it to formatEntry, applyStyle, showAd,
 * describeSerial or visitElement, and each of these branches on switch again. The branches range
 * from settling a JobListenableFuture and building serial descriptors to Koin startup, update
 * checks, hiding ad views and restyling dialogs. Branches that produce no value return Unit.
 */
package androidx.work

import android.app.Application
import android.graphics.PorterDuff
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ads.AdPlacement
import app.ads.AdManager
import app.camera.support.MenuItemBottomSheet
import app.camera.support.TranslationBottomSheetFragment
import app.common.AppUtils
import app.ui.BaseBottomSheet
import dialogs.ExitDialog
import dialogs.RatingDialog as RateUsDialog
import billing.BillingController
import app.di.ModuleDefinitionLambda
import codec.PolymorphicSerializer
import config.UpdateConfig
import di.KoinAndroidModuleKt
import launch.AppLaunchAction
import photo.translator.camera.translator.ocr.translateall.PhotoTranslationApp
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.AppLaunchActivity
import photo.translator.camera.translator.ocr.translateall.ui.languages.LanguageActivity
import photo.translator.camera.translator.ocr.translateall.ui.localization.LocalizationLanguagesActivity
import photo.translator.camera.translator.ocr.translateall.ui.purchasescreen.PurchaseActivity
import net.http.AppUpdateChecker
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonElement
import org.koin.android.logger.AndroidLogger
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.core.time.measureDurationForResult
import org.koin.dsl.module

// One lambda class shared by several call sites: [switch] selects the behaviour,
// [switchId] is the captured receiver it works on.
class TypedSwitchLambda(@JvmField val switchId: Any, @JvmField val switch: Int) :
    Lambda<Any>(1), (Any?) -> Any {
    /**
     * Switch 5 reads from a SerialDescriptorImpl and every other value from a
     * PluginGeneratedSerialDescriptor; the result has the form
     * "<name at index>: <serial name of its element descriptor>".
     */
    fun formatEntry(index: Int): String = when (switch) {
        // Both branches cast to SerialDescriptor and build the same text, so switches 5 and 7
        // differ only in the receiver they were created with. For example, index 0 named "id"
        // whose element descriptor is named "kotlin.Int" gives "id: kotlin.Int".
        5 -> {
            val descriptor: SerialDescriptor = switchId as SerialDescriptor
            "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
        }

        else -> {
            val descriptor: SerialDescriptor = switchId as SerialDescriptor
            "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
        }
    }

    /**
     * Reached from invoke for switches 17 to 21 and for any switch value invoke does not list.
     * Each branch restyles its receiver's views with drawables and colours fetched through
     * requireActivity().
     */
    fun applyStyle(notificationOnlyUser: Boolean?) {
        when (switch) {
            21 -> {
                // The flag must be non-null because !! throws NullPointerException on null. False
                // leaves the activity untouched, and true gives it a new BillingController.
                if (notificationOnlyUser!!) {
                    (switchId as PurchaseActivity).apply {
                        // Builds a two-entry SKU list with the yearly SKU first and the monthly
                        // SKU second, then hands it with the activity to the BillingController
                        // stored on the activity.
                        val skuList = ArrayList<String>()
                        skuList.add(premiumYearSku)
                        skuList.add(premiumMonthlySku)
                        billingController = BillingController(this, this, skuList)
                    }
                }
            }

            // Only the root background changes. The root must be a ConstraintLayout, or the cast
            // throws.
            19 -> {
                (switchId as TranslationBottomSheetFragment).apply {
                    (binding.root as ConstraintLayout).background = ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.bg_bottom_sheet
                    )
                }
            }

            20 -> {
                (switchId as MenuItemBottomSheet).apply {
                    // Recolours the menu sheet: background, title and date text, four icons, four
                    // action buttons and the divider. The icons are tinted with SRC_IN, so each
                    // icon keeps its own alpha and takes the single tint colour.
                    binding.root.background =
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.bg_bottom_sheet
                        )
                    binding.textTitle.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.menu_title_color
                        )
                    )
                    binding.textDate.setTextColor(ContextCompat.getColor(requireActivity(), R.color.menu_desc_color))
                    binding.ivFavorite.setColorFilter(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.history_icons_tint_color
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding.iconShare.setColorFilter(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.history_icons_tint_color
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding.iconCopy.setColorFilter(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.history_icons_tint_color
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding.iconDelete.setColorFilter(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.history_icons_tint_color
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding.buttonEdit.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.menu_items_text_color
                        )
                    )
                    binding.buttonView.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.menu_items_text_color
                        )
                    )
                    binding.buttonShare.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.menu_items_text_color
                        )
                    )
                    binding.buttonDelete.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.menu_items_text_color
                        )
                    )
                    binding.divider.setBackgroundColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.divider_color
                        )
                    )
                }
            }

            // Styles the exit dialog's frame, ad container and main layout, then shows an ad in
            // the container and colours the title.
            17 -> {
                (switchId as ExitDialog).apply {
                    binding.containerFrame.background = ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.bg_bottom_sheet
                    )
                    binding.adContainer.background =
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.bg_ad_background
                        )
                    binding.layoutMain.background = ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.bg_ad_background_with_ripple
                    )
                    val adManager = AdManager
                    // The placement starts as EXIT_NATIVE_AD. It can be replaced by the placement
                    // carried in a cached native entry stored under that placement's name.
                    var placement: AdPlacement = AdPlacement.EXIT_NATIVE_AD

                    val container = binding.adContainer

                    val adConfig =
                        adManager.nativeCache[placement.name]

                    // A missing cache entry, or a null mAdConfigManager, keeps the default
                    // placement.
                    if (adConfig != null) {
                        placement = adConfig.mAdConfigManager ?: placement
                    }

                    // The chosen placement's ad type picks the cache, looked up under that
                    // placement's name. "native" and "banner" each read their own cache, a missing
                    // entry shows nothing because of ?., and any other type shows no ad.
                    when (placement.adConfig.adType) {
                        "native" -> {
                            adManager.nativeCache[placement.name]
                                ?.showIn(
                                    container,
                                    false
                                )
                        }

                        "banner" -> {
                            adManager.bannerCache[placement.name]
                                ?.showIn(container)
                        }
                    }
                    binding.titleView.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.dialog_text_color
                        )
                    )
                }
            }

            // Restyles the rating dialog's main background and the colours of its two description
            // texts.
            18 -> {
                (switchId as RateUsDialog).apply {
                    binding.layoutMain.background = ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.bg_bottom_sheet
                    )
                    binding.descText.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.dialog_text_color
                        )
                    )
                    binding.rateDesc.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.rate_us_desc_color
                        )
                    )
                }
            }

            else -> {
                (switchId as BaseBottomSheet).apply {
                    (binding.root as ConstraintLayout)
                        .background = ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.bg_bottom_sheet
                    )
                }
            }
        }
    }

    /**
     * Switch 15 hides the ad result view of LanguageActivity. Switch 16 hides the main ad frame of
     * LocalizationLanguagesActivity, and that view must be a FrameLayout for the cast.
     */
    fun showAd(str: String): Unit {
        when (switch) {
            15 -> {
                val switchId: LanguageActivity = switchId as LanguageActivity
                AppUtils.setGone(switchId.binding.adResult)
            }

            else -> {
                val activity = switchId as LocalizationLanguagesActivity
                AppUtils.setGone(activity.binding.adMain as FrameLayout)
            }
        }
    }

    /**
     * Fills the class descriptor builder in place for switches 3, 4, 6 and 8.
     */
    @OptIn(InternalSerializationApi::class)
    fun describeSerial(builder: ClassSerialDescriptorBuilder) {
        when (switch) {
            3 -> {
                // Falls back to an empty list when the serializer or its descriptor is null.
                val annotations = (switchId as p9.a_2).firstSerializer?.descriptor?.annotations ?: emptyList()

                builder.annotations = annotations

            }

            // Declares two elements in order, so "type" gets index 0 and "value" gets index 1.
            // "type" is a String, and "value" is a contextual descriptor named after the base
            // class. For example, base class Shape gives
            // "kotlinx.serialization.Polymorphic<Shape>", and a class with no simple name gives
            // "Polymorphic<null>".
            4 -> {
                String.serializer()
                builder.element(
                    "type",
                    String.serializer().descriptor
                )
                val polymorphicSerializer = switchId as PolymorphicSerializer<*>
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<${polymorphicSerializer.baseClass.simpleName}>",
                        SerialKind.CONTEXTUAL,
                        *emptyArray<SerialDescriptor>(),
                        builder = {}
                    )
                )
                builder.annotations = polymorphicSerializer.serializersModule
            }

            // Copies the annotations held by the receiver onto the descriptor being built.
            6 -> {
                val holder = switchId as s9.c0_2

                builder.annotations = holder.annotations
            }

            else -> {
                // Reached by switch 8; the second and third serializers are cast to KSerializer
                // before their descriptors are read.
                val tripleSerializer = switchId as p9.a_2
                // Elements are added in the order first, second, third, so they take indices 0, 1
                // and 2.
                builder.element("first", tripleSerializer.firstSerializer.descriptor)
                builder.element(
                    "second",
                    (tripleSerializer.secondSerializer as KSerializer<*>).descriptor
                )
                builder.element(
                    "third",
                    (tripleSerializer.thirdSerializer as KSerializer<*>).descriptor
                )
            }
        }
    }

    /**
     * Switch 9 stores the element in its receiver, keyed by the last entry of tagStack. Switch 10
     * writes it into a Ref.ObjectRef, so code holding that same ref can read the element after the
     * callback returns.
     */
    fun visitElement(obj: JsonElement) {
        when (switch) {
            9 -> {
                val encoder = switchId as u9.c_2
                encoder.putElement(encoder.tagStack.last(), obj)
            }

            else -> {
                (switchId as Ref.ObjectRef<Any?>).element = obj
            }
        }
    }

    /**
     * Dispatches on switch and casts obj to what each branch expects. That is Throwable? for 0,
     * IntRange for 2, JsonElement for 9 and 10, ClassSerialDescriptorBuilder for 3, 4, 6 and 8,
     * Number for 5 and 7, KoinApplication for 13, String for 15 and 16, and Boolean? for every
     * other value. Switches 1, 11, 12 and 14 do no cast.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(obj: Any?): Any {
        // Branches without their own return fall through to the final return of this Unit.
        val unit: Any = Unit
        when (switch) {
            0 -> {
                // A cancellation cancels the delegate with interruption allowed. Any other failure
                // is unwrapped one level: a wrapper whose cause is an IOException completes the
                // delegate with that IOException, and a throwable without a cause is used as it
                // is.
                val th: Throwable? = obj as Throwable?
                if (th == null) {
                    require((switchId as JobListenableFuture).delegate.isDone)
                } else if (th is CancellationException) {
                    (switchId as JobListenableFuture).delegate.cancel(true)
                } else {
                    (switchId as JobListenableFuture).delegate.setException(th.cause ?: th)
                }
            }
            // Renders one collection element. The identity check prints "(this Collection)" for a
            // collection that contains itself, which stops its toString from recursing without
            // end, and null prints as "null".
            1 -> {
                return if (obj === switchId) "(this Collection)" else obj.toString()
            }
            10, 9 -> visitElement(
                obj = obj as JsonElement
            )

            // Both bounds of the IntRange are inclusive, so 1..3 on "kotlin" gives "otl".
            2 -> {
                return (switchId as CharSequence).substring(obj as IntRange)
            }
            // Returns the captured value whatever the argument is.
            11 -> {
                return switchId
            }
            12 -> {
                val emptyBytes: ByteArray = x9.b_2.a
                (switchId as y9.i_2).o = true
            }
            // The builder is filled in place, and the branch then returns Unit.
            3, 4, 8, 6 -> {
                describeSerial(builder = obj as ClassSerialDescriptorBuilder)
                return unit
            }

            // The index may arrive as any Number and is converted with toInt, so 2L becomes index
            // 2.
            5, 7 -> {
                return formatEntry((obj as Number).toInt())
            }

            // Koin startup: installs an Android logger at INFO, loads a module built from the app
            // by ModuleDefinitionLambda, then loads the shared modules.
            13 -> {
                val ctx = obj as KoinApplication
                val level = Level.INFO
                val koin = ctx.koin
                // The logger is set first so that the isAt checks below are made against this INFO
                // logger.
                koin.setupLogger(AndroidLogger(level))
                val app = switchId as PhotoTranslationApp
                if (koin.logger.isAt(level)) {
                    koin.logger.log(level, "[init] declare Android Context")
                }
                // Chooses ModuleDefinitionLambda variant 0 when the app is an Application and
                // variant 1 otherwise. Either way, this module is loaded before the shared
                // modules.
                if (app is Application) {
                    koin.loadModules(listOf(module(moduleDeclaration = ModuleDefinitionLambda(app, 0))), true)
                } else {
                    koin.loadModules(listOf(module(moduleDeclaration = ModuleDefinitionLambda(app, 1))), true)
                }
                // The shared modules are loaded in the order first, second, fourth, third.
                val list = listOf(
                    *arrayOf(
                        KoinAndroidModuleKt.firstModule,
                        KoinAndroidModuleKt.secondModule,
                        KoinAndroidModuleKt.fourthModule,
                        KoinAndroidModuleKt.thirdModule
                    )
                )
                // The load is timed only when INFO logging is enabled; otherwise the same load
                // runs without timing.
                if (koin.logger.isAt(level)) {
                    // Loads the modules while timing it; the result's second value is the duration.
                    // KoinApplication keeps its allowOverride flag private; it is true unless set,
                    // and the app never sets it.
                    val loadModules = { koin.loadModules(list, true) }
                    val measureDuration: Double = measureDurationForResult(loadModules).second
                    // The count covers every instance in the registry after loading, so it
                    // includes the app module loaded above and not only this list.
                    val size = koin.instanceRegistry.instances.size
                    koin.logger.log(level, "loaded $size definitions - $measureDuration ms")

                } else {
                    koin.loadModules(list, true)
                }
            }

            // A force update runs only when UpdateConfig.getUpdateType() equals "force" or
            // "immediate" ignoring case, e.g. "Immediate"; otherwise consent and ads start at once.
            14 -> {
                (switchId as AppLaunchActivity).run {
                    val immediateFlavors = listOf("force", "immediate")
                    val isForceUpdate = immediateFlavors.any { it.equals(UpdateConfig.getUpdateType(), ignoreCase = true) }
                    if (isForceUpdate) {
                        // The force path passes the activity, the update type, consentLauncher, a
                        // no-op callback and AppLaunchAction variants 0 and 1 to the update
                        // checker. initConsentAndAds is not called on this path.
                        AppUpdateChecker.checkForUpdate(
                            this,
                            null,
                            1,
                            UpdateConfig.getUpdateType(),
                            consentLauncher,
                            { _: Any? -> },
                            AppLaunchAction(this, 0),
                            AppLaunchAction(this, 1),
                            1
                        )
                    } else {
                        initConsentAndAds()
                    }
                }
            }

            // The argument must be a String for the cast, and showAd then picks the view to hide
            // by switch.
            15, 16 -> {
                showAd(
                    str = obj as String
                )
            }
            else -> {
                // Every switch not listed above, including 17 to 21, lands here, so obj must be a
                // Boolean or null or the cast throws.
                applyStyle(
                    notificationOnlyUser = obj as Boolean?
                )
            }
        }
        return unit
    }
}
