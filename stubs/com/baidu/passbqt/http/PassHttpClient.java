// Stand-in for the Baidu passport SDK's PassHttpClient (com.baidu.passbqt), not served by any
// registry. Sign-in refuses: b() sends no request, so no answer ever reaches the handler.
package com.baidu.passbqt.http;

import android.content.Context;

public class PassHttpClient {

    private static final PassHttpClient INSTANCE = new PassHttpClient();

    public static PassHttpClient a() {
        return INSTANCE;
    }

    public void b(Context context, PassHttpParamDTO params, Object handler) {
    }
}
