// Stand-ins for kotlinx.coroutines flow internals ConflatedState uses (both internal): the shared-flow base class (a_2) and the marker kept in place of a null value (b_2.a).
package m9

abstract class a_2

object b_2 {
    @JvmField
    val a: Any = Any()
}
