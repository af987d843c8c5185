/*
 * Coroutine exception handler that, on Android API levels 26 and 27, hands an exception to the
 * platform's uncaught-exception pre-handler. The pre-handler method is looked up by reflection on
 * Thread the first time it is needed and cached in _preHandler. A failed lookup caches null, so
 * later calls skip reflection. Anything thrown while invoking it is rethrown unchecked.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends AbstractExceptionHandler implements ExceptionHandlerContract {
    // Holds this instance until the lookup has run, then the found method or null.
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(ExceptionHandlerContract.KEY);
    }

    public final Method getPreHandler() {
        Method method;
        Object cached = this._preHandler;
        // Any value other than this instance means the lookup already ran, and that includes a
        // cached null.
        if (cached != this) {
            return (Method) cached;
        }
        Method found = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // Only a public static method is accepted, because it is invoked with a null receiver
            // below.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                found = declaredMethod;
            }
            method = found;
        } catch (Throwable ignored) {
            method = null;
        }
        this._preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineScope2 context, Throwable th) {
        try {
            Method preHandler;
            int i = Build.VERSION.SDK_INT;
            // The range check limits the call to SDK 26 and 27; on every other level nothing
            // happens.
            if (26 <= i && i < 28 && (preHandler = getPreHandler()) != null) {
                Object invoke = preHandler.invoke(null, new Object[0]);
                // A result that is not an UncaughtExceptionHandler, including null, is ignored.
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
