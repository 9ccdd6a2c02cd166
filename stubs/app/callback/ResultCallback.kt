// Stand-in for the CameraX callback the copied capture dispatcher hands results to (CameraX is not in this build).
package app.callback

interface ResultCallback<T> {
    fun onResult(result: T)
}
