// Stand-in for OkHttp's Util.discard (OkHttp is not in this build): reads a source to its end within a time limit, so its connection can be reused.
package app.threads

import java.io.IOException
import java.util.concurrent.TimeUnit
import okio.Buffer
import okio.Source

object ThreadUtils {
    /** True if [source] was read to its end within [timeout]; false if reading failed or ran out of time. */
    @JvmStatic
    fun discardQuietly(source: Source, timeout: Int, unit: TimeUnit): Boolean {
        val limit = source.timeout()
        val hadDeadline = limit.hasDeadline()
        val previousDeadline = if (hadDeadline) limit.deadlineNanoTime() else 0L
        limit.deadline(timeout.toLong(), unit)
        return try {
            val skipped = Buffer()
            while (source.read(skipped, 8192L) != -1L) {
                skipped.clear()
            }
            true
        } catch (e: IOException) {
            false
        } finally {
            if (hadDeadline) limit.deadlineNanoTime(previousDeadline) else limit.clearDeadline()
        }
    }
}
