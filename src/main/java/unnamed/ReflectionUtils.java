/*
 * Runs class lookup, public method lookup and method invocation, returning null instead of
 * throwing. Each method returns null at once when CrashGuard reports this class as crashing;
 * otherwise the expected reflective failure yields null quietly, and any other Throwable goes to
 * CrashGuard.handleThrowable before null is returned.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectionUtils {
    public static final ReflectionUtils INSTANCE;

    public static final Class loadClass(String name) {
        if (CrashGuard.isCrashing(ReflectionUtils.class)) {
            return null;
        } else {
            try {
                Class loadedClass;

                loadedClass = Class.forName(name);

                return loadedClass;
            } catch (ClassNotFoundException e) {
                // a missing class yields null
            } catch (Throwable e) {
                CrashGuard.handleThrowable(e, ReflectionUtils.class);
            }
            return null;
        }
    }

    public static final Method findMethod(Class clazz, String name, Class... parameters) {
        if (CrashGuard.isCrashing(ReflectionUtils.class)) {
            return null;
        }
        try {
            // copyOf passes a copy of the parameter types to getMethod, which finds public methods
            // only, inherited ones included.
            return clazz.getMethod(name, Arrays.copyOf(parameters, parameters.length));
        } catch (NoSuchMethodException e) {
            // a missing method yields null
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, ReflectionUtils.class);
        }
        return null;
    }

    public static final Object invokeMethod(Class clazz, Method method, Object instance, Object... parameters) {
        if (CrashGuard.isCrashing(ReflectionUtils.class)) {
            return null;
        } else {
            try {
                // clazz.cast throws ClassCastException for an instance of the wrong type, which
                // reaches the outer handler; a null instance is passed as is, as static methods
                // need.
                Object obj = instance != null ? clazz.cast(instance) : instance;
                try {
                    // An exception thrown by the invoked method arrives wrapped in
                    // InvocationTargetException and yields null without reaching CrashGuard.
                    return method.invoke(obj, Arrays.copyOf(parameters, parameters.length));
                } catch (IllegalAccessException | InvocationTargetException reflectiveOperationException) {
                    // a failed invocation yields null
                }
            } catch (Throwable e) {
                CrashGuard.handleThrowable(e, ReflectionUtils.class);
            }
            return null;
        }
    }

    static {
        ReflectionUtils reflectionUtils = new ReflectionUtils();
        INSTANCE = reflectionUtils;
    }
}
