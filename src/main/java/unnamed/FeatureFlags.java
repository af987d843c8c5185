package unnamed;

import android.content.SharedPreferences;

public abstract class FeatureFlags {
    /** The debug build's switch that opens the paid tools (the frame palette's eyedropper); off here. */
    public static final boolean isUnlocked = false;

    /**
     * The debug build's shortcut switch (the privacy consent agreed at once, no launch page, no
     * video save, the effect packages unpacked into the cache); off in the released app.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * Whether this is a debug build (verbose logs, the channel warning); this build is not.
     */
    public static boolean isDebugBuild() {
        return false;
    }

    /**
     * Whether this is the build that starts without channel tracking and the SDKs; this build is
     * not.
     */
    public static boolean isReleaseBuild() {
        return false;
    }

    /**
     * Whether this is the lite build, which skips the start-up promotions; this build is not.
     */
    public static boolean isLiteMode() {
        return false;
    }

    /**
     * Whether the crop screen shows its result in a sheet before handing it back; only the debug
     * build does.
     */
    public static boolean isPremiumDialogEnabled() {
        return isDebugBuild();
    }

    /**
     * Whether collages are always saved at full resolution, whatever the memory and purchase;
     * only the debug build does.
     */
    public static boolean isHighQualitySaveForced() {
        return isDebugBuild();
    }

    /**
     * Whether the save result sheet shows a preview of the saved picture; only the debug build
     * does.
     */
    public static boolean isResultPreviewEnabled() {
        return isDebugBuild();
    }

    /**
     * Whether the video editor offers the live-photo save format on any device; only the debug
     * build can, through its setting.
     */
    public static boolean isLivePhotoForced(SharedPreferences prefs) {
        return isDebugBuild() && prefs.getBoolean("force_live_photo", false);
    }
}
