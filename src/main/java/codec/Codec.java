/*
 * Adds serialize, writing a value through an Encoder, to Decoder's reading side.
 */
package codec;

import kotlinx.serialization.encoding.Encoder;

public interface Codec extends Decoder {

    void serialize(Encoder writer, Object value);
}
