/*
 * Enables an app component through PackageManager unless it is already enabled, either by its
 * current setting or, in its default state, by the manifest. The manifest check searches the
 * package's activities, services and providers for an entry whose name matches the component's
 * class name.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Util for enabling components.
 */
public abstract class ComponentEnabler {
    public static void enableComponentIfNeeded(PackageManager packageManager, ComponentName componentName, int flags) {
        int enabledSetting = packageManager.getComponentEnabledSetting(componentName);
        // A setting of 1 needs no change; a setting of 2 skips the manifest search and is
        // overwritten below.
        if (enabledSetting == 1) {
            return;
        }
        if (enabledSetting != 2) {
            String packageName = componentName.getPackageName();
            String className = componentName.getClassName();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 516);

                ComponentInfo[][] components = new ComponentInfo[][]{
                        packageInfo.activities,
                        packageInfo.services,
                        packageInfo.providers};
                ComponentInfo componentInfo = null;

                // Stops at the first match across all three arrays; null arrays are skipped.
                for (ComponentInfo[] infoArray : components) {
                    if (infoArray != null) {
                        for (ComponentInfo info : infoArray) {
                            if (info.name.equals(className)) {
                                componentInfo = info;
                                break;
                            }
                        }
                    }

                    if (componentInfo != null)
                        break;
                }

                // In its default state the component is already enabled if the manifest enables it.
                if (componentInfo != null && componentInfo.isEnabled())
                    return;

            } catch (PackageManager.NameNotFoundException e) {
                // Unknown package: enable the component anyway.
            }
        }

        // Reached when the component was not found, is disabled in the manifest, had setting 2, or
        // the package lookup failed.
        packageManager.setComponentEnabledSetting(componentName, 1, 1);
    }
}
