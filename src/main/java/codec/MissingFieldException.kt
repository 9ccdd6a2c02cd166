package codec

/**
 * An exception that carries the names of the fields that were missing.
 */
class MissingFieldException(
    val missingFields: List<String>,
    message: String?,
    cause: MissingFieldException?
) : CodecException(message, cause) {
}
