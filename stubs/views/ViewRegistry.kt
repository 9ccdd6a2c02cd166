// Stand-in for androidx.core ViewCompat's private static map of each view's property animator, which the copied code reads here.
package views

import android.view.View
import java.util.WeakHashMap

object ViewRegistry {
    @JvmField
    val viewMap: WeakHashMap<View, Any> = WeakHashMap()
}
