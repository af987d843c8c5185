/*
 * Supplies CreationExtras from an optional function first, then from the store owner held by the
 * lazy value, then empty extras. The owner is read through the FragmentViewModelLazyKt accessor,
 * and only its HasDefaultViewModelProviderFactory side is used.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class ExtrasOwnerProvider extends Lambda implements Function0 {

    public final Function0 function;
    public final LazyValue lazy;

    public ExtrasOwnerProvider(final Function0 function, final LazyValue lazy) {
        super(0);
        this.function = function;
        this.lazy = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 function = this.function;
        // Short-circuit: the function runs only when it is non-null, and a non-null result returns
        // immediately without touching the lazy owner.
        if (function != null && (extras = (CreationExtras) function.invoke()) != null) {
            return extras;
        }
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.lazy);
        // An owner that does not offer default extras yields CreationExtras.Empty instead of null,
        // so the caller always receives an object.
        HasDefaultViewModelProviderFactory hasFactory = owner instanceof HasDefaultViewModelProviderFactory
                ? (HasDefaultViewModelProviderFactory) owner : null;
        return (hasFactory != null) ? hasFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }

}
