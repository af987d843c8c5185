/*
 * Probes at runtime for Android pieces and builds the Android-backed AndroidComponents through
 * reflection. Each method turns a failed lookup or call into false or null rather than throwing.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

/**
 * Detects Android support and creates the {@link AndroidComponents} implementation.
 */
public abstract class AndroidSupport {

    public static boolean isAvailable() {
        try {
            // Only ClassNotFoundException is caught; other load or initialization errors still
            // propagate.
            Class.forName(AndroidComponentsImpl.class.getName());
            return true;
        } catch (ClassNotFoundException ignored) {}
        return false;
    }

    public static AndroidComponents createImplementation() {
        try {
            return (AndroidComponents) AndroidComponentsImpl.class.getConstructor().newInstance();
        } catch (Throwable t) {
            // Every Throwable, including linkage errors, becomes null, so callers must check the
            // result.
            return null;
        }
    }

    /**
     * Checks whether android.os.Looper provides a main looper.
     */
    public static boolean isMainLooperAvailable() {
        try {
            // Looked up by name so this class compiles without the Android classes; getMainLooper
            // is static, hence the null receiver in the invoke below.
            Method getMainLooperMethod = Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper");
            Object mainLooper = getMainLooperMethod.invoke(null);
            return mainLooper != null;
        } catch (ClassNotFoundException ignored) {
        } catch (NoSuchMethodException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
        return false;
    }
}
