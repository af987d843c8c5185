/*
 * Static wrappers that return the toast from Toast.makeText unshown; callers call show()
 * themselves.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the app's toasts.
 */
public final class Toast2 {

    /**
     * Only static members; no instances.
     */
    private Toast2() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /**
     * Same as the text form of makeText, under another name.
     */
    public static Toast create(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }
}
