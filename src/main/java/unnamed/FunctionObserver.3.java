package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * LiveData observer that forwards each value to a wrapped function.
 */
public final class FunctionObserver implements Observer, FunctionDelegateHolder {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final FunctionBase getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    /**
     * Two wrappers around the same function compare equal, so removing an observer works with a
     * fresh wrapper.
     */
    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof FunctionDelegateHolder)) {
            return ObjectEquality.areEqual(getFunctionDelegate(), ((FunctionDelegateHolder) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: the hash comes from the wrapped function alone.
        return getFunctionDelegate().hashCode();
    }
}
