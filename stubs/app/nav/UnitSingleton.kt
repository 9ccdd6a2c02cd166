// Stand-in for the shared singleton lambdas the copied library code reads: kotlinx.serialization's serializer-cache factories and navigation's walk up the view tree to a NavController.
package app.nav

import android.view.View
import androidx.navigation.NavController
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull

@OptIn(InternalSerializationApi::class)
object UnitSingleton {
    /** The serializer of a class, or null when it has none. */
    @JvmField
    val primaryCreator: (KClass<*>) -> KSerializer<out Any?>? = { kClass -> kClass.serializerOrNull() }

    /** The nullable serializer of a class, or null when it has none. */
    @JvmField
    val secondaryCreator: (KClass<*>) -> KSerializer<out Any?>? = { kClass -> kClass.serializerOrNull()?.nullable }

    /** A view's parent when that is a view. */
    @JvmField
    val nextParent: (View) -> View? = { view -> view.parent as? View }

    /** The NavController navigation set on a view (kept directly or through a weak reference), if any. */
    @JvmField
    val viewNavController: (View) -> NavController? = { view ->
        when (val tag = view.getTag(androidx.navigation.R.id.nav_controller_view_tag)) {
            is WeakReference<*> -> tag.get() as NavController?
            else -> tag as NavController?
        }
    }
}
