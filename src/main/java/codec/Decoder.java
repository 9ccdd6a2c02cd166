package codec;

import app.serial.descriptor.Descriptor;
import encoding.Reader;

/**
 * Reads values back from a Reader; getDescriptor describes the shape being decoded.
 */
public interface Decoder {
    Descriptor getDescriptor();

    Object deserialize(Reader reader);
}
