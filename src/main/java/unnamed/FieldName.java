/*
 * Annotation kept at runtime that gives a field name, plus an encoded flag that defaults to false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldName {
    boolean encoded() default false;

    String value();
}
