/*
 * Immutable holder of a single token string, mapped to the JSON key "token" and marked through
 * @JsonClass for Moshi to serialize with a dedicated adapter. equals compares tokens with
 * Intrinsics.areEqual, which treats two nulls as equal. hashCode calls token.hashCode() directly,
 * so it needs a non-null token, which the adapter's fromJson enforces.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(
    generateAdapter = true
)
public final class TokenData {
    public final String token;

    public final String getToken() {
        return this.token;
    }

    public TokenData(@Json(name = "token") String token) {
        this.token = token;
    }

    @Json(name = "token")
    public static void getToken$annotations() {
    }

    public final TokenData copy(@Json(name = "token") String token) {
        return new TokenData(token);
    }

    @Override
    public String toString() {
        return "TokenData(token=" + this.token + ")";
    }

    @Override
    public int hashCode() {
        return this.token.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            // Labeled block: break check skips to the true result, while falling out of the inner
            // if means the other object has a different type or token.
            check: {
                if (other instanceof TokenData) {
                    TokenData data = (TokenData) other;
                    if (Intrinsics.areEqual(this.token, data.token)) {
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
