/*
 * Gives a value's serial descriptor and reads the value from a kotlinx.serialization decoder.
 */
package codec;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface Decoder {
    SerialDescriptor getDescriptor();

    Object deserialize(kotlinx.serialization.encoding.Decoder reader);
}
