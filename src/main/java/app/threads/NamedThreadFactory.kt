package app.threads

import java.util.concurrent.ThreadFactory

/**
 * Thread factory that gives every thread the same name and daemon flag.
 */
class NamedThreadFactory : ThreadFactory {
    val threadName: String
    val daemon: Boolean

    constructor(name: String, daemon: Boolean) {
        threadName = name
        this.daemon = daemon
    }

    override fun newThread(runnable: Runnable): Thread {
        // All threads share one name, so thread dumps cannot tell them apart.
        val thread = Thread(runnable, threadName)
        // Set before the thread starts, as Thread requires.
        thread.isDaemon = daemon
        return thread
    }
}
