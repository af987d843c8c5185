/*
 * Computes one SHA-256 digest over several files, read in list order as if they were a single
 * concatenated stream. It returns the digest as URL-safe Base64 with no padding or line breaks.
 */
package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class FileHasher {

    public static String computeSha256(List list) throws IOException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        // Reordering the list changes the hash, and an empty list yields the digest of empty
        // input.
        for (File file : (List<File>) list) {
            try (InputStream stream = new FileInputStream(file)) {
                int read;
                do {
                    read = stream.read(buffer);
                    if (read > 0) {
                        messageDigest.update(buffer, 0, read);
                    }
                } while (read != -1);
            }
        }
        return Base64.encodeToString(messageDigest.digest(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
