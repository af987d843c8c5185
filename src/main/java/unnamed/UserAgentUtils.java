package unnamed;

import kotlin.text.Charsets;

import kotlin.text.StringsKt;

import android.content.SharedPreferences;

import java.net.URLEncoder;
import java.security.MessageDigest;

public abstract class UserAgentUtils {

    public static String getAnonymousId() {
        return UserAgentUtils.getUserAgent();
    }

    /**
     * A random id, for the names of the files the app writes.
     */
    public static String randomId() {
        return java.util.UUID.randomUUID().toString();
    }

    /**
     * Removes whitespace and URL-encodes the result if it contains multi-byte characters.
     *
     * @param value input string
     * @return encoded string
     */
    public static final String encodeForHeader(String value) {
        return sanitizeAndEncode(value);
    }

    /**
     * Compute MD5 hash of input string.
     *
     * @param value input string
     * @return MD5 hash
     */
    public static final String md5(String value) {
        return md5Hex(value);
    }

    /**
     * Get or create device ID from SharedPreferences.
     */
    public static final String getOrCreateDeviceId(SharedPreferences prefs) {
        return PrefsUtils.getOrCompute(prefs, "device_id", UserAgentUtils::getAnonymousId);
    }

    public static final String sanitizeAndEncode(String str) {
        // Trims the ends, then removes every remaining run of whitespace.
        String trimmed = StringsKt.trim(str).toString();
        kotlin.text.Regex regex = new kotlin.text.Regex("\\s+");
        String encodedStr = "";
        String format = regex.replace(trimmed, "");

        // Fewer chars than UTF-8 bytes means some char needs more than one byte. "héllo" has 5
        // chars and 6 bytes, so it is URL-encoded; pure ASCII is returned unchanged.
        if (format.length() < format.getBytes(Charsets.UTF_8).length) {
            try {
                encodedStr = URLEncoder.encode(format, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If encoding throws, the result is an empty string.
            return encodedStr;
        }
        return format;
    }

    public static final String getUserAgent() {
        return Sdk.Companion.getInfo().getUserAgent();
    }

    public static final String md5Hex(String input) {
        try {
            // MD5 gives 16 bytes, so the result is 32 lowercase hex chars.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes(Charsets.UTF_8));
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            int length = hash.length;
            for (int i = 0; i < length; i++) {
                String hex;
                // The mask turns a signed byte into 0 to 255, and padding keeps two digits: 0x0a
                // becomes "0a", not "a".
                for (hex = Integer.toHexString(hash[i] & 0xff); hex.length() < 2; hex = "0".concat(hex)) {}
                builder.append(hex);
            }
            return builder.toString();
        } catch (Throwable thrown) {
            // The original throwable is rethrown unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
