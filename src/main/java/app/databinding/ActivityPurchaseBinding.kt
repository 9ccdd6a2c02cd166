/*
 * Connects the purchase screen's inflated layout to the shared DrawerMenuBinding base and turns
 * taps on its views into purchase-screen actions. Views are looked up once through mapBindings,
 * which uses sViewsWithIds to place each view id in a fixed slot, and the chosen slots are passed
 * to the base constructor in its argument order. Six ClickCallback objects carry click ids 1 to 6
 * back into _internalCallbackOnClick, which casts drawerViewModel to PurchaseActivity and calls
 * into it. The 0x2 bit of mDirtyFlags, set by invalidateAll, makes the next executeBindings attach
 * those callbacks. executeBindings, hasPendingBindings and invalidateAll touch mDirtyFlags only
 * inside synchronized(this).
 */
package app.databinding

import android.content.Intent
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.google.android.material.textview.MaterialTextView
import app.common.AppUtils
import photo.translator.camera.translator.ocr.translateall.databinding.generated.callback.OnClickListener as ClickCallback
import photo.translator.camera.translator.ocr.translateall.databinding.generated.callback.OnClickListener.Listener as ClickHandler
import app.media.NetworkUtils
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.ui.main.MainActivity
import photo.translator.camera.translator.ocr.translateall.ui.purchasescreen.PurchaseActivity

/**
 * Takes 28 nullable views and passes them unchanged, in the same order, to DrawerMenuBinding.
 * Implementing ClickHandler lets each ClickCallback created in init call back into
 * _internalCallbackOnClick with its own id.
 */
class ActivityPurchaseBinding private constructor(
    rootView: View,
    v1: View?,
    v2: ImageView?,
    v3: ImageView?,
    v4: ImageView?,
    v5: TextView?,
    v6: ImageView?,
    v7: ConstraintLayout?,
    v8: ConstraintLayout?,
    v9: ConstraintLayout?,
    v10: View?,
    v11: TextView?,
    v12: TextView?,
    v13: TextView?,
    v14: ConstraintLayout?,
    v15: RadioButton?,
    v16: RadioButton?,
    v17: MaterialTextView?,
    v18: MaterialTextView?,
    v19: MaterialTextView?,
    v20: MaterialTextView?,
    v21: TextView?,
    v22: TextView?,
    v23: TextView?,
    v24: TextView?,
    v25: TextView?,
    v26: TextView?,
    v27: TextView?,
    v28: TextView?
) : DrawerMenuBinding(
    rootView,
    v1,
    v2,
    v3,
    v4,
    v5,
    v6,
    v7,
    v8,
    v9,
    v10,
    v11,
    v12,
    v13,
    v14,
    v15,
    v16,
    v17,
    v18,
    v19,
    v20,
    v21,
    v22,
    v23,
    v24,
    v25,
    v26,
    v27,
    v28
), ClickHandler {
    /**
     * Starts with every bit set (-1), so hasPendingBindings reports true before init runs
     * invalidateAll, which narrows the value to 0x2. Only bit 0x2 is ever tested.
     */
    var mDirtyFlags: Long = -1L
    /**
     * The click id given to each callback in init decides its branch, not the field name. This one
     * carries 3 (leave the screen), mCallbackLoadStart carries 5 (yearly) and mCallbackLoadStop
     * carries 6 (monthly).
     */
    val mCallbackSubscribe: ClickCallback
    val mCallbackTerms: ClickCallback
    val mCallbackLoadStart: ClickCallback
    val mCallbackPurchase: ClickCallback
    val mCallbackLoadStop: ClickCallback
    val mCallbackPrivacy: ClickCallback

    /**
     * Maps views into a 66-slot array, which is one past the highest slot in sViewsWithIds (65,
     * bottomEmptyView). It passes no component and no include layouts.
     */
    constructor(rootView: View) : this(rootView, ViewDataBinding.mapBindings(null, rootView, 66, null, sViewsWithIds))

    // Picks the views out of the mapped bindings array in the order the base binding expects
    private constructor(rootView: View, bindings: Array<Any?>) : this(
        rootView,
        bindings[65] as View?,
        bindings[35] as ImageView?,
        bindings[37] as ImageView?,
        bindings[39] as ImageView?,
        bindings[12] as TextView?,
        bindings[3] as ImageView?,
        bindings[6] as ConstraintLayout?,
        bindings[5] as ConstraintLayout?,
        bindings[4] as ConstraintLayout?,
        bindings[8] as View?,
        bindings[26] as TextView?,
        bindings[30] as TextView?,
        bindings[24] as TextView?,
        bindings[0] as ConstraintLayout?,
        bindings[20] as RadioButton?,
        bindings[18] as RadioButton?,
        bindings[34] as MaterialTextView?,
        bindings[36] as MaterialTextView?,
        bindings[38] as MaterialTextView?,
        bindings[40] as MaterialTextView?,
        bindings[16] as TextView?,
        bindings[2] as TextView?,
        bindings[19] as TextView?,
        bindings[21] as TextView?,
        bindings[1] as TextView?,
        bindings[22] as TextView?,
        bindings[17] as TextView?,
        bindings[28] as TextView?
    )

    /**
     * Clears the tags on seven views, six of which get click listeners. It then stores this
     * binding on the root view under R.id.dataBinding and builds the callbacks.
     */
    init {
        this.fourthImage.setTag(null)
        this.firstLayout.setTag(null)
        this.secondLayout.setTag(null)
        this.thirdLayout.setTag(null)
        this.fourthLayout.setTag(null)
        this.sixthText.setTag(null)
        this.ninthText.setTag(null)
        rootView.setTag(R.id.dataBinding, this)
        this.mCallbackSubscribe = ClickCallback(this, 3)
        this.mCallbackTerms = ClickCallback(this, 1)
        this.mCallbackLoadStart = ClickCallback(this, 5)
        this.mCallbackPurchase = ClickCallback(this, 4)
        this.mCallbackLoadStop = ClickCallback(this, 6)
        this.mCallbackPrivacy = ClickCallback(this, 2)
        // Runs last because it requests a rebind, and the executeBindings that follows attaches
        // the callback fields, so they must already be assigned.
        invalidateAll()
    }

    /**
     * Click ids: 1 terms page, 2 privacy page, 3 leave the screen, 4 purchase, 5 and 6 select the
     * yearly and the monthly plan.
     */
    override fun _internalCallbackOnClick(clickId: Int) {
        // Ids other than 1 to 6 fall through with no effect, and every branch does nothing while
        // drawerViewModel is null.
        when (clickId) {
            1 -> {
                // Read once into a local so the null check and the cast apply to the same value.
                // In this branch and every other one, a non-null value that is not a
                // PurchaseActivity throws ClassCastException.
                val drawerViewModel = drawerViewModel
                if (drawerViewModel != null) {
                    (drawerViewModel as PurchaseActivity?)?.let {
                        AppUtils.openPlayStore(it, "https://publisher.example/terms-conditions.html")
                    }
                }
            }
            2 -> {
                val drawerViewModel = drawerViewModel
                if (drawerViewModel != null) {
                    (drawerViewModel as PurchaseActivity?)?.let {
                        AppUtils.openPlayStore(it, "https://publisher.example/privacy-policy.html")
                    }
                }
            }
            3 -> {
                val drawerViewModel = drawerViewModel
                if (drawerViewModel != null) {
                    val it = drawerViewModel as PurchaseActivity

                    // The event is logged before either way out, so it is recorded whether the
                    // screen finishes or hands over to MainActivity.
                    AppUtils.logAnalyticsEvent(it, "subscription_crossed")
                    // Putting the constant first keeps a null source from throwing. Any source
                    // other than content_view, null included, goes to MainActivity.
                    if ("content_view" == it.source) {
                        it.finish()
                    } else {
                        // NEW_TASK with CLEAR_TASK finishes the activities already in the task, so
                        // MainActivity starts as its root and Back does not return to this screen.
                        it.startActivity(
                            Intent(it, MainActivity::class.java).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                        )
                    }
                }
            }
            4 -> {
                val drawerViewModel = drawerViewModel
                if (drawerViewModel != null) {
                    val it = drawerViewModel as PurchaseActivity

                    // The checks run in this order: network, isBillingReady, billingController,
                    // billingClient.isReady, then the selected product. The first check that fails
                    // shows one toast and ends the click, and these returns leave
                    // _internalCallbackOnClick entirely.
                    if (!NetworkUtils.isNetworkAvailable(it)) {
                        AppUtils.showShortToast(
                            it,
                            it.getString(R.string.error_no_internet))
                        return
                    }

                    if (!it.isBillingReady) {
                        AppUtils.showShortToast(
                            it,
                            it.getString(R.string.google_play_not_ready))
                        return
                    }

                    // Click ids 5 and 6 set isYearlySelected, so the plan tapped last decides
                    // between yearlyProduct and monthlyProduct. Apart from the product, both paths
                    // are the same.
                    if (it.isYearlySelected) {
                        // purchase yearly
                        it.billingController?.let { controller ->
                            if (!controller.billingClient!!.isReady()) {
                                AppUtils.showShortToast(
                                    it,
                                    it.getString(R.string.error_billing_not_ready))
                            } else {
                                // A null product gets the same billing-not-ready message as a
                                // client that is not ready.
                                it.yearlyProduct?.let { it1 ->
                                    controller.launchBillingFlow2(
                                        it1
                                    )
                                } ?: run {
                                    AppUtils.showShortToast(
                                        it,
                                        it.getString(R.string.error_billing_not_ready))
                                }
                            }
                        } ?: run {
                            // Reached when billingController is null.
                            AppUtils.showShortToast(
                                it,
                                it.getString(R.string.error_billing_not_ready))
                        }
                    } else {
                        // purchase monthly
                        it.billingController?.let { controller ->
                            if (!controller.billingClient!!.isReady()) {
                                AppUtils.showShortToast(
                                    it,
                                    it.getString(R.string.error_billing_not_ready))
                            } else {
                                it.monthlyProduct?.let { it1 ->
                                    controller.launchBillingFlow2(
                                        it1
                                    )
                                } ?: run {
                                    AppUtils.showShortToast(
                                        it,
                                        it.getString(R.string.error_billing_not_ready))
                                }
                            }
                        } ?: run {
                            AppUtils.showShortToast(
                                it,
                                it.getString(R.string.error_billing_not_ready))
                        }
                    }
                }
            }
            5 -> {
                val drawerViewModel = drawerViewModel
                if (drawerViewModel != null) {
                    val it = drawerViewModel as PurchaseActivity
                    // The plan is set first so updatePriceLabels draws the new state.
                    it.setYearlySelected(true)
                    it.updatePriceLabels()
                }
            }
            6 -> {
                val drawerViewModel = drawerViewModel
                if (drawerViewModel != null) {
                    val it = drawerViewModel as PurchaseActivity
                    // The plan is set first so updatePriceLabels draws the new state.
                    it.setYearlySelected(false)
                    it.updatePriceLabels()
                }
            }
        }
    }

    /**
     * Copies the flags and zeroes them under the lock, then works from the copy outside it. An
     * invalidateAll that arrives meanwhile stays in mDirtyFlags for the next pass instead of being
     * lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Example: after init mDirtyFlags is 0x2, so 0x2 and 0x2 is 2 and the listeners are
        // attached. A later pass with no new invalidateAll sees 0 and skips them.
        if ((dirtyFlags and 0x2L) != 0L) {
            // Bind Callback Objects
            this.fourthImage.setOnClickListener(mCallbackSubscribe)
            // Tap targets by click id: fourthImage 3, firstLayout 6 (monthly), secondLayout 5
            // (yearly), sixthText 2 and ninthText 1.
            this.firstLayout.setOnClickListener(mCallbackLoadStop)
            this.secondLayout.setOnClickListener(mCallbackLoadStart)
            // The view in slot 4 (thirdLayout) starts the purchase (id 4).
            this.thirdLayout.setOnClickListener(mCallbackPurchase)
            this.sixthText.setOnClickListener(mCallbackPrivacy)
            this.ninthText.setOnClickListener(mCallbackTerms)
        }
    }
    /**
     * True from construction until executeBindings zeroes the flags, and true again after each
     * invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }
    /**
     * Assigns 0x2 instead of adding a bit to the current value, then asks the framework to
     * schedule executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    // activity_purchase declares only drawerViewModel, which the screen sets directly.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * No observable fields are registered, so field changes never request a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        /** Inflates activity_purchase and binds it (no parent). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPurchaseBinding =
            ActivityPurchaseBinding(inflater.inflate(R.layout.activity_purchase, null, false))

        /**
         * Maps each layout view id to its slot in the array built by mapBindings. Slots 0 to 6 are
         * not listed here, and the companion fills this table before the first constructor reads
         * it.
         */
        val sViewsWithIds = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.image_background, 7)
            sViewsWithIds.put(R.id.emptyView, 8)
            sViewsWithIds.put(R.id.guide_main_left, 9)
            sViewsWithIds.put(R.id.guide_main_center, 10)
            sViewsWithIds.put(R.id.guide_main_right, 11)
            // Example: cancel_anytime goes to slot 12, and the private constructor reads
            // bindings[12] as its fifth view argument (v5).
            sViewsWithIds.put(R.id.cancel_anytime, 12)
            sViewsWithIds.put(R.id.guide_features_top, 13)
            sViewsWithIds.put(R.id.guide_title_bottom, 14)
            sViewsWithIds.put(R.id.guide_title_top, 15)
            sViewsWithIds.put(R.id.tv_continue, 16)
            sViewsWithIds.put(R.id.tv_trial, 17)
            sViewsWithIds.put(R.id.rb_yearly, 18)
            sViewsWithIds.put(R.id.tvSubPrice, 19)
            sViewsWithIds.put(R.id.rb_monthly, 20)
            sViewsWithIds.put(R.id.tvSubPriceMonth, 21)
            sViewsWithIds.put(R.id.tv_title, 22)
            sViewsWithIds.put(R.id.iv_feature_one, 23)
            sViewsWithIds.put(R.id.offlineTranslation, 24)
            sViewsWithIds.put(R.id.iv_feature_two, 25)
            sViewsWithIds.put(R.id.fasterTranslation, 26)
            sViewsWithIds.put(R.id.iv_feature_three, 27)
            sViewsWithIds.put(R.id.unlimitedTranslation, 28)
            sViewsWithIds.put(R.id.iv_feature_four, 29)
            sViewsWithIds.put(R.id.noAdsTv, 30)
            sViewsWithIds.put(R.id.terms_subscription, 31)
            sViewsWithIds.put(R.id.tv_terms_subscription, 32)
            sViewsWithIds.put(R.id.bulletTerm1, 33)
            sViewsWithIds.put(R.id.term1Tv, 34)
            sViewsWithIds.put(R.id.bulletTerm2, 35)
            sViewsWithIds.put(R.id.term2Tv, 36)
            sViewsWithIds.put(R.id.bulletTerm3, 37)
            sViewsWithIds.put(R.id.term3Tv, 38)
            sViewsWithIds.put(R.id.bulletTerm4, 39)
            sViewsWithIds.put(R.id.term4Tv, 40)
            sViewsWithIds.put(R.id.bulletTerm5, 41)
            sViewsWithIds.put(R.id.term5Tv, 42)
            sViewsWithIds.put(R.id.bulletTerm6, 43)
            sViewsWithIds.put(R.id.term6Tv, 44)
            sViewsWithIds.put(R.id.bulletTerm7, 45)
            sViewsWithIds.put(R.id.term7Tv, 46)
            sViewsWithIds.put(R.id.bulletTerm8, 47)
            sViewsWithIds.put(R.id.term8Tv, 48)
            sViewsWithIds.put(R.id.bulletTerm9, 49)
            sViewsWithIds.put(R.id.term9Tv, 50)
            sViewsWithIds.put(R.id.bulletTerm10, 51)
            sViewsWithIds.put(R.id.term10Tv, 52)
            sViewsWithIds.put(R.id.bulletTerm11, 53)
            sViewsWithIds.put(R.id.term11Tv, 54)
            sViewsWithIds.put(R.id.bulletTerm12, 55)
            sViewsWithIds.put(R.id.term12Tv, 56)
            sViewsWithIds.put(R.id.bulletTerm13, 57)
            sViewsWithIds.put(R.id.term13Tv, 58)
            sViewsWithIds.put(R.id.bulletTerm14, 59)
            sViewsWithIds.put(R.id.term14Tv, 60)
            sViewsWithIds.put(R.id.howToCancel1Tv, 61)
            sViewsWithIds.put(R.id.howToCancel2Tv, 62)
            sViewsWithIds.put(R.id.howToCancel3Tv, 63)
            sViewsWithIds.put(R.id.howToCancel4Tv, 64)
            sViewsWithIds.put(R.id.bottomEmptyView, 65)
        }
    }

    // The purchase screen names these views by what they show.
    val bulletTerm2 get() = firstImage
    val bulletTerm3 get() = secondImage
    val bulletTerm4 get() = thirdImage
    val cancelAnytime get() = firstText
    /**
     * fourthImage is the view that executeBindings wires to click id 3, so closeInApp is the
     * control that leaves the screen.
     */
    val closeInApp get() = fourthImage
    val fasterTranslation get() = secondText
    val labelFeedback get() = eleventhText
    val labelTheme get() = fifthText
    val layoutThemes get() = fourthLayout
    val noAdsTv get() = thirdText
    val offlineTranslation get() = fourthText
    val radioDark get() = secondRadioButton
    val radioLight get() = firstRadioButton
    val term2Tv get() = secondMaterialText
    val term3Tv get() = thirdMaterialText
    val term4Tv get() = fourthMaterialText
    val textRateUs get() = firstMaterialText
    val tvTitle get() = tenthText
    val unlimitedTranslation get() = twelfthText
    var listener: callbacks.DrawerViewModel?
        get() = drawerViewModel
        set(value) { drawerViewModel = value }
}
