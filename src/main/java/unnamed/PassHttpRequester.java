/*
 * Front end for an HTTP client. It checks for the SDK context and a network connection, packs the
 * request settings into a PassHttpParamDTO and hands that to the client along with a
 * ResponseHandler bound to the main looper. request and requestWithParams fill in defaults and
 * funnel into requestFull, which calls onStart first. When a check fails, the callback gets
 * onFailure and onFinish, and nothing is sent. Static accessors expose canRetry and reportError to
 * other classes.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.baidu.passbqt.http.PassHttpClient;
import com.baidu.passbqt.http.PassHttpParamDTO;

import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public class PassHttpRequester {
    public PassHttpClient httpClient;
    public Context context;
    /**
     * Starts true; it is read and written through the static getCanRetry and setCanRetry.
     */
    public boolean canRetry;

    public PassHttpRequester() {
        super();
        this.canRetry = true;
        this.httpClient = PassHttpClient.a();
        // Null when the SDK config has no context yet, which checkReady then reports as -206.
        this.context = SdkConfig.getInstance().getContext();
    }

    public static void notifyError(final PassHttpRequester passHttpRequester, final RequestCallback requestCallback, final Throwable t, final String s) {
        passHttpRequester.reportError(requestCallback, t, s);
    }

    public static boolean getCanRetry(final PassHttpRequester passHttpRequester) {
        return passHttpRequester.canRetry;
    }

    public static boolean setCanRetry(final PassHttpRequester passHttpRequester, final boolean canRetry) {
        return passHttpRequester.canRetry = canRetry;
    }

    /**
     * Each argument goes into the DTO field with the same letter: a, d, h, b, c and e.
     */
    public final PassHttpParamDTO buildParams(final String a, final RequestType d, final HashMap h, final List b, final String c, final int e) {
        final PassHttpParamDTO passHttpParamDTO = new PassHttpParamDTO();
        passHttpParamDTO.a = a;
        passHttpParamDTO.d = d;
        passHttpParamDTO.h = h;
        passHttpParamDTO.b = b;
        passHttpParamDTO.c = c;
        passHttpParamDTO.e = e;
        return passHttpParamDTO;
    }

    /**
     * Returns false after reporting -206 when there is no context, or -203 when the network is
     * unavailable. In both cases onFinish follows onFailure, so the caller sees a finished
     * request.
     */
    public final boolean checkReady(final RequestCallback requestCallback) {
        if (this.context == null) {
            requestCallback.onFailure(null, -206, "SDK\u672a\u521d\u59cb\u5316");
            requestCallback.onFinish();
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            requestCallback.onFailure(null, -203, "\u7f51\u7edc\u5f02\u5e38");
            requestCallback.onFinish();
            return false;
        }
        return true;
    }

    // An SSL peer verification failure is reported as -203, any other failure as -201.
    public final void reportError(final RequestCallback requestCallback, final Throwable t, final String s) {
        // A null throwable keeps -201. The match compares simple class names only, so an exception
        // class with that simple name in any package also yields -203. onFinish is not called
        // here.
        int n = -201;
        if (t != null) {
            final Throwable t2 = t;
            if (SSLPeerUnverifiedException.class.getSimpleName().equals(t2.getClass().getSimpleName())) {
                n = -203;
            }
        }
        requestCallback.onFailure(t, n, s);
    }

    public void request(final String s, final RequestType requestType, final RequestCallback requestCallback) {
        // Passes null for the list and the second string.
        this.requestWithParams(s, requestType, null, null, requestCallback);
    }

    public void requestFull(final String s, final RequestType requestType, final HashMap hashMap, final List list, final String s2, final int n, final RequestCallback requestCallback) {
        requestCallback.onStart();
        if (!this.checkReady(requestCallback)) {
            return;
        }
        // The response handler receives every request argument again, together with the main
        // looper and the callback's mode.
        this.httpClient.b(this.context, this.buildParams(s, requestType, hashMap, list, s2, n), new ResponseHandler(this, Looper.getMainLooper(), requestCallback.getCallbackMode(), requestCallback, s, requestType, hashMap, list, s2, n));
    }

    public void requestWithParams(final String s, final RequestType requestType, final List list, final String s2, final RequestCallback requestCallback) {
        // Supplies a null map and 0 for the int argument.
        this.requestFull(s, requestType, null, list, s2, 0, requestCallback);
    }
}
