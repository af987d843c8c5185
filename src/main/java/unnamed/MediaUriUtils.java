/*
 * Finds the MIME type of a URI or file and tests whether it is video. Content URIs ask the
 * context's ContentResolver, file URIs are turned into a File and checked through
 * FileUtils.mimeTypeOf, and any other scheme yields null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;

import androidx.core.net.UriKt;

import java.io.File;

public abstract class MediaUriUtils {
    public static final String getMimeType(Uri uri, Context context) {
        if (isContentUri(uri)) {
            return context.getContentResolver().getType(uri);
        }

        if (isFileUri(uri)) {
            return FileUtils.mimeTypeOf(UriKt.toFile(uri));
        }

        return null;
    }

    public static final boolean isVideoFile(File file) {
        String mimeType = FileUtils.mimeTypeOf(file);
        return mimeType != null && isVideoMimeType(mimeType);
    }

    public static final boolean isVideoUri(Uri uri, Context context) {
        String mimeType = getMimeType(uri, context);
        return mimeType != null && isVideoMimeType(mimeType);
    }

    public static final boolean isVideoMimeType(String mimeType) {
        // Matches any type that starts with "video", such as "video/mp4". Callers filter out a
        // null type before calling this.
        return mimeType.startsWith("video");
    }

    public static final boolean isContentUri(Uri uri) {
        // Intrinsics.areEqual accepts a null scheme, so a URI without a scheme is neither content
        // nor file and gets no MIME type.
        return Intrinsics.areEqual(uri.getScheme(), "content");
    }

    public static final boolean isFileUri(Uri uri) {
        return Intrinsics.areEqual(uri.getScheme(), "file");
    }
}
