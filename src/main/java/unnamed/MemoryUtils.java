/*
 * Reads the system's memory state through ActivityManager and reports available bytes, a
 * low-memory verdict or human-readable sizes. getAvailableMemory and isLowMemory both go through
 * getMemoryInfo, which yields null when the service cannot be obtained. In that case the first
 * reports Long.MAX_VALUE and the second false, so a missing service counts as plenty of memory.
 * isLowMemory also logs the available, threshold and total sizes before returning.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

public abstract class MemoryUtils {

    public static final long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        return memoryInfo != null ? memoryInfo.availMem : Long.MAX_VALUE;
    }

    public static final ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = ContextCompat.getSystemService(context, ActivityManager.class);
        if (activityManager == null) {
            return null;
        } else {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // Fills the freshly created MemoryInfo in place, and that same object is returned.
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        }
    }

    public static final boolean isLowMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        if (memoryInfo == null) {
            return false;
        } else {
            // Treated as low when the system says so or when at most 1 GiB is available.
            boolean lowMemory;
            // With 2 GiB free and no system flag the result is false, while exactly 1073741824
            // bytes free gives true.
            if (!memoryInfo.lowMemory && memoryInfo.availMem > 1073741824L) {
                lowMemory = false;
            } else {
                lowMemory = true;
            }

            String message = "Memory: " + formatSize(memoryInfo.availMem, context) + " "
                    + (formatSize(memoryInfo.threshold, context) + " ")
                    + (formatSize(memoryInfo.totalMem, context) + " ")
                    + "Low memory: " + lowMemory;
            Logger3.log(message);
            return lowMemory;
        }
    }

    public static final String formatSize(long size, Context context) {
        return Formatter.formatFileSize(context, size);
    }
}
