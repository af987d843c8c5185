package unnamed;

/**
 * The closing bytes of a motion photo's image and video. Only a tail with some non-zero byte can
 * pair an image with its video; an all-zero tail would match any zero-padded file.
 */
public final class TrailerBytes {
    public static boolean isValid(byte[] tail) {
        for (byte b : tail) {
            if (b != 0) return true;
        }
        return false;
    }
}
