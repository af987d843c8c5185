/*
 * Parses text in any radix to Integer or Long, returning null instead of throwing for empty text,
 * a lone sign, a bad character or a value out of range. Both parsers build the value as a negative
 * number, so the most negative value still fits even though it is one larger in size than the most
 * positive. They flip the sign only at the end for non-negative input.
 */
package unnamed;

import kotlin.text.CharsKt;

public abstract class NumberParser {

    public static Integer parseIntOrNull(String str) {
        return parseIntOrNullWithRadix(str, 10);
    }

    public static Integer parseIntOrNullWithRadix(String str, int radix) {
        boolean isNegative;
        CharsKt.checkRadix(radix);
        int length = str.length();
        int startIndex = 0;
        if (length == 0) {
            return null;
        }
        char firstChar = str.charAt(0);
        // Non-negative results may reach -MAX_VALUE before negation; only a leading minus lowers
        // the floor to MIN_VALUE.
        int min = -2147483647;
        // A first char below '0' must be a sign followed by at least one digit; other characters
        // fall through to the digit check.
        if (firstChar < '0') {
            int startIndex2 = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar != '+') {
                if (firstChar != '-') {
                    return null;
                }
                min = Integer.MIN_VALUE;
                isNegative = true;
                startIndex = startIndex2;
            } else {
                isNegative = false;
                startIndex = startIndex2;
            }
        } else {
            isNegative = false;
        }
        // Starts at the limit for radix 36 and is recomputed for the actual radix once crossed
        int multmin = -59652323;
        int result = 0;
        while (startIndex < length) {
            int digit = CharsKt.digitOf(str.charAt(startIndex), radix);
            if (digit < 0) {
                return null;
            }
            // Crossing multmin means the next multiply may overflow. The first crossing swaps in
            // min / radix and checks again, and a second crossing returns null.
            if (result < multmin) {
                if (multmin != -59652323) {
                    return null;
                }
                multmin = min / radix;
                if (result < multmin) {
                    return null;
                }
            }
            int multiplied = result * radix;
            // Catches overflow from the digit. For "2147483648" the nine digits give -214748364;
            // times 10 that is -2147483640, which is below -2147483647 + 8, so the result is null.
            if (multiplied < min + digit) {
                return null;
            }
            startIndex++;
            result = multiplied - digit;
        }
        if (isNegative) {
            // Example: "-128" builds -1, -12, -128 and returns it unchanged, while "12" builds -12
            // and returns 12.
            return Integer.valueOf(result);
        }
        return -result;
    }

    public static Long parseLongOrNull(String str) {
        return parseLongOrNullWithRadix(str, 10);
    }

    public static final Long parseLongOrNullWithRadix(String str, int radix) {
        boolean isNegative;
        CharsKt.checkRadix(radix);
        int length = str.length();
        long result = 0;
        int startIndex = 0;
        if (length == 0) {
            return null;
        }
        char firstChar = str.charAt(0);
        long min = -9223372036854775807L;
        if (firstChar < '0') {
            int startIndex2 = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar != '+') {
                if (firstChar != '-') {
                    return null;
                }
                min = Long.MIN_VALUE;
                isNegative = true;
                startIndex = startIndex2;
            } else {
                isNegative = false;
                startIndex = startIndex2;
            }
        } else {
            isNegative = false;
        }
        // Starts at the limit for radix 36 and is recomputed for the actual radix once crossed
        long multmin = -256204778801521550L;
        int endIndex = startIndex;
        while (endIndex < length) {
            int digit = CharsKt.digitOf(str.charAt(endIndex), radix);
            if (digit < 0) {
                return null;
            }
            // Same overflow scheme as the int parser, using Long limits.
            if (result < multmin) {
                if (multmin != -256204778801521550L) {
                    return null;
                }
                multmin = min / radix;
                if (result < multmin) {
                    return null;
                }
            }
            long multiplied = result * radix;
            if (multiplied < digit + min) {
                return null;
            }
            endIndex++;
            result = multiplied - digit;
        }
        if (isNegative) {
            return Long.valueOf(result);
        }
        return -result;
    }
}
