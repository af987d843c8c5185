/*
 * Contract for a cancellable network task that runs a request and reports progress, then the final
 * response, rate-limit info and JSON, through callbacks.
 */
package unnamed;

import org.json.JSONObject;

public interface NetworkTask {

    void execute(NetworkRequest request, boolean waitForConnection, ConnectionPool reusePool, ProgressCallback progress, ResultCallback resultCallback);

    /** 取消当前任务。 */
    void cancel();


    public interface ProgressCallback {
        void onProgress(long downloadedBytes, long downloadSpeed);
    }


    public interface ResultCallback {
        void onResult(ResponseBody responseBody, RateLimitInfo rateLimitInfo, JSONObject outJson);
    }
}
