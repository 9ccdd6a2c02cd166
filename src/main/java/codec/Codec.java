package codec;

import encoding.Writer;

/**
 * Adds writing to Decoder, so one object handles both directions of a value.
 */
public interface Codec extends Decoder {

    void serialize(Writer writer, Object value);
}
