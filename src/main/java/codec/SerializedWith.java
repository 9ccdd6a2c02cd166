/*
 * A runtime-visible annotation naming a codec class. The with element defaults to the Codec
 * interface itself.
 */
package codec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializedWith {
    Class with() default Codec.class;
}
