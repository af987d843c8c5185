package unnamed;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class OwnerStoreProvider extends LambdaBase implements Function0 {
    public OwnerStoreProvider(LazyValue lazyValue) {
        super(0);
        this.viewModelLazy = lazyValue;
    }

    @Override
    public final ViewModelStore invoke() {
        // Resolves the lazy owner on each call and returns that owner's store.
        return FragmentViewModelLazyKt._access$viewModels$lambda_1(this.viewModelLazy).getViewModelStore();
    }

    public final LazyValue viewModelLazy;
}
