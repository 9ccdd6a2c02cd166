/*
 * Each slot is a static field that starts null and holds one callback at a time, so a new
 * assignment replaces the earlier one. The lambda stays reachable, along with everything it
 * captures, for the life of the process until the slot is set back to null.
 */
package callbacks

import languages.LanguageData

/** Process-wide callback slots through which screens, adapters and dialogs reach each other. */
object AdCallbacks {
    /**
     * JvmField lets Java callers use these as plain static fields, with no getter or setter.
     */
    @JvmField var primaryCallback: AdLoadListener? = null
    @JvmField var secondaryCallback: AdLoadListener? = null
    @JvmField var resultCallback: ((Boolean) -> Unit)? = null
    @JvmField var onSelectionModeChanged: ((Boolean, Int) -> Unit)? = null
    @JvmField var onAllSelectedChanged: ((Boolean, Int) -> Unit)? = null
    @JvmField var selectionListener: ((Boolean, Int) -> Unit)? = null
    @JvmField var ratingDialogCallback: (() -> Unit)? = null
    @JvmField var exitListener: (() -> Unit)? = null
    @JvmField var loadNativeAd: (() -> Unit)? = null
    @JvmField var onHomeVisible: ((Boolean) -> Unit)? = null
    @JvmField var stateListener: ((Boolean) -> Unit)? = null
    @JvmField var onLanguageClick: ((LanguageData, Int) -> Any)? = null
    @JvmField var onNetworkChanged: ((Any?) -> Any)? = null
    @JvmField var shouldShowAd: ((Any?) -> Any)? = null
    @JvmField var onNativeAdShown: (() -> Any)? = null
    @JvmField var onNativeAdHidden: (() -> Any)? = null
    @JvmField var onRelease: (() -> Any)? = null
    @JvmField var onAdDestroy: (() -> Any)? = null
}
