package app.capture

/**
 * Exception class for capture failures.
 */
class CaptureException : Exception {
    constructor(msg: String) : super(msg)
    constructor(msg: String, code: Int) : super(msg)
    /**
     * parent becomes the cause, so getCause() returns it.
     */
    constructor(msg: String, parent: Exception) : super(msg, parent)
}
