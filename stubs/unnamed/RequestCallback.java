// Stand-in for the Baidu passport SDK's request callback (PassHttpRequester reports to it), not served by any
// registry.
package unnamed;

public interface RequestCallback {
    void onStart();

    void onFailure(Throwable error, int code, String message);

    void onFinish();

    int getCallbackMode();
}
