/*
 * Resolves the CreationExtras for a view model whose store owner comes from a lazy. It tries, in
 * order, a producer passed by the caller, the owner's default extras and finally
 * CreationExtras.Empty. FrameFragment pairs it with OwnerViewModelStore and OwnerViewModelFactory
 * over one shared lazy, so all three see the same owner.
 */
package com.solvavan.riza.app.background.frame;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;


public final class OwnerCreationExtras extends Lambda implements Function0 {
    public final Function0<CreationExtras> extrasProducer;
    public final Lazy lazy;

    public final CreationExtras invoke() {
        Function0<CreationExtras> function0 = this.extrasProducer;
        if (function0 != null) {
            CreationExtras creationExtras = (CreationExtras) function0.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        // Reading the lazy here forces the owner to resolve; in FrameFragment that owner is the
        // fragment itself.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }

    public OwnerCreationExtras(Function0 function0, Lazy lazyValue) {
        super(0);
        this.extrasProducer = function0;
        this.lazy = lazyValue;
    }
}
