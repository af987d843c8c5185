// Stand-in for the Baidu passport SDK's configuration holder (PassHttpRequester reads its context), not served by any
// registry. No SDK is set up here, so it holds no context and a request ends in the SDK's "not initialised" failure.
package unnamed;

import android.content.Context;

public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private Context context;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
