/*
 * Returns the Activity behind a Context by following each ContextWrapper's base context. If the
 * chain reaches a context that is neither an Activity nor a wrapper, it logs a warning and returns
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

@SuppressWarnings("all")
public abstract class ActivityFinder {
    public static final Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                Logger3.warn("Could not find activity!");
                return null;
            }
        }
        return (Activity) context;
    }
}
