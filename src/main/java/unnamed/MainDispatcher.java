/*
 * Base for main-thread dispatchers; describeDispatcher names this instance only if it is
 * Dispatchers.Main itself or that dispatcher's immediate variant, and otherwise returns null.
 */
package unnamed;

public abstract class MainDispatcher extends CoroutineDispatcher {
    public abstract MainDispatcher getImmediate();

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
        // The parallelism value is checked before this dispatcher and the name are handed to
        // DispatcherUtils.namedOrThis.
        DispatcherUtils.checkParallelism(parallelism);
        return DispatcherUtils.namedOrThis(this, name);
    }

    public final String describeDispatcher() {
        MainDispatcher main = Dispatchers.getMain();

        if (this == main) {
            return "Dispatchers.Main";
        }

        MainDispatcher immediate = null;
        try {
            immediate = main.getImmediate();
        } catch (UnsupportedOperationException e) {
            // no immediate variant available
        }
        if (this == immediate) {
            return "Dispatchers.Main.immediate";
        } else {
            return null;
        }
    }

}
