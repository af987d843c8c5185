// Stand-in for the Baidu passport SDK's response handler (PassHttpRequester hands it to PassHttpClient), not served by
// any registry. The client stand-in sends nothing, so no answer reaches it.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

public final class ResponseHandler extends Handler {
    public ResponseHandler(PassHttpRequester requester, Looper looper, int callbackMode, RequestCallback callback,
            String url, RequestType type, HashMap params, List cookies, String userAgent, int timeout) {
        super(looper);
    }
}
