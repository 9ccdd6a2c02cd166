/*
 * An IllegalArgumentException for codec errors, optionally wrapping a MissingFieldException as its
 * cause.
 */
package codec;

public class CodecException extends IllegalArgumentException {
    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, MissingFieldException exception) {
        super(message, exception);
    }
}
