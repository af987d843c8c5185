/*
 * Parses a colon-separated token whose third part is URL-safe Base64 JSON. It keeps the whole
 * string, the first part as prefix, the part of the JSON scope before any colon, and the JSON
 * returnUrl. buildKey joins prefix and scope, and toString returns the raw token.
 */
package unnamed;

import android.util.Base64;

import org.json.JSONObject;

public final class ScopedToken {
    public String returnUrl;
    public final String token;
    public final String prefix;
    public final String scope;

    public ScopedToken(String returnUrl, String token, String prefix, String scope) {
        this.returnUrl = returnUrl;
        this.token = token;
        this.prefix = prefix;
        this.scope = scope;
    }

    public static ScopedToken parse(final String s) {
        if (s == null) {
            return null;
        }
        final String[] split;
        try {
            split = s.split(":");
        }
        catch (Exception ex) {
            return null;
        }
        // Exactly three parts are required, e.g. a:b:c; any other count gives null.
        if (split.length != 3) {
            return null;
        }
        final byte[] decoded;
        try {
            decoded = Base64.decode(split[2], Base64.URL_SAFE | Base64.NO_WRAP);
        }
        catch (Exception ex) {
            return null;
        }
        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(new String(decoded));
        }
        catch (Exception ex) {
            return null;
        }
        // optString returns an empty string when the key is missing, so a token without a scope is
        // rejected here.
        final String optString = jsonObject.optString("scope");
        if (optString.equals("")) {
            return null;
        }
        String s2;
        try {
            // The scope is cut at its first colon, e.g. a:b gives a. If split throws, scope stays
            // null.
            s2 = optString.split(":")[0];
        }
        catch (Exception ex) {
            s2 = null;
        }
        // optInt returns 0 when deadline is missing or not numeric, and such tokens are rejected.
        // The deadline value itself is not kept.
        if (jsonObject.optInt("deadline") == 0) {
            return null;
        }
        return new ScopedToken(jsonObject.optString("returnUrl"), s, split[0], s2);
    }

    /**
     * With prefix p and scope s the key is ps. A null prefix or scope is left out, and when both
     * are null the result is an empty string.
     */
    public String buildKey() {
        String string = "";
        if (this.prefix != null) {
            string = "" + this.prefix;
        }
        if (this.scope != null) {
            return string + this.scope;
        }
        return string;
    }

    @Override
    public String toString() {
        return this.token;
    }
}
