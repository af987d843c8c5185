/*
 * Zero-argument function that chooses a ViewModel factory. It uses the lazily resolved owner's
 * default factory when the owner provides one that is non-null; otherwise it uses the fragment's
 * own default factory.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class OwnerFactoryProvider extends Lambda implements Function0 {
    public OwnerFactoryProvider(Fragment fragment, Lazy lazyValue) {
        super(0);
        this.fragment = fragment;
        this.viewModelLazy = lazyValue;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        // getValue resolves the lazy on first use; the value must be a ViewModelStoreOwner, or the
        // cast throws ClassCastException.
        ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.viewModelLazy.getValue());
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) owner;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        if (hasDefaultViewModelProviderFactory != null) {
            ViewModelProvider.Factory defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory;
            }
        }
        // This fallback covers both an owner that has no default factory and one whose factory is
        // null.
        return this.fragment.getDefaultViewModelProviderFactory();
    }

    public final Fragment fragment;
    public final Lazy viewModelLazy;
}
