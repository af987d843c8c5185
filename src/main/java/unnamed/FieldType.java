/*
 * Wire field kinds, each given a default value: zero, false, empty text or bytes, or null for ENUM
 * and MESSAGE.
 */
package unnamed;

@SuppressWarnings("all")
public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0d)),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteString.EMPTY),
    ENUM(null),
    MESSAGE(null);

    FieldType(Object obj) {
    }
}
