/*
 * An Exception subclass that carries only a message string.
 */
package app.error

class AppException(msg: String) : Exception(msg)
