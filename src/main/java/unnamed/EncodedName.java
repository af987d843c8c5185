/*
 * Runtime-visible annotation carrying a string value and a boolean flag defaulting to false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedName {
    boolean encoded() default false;

    String value();
}
