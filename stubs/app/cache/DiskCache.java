// Stand-in for OkHttp's DiskLruCache, under the name the merged callback uses: only its monitor is used.
package app.cache;

public class DiskCache {
}
