/*
 * Adapts a Kotlin one-argument function into an androidx Observer: each onChanged value is passed
 * straight to the function, and equals and hashCode are taken from that function, so two adapters
 * wrapping the same function compare equal.
 */
package com.solvavan.riza.app.background.collage;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;


public final class FunctionObserver implements Observer, FunctionAdapter {

    public final Function1 function;

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        // Any Observer that also exposes a function delegate qualifies, not only this class, and
        // Intrinsics.areEqual compares the two delegates without failing on null.
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
