/*
 * Adapts a Kotlin one-argument function into a LiveData Observer. Each emitted value is passed to
 * the function. Equality and hash code follow the wrapped function, so two adapters around the
 * same function count as the same observer.
 */
package com.solvavan.riza.app.launch;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionAdapter {

    public final Function1 function;

    @Override
    public final void onChanged(Object p1) {
        function.invoke(p1);
    }

    @Override
    public final boolean equals(Object other) {
        // Any other observer that is also a FunctionAdapter is compared by its function delegate,
        // not by the adapter's own identity.
        if ((other instanceof Observer) && ((other instanceof FunctionAdapter))) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    public FunctionObserver(Function1 function) {
        this.function = function;
    }
}
