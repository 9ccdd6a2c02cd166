// Stand-in for navigation's NavType as SerializableNavType extends it (navigation 2.3.5's constructor is package-private): a type of navigation argument, kept in and read from a Bundle.
package app.nav

import android.os.Bundle

abstract class NavType<T>(val isNullableAllowed: Boolean) {
    abstract val name: String

    abstract fun put(bundle: Bundle, key: String, value: T?)

    abstract fun get(bundle: Bundle, key: String): T?

    abstract fun parseValue(value: String): T
}
