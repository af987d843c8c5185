/*
 * Static setters that write dependencies straight into FrameFragment fields, one method per field;
 * the loader is stored in channelProvider and the callback in rewardAdHelper.
 */
package unnamed;

import android.content.SharedPreferences;

import com.solvavan.riza.app.background.frame.FrameFragment;

public abstract class FrameFragmentFieldInjector {
    public static void setPreferences(FrameFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void setFrameLoader(FrameFragment instance, ConfigSource loader) {
        instance.channelProvider = loader;
    }

    public static void setCallback(FrameFragment instance, DialogHelper callback) {
        instance.rewardAdHelper = callback;
    }
}
