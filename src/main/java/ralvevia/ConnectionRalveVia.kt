/*
 * Acts as a tee: reads pass through from the upstream source, and each chunk read is also copied
 * into a second sink. A single closed flag ensures that releasing the connection and closing the
 * sink happen at most once, and only one of them ever happens.
 */
package ralvevia

import app.threads.ThreadUtils

import java.io.IOException
import java.util.concurrent.TimeUnit

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.Timeout

// Copies everything read from the source into the buffer sink; releases the connection
// when reading fails or the source is closed before it is exhausted.
class ConnectionRalveVia(
    private val source: BufferedSource,
    private val connection: Connection,
    private val buffer: BufferedSink
) : Source {
    /**
     * Once set, later failures and closes neither release the connection nor close the sink again.
     */
    private var closed = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                connection.release()
            }
            throw e
        }

        if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                buffer.close()
            }
            return -1
        }

        // The new bytes sit at the end of sink, so copying starts at size minus bytesRead; for
        // example, a sink holding 10 bytes reaches 15 after a 5-byte read, and bytes 10 to 14 are
        // copied.
        sink.copyTo(buffer.buffer, sink.size - bytesRead, bytesRead)
        // Writes completed segments on to the underlying sink so they do not pile up in its
        // buffer.
        buffer.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout(): Timeout {
        return source.timeout()
    }

    override fun close() {
        // The connection is released only when ThreadUtils.discardQuietly, given 100 milliseconds,
        // returns false; the upstream source is closed in every case.
        if (!closed && !ThreadUtils.discardQuietly(this, 100, TimeUnit.MILLISECONDS)) {
            closed = true
            connection.release()
        }
        source.close()
    }
}
