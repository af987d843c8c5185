/*
 * Pairs a text with a ByteString, built only through create. create rejects text that fails
 * normalization, is marked invalid, or matches the pattern of dot-led, dot-ended, decimal or hex
 * forms.
 */
package unnamed

import okio.ByteString

class ValueSpec private constructor(
    val text: String,
    val bytes: ByteString,
) {
    companion object Factory {
        private val pattern =
            RegexMatcher("(\\..*)|(.*\\.)|((.*\\.)?[0-9]+)|((.*\\.)?0[xX][0-9a-fA-F]*)")
        fun create(s: String, string: ByteString): ValueSpec? {
            val normalized = StringUtils.normalize(s) ?: return null
            if (StringUtils.isInvalid(normalized)) return null
            if (pattern.matches(normalized)) return null
            // Stores the original text, not the normalized one.
            return ValueSpec(s, string)
        }
    }
}
