/*
 * Adapts a Kotlin one-argument function into a LiveData Observer: onChanged passes each value to
 * the function and ignores what it returns. Equality and the hash code follow the wrapped
 * function, so two wrappers around the same function instance compare equal.
 */
package com.solvavan.riza.app.background.frame;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;


public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    public FunctionObserver(Function1 function1) {
        this.function = function1;
    }

    /**
     * Matches any Observer that is also a FunctionAdapter, not only this class.
     */
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
