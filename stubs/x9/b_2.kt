// Stand-in for OkHttp's internal Util: the shared empty byte array (a).
package x9

object b_2 {
    @JvmField
    val a = ByteArray(0)
}
