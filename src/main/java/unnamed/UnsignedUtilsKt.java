/*
 * Unsigned arithmetic on signed int and long: comparison, conversion to double, and conversion to
 * a string in a radix.
 */
package unnamed;

import kotlin.text.CharsKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class UnsignedUtilsKt {
    public static final int compareUnsignedInt(int i, int i2) {
        // Flipping the sign bit maps unsigned order onto signed order: 0 becomes MIN_VALUE and -1
        // becomes MAX_VALUE.
        return Intrinsics.compare(i ^ Integer.MIN_VALUE, i2 ^ Integer.MIN_VALUE);
    }

    public static final int compareUnsignedLong(long j, long j2) {
        return Intrinsics.compare(j ^ Long.MIN_VALUE, j2 ^ Long.MIN_VALUE);
    }

    public static final double unsignedLongToDouble(long j) {
        // Splitting off the low 11 bits keeps the high part exact as a double before it is scaled
        // by 2048.
        return ((j >>> 11) * 2048.0d) + (j & 2047);
    }

    public static final String unsignedLongToString(long value, int radix) {
        if (value >= 0) {
            return Long.toString(value, CharsKt.checkRadix(radix));
        }
        // Halving first avoids overflow, and the check below corrects the quotient by at most one.
        long quotient = ((value >>> 1) / radix) << 1;
        long remainder = value - (quotient * radix);
        if (remainder >= radix) {
            remainder -= radix;
            quotient++;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Long.toString(quotient, CharsKt.checkRadix(radix)));
        sb.append(Long.toString(remainder, CharsKt.checkRadix(radix)));
        return sb.toString();
    }
}
