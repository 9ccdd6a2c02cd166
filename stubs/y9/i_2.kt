// Stand-in for the OkHttp internal whose flag (o) the merged lambda sets.
package y9

class i_2 {
    @JvmField
    var o = false
}
