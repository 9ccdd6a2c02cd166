/*
 * Lets navigation arguments carry Parcelable or Serializable objects of one class in a Bundle, and
 * construction fails if the class implements neither. put writes a value under a key and get reads
 * it back with an unchecked cast. Two instances are equal when they wrap the same class.
 */
package app.nav

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class SerializableNavType<D>(val type: Class<D>) : NavType<D>(true) {

    init {
        require(
            Parcelable::class.java.isAssignableFrom(type) ||
                    Serializable::class.java.isAssignableFrom(type)
        ) {
            "$type does not implement Parcelable or Serializable."
        }
    }

    override fun get(bundle: Bundle, key: String) = bundle.get(key) as D

    override val name: String
        get() = type.name

    override fun parseValue(value: String): D {
        throw UnsupportedOperationException("Parcelables don't support default values.")
    }

    /**
     * cast throws ClassCastException for a value of another class; a value implementing both
     * interfaces is stored as a Parcelable.
     */
    override fun put(bundle: Bundle, key: String, value: D?) {
        type.cast(value)
        when (value) {
            null -> bundle.putParcelable(key, null)
            !is Parcelable -> if (value is Serializable) {
                bundle.putSerializable(key, value)
            }

            else -> bundle.putParcelable(key, value as Parcelable)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SerializableNavType<*>
        return type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
