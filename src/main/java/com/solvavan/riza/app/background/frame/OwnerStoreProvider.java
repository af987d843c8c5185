/*
 * Calls the wrapped supplier and casts the result to ViewModelStoreOwner; a result of another type
 * makes the cast throw. FrameFragment wraps this in a lazy.
 */
package com.solvavan.riza.app.background.frame;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;


public final class OwnerStoreProvider extends Lambda implements Function0 {
    public final Function0 supplier;

    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.supplier.invoke();
    }

    public OwnerStoreProvider(Function0 function0) {
        super(0);
        this.supplier = function0;
    }
}
