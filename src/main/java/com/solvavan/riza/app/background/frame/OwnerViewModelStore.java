/*
 * Returns the ViewModelStore of the owner held in the lazy, resolving the lazy on the first call;
 * FrameFragment's lazy yields the fragment, so the list view model lives in the fragment's own
 * store.
 */
package com.solvavan.riza.app.background.frame;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;


public final class OwnerViewModelStore extends Lambda implements Function0 {
    public final Lazy lazy;

    public final ViewModelStore invoke() {
        return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
    }

    public OwnerViewModelStore(Lazy lazyValue) {
        super(0);
        this.lazy = lazyValue;
    }
}
