package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/**
 * Returns the activity's default factory, keeping creation consistent with the activity store and
 * extras. This fails when the fragment is detached.
 */
public final class FactoryProvider extends LambdaBase implements Function0 {
    public final Fragment fragment;

    public FactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        FragmentActivity requireActivity = fragment.requireActivity();
        return requireActivity.getDefaultViewModelProviderFactory();
    }
}
