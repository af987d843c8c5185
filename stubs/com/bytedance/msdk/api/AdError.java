// Stand-in for GroMore's AdError (com.bytedance.msdk.api), not served by any registry: why a load
// failed; the stand-in SDK always reports "no ad".
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_NO_AD = 20001;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
