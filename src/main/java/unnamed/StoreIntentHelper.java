/*
 * Builds ACTION_VIEW intents for the app's store page. createMarketIntent first tries the store
 * matching the saved distribution channel through resolveAppStoreIntent; otherwise it picks a
 * handler other than the Play Store. createStoreIntent prefers the Play Store instead. Both keep
 * an explicit component only when it resolves, and both pass through prepareForContext.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import java.util.List;

/**
 * Helper for creating and resolving store intents.
 */
public final class StoreIntentHelper {

    public static final StoreIntentHelper INSTANCE;

    /**
     * Mutates the given intent, pinning it to the vivo or huawei store package when that channel
     * is saved and the store can handle it. It returns null for any other channel or a missing
     * one.
     */
    public final Intent resolveAppStoreIntent(Context context, Intent intent) {
        String packageName;
        String channel = getChannel(context);
        if (Intrinsics.areEqual(channel, "vivo")) {
            packageName = "com.bbk.appstore";
        } else {
            if (!Intrinsics.areEqual(channel, "huawei")) {
                return null;
            }
            packageName = "com.huawei.appmarket";
        }

        intent.setPackage(packageName);
        PackageManager pm = context.getPackageManager();
        // Use the channel's own store only when it can handle the intent.
        if (!pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return intent;
        }

        // The package is cleared so the caller's intent is not left pointing at an absent store.
        // For example, channel huawei without the app market installed gives null, and the generic
        // market intent is kept.
        intent.setPackage(null);
        return null;
    }

    public final String getChannel(Context context) {
        // Reads the "channel" preference, which is null when it was never saved.
        SharedPreferences prefs = PrefsUtils.prefs(context);
        return prefs.getString("channel", null);
    }

    public final Intent createMarketIntent(Context context) {
        String packageName = context.getPackageName();
        StringBuilder uri = new StringBuilder(String.format("market://details?id=%s",
                new Object[]{packageName}));

        // The extra query parameter is added when either the saved channel or the device maker is
        // vivo.
        if (Intrinsics.areEqual(INSTANCE.getChannel(context), "vivo")
                || Intrinsics.areEqual(Build.MANUFACTURER, "vivo")) {
            uri.append("&th_name=need_comment");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        Intent storeIntent = resolveAppStoreIntent(context, intent);
        if (storeIntent != null) {
            intent = storeIntent;
        }

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Exactly one handler becomes the explicit component. With several, the first handler that
        // is not the Play Store is chosen; if all are the Play Store, the choice is left to the
        // system.
        if (resolveList.size() == 1) {
            ActivityInfo info = resolveList.get(0).activityInfo;
            intent.setComponent(new ComponentName(info.packageName, info.name));
        } else if (resolveList.size() > 1) {
            // prefer a store other than Play Store
            Iterable<ResolveInfo> iterable = resolveList;
            ResolveInfo info = null;
            for (ResolveInfo resolve : iterable) {
                if (!Intrinsics.areEqual(resolve.activityInfo.packageName, "com.android.vending")) {
                    info = resolve;
                    break;
                }
            }
            if (info != null) {
                ActivityInfo activityInfo = info.activityInfo;
                intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
            }
        }

        // If the pinned component does not resolve, it is cleared so the intent falls back to
        // implicit resolution.
        if (intent.resolveActivity(pm) == null) {
            intent.setComponent(null);
        }

        return prepareForContext(intent, context);
    }

    public final Intent createStoreIntent(Context context) {
        // The app's own page in the store.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The Play Store is pinned only when there is more than one handler; a single handler is
        // left implicit.
        if (resolveList.size() > 1) {
            // prefer to select Play Store over other app store
            Iterable<ResolveInfo> iterable = resolveList;
            ResolveInfo info = null;
            for (ResolveInfo resolve : iterable) {
                if (Intrinsics.areEqual(resolve.activityInfo.packageName, "com.android.vending")) {
                    info = resolve;
                    break;
                }
            }
            if (info != null) {
                ActivityInfo activityInfo = info.activityInfo;
                intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
            }
        }

        if (intent.resolveActivity(pm) == null) {
            intent.setComponent(null);
        }

        return prepareForContext(intent, context);
    }

    /** Outside an activity the store opens in a task of its own. */
    private static Intent prepareForContext(Intent intent, Context context) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    static {
        StoreIntentHelper helper = new StoreIntentHelper();
        INSTANCE = helper;
    }
}
