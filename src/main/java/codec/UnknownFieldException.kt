package codec

/**
 * Thrown when a field index is not known.
 */
public open class UnknownFieldException : CodecException {
    /**
     * Index 3 yields the message "An unknown field for index 3".
     */
    public constructor(index: Int) : this("An unknown field for index $index")

    public constructor(message: String) : super(message)
}
