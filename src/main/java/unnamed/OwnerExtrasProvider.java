/*
 * Zero-argument function that supplies ViewModel creation extras. A producer given by the caller
 * is used when it returns non-null; otherwise the extras come from the ViewModelStoreOwner held in
 * the Lazy. Unlike ActivityExtrasProvider, no fragment or activity is consulted.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class OwnerExtrasProvider extends Lambda implements Function0 {
    public OwnerExtrasProvider(Function0 function0, Lazy lazyValue) {
        super(0);
        this.extrasProducer = function0;
        this.viewModelLazy = lazyValue;
    }

    @Override
    public final CreationExtras invoke() {
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        Function0 function0 = this.extrasProducer;
        if (function0 != null) {
            CreationExtras creationExtras = (CreationExtras) function0.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        // Reading the lazy here resolves the owner if it has not been resolved yet; a value that
        // is not a ViewModelStoreOwner fails the cast.
        ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.viewModelLazy.getValue());
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) owner;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        // An owner without a default factory gets CreationExtras.Empty rather than null, so this
        // branch never returns null.
        return hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }

    public final Function0 extrasProducer;
    public final Lazy viewModelLazy;
}
