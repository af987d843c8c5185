package xyz.meltavan.tools.arch;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class FunctionObserver implements Observer, FunctionAdapter {

    public final Function1 callback;

    public FunctionObserver(Function1 callback) {
        this.callback = callback;
    }

    public final void onChanged(Object value) {
        this.callback.invoke(value);
    }

    public final Function getFunctionDelegate() {
        return callback;
    }

    /**
     * Any Observer that is also FunctionAdapter with an equal delegate counts as equal.
     * LiveData therefore treats two wrappers of one callback as the same observer.
     */
    public boolean equals(Object obj) {
        return obj instanceof Observer && obj instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate()) : false;
    }

    public int hashCode() {
        // The hash is kept consistent with equals by hashing the same delegate.
        return this.getFunctionDelegate().hashCode();
    }
}
