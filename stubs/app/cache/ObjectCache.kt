// Stand-in for the small fixed-size cache among AppWorkManager's statics (its library is not identified): only its size is given, nothing reads it.
package app.cache

class ObjectCache(@JvmField val maxSize: Int)
