package xyz.meltavan.tools.arch;

import androidx.lifecycle.Observer;

import unnamed.FunctionBase;
import unnamed.FunctionDelegating;
import unnamed.Intrinsics;
import unnamed.ValueFunction;

public final class FunctionObserver implements Observer, FunctionDelegating {

    public final ValueFunction callback;

    public FunctionObserver(ValueFunction callback) {
        this.callback = callback;
    }

    public final void onChanged(Object value) {
        this.callback.invoke(value);
    }

    public final FunctionBase getFunctionDelegate() {
        return callback;
    }

    /**
     * Any Observer that is also FunctionDelegating with an equal delegate counts as equal.
     * LiveData therefore treats two wrappers of one callback as the same observer.
     */
    public boolean equals(Object obj) {
        return obj instanceof Observer && obj instanceof FunctionDelegating ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionDelegating) obj).getFunctionDelegate()) : false;
    }

    public int hashCode() {
        // The hash is kept consistent with equals by hashing the same delegate.
        return this.getFunctionDelegate().hashCode();
    }
}
