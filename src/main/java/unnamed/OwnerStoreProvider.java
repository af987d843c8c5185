/*
 * Zero-argument function returning the ViewModelStore of the owner held in a Lazy. Each call reads
 * the lazy, which resolves the owner on the first call.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelStoreOwner;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class OwnerStoreProvider extends Lambda implements Function0 {
    public OwnerStoreProvider(Lazy lazyValue) {
        super(0);
        this.viewModelLazy = lazyValue;
    }

    @Override
    public final ViewModelStore invoke() {
        return ((ViewModelStoreOwner) this.viewModelLazy.getValue()).getViewModelStore();
    }

    public final Lazy viewModelLazy;
}
