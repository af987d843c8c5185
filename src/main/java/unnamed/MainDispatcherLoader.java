/*
 * Finds the main coroutine dispatcher once, at class load, through ServiceLoader. It collects
 * every registered MainDispatcherFactory, picks the one with the highest load priority, and builds
 * a dispatcher from it with the full list passed along. A failure is reported and the static field
 * stays null when no factory exists, when creation yields null, or when loading throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class MainDispatcherLoader {
    public static final MainDispatcherLoader INSTANCE = new MainDispatcherLoader();
    public static final MainDispatcher mainDispatcher;

    static {
        // The property is read, but its value is not used.
        SystemPropsKt.booleanProperty("kotlinx.coroutines.fast.service.loader", true);
        mainDispatcher = INSTANCE.loadMainDispatcher();
    }

    public final MainDispatcher loadMainDispatcher() {
        try {
            // Loads through the factory interface's own class loader and turns the iterator into a
            // list, so the factories can be scanned and then passed on.
            List factories = SequencesKt.toList(IteratorsJVM.asSequence(
                    ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
            // Pick the factory with the highest load priority.
            Iterator iterator = factories.iterator();
            Object best;
            if (!iterator.hasNext()) {
                best = null;
            } else {
                best = iterator.next();
                // A single factory is chosen without reading its priority. On a tie the earlier
                // factory stays, because only a strictly greater priority replaces it; for
                // example, priorities 1, 3, 3 pick the second.
                if (iterator.hasNext()) {
                    int maxPriority = ((MainDispatcherFactory) best).getLoadPriority();
                    do {
                        Object candidate = iterator.next();
                        int priority = ((MainDispatcherFactory) candidate).getLoadPriority();
                        if (maxPriority < priority) {
                            best = candidate;
                            maxPriority = priority;
                        }
                    } while (iterator.hasNext());
                }
            }
            MainDispatcherFactory factory = (MainDispatcherFactory) best;
            if (factory != null) {
                MainDispatcher dispatcher = DispatcherFallback.createDispatcher(factory, factories);
                if (dispatcher != null) {
                    return dispatcher;
                }
            }
            // Reached when no factory was found or the chosen one produced no dispatcher.
            DispatcherFallback.reportFailure$default(null, null, 3, null);
            return null;
        } catch (Throwable e) {
            DispatcherFallback.reportFailure$default(e, null, 2, null);
            return null;
        }
    }
}
