// Stand-in for the QQ open SDK's Tencent entry point (com.tencent.tauth), not served by any
// registry. QQ is never reachable here: every share or sign-in request fails at once with an
// error to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private static final int ERROR_QQ_UNAVAILABLE = -6;

    private Tencent() {
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent();
    }

    public int shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available", null));
        return ERROR_QQ_UNAVAILABLE;
    }

    public int publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available", null));
        return ERROR_QQ_UNAVAILABLE;
    }

    /** Sign-in refuses: QQ is never reachable, so the listener hears an error and no user. */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available", null));
        return ERROR_QQ_UNAVAILABLE;
    }

    /** No QQ request is ever started here, so no result is ever QQ's: answers false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
