// Stand-in for OkHttp's CacheRequest as the copied cache-writing source uses it (OkHttp is not in this build): the cache entry being written, given up on failure.
package ralvevia

interface Connection {
    /** Gives up the entry being written. */
    fun release()
}
