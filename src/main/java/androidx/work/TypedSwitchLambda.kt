package androidx.work

import android.app.Application
import android.graphics.PorterDuff
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdPlacement
import app.ads.AdManager
import app.camera.support.MenuItemBottomSheet
import app.camera.support.TranslationBottomSheetFragment
import app.common.AppUtils
import bottomsheet.BaseBottomSheet
import dialogs.ExitDialog
import dialogs.RateUsDialog
import billing.BillingController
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

// One lambda class shared by several call sites: [switch] selects the behaviour,
// [switchId] is the captured receiver it works on.
class TypedSwitchLambda(@JvmField val switchId: Any, @JvmField val switch: Int) :
    Lambda<Any>(1), b9.b_2 {
    /**
     * Switch 5 reads from q9.h_2 and every other value from s9.d1_2; the result has the form
     * "<name at index>: <result of i()>".
     */
    fun formatEntry(index: Int): String = when (switch) {
        5 -> {
            val switchId: q9.h_2 = switchId as q9.h_2
            "${switchId.f[index]}: ${switchId.g[index].i()}"
        }

        else -> {
            val descriptor: s9.d1_2 = switchId as s9.d1_2
            "${descriptor.e[index]}: ${descriptor.h(index).i()}"
        }
    }

    /**
     * Only switch 21 reads the flag, and there a null value throws through the non-null assertion.
     */
    fun applyStyle(notificationOnlyUser: Boolean?) {
        when (switch) {
            21 -> {
                // The billing controller is built only for a true flag; false leaves it untouched.
                if (notificationOnlyUser!!) {
                    (switchId as PurchaseActivity).apply {
                        val skuList = ArrayList<String>()
                        // The yearly SKU is listed ahead of the monthly one.
                        skuList.add(premiumYearSku)
                        skuList.add(premiumMonthlySku)
                        billingController = BillingController(this, this, skuList)
                    }
                }
            }

            19 -> {
                (switchId as TranslationBottomSheetFragment).apply {
                    (binding.c as ConstraintLayout).background = y0.k_2.getDrawable(
                        requireActivity(),
                        R.drawable.bg_bottom_sheet
                    )
                }
            }

            20 -> {
                (switchId as MenuItemBottomSheet).apply {
                    binding.rootLayout.background =
                        y0.k_2.getDrawable(
                            requireActivity(),
                            R.drawable.bg_bottom_sheet
                        )
                    binding.menuTitle.setTextColor(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.menu_title_color
                        )
                    )
                    binding.menuDesc.setTextColor(y0.k_2.getColor(requireActivity(), R.color.menu_desc_color))
                    // SRC_IN replaces each icon's colour with the tint while keeping the icon's
                    // alpha; all four icons share one tint.
                    binding.iconFavorite.setColorFilter(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.history_icons_tint_color
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding.iconShare.setColorFilter(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.history_icons_tint_color
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding.iconCopy.setColorFilter(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.history_icons_tint_color
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding.iconDelete.setColorFilter(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.history_icons_tint_color
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding.itemTitle1.setTextColor(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.menu_items_text_color
                        )
                    )
                    binding.itemTitle2.setTextColor(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.menu_items_text_color
                        )
                    )
                    binding.itemTitle3.setTextColor(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.menu_items_text_color
                        )
                    )
                    binding.itemTitle4.setTextColor(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.menu_items_text_color
                        )
                    )
                    binding.divider.setBackgroundColor(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.divider_color
                        )
                    )
                }
            }

            17 -> {
                (switchId as ExitDialog).apply {
                    binding.containerFrame.background = y0.k_2.getDrawable(
                        requireActivity(),
                        R.drawable.bg_bottom_sheet
                    )
                    binding.adContainer.background =
                        y0.k_2.getDrawable(
                            requireActivity(),
                            R.drawable.bg_ad_background
                        )
                    binding.layoutMain.background = y0.k_2.getDrawable(
                        requireActivity(),
                        R.drawable.bg_ad_background_with_ripple
                    )
                    // A cached native entry for the exit placement may carry its own placement,
                    // which then replaces the default one before the ad type is read.
                    val adManager = AdManager
                    var placement: AdPlacement = AdPlacement.EXIT_NATIVE_AD

                    val container = binding.adContainer

                    val adConfig =
                        adManager.nativeCache[placement.name]

                    if (adConfig != null) {
                        placement = adConfig.mAdConfigManager ?: placement
                    }

                    // A type other than "native" or "banner", or a missing cache entry, leaves the
                    // container empty.
                    when (placement.adConfig.getAdType()) {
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
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.dialog_text_color
                        )
                    )
                }
            }

            18 -> {
                (switchId as RateUsDialog).apply {
                    binding.layoutMain.background = y0.k_2.getDrawable(
                        requireActivity(),
                        R.drawable.bg_bottom_sheet
                    )
                    binding.descText.setTextColor(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.dialog_text_color
                        )
                    )
                    binding.rateDesc.setTextColor(
                        y0.k_2.getColor(
                            requireActivity(),
                            R.color.rate_us_desc_color
                        )
                    )
                }
            }

            else -> {
                (switchId as BaseBottomSheet).apply {
                    (binding.c as ConstraintLayout)
                        .background = y0.k_2.getDrawable(
                        requireActivity(),
                        R.drawable.bg_bottom_sheet
                    )
                }
            }
        }
    }

    /**
     * Switch 15 hides the language screen's result ad and 16 the localization screen's main ad;
     * nothing else happens.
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

    fun describeSerial(builder: q9.a_2) {
        when (switch) {
            3 -> {
                // Falls back to r8.u_2.b when the serializer or its descriptor is null.
                val annotations = (switchId as p9.a_2).b?.descriptor?.annotations ?: r8.u_2.b

                builder.a = annotations

            }

            // "type" is added before "value", and the annotations are set only after both.
            4 -> {
                j9.v_2.N(String.Companion)
                q9.a_2.a(
                    builder,
                    "type",
                    s9.p1_2.b
                )
                val polymorphicSerializer = switchId as p9.f_2
                q9.a_2.a(
                    builder,
                    "value",
                    com.bumptech.glide.d_2.i(
                        "kotlinx.serialization.Polymorphic<${polymorphicSerializer.a.simpleName}>",
                        q9.k_2.a,
                        emptyArray<q9.g_2>(),
                        f2.b_2.w
                    )
                )
                builder.a = polymorphicSerializer.b
            }

            6 -> {
                val holder = switchId as s9.c0_2

                builder.a = holder.d_4
            }

            else -> {
                // Reached by switch 8; the second and third serializers are cast to p9.c_2 before
                // their descriptors are read.
                val tripleSerializer = switchId as p9.a_2
                q9.a_2.a(builder, "first", tripleSerializer.b.descriptor)
                q9.a_2.a(
                    builder,
                    "second",
                    (tripleSerializer.d_4 as p9.c_2).descriptor
                )
                q9.a_2.a(
                    builder,
                    "third",
                    (tripleSerializer.e as p9.c_2).descriptor
                )
            }
        }
    }

    /**
     * Switch 9 hands the element to the encoder under the key from x0; any other value stores it
     * in the captured reference, overwriting an earlier one.
     */
    fun visitElement(obj: t9.j_2) {
        when (switch) {
            9 -> {
                val encoder = switchId as u9.c_2
                encoder.O(r8.r_2.x0(encoder.a) as String, obj)
            }

            else -> {
                (switchId as Ref.ObjectRef<Any?>).element = obj
            }
        }
    }

    /**
     * Branches that only cause side effects fall through to return the unit value, so callers
     * always get a non-null result; branches 1, 2, 5, 7 and 11 return a value of their own.
     */
    override fun invoke(obj: Any?): Any {
        val unit: Any = q8.x_2.a
        when (switch) {
            // Completion handler for the job passed to JobListenableFuture: a null throwable means
            // normal completion, and require throws if the delegate has not already finished by
            // then.
            0 -> {
                val th: Throwable? = obj as Throwable?
                if (th == null) {
                    require((switchId as JobListenableFuture).delegate.isDone)
                } else if (th is CancellationException) {
                    (switchId as JobListenableFuture).delegate.cancel(true)
                } else {
                    (switchId as JobListenableFuture).delegate.i(th.cause ?: th)
                }
            }
            // Guards against a collection that contains itself, which would otherwise recurse
            // without end while building its string.
            1 -> {
                return if (obj === switchId) "(this Collection)" else obj.toString()
            }
            10, 9 -> visitElement(
                obj = obj as t9.j_2
            )

            2 -> {
                return h9.i_2.H0(switchId as CharSequence, obj as e9.f_2)
            }
            // Returns the captured receiver unchanged, whatever the argument.
            11 -> {
                return switchId
            }
            12 -> {
                val emptyBytes: ByteArray = x9.b_2.a
                (switchId as y9.i_2).o = true
            }
            // Switch 8 reaches the three-element branch of describeSerial, since it has no case of
            // its own there.
            3, 4, 8, 6 -> {
                describeSerial(builder = obj as q9.a_2)
                return unit
            }

            // The argument must be a Number; it is truncated to an Int index, so 2.9 reads entry
            // 2.
            5, 7 -> {
                return formatEntry((obj as Number).toInt())
            }

            // Logging is set to INFO before anything else, so the context and module-load messages
            // below are only built when the logger accepts that level.
            13 -> {
                val ctx = obj as pa.a_2
                val level = ua.a_2.INFO
                val koin = ctx.a
                koin.g = na.a_2(level)
                val app = switchId as PhotoTranslationApp
                if ((koin.g as ua.b_2).c(level)) {
                    (koin.g as ua.b_2).b("[init] declare Android Context", level)
                }
                if (app is Application) {
                    koin.z(com.bumptech.glide.d_2.W(l6.b_2.y(ma.b_2(app, 0))), true)
                } else {
                    koin.z(com.bumptech.glide.d_2.W(l6.b_2.y(ma.b_2(app, 1))), true)
                }
                // Modules are passed in exactly this order, with the fourth ahead of the third.
                val list = r8.i_2.g0(
                    arrayOf(
                        KoinAndroidModuleKt.firstModule,
                        KoinAndroidModuleKt.secondModule,
                        KoinAndroidModuleKt.fourthModule,
                        KoinAndroidModuleKt.thirdModule
                    )
                )
                // When INFO is off, the modules are loaded without timing or a definition count.
                if ((koin.g as ua.b_2).c(level)) {
                    // Loads the modules while timing it; the result's second value is the duration.
                    val loadModules = androidx.lifecycle.d1_2(3, ctx, list)
                    val measureDuration: Double = (z.o_2.I(loadModules).c as Number).toDouble()
                    val size = ((koin.d_4 as l6.e_2).c as Map<*, *>).size
                    (koin.g as ua.b_2).b("loaded $size definitions - $measureDuration ms", level)

                } else {
                    koin.z(list, ctx.b)
                }
            }

            // A force update runs only when the value from z.o_2.G() equals "force" or "immediate"
            // ignoring case, e.g. "Immediate"; otherwise consent and ads start at once.
            14 -> {
                (switchId as AppLaunchActivity).run {
                    val immediateFlavors = listOf("force", "immediate")
                    val isForceUpdate = immediateFlavors.any { it.equals(z.o_2.G(), ignoreCase = true) }
                    if (isForceUpdate) {
                        AppUpdateChecker.checkForUpdate(
                            this,
                            null,
                            1,
                            z.o_2.G(),
                            consentLauncher,
                            f2.b_2.E,
                            AppLaunchAction(this, 0),
                            AppLaunchAction(this, 1),
                            1
                        )
                    } else {
                        initConsentAndAds()
                    }
                }
            }

            // The string argument is ignored; it only has to cast to String.
            15, 16 -> {
                showAd(
                    str = obj as String
                )
            }
            else -> {
                applyStyle(
                    notificationOnlyUser = obj as Boolean?
                )
            }
        }
        return unit
    }
}
