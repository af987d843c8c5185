/*
 * Immutable pair of uploadToken and path, mapped to JSON keys of the same names and marked through
 * @JsonClass for Moshi to serialize with a dedicated adapter. equals compares both fields with
 * Intrinsics.areEqual, and hashCode combines their hashes directly, so hashCode needs both fields
 * non-null, which the adapter's fromJson enforces.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(
    generateAdapter = true
)
public final class UploadParamData {
    public final String uploadToken;
    public final String path;

    public final String getUploadToken() {
        return this.uploadToken;
    }

    public final String getPath() {
        return this.path;
    }

    public UploadParamData(@Json(name = "uploadToken") String uploadToken, @Json(name = "path") String path) {
        this.uploadToken = uploadToken;
        this.path = path;
    }

    @Json(name = "path")
    public static void getPath$annotations() {
    }

    @Json(name = "uploadToken")
    public static void getUploadToken$annotations() {
    }

    public final UploadParamData copy(@Json(name = "uploadToken") String uploadToken, @Json(name = "path") String path) {
        return new UploadParamData(uploadToken, path);
    }

    @Override
    public String toString() {
        return "UploadParamData(uploadToken=" + this.uploadToken + ", path=" + this.path + ")";
    }

    @Override
    public int hashCode() {
        // Example: field hashes 2 and 3 give 2 * 31 + 3 = 65; on large hashes the multiplication
        // overflows and wraps, which is harmless for hashing.
        return this.uploadToken.hashCode() * 31 + this.path.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            // Labeled block: break check skips to the true result only when both fields match; any
            // other case falls through to false.
            check: {
                if (other instanceof UploadParamData) {
                    UploadParamData data = (UploadParamData) other;
                    if (Intrinsics.areEqual(this.uploadToken, data.uploadToken) && Intrinsics.areEqual(this.path, data.path)) {
                        break check;
                    }
                }

                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }
}
