package unnamed;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

/**
 * The store belongs to the owner taken from the lazy value, so the view model lasts as long as
 * that owner's store.
 */
public final class StoreOwnerProvider extends LambdaBase implements Function0 {
    
    public final LazyValue lazy;
    
    public StoreOwnerProvider(final LazyValue lazy) {
        super(0);
        this.lazy = lazy;
    }
    
    @Override
    public final ViewModelStore invoke() {
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.lazy);
        return owner.getViewModelStore();
    }
    
}
