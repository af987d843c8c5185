/*
 * Supplies a ViewModelProvider.Factory: the default factory of the owner resolved from the lazy
 * value when it offers one, otherwise the fragment's own default factory.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class FactoryOwnerProvider extends Lambda implements Function0 {
    
    public final Fragment fragment;
    public final LazyValue lazy;
    
    public FactoryOwnerProvider(final Fragment fragment, final LazyValue lazy) {
        super(0);
        this.fragment = fragment;
        this.lazy = lazy;
    }
    
    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory;
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.lazy);
        HasDefaultViewModelProviderFactory hasFactory = owner instanceof HasDefaultViewModelProviderFactory
                ? (HasDefaultViewModelProviderFactory) owner : null;
        // A non-null factory from the owner wins; an owner without
        // HasDefaultViewModelProviderFactory, or one returning null, falls through to the
        // fragment's factory on the next line.
        if (hasFactory != null && (factory = hasFactory.getDefaultViewModelProviderFactory()) != null) {
            return factory;
        }
        return this.fragment.getDefaultViewModelProviderFactory();
    }
    
}
