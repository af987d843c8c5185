/*
 * Static helpers that forward single, list and optional values to a ValueMapper, and convert
 * colours between ARGB ints and hex strings.
 */
package unnamed;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public abstract class Values {
    public static final <F, T> T mapValue(F obj, ValueMapper<F, T> valueMapper) {
        return valueMapper.map(obj);
    }

    public static final <F, T> List<T> mapList(List<? extends F> list, ValueMapper<F, T> valueMapper) {
        return valueMapper.mapList(list);
    }

    public static final <F, T> T mapOptional(F value, ValueMapper<F, T> mapper) {
        return mapper.mapOptional(value);
    }

    public static final int parseHexColor(String str) {
        if (str.isEmpty()) {
            // Empty input returns a fixed fallback colour instead of throwing.
            return -65536;
        }
        // Anchored at the start only, with an optional #, and 8 digits tried before 6. Trailing
        // text is therefore ignored: "1234567" yields "#123456", and "ff00aa bad" yields
        // "#ff00aa".
        Regex regexMatcher = new Regex("^#?([0-9a-fA-F]{8}|[0-9a-fA-F]{6})");
        MatchResult matchResultFind = regexMatcher.find(str, 0);
        if (matchResultFind != null) {
            return Color.parseColor("#" + matchResultFind.getGroupValues().get(1));
        }
        // Non-empty input without 6 or 8 leading hex digits throws IllegalStateException.
        throw new IllegalStateException("Required value was null.");
    }

    public static final String formatHexColor(int color) {
        // Opaque colours, with alpha byte 255, drop the alpha and print six digits; others print
        // all eight. For example, 0xFF336699 gives "#336699" and 0x80336699 gives "#80336699".
        if (color >>> 24 == 255) {
            // The mask keeps only the low 24 bits, so the alpha byte does not appear in the
            // six-digit form.
            return String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(16777215 & color)}, 1));
        }
        return String.format("#%08X", Arrays.copyOf(new Object[]{Integer.valueOf(color)}, 1));
    }
}
