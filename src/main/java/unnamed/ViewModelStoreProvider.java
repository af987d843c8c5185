package unnamed;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider extends LambdaBase implements Function0<ViewModelStore> {
    public final LazyValue $owner$delegate;

    public ViewModelStoreProvider(LazyValue lazy) {
        super(0);
        this.$owner$delegate = lazy;
    }

    /**
     * Resolves the owner through the lazy value, so the producer runs only once. Returns the store
     * of that owner.
     */
    @Override
    public final ViewModelStore invoke() {
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.$owner$delegate);
        ViewModelStore viewModelStore = owner.getViewModelStore();
        return viewModelStore;
    }
}
