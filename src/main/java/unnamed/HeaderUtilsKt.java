/*
 * Builds and checks a fixed 47-byte header that holds a name of up to 28 bytes. It also holds file
 * helpers that create parent folders and recreate a file empty, plus a padded ID string built from
 * a number and a random hex value. isValidHeader checks input against the header built from an
 * empty name, which is kept lazily in defaultHeader.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.random.Random;
import kotlin.text.Charsets;
import java.io.File;

import okio.ByteString;

public abstract class HeaderUtilsKt {

    /**
     * Built on the first getDefaultHeader call and then cached. Every call returns the same array,
     * so writing into it would change what isValidHeader compares against.
     */
    public static final Lazy defaultHeader;

    static {
        defaultHeader = LazyKt.lazy(HeaderUtilsKt::emptyHeader);
    }

    /**
     * An empty name leaves bytes 4 to 31 all zero.
     */
    public static byte[] emptyHeader() {
        return buildHeader("");
    }

    public static final File createFileWithParents(File file) {
        return recreateFile(file);
    }

    public static final String decodeHexString(String str) {
        return decodeHexToUtf8(str);
    }

    public static final byte[] buildHeaderBytes(String str) {
        return buildHeader(str);
    }

    public static final String getIdString(long j) {
        return buildIdString(j);
    }

    /**
     * The result of mkdirs is not checked. The same File is returned whether or not the folder now
     * exists.
     */
    public static final File ensureDirectory(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * The parent is created first so that createNewFile has a folder to write in. Deleting an
     * existing file first means the result is always empty. An IOException or any other throwable
     * escapes unchecked.
     */
    public static final File recreateFile(File file) {
        try {

            File parentFile = file.getParentFile();
            if (parentFile != null) {
                ensureDirectory(parentFile);
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            return file;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final String decodeHexToUtf8(String str) {
        // Okio's decodeHex throws IllegalArgumentException on an odd length or a non-hex
        // character. The bytes are then read as UTF-8.
        return ByteString.Companion.decodeHex(str).utf8();
    }

    public static final byte[] getDefaultHeader() {
        return (byte[]) defaultHeader.getValue();
    }

    // Compares the length prefix and the fixed signature, skipping the name bytes.
    public static final boolean isValidHeader(byte[] bArr) {
        // Rejecting arrays shorter than 47 keeps both index loops below in bounds. Longer arrays
        // may carry extra bytes that are never checked.
        if (bArr.length < getDefaultHeader().length) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (bArr[i] != getDefaultHeader()[i]) {
                return false;
            }
        }
        for (int i = 32; i < 47; i++) {
            if (bArr[i] != getDefaultHeader()[i]) {
                return false;
            }
        }
        return true;
    }

    // Layout: bytes 0-3 hold the length 47, bytes 4-31 the name, bytes 32-46 a fixed signature.
    public static final byte[] buildHeader(String str) {
        byte[] bArr = new byte[47];
        byte[] bytes = str.getBytes(Charsets.UTF_8);

        bArr[0] = 0;
        bArr[1] = 0;
        bArr[2] = 0;
        // The value 47 stored big-endian across four bytes, which is the full size of the header.
        bArr[3] = 47;

        // Copies at most 28 bytes. For "ab", only bytes 4 and 5 are set and 6 to 31 stay zero.
        // Longer names are cut at byte 28, even in the middle of a multibyte character.
        for (int i = 4; i < 32 && i < bytes.length + 4; i++) {
            bArr[i] = bytes[i - 4];
        }

        bArr[32] = -1;
        bArr[33] = -1;
        bArr[34] = -1;
        bArr[35] = -1;
        bArr[36] = 27;
        bArr[37] = 42;
        bArr[38] = 57;
        bArr[39] = 72;
        bArr[40] = 87;
        bArr[41] = 102;
        bArr[42] = 117;
        bArr[43] = -124;
        bArr[44] = -109;
        bArr[45] = -94;
        bArr[46] = -77;

        return bArr;
    }

    public static final String buildIdString(long j) {
        // A long plus a String is string joining: the decimal j followed by 1 to 8 hex digits. For
        // j = 5 and a random value 0x1a, the start is "51a".
        StringBuilder sb = new StringBuilder(j + Integer.toHexString(Random.Default.nextInt()));

        // Pads on the right with '0' up to 28 characters, so "51a" gets 25 zeros. Longer strings
        // are left as they are.
        while (sb.length() < 28) {
            sb.append("0");
        }

        return sb.toString();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
