// Stand-in for OkHttp's DiskLruCache.Editor, under the name the merged callback uses.
package app.store;

public class CacheEditor {
    private boolean detached;

    /** Stops the editor from writing: its entry is left as it was. */
    public void detach() {
        detached = true;
    }
}
