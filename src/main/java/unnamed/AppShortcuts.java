/*
 * Publishes three dynamic launcher shortcuts through the AndroidX shortcut manager, each with its
 * own ID, icon, label resource and intent. Pushing an ID that already exists updates that shortcut
 * instead of adding another, so repeated calls keep the same three.
 */
package unnamed;

import com.solvavan.riza.R;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.solvavan.riza.app.launch.LaunchActivity;
import com.solvavan.riza.ui.MainActivity;

@SuppressWarnings("all")
public abstract class AppShortcuts {
    public static final void pushShortcuts(Context context) {
        // Opens MainActivity with the custom action "feedback". The ranks 10, 9 and 8 fix the
        // launcher's ordering of the three shortcuts.
        ShortcutManagerCompat.pushDynamicShortcut(context, new ShortcutInfoCompat.Builder(context, "new_shortcut_uninstall").setIcon(IconCompat.createWithResource(context, R.drawable.UNINSTALL)).setShortLabel(context.getString(R.string.SHORTCUT_UNINSTALL)).setLongLabel(context.getString(R.string.SHORTCUT_UNINSTALL)).setIntent(new Intent(context, MainActivity.class).setAction("feedback")).setRank(10).build());
        // This shortcut and the next both start LaunchActivity as a plain MAIN/LAUNCHER intent,
        // the same as tapping the app icon. They differ only in ID, icon, label and rank.
        ShortcutManagerCompat.pushDynamicShortcut(context, new ShortcutInfoCompat.Builder(context, "new_shortcut_dont").setIcon(IconCompat.createWithResource(context, R.drawable.DONT)).setShortLabel(context.getString(R.string.SHORTCUT_DONT)).setLongLabel(context.getString(R.string.SHORTCUT_DONT)).setIntent(new Intent(context, LaunchActivity.class).setAction("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER")).setRank(9).build());
        ShortcutManagerCompat.pushDynamicShortcut(context, new ShortcutInfoCompat.Builder(context, "new_shortcut_feedback").setIcon(IconCompat.createWithResource(context, R.drawable.FEEDBACK)).setShortLabel(context.getString(R.string.SHORTCUT_FEEDBACK)).setLongLabel(context.getString(R.string.SHORTCUT_FEEDBACK)).setIntent(new Intent(context, LaunchActivity.class).setAction("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER")).setRank(8).build());
    }
}
