package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends the session on this device once the profile's data are cleared or its account is deleted:
 * the app starts again from its main screen in a new task, which loads the user's state afresh.
 */
public final class SubscriptionManager {
    public final CameraConfig navigator;

    public SubscriptionManager(CameraConfig navigator) {
        this.navigator = navigator;
    }

    public void launch(Activity activity) {
        Intent intent = navigator.createMainIntent(activity, null, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
