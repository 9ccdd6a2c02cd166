/*
 * Key whose equality, hash and text all come from one fixed name, so every instance equals every
 * other.
 */
package rootkey

class RootKey{
    val name: String = "_root_"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RootKey) return false

        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }

}
